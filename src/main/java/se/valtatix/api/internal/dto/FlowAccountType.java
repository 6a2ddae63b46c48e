/*
 * Enumerates account types whose lowercase text is the JSON form, written by toString and read
 * back by fromString.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum FlowAccountType {
	ANUMBER("anumber"),
	RESERVED("reserved"),
	REDIRECT("redirect"),
	QUEUE("queue"),
	REFER("refer"),
	FAX("fax"),
	VOICEMAIL("voicemail"),
	CONNECTION("connection"),
	UNPROCESSED("unprocessed"),
	UNKNOWN("unknown");
	
	private final String text;

    private FlowAccountType(final String text) {
        this.text = text;
    }
    
    /**
     * Compares the exact text case-sensitively, so "queue" gives QUEUE but "Queue" or null give
     * UNKNOWN.
     */
    @JsonCreator
    public static FlowAccountType fromString(final String text) {
		for(FlowAccountType v : values()){
			if (v.text.equals(text)) {
		    	return v;
		    }
		}
		return FlowAccountType.UNKNOWN;
	}
	
    @JsonValue
    @Override
    public String toString() {
        return text;
    }
}
