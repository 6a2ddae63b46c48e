/*
 * Instance payload for Appmixer entries, keyed by InstalledAppEntityKey, carrying credentials and
 * flow id strings. The fields are package-private, so classes in this package can set them
 * directly as well as through the setters.
 */
package se.valtatix.api.internal.dto.appstore;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InstalledAppEntityKey;

public class AppmixerInstanceDTO extends IdentifiableEntity<InstalledAppEntityKey> {
	
	public AppmixerInstanceDTO() {
		super();
	}
	
	String credentials;
	String flowId;
	
	public String getCredentials() {
		return credentials;
	}

	public void setCredentials(String iCredentials) {
		this.credentials = iCredentials;
	}
	
	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String iFlowId) {
		this.flowId = iFlowId;
	}
}
