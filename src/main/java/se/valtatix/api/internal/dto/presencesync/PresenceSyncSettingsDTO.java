/*
 * Serializable holder for presence sync settings: a count of presence users and a list of admin
 * entries. Each is stored and returned through plain accessors, with no checks or copying.
 */
package se.valtatix.api.internal.dto.presencesync;

import java.io.Serializable;
import java.util.List;

public class PresenceSyncSettingsDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Integer numberOfPresenceUsers;
	private List<PresenceSyncAdminDTO> admins;
	
	public Integer getNumberOfPresenceUsers() {
		return numberOfPresenceUsers;
	}
	public void setNumberOfPresenceUsers(Integer numberOfPresenceUsers) {
		this.numberOfPresenceUsers = numberOfPresenceUsers;
	}
	public List<PresenceSyncAdminDTO> getAdmins() {
		return admins;
	}
	public void setAdmins(List<PresenceSyncAdminDTO> admins) {
		this.admins = admins;
	}

}
