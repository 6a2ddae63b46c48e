/*
 * Describes one wallboard under its own entity key: a name, a type, string values per setting,
 * lists of queue and extension keys, a URL path, an operator user and an omni flag. Setters store
 * the given collections and getters return those same references without copying. A caller that
 * changes a list or map it got from a getter therefore changes this object.
 */
package se.valtatix.api.internal.dto;

import java.util.List;
import java.util.Map;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.WallboardEntityKey;

public class WallboardDTO extends IdentifiableEntity<WallboardEntityKey> {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	/**
	 * This class holds each setting as a raw string and does no parsing or validation of the
	 * values.
	 */
	private Map<WallboardSettingType, String> settings;
	private List<QueueEntityKey> queueKeys;
	private List<ExtensionEntityKey> agentKeys;
	private String urlPath;
	private OperatorUserDTO operatorUser;
	private Boolean hasOmni;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public Map<WallboardSettingType, String> getSettings() {
		return settings;
	}

	public void setSettings(final Map<WallboardSettingType, String> settings) {
		this.settings = settings;
	}

	public List<QueueEntityKey> getQueueKeys() {
		return queueKeys;
	}

	public void setQueueKeys(final List<QueueEntityKey> queueKeys) {
		this.queueKeys = queueKeys;
	}

	public List<ExtensionEntityKey> getAgentKeys() {
		return agentKeys;
	}

	public void setAgentKeys(final List<ExtensionEntityKey> agentKeys) {
		this.agentKeys = agentKeys;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public OperatorUserDTO getOperatorUser() {
		return operatorUser;
	}

	public void setOperatorUser(OperatorUserDTO operatorUser) {
		this.operatorUser = operatorUser;
	}

	public Boolean getHasOmni() {
		return hasOmni;
	}

	public void setHasOmni(Boolean hasOmni) {
		this.hasOmni = hasOmni;
	}

}
