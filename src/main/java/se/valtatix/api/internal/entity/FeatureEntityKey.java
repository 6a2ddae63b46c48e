/*
 * Entity key of type "feature" with an int id. fromString checks the prefix and parses the rest,
 * so "feature-7" gives id 7.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FeatureEntityKey extends EntityKey<Integer> {

	private static final String TYPE = "feature";
	private static final long serialVersionUID = 1L;

	public static FeatureEntityKey fromString(String input) {
		assertType(TYPE, input);
		return new FeatureEntityKey(extractIdInt(input));
	}

	@JsonIgnore
	public FeatureEntityKey(int featureId) {
		super(TYPE, featureId);
	}

}
