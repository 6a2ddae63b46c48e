/*
 * Describes one call party by name plus a phone number, an extension key, or both. The two shorter
 * constructors delegate to the three-argument one and pass null for the part they lack.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class CallParticipantDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String number;
	private ExtensionEntityKey extensionKey;
	
	/**
	 * A bare null as the second argument matches both two-argument constructors, so it will not
	 * compile unless it is cast to String or ExtensionEntityKey.
	 */
	public CallParticipantDTO(String name, String number) {
		this(name, number, null);
	}

	public CallParticipantDTO(String name, ExtensionEntityKey extensionKey) {
		this(name, null, extensionKey);
	}

	public CallParticipantDTO(String name, String number, ExtensionEntityKey extensionKey) {
		super();
		this.name = name;
		this.number = number;
		this.extensionKey = extensionKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public ExtensionEntityKey getExtensionKey() {
		return extensionKey;
	}

	public void setExtensionKey(ExtensionEntityKey extensionKey) {
		this.extensionKey = extensionKey;
	}
}
