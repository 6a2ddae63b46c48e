/*
 * Places one extension's calendar tracking settings in a tree. Each node may point to its parent,
 * list its children, and carry its extension key and description. The setters assign each
 * direction independently, so parent and child links agree only when the caller sets both.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class CalendarTrackingSettingsDTO implements Serializable {

	/**
	 * The children are of this same type, so the structure can nest to any depth.
	 */
	private List<CalendarTrackingSettingsDTO> childAccounts;
	private CalendarTrackingSettingsDTO parentAccount;
	private ExtensionEntityKey extensionEntityKey;
	private String description;

	public List<CalendarTrackingSettingsDTO> getChildAccounts() {
		return childAccounts;
	}
	public void setChildAccounts(List<CalendarTrackingSettingsDTO> childAccounts) {
		this.childAccounts = childAccounts;
	}
	public CalendarTrackingSettingsDTO getParentAccount() {
		return parentAccount;
	}
	public void setParentAccount(CalendarTrackingSettingsDTO parentAccount) {
		this.parentAccount = parentAccount;
	}
	public ExtensionEntityKey getExtensionEntityKey() {
		return extensionEntityKey;
	}
	public void setExtensionEntityKey(ExtensionEntityKey extensionEntityKey) {
		this.extensionEntityKey = extensionEntityKey;
	}

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
