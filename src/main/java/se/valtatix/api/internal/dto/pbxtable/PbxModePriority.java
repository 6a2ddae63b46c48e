/*
 * Two priority levels, each with a lowercase name and an int value. Jackson writes the name and
 * reads it back through fromString.
 */
package se.valtatix.api.internal.dto.pbxtable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum PbxModePriority {

	/**
	 * HIGH has the smaller number, 25, against NORMAL's 50.
	 */
	HIGH ("high", 25),
	NORMAL ("normal", 50);

	private String name;
	private int value;

	private PbxModePriority(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue(){
		return value;
	}

	@JsonCreator
	public static PbxModePriority fromString(String value){
		for (PbxModePriority priority : values()){
			// The match is exact and case-sensitive, so "HIGH" or null ends in
			// IllegalArgumentException.
			if (priority.name.equals(value)){
				return priority;
			}
		}

		throw new IllegalArgumentException("The mode value " + value + " is not supported");
	}

	@Override
	@JsonValue
	public String toString() {
		return getName();
	}

}
