package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

/**
* Refer node to another user in own switch (transfer).
*/

public class ExtensionRedirectDTO extends ReferNodeDTO {

	/**
	 * Key of the extension the call is referred to. It is null until set.
	 */
	private ExtensionEntityKey extensionEntityKey;

	public ExtensionEntityKey getExtensionEntityKey() {
		return extensionEntityKey;
	}

	public void setExtensionEntityKey(ExtensionEntityKey extensionEntityKey) {
		this.extensionEntityKey = extensionEntityKey;
	}

}
