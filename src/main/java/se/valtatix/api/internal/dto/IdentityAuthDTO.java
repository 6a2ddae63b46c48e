/*
 * Keyed entity (IdentityAuthEntityKey) holding only a description.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.IdentityAuthEntityKey;

public class IdentityAuthDTO extends IdentifiableEntity<IdentityAuthEntityKey> {
	
	/**
	 * Package-private, so classes in this package can also reach it without the accessors.
	 */
	String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
