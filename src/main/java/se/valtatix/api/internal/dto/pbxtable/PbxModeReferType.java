/*
 * Lists the kinds of referral target. Jackson serializes each as its lowercase name and parses it
 * back through fromString.
 */
package se.valtatix.api.internal.dto.pbxtable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum PbxModeReferType {

	IVR ("ivr"),
	QUEUE ("queue"),
	VOICEMAIL ("voicemail"),
	SOUND ("sound"),
	COLLEAGUE ("colleague"),
	EXTERNAL ("external");

	private String name;

	private PbxModeReferType(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

    @JsonCreator
	public static PbxModeReferType fromString(String value){
		for (PbxModeReferType type : values()){
			// The match is exact and case-sensitive, so an input such as "Voicemail", or null,
			// raises IllegalArgumentException.
			if (type.name.equals(value)){
				return type;
			}
		}

		throw new IllegalArgumentException("The type " + value + " is not supported");
	}

    @Override
    @JsonValue
    public String toString() {
        return getName();
    }
}
