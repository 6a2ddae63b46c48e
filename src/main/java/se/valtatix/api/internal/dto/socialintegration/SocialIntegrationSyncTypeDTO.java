/*
 * Serializable wrapper holding only a set of sync types, which is read and replaced as a whole
 * through its two accessors.
 */
package se.valtatix.api.internal.dto.socialintegration;

import java.io.Serializable;
import java.util.Set;

public class SocialIntegrationSyncTypeDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Set<SyncType> syncTypes;

	public Set<SyncType> getSyncTypes() {
		return syncTypes;
	}

	public void setSyncTypes(Set<SyncType> syncTypes) {
		this.syncTypes = syncTypes;
	}
	
}
