/*
 * Serializable carrier for directory user creation settings: a mapping version, one creation mode
 * from the nested enum, and a list of group-to-template mappings. Accessors store and return the
 * given references unchanged.
 */
package se.valtatix.api.internal.dto.socialintegration;

import java.io.Serializable;
import java.util.List;

public class DirectoryUserCreationSettingDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Integer mappingVersion;
	private UserCreationSetting userCreationSetting;
	private List<GroupTemplateMappingDTO> groupTemplateMappings;

	public Integer getMappingVersion() {
		return mappingVersion;
	}

	public void setMappingVersion(Integer mappingVersion) {
		this.mappingVersion = mappingVersion;
	}

	public UserCreationSetting getUserCreationSetting() {
		return userCreationSetting;
	}

	public void setUserCreationSetting(UserCreationSetting userCreationSetting) {
		this.userCreationSetting = userCreationSetting;
	}

	public List<GroupTemplateMappingDTO> getGroupTemplateMappings() {
		return groupTemplateMappings;
	}

	public void setGroupTemplateMappings(List<GroupTemplateMappingDTO> groupTemplateMappings) {
		this.groupTemplateMappings = groupTemplateMappings;
	}

	/**
	 * Plain enum with no custom text, so Jackson reads and writes these by constant name, and
	 * renaming a constant changes the wire form.
	 */
	public enum UserCreationSetting {
		DISABLED,
		CREATE_ALL,
		CREATE_FROM_GROUP
	}
}
