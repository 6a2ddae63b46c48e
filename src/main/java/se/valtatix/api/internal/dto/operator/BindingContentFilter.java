/*
 * Lists the kinds of content a binding list can be filtered by. Jackson writes and reads each kind
 * as its lowercase string instead of the constant name.
 */
package se.valtatix.api.internal.dto.operator;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum BindingContentFilter {
	EXTENSION ("extension"),
	QUEUE ("queue"),
	REFER ("refer"),
	IVR ("ivr"),
	CALLGROUP ("callgroup"),
	FAX ("fax"),
	PROFILE ("profile"),
	CONTACT ("contact"),
	OPERATOR ("operator")
	;

	private final String filter;

	private BindingContentFilter(String filter) {
		this.filter = filter;
	}

    @JsonCreator
	public static BindingContentFilter fromString(String value){
		for (BindingContentFilter _type : values()){
			// The match is exact and case-sensitive, so "Queue" or null matches nothing and falls
			// through to the exception.
			if (_type.filter.equals(value)){
				return _type;
			}
		}

		throw new IllegalArgumentException("The filter value " + value + " is not supported");
	}

    @Override
    @JsonValue
    public String toString() {
        return this.filter;

    }
}
