/*
 * Serializable body for an admin consent step that carries a tenant id, the set of requested sync
 * types and a callback URL. All three pass through plain accessors unchanged.
 */
package se.valtatix.api.internal.dto.socialintegration;

import java.io.Serializable;
import java.util.Set;

public class SocialIntegrationAdminConsentDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String tenantId;
	/**
	 * Held as a Set, so by that contract a sync type appears at most once.
	 */
	private Set<SyncType> syncTypes;
	private String callbackUrl;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Set<SyncType> getSyncTypes() {
		return syncTypes;
	}

	public void setSyncTypes(Set<SyncType> syncTypes) {
		this.syncTypes = syncTypes;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
	
}
