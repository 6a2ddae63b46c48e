/*
 * Serializable object that pairs an authorization URL with a list of per-account integration
 * settings. Its accessors store and return the given references with no copying or validation.
 */
package se.valtatix.api.internal.dto.socialintegration;

import java.io.Serializable;
import java.util.List;

public class SocialIntegrationSettingsChangeDTO implements Serializable {
 
	private static final long serialVersionUID = 1L;
	
	private String authorizationUrl;
	private List<SocialIntegrationSettingsDTO> settings;
	
	public String getAuthorizationUrl() {
		return authorizationUrl;
	}
	public void setAuthorizationUrl(String authorizationUrl) {
		this.authorizationUrl = authorizationUrl;
	}
	public List<SocialIntegrationSettingsDTO> getSettings() {
		return settings;
	}
	public void setSettings(List<SocialIntegrationSettingsDTO> settings) {
		this.settings = settings;
	}
	
	
}
