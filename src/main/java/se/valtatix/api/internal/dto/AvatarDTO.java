/*
 * Holds raw avatar bytes under an extension key. setData returns this, so it can be chained
 * straight after construction.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class AvatarDTO extends IdentifiableEntity<ExtensionEntityKey> {

	private byte[] data;
	
	public byte[] getData() {
		return data;
	}
	public AvatarDTO setData(byte[] data) {
		this.data = data;
		return this;
	}
}
