/*
 * Caller ID settings for a profile: separate choices for fixed and mex calls, the options on
 * offer, the main numbers used when a choice is MAIN_ANUMBER, and a flag on showing a mobile
 * caller ID from fixed. The nested CallerIdType enum maps each choice to fixed text used in JSON.
 * The group id is derived from hashCode. hashCode reads only the two types and, where a type is
 * MAIN_ANUMBER, the key of the matching main number.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.List;

import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ProfileCallerIdDTO implements Serializable
{
    private static final long serialVersionUID = 1L;
    private CallerIdType fixedCallerIdType;
    private CallerIdType mexCallerIdType;
    private List<CallerIdType> callerIdOptions;
    private MainNumberDTO fixedMainNumber;
    private MainNumberDTO mexMainNumber;
	private final String GROUP_ID_PREFIX = "CallerId";
    /**
     * Boxed and null until set; its setter takes a primitive boolean, so it cannot be reset to
     * null.
     */
    private Boolean canShowMobileCallerIdFromFixed;

    /**
     * Each constant's text, not its name, is its JSON form: MOBILE_EXTENSION is sent as "msisdn".
     */
    public enum CallerIdType
    {
        HIDDEN("hidden"),
        FIXED_EXTENSION("fixed"),
        MOBILE_EXTENSION("msisdn"),
        MAIN_ANUMBER("mainanumber"),
        UNKNOWN("unknown");

        private final String text;

        CallerIdType(String aText)
        {
            text = aText;
        }

        /**
         * Compares exact, case-sensitive text: "fixed" gives FIXED_EXTENSION, while "FIXED", an
         * unlisted value or null give UNKNOWN, because text.equals(null) is false.
         */
        @JsonCreator
        public static CallerIdType fromString(String aString)
        {
            for(CallerIdType aType : values())
            {
                if(aType.text.equals(aString))
                {
                    return aType;
                }
            }
            return UNKNOWN;
        }

        @JsonValue
        public String toString()
        {
            return text;
        }
    }

    /**
     * Displays the CallerID type of a Fixed call.
     */
    public CallerIdType getFixedCallerIdType()
    {
        return fixedCallerIdType;
    }

    /**
     * This displays the CallerID type of a mobile call
     */
    public CallerIdType getMexCallerIdType()
    {
        return mexCallerIdType;
    }

   /**
    * Displays all CallerID options the customer has.
    */
    public List<CallerIdType> getCallerIdOptions()
    {
        return callerIdOptions;
    }

    public void setCallerIdOptions(List<CallerIdType> callerIdOptions)
    {
        this.callerIdOptions = callerIdOptions;
    }

    /**
     * Returns the main number which is used when the CallerIdType is MAIN_ANUMBER
     */
    public MainNumberDTO getFixedMainNumber()
    {
        return fixedMainNumber;
    }
    /**
     * Returns the main number which is used when the CallerIdType is MAIN_ANUMBER
     */
    public MainNumberDTO getMexMainNumber()
    {
        return mexMainNumber;
    }

    /**
     * Sets the CallerID type for Fixed calls.
     * @param aCallerIdType
     */
    public void setFixedCallerIdType(CallerIdType aCallerIdType)
    {
        fixedCallerIdType = aCallerIdType;
    }

    /**
     * Sets the CallerID type for Mobile calls.
     * @param aCallerIdType
     */
    public void setMexCallerIdType(CallerIdType aCallerIdType)
    {
        mexCallerIdType = aCallerIdType;
    }

    public void setFixedMainNumber(MainNumberDTO aMainNumberDTO)
    {
        fixedMainNumber = aMainNumberDTO;
    }

    public void setMexMainNumber(MainNumberDTO aMainNumberDTO)
    {
        mexMainNumber = aMainNumberDTO;
    }

    /**
     * Ignores its argument so that a groupId in incoming data binds without effect; getGroupId
     * always rebuilds the id from the hash.
     */
    public void setGroupId(String groupId) {}

	public String getGroupId() {
		return GROUP_ID_PREFIX + "-" + hashCode();
	}

    public Boolean getCanShowMobileCallerIdFromFixed()
    {
        return canShowMobileCallerIdFromFixed;
    }

    public void setCanShowMobileCallerIdFromFixed(boolean canShowMobileCallerIdFromFixed)
    {
        this.canShowMobileCallerIdFromFixed = canShowMobileCallerIdFromFixed;
    }

    /**
     * Enum constants use Object's identity hash, so this value, and the group id built from it,
     * stays the same only within one running JVM. Changing fixedMainNumber while the fixed type is
     * not MAIN_ANUMBER leaves the result unchanged. callerIdOptions and
     * canShowMobileCallerIdFromFixed never enter it.
     */
    @Override
    public int hashCode()
    {
        int result = (fixedCallerIdType != null ? fixedCallerIdType.hashCode() : 0);

        if(fixedCallerIdType != null && fixedCallerIdType == CallerIdType.MAIN_ANUMBER)
        {
            // Assigning to IdentifiableEntity gives access to getKey(); the main number counts
            // only by its key, not by its other contents.
            IdentifiableEntity fixedMainNumberEntity = fixedMainNumber;
            result = 31 * result + ((fixedMainNumberEntity != null && fixedMainNumberEntity.getKey() != null) ? fixedMainNumberEntity.getKey().hashCode() : 0);
        }
        result = 31 * result + (mexCallerIdType != null ? mexCallerIdType.hashCode() : 0);

        if(mexCallerIdType != null && mexCallerIdType == CallerIdType.MAIN_ANUMBER)
        {
            IdentifiableEntity mexMainNumberEntity = mexMainNumber;
            result = 31 * result + ((mexMainNumberEntity != null && mexMainNumberEntity.getKey() != null) ? mexMainNumberEntity.getKey().hashCode() : 0);
        }
        return result;
    }
}
