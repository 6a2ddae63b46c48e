/*
 * Holds a profile's parallel-call settings: the chosen call type with its allowed options, a delay
 * value, a flag and a delay type with its options. Both enums round-trip through JSON as their
 * text. The group id is derived from hashCode, which mixes only parallelCallType, mexDelay and
 * letThroughMexCalls.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.List;

public class ProfileParallelCallsDTO implements Serializable
{
	private static final long serialVersionUID = 2L;
	
	public enum ParallelCallType
	{
		BOTH("both"),
		MOBILE("mobile"),
		FIXED("fixed"),		
		UNKNOWN("unknown");

		private final String text;

		ParallelCallType(String text)
		{
			this.text = text;
		}

		@JsonCreator
		public static ParallelCallType fromString(String s)
		{
			for (ParallelCallType option : ParallelCallType.values())
			{
				if (option.text.equals(s))
				{
					return option;
				}
			}
			return ParallelCallType.UNKNOWN;
		}
		
		@Override
		@JsonValue
		public String toString()
		{
			return this.text;
		}
	}
	
	private List<ParallelCallType> incomingCallOptions;
	private ParallelCallType parallelCallType;	
	private Integer mexDelay;
	private Boolean letThroughMexCalls;
	
	private ProfileDelayType delayType;
	
	private List<ProfileDelayType> delayTypeOptions;
	
	private final String GROUP_ID_PREFIX = "ParallelCalls";

	public ProfileParallelCallsDTO(){}

	public ParallelCallType getParallelCallType()
	{
		return parallelCallType;
	}

	public void setIncomingCallOptions(List<ParallelCallType> incomingCallOptions)
	{
		this.incomingCallOptions = incomingCallOptions;
	}
	
	public List<ParallelCallType> getIncomingCallOptions()
	{
		return incomingCallOptions;
	}

	/**
	 * Writes parallelCallType, which getParallelCallType reads, so the getter and setter carry
	 * different property names.
	 */
	public void setIncomingCallSettingsType(ParallelCallType parallelCallType)
	{
		this.parallelCallType = parallelCallType;		
	}


	/**
	 * Recomputed on every call, so equal hashed settings give equal ids and changing any of the
	 * three hashed fields changes the id. Enum hash codes are identity-based, so an id with a call
	 * type set differs between JVM runs.
	 */
	public String getGroupId()
    {
        return GROUP_ID_PREFIX + "-" + hashCode();
    }

	/**
	 * Ignores its argument, so an incoming id can never replace the computed one.
	 */
	public void setGroupId(String groupId)
    {
    }

	public Integer getMexDelay()
	{
		return mexDelay;
	}

	public void setMexDelay(Integer mexDelay)
	{
		this.mexDelay = mexDelay;
	}

	public Boolean getLetThroughMexCalls()
	{
		return letThroughMexCalls;
	}

	public void setLetThroughMexCalls(Boolean letThroughMexCalls)
	{
		this.letThroughMexCalls = letThroughMexCalls;
	}

	public ProfileDelayType getDelayType()
	{
		return delayType;
	}

	public void setDelayType(ProfileDelayType delayType)
	{
		this.delayType = delayType;
	}

	public List<ProfileDelayType> getDelayTypeOptions()
	{
		return delayTypeOptions;
	}

	public void setDelayTypeOptions(List<ProfileDelayType> delayTypeOptions)
	{
		this.delayTypeOptions = delayTypeOptions;
	}

	@Override
	public int hashCode()
	{
		// Uses the standard 31-multiplier combination, with 0 for nulls. With no call type,
		// mexDelay 5 and letThroughMexCalls true, it gives 31*(31*0+5)+1231 = 1386, and the group
		// id becomes ParallelCalls-1386.
		int result = parallelCallType != null ? parallelCallType.hashCode() : 0;
		result = 31 * result + (mexDelay != null ? mexDelay.hashCode() : 0);
		result = 31 * result + (letThroughMexCalls != null ? letThroughMexCalls.hashCode() : 0);
		return result;
	}
}
