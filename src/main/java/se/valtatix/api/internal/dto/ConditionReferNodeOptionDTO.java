/*
 * Describes a list of conditions tested against one named variable, each with a comparison
 * operator, a value and a context order token; it is an AnumberApplicationOptionDTO made of public
 * mutable fields with no logic.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionReferNodeOptionDTO implements AnumberApplicationOptionDTO, Serializable {

	public String variableName;
	
	/**
	 * Starts empty, so it is non-null unless a caller assigns null.
	 */
	public List<Condition> conditions = new ArrayList<>();
	
	public static class Condition {
		
		public ComparisonOperator operator;
		
		public String value;
		
		public String contextOrderToken;
		
		public Condition() {
		}
		
		public Condition(ComparisonOperator operator, String value, String contextOrderToken) {
			this.operator = operator;
			this.value = value;
			this.contextOrderToken = contextOrderToken;
		}
	}
	
	public static enum ComparisonOperator {
		IsSet, IsNotSet, EqualTo, NotEqual, GreaterThan, LessThan, GreaterThanOrEqual, LessThanOrEqual, Contains, NotContains
	}
}
