/*
 * Serializable map of named feature flags for one extension key; the no-argument constructor
 * starts with an empty HashMap, and addFeatureFlag switches a flag on by name.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class FeatureFlagDTO implements Serializable {

	private ExtensionEntityKey extensionEntityKey;
	private Map<String, Boolean> featureFlags;
	
	public FeatureFlagDTO() {
		featureFlags = new HashMap<>();
	}
	
	public void setFeatureFlags(Map<String, Boolean> featureFlags) {
		this.featureFlags = featureFlags;
	}
	
	public Map<String, Boolean> getFeatureFlags() {
		return featureFlags;
	}
	
	/**
	 * Always stores true and overwrites any earlier false, and it needs a non-null map, which
	 * setFeatureFlags can replace.
	 */
	public void addFeatureFlag(String featureFlag) {
		this.featureFlags.put(featureFlag, true);
	}
	
	public ExtensionEntityKey getExtensionEntityKey() {
		return extensionEntityKey;
	}
	
	public void setExtensionEntityKey(ExtensionEntityKey extensionEntityKey) {
		this.extensionEntityKey = extensionEntityKey;
	}
}
