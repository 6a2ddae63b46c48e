package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Both fields are public and set directly. configuration starts as an empty HashMap, so it is
 * non-null unless it is replaced.
 */
public class GenericReferNodeOptionDTO implements AnumberApplicationOptionDTO, Serializable {

	/**
	 * the name of the application
	 */
	public String applicationName;
	/**
	 * the map of config keys and values
	 */
	public Map<String, Object> configuration = new HashMap<>();
	
}
