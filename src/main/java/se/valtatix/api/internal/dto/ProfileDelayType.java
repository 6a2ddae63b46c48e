/*
 * Maps each delay type to its lowercase JSON text, which toString writes and fromString reads
 * back.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * @see se.valtatix.api.internal.dto.ProfileParallelCallsDTO#delayType
 */
public enum ProfileDelayType
{
	MOBILE("mobile"),
	FIXED("fixed"),
	NO_DELAY("no_delay"),
	UNKNOWN("unknown");

	private final String text;

	ProfileDelayType(String text)
	{
		this.text = text;
	}

	@JsonCreator
	public static ProfileDelayType fromString(String s)
	{
		for (ProfileDelayType option : ProfileDelayType.values())
		{
			if (option.text.equals(s))
			{
				return option;
			}
		}
		return ProfileDelayType.UNKNOWN;
	}

	@Override
	@JsonValue
	public String toString()
	{
		return this.text;
	}
}
