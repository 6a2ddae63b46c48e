/*
 * Reports one result of PBX event creation: the extension key it concerns and a Boolean status.
 */
package se.valtatix.api.internal.dto.pbxtable;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class CreatePbxEventResponseDTO {

	ExtensionEntityKey pbxAccount;
	Boolean status;


	/**
	 * No no-argument constructor is declared, so an instance is built only through this
	 * two-argument form.
	 */
	public CreatePbxEventResponseDTO(ExtensionEntityKey pbxAccount, Boolean status){
		this.pbxAccount = pbxAccount;
		this.status = status;
	}
	public ExtensionEntityKey getPbxAccount() {
		return pbxAccount;
	}
	public void setPbxAccount(ExtensionEntityKey pbxAccount) {
		this.pbxAccount = pbxAccount;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
}
