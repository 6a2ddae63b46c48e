/*
 * Bean for one client record holding a key, description, device id, type, owning extension key,
 * push token and application id. The no-argument constructor leaves every field null for
 * setter-based filling, and the second constructor sets all seven fields at once.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.AccountClientEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

/**
 * A device (client) of an extension that receives its pushes under pushToken.
 */
public class ClientDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private AccountClientEntityKey key;
	private String description;
	private String deviceId;
	private ClientType clientType;
	private ExtensionEntityKey extension;
	private String pushToken;
	private String applicationId;

	public ClientDTO() {
	}

	/**
	 * Four of the parameters are Strings, so swapping description and deviceId, or pushToken and
	 * applicationId, still compiles and stores the wrong values.
	 */
	public ClientDTO(AccountClientEntityKey key, String description, String deviceId, ClientType clientType,
			ExtensionEntityKey extension, String pushToken, String applicationId) {
		this.key = key;
		this.description = description;
		this.deviceId = deviceId;
		this.clientType = clientType;
		this.extension = extension;
		this.pushToken = pushToken;
		this.applicationId = applicationId;
	}

	public AccountClientEntityKey getKey() {
		return key;
	}

	public void setKey(AccountClientEntityKey key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public ClientType getClientType() {
		return clientType;
	}

	public void setClientType(ClientType clientType) {
		this.clientType = clientType;
	}

	public ExtensionEntityKey getExtension() {
		return extension;
	}

	public void setExtension(ExtensionEntityKey extension) {
		this.extension = extension;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * Java serialization writes enum constants by name, so renaming one breaks reading earlier
	 * serialized ClientDTOs.
	 */
	public enum ClientType {
		ANDROID,
		ANDROID_SOFTPHONE,
		EMAIL
	}
}
