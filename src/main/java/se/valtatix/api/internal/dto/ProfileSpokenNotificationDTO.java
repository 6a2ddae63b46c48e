/*
 * Holds a profile's spoken notification settings: a phrase type, an action type, an announce flag
 * and a linked refer entry. Both nested enums convert to and from JSON through their text, and
 * unknown input maps to UNKNOWN. The group id is built from hashCode over the four fields,
 * counting the refer entry only through its key. setGroupId discards whatever it receives, so the
 * id always follows the current field values.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class ProfileSpokenNotificationDTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    public enum ReferPhraseType {
        STANDARD("standard"),
        FIRSTNAME("firstname"),
        BOTH("both"),
        UNKNOWN("");

        private final String text;

        ReferPhraseType(String text)
        {
            this.text = text;
        }

        @JsonCreator
        public static ReferPhraseType fromString(String s)
        {
            for (ReferPhraseType referPhraseType : ReferPhraseType.values())
            {
                if (referPhraseType.text.equals(s))
                {
                    return referPhraseType;
                }
            }
            return ReferPhraseType.UNKNOWN;
        }

        @Override
        @JsonValue
        public String toString()
        {
            return this.text;
        }

    }

    public enum ReferActionType {
        HANGUP("hangup"),
        LOOP("loop"),
        NOOP("noop"),
        UNKNOWN("");

        private final String text;

        ReferActionType(String text)
        {
            this.text = text;
        }

        @JsonCreator
        public static ReferActionType fromString(String s)
        {
            for (ReferActionType referActionType : ReferActionType.values())
            {
                if (referActionType.text.equals(s))
                {
                    return referActionType;
                }
            }
            return ReferActionType.UNKNOWN;
        }

        @Override
        @JsonValue
        public String toString()
        {
            return this.text;
        }
    }


    private ReferPhraseType referPhraseType;
    private ReferActionType referActionType;
    private Boolean announceReferUntilTime;
    private ReferEntryDTO referEntry;

    private final String GROUP_ID_PREFIX = "SpokenNotification";
 
    public ProfileSpokenNotificationDTO()
    {

    }

    public ReferPhraseType getReferPhraseType()
    {
        return referPhraseType;
    }

    public void setReferPhraseType(ReferPhraseType referPhraseType)
    {
        this.referPhraseType = referPhraseType;
    }

    public ReferActionType getReferActionType()
    {
        return referActionType;
    }

    public void setReferActionType(ReferActionType referActionType)
    {
        this.referActionType = referActionType;
    }

    public Boolean getAnnounceReferUntilTime()
    {
        return announceReferUntilTime;
    }

    public void setAnnounceReferUntilTime(Boolean announceReferUntilTime)
    {
        this.announceReferUntilTime = announceReferUntilTime;
    }

    public ReferEntryDTO getReferEntry()
    {
        return referEntry;
    }

    public void setReferEntry(ReferEntryDTO referEntry)
    {
        this.referEntry = referEntry;
    }
    
    /**
     * Recomputed on every call, so the id changes as soon as any hashed field changes.
     */
    public String getGroupId()
    {
        return GROUP_ID_PREFIX + "-" + hashCode();
    }

    public void setGroupId(String groupId)
    {
    }

	@Override
	public int hashCode()
	{
		// Nulls contribute 0. With both enums null, announceReferUntilTime false and no refer
		// entry, the steps give 0, 0, 1237, then 31*1237 = 38347, so the id is
		// SpokenNotification-38347. Enum constants hash by identity, so ids with an enum set vary
		// between JVM runs.
		int result = referPhraseType != null ? referPhraseType.hashCode() : 0;
		result = 31 * result + (referActionType != null ? referActionType.hashCode() : 0);
		result = 31 * result + (announceReferUntilTime != null ? announceReferUntilTime.hashCode() : 0);
		// Guards against both a null referEntry and a null key. Two entries with the same key
		// therefore hash alike.
		result = 31 * result + (referEntry != null && referEntry.getKey() != null ? referEntry.getKey().hashCode() : 0);
		return result;
	}
}
