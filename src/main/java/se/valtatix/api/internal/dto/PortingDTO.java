/*
 * Describes one number porting under a PortingEntityKey identity: the number parts, the holder's
 * name and organisation number, operator and network, requested and actual port dates as plain
 * strings, and a PortingState. Four fields are tagged @PersonalData. The nested enum decides how
 * the state is written to and read from JSON.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.PortingEntityKey;

public class PortingDTO extends IdentifiableEntity<PortingEntityKey>
{
	private static final long serialVersionUID = 1L;
	
	public static enum PortingState {
		ACTIVATED,
		SENT,
		UNSENT,
		HOLD,
		OK,
		ERROR,
		UNKNOWN;
		
		/**
		 * Writes the state in lower case, so SENT appears as "sent" in JSON; fromString reads it
		 * back.
		 */
		@JsonValue
		public String toString()
		{
			return name().toLowerCase();
		}
		 /**
		  * Upper-cases the input before matching, so "Ok" and "ok" both give OK, and a name with
		  * no matching constant, such as "pending", gives UNKNOWN instead of an error. A null name
		  * throws NullPointerException, which the catch does not handle.
		  */
		 @JsonCreator
	    public static PortingState fromString(String name) {
	    	try {
	    		return valueOf(name.toUpperCase());
	    	} catch (IllegalArgumentException e) {
	    		return UNKNOWN;
	    	}
		}
	};
	
	@PersonalData
	private String areaCode;
	@PersonalData
	private String fullNumber;
	private String mobileNetwork;
	@PersonalData
	private String name;
	@PersonalData
	private String number;
	private String operator;
	private String organisationNumber;
	/**
	 * Both dates are kept as unparsed strings; no format is checked here.
	 */
	private String portDate;
	private PortingState portingState;
	private String preferredPortDate;
	
	public PortingState getPortingState()
	{
		return portingState;
	}
	public void setPortingState(PortingState portingState)
	{
		this.portingState = portingState;
	}
	public String getAreaCode()
	{
		return areaCode;
	}
	public void setAreaCode(String areaCode)
	{
		this.areaCode = areaCode;
	}
	public String getNumber()
	{
		return number;
	}
	public void setNumber(String number)
	{
		this.number = number;
	}
	public String getFullNumber()
	{
		return fullNumber;
	}
	public void setFullNumber(String fullnumber)
	{
		this.fullNumber = fullnumber;
	}
	public String getPreferredPortDate()
	{
		return preferredPortDate;
	}
	public void setPreferredPortDate(String preferredPortDate)
	{
		this.preferredPortDate = preferredPortDate;
	}
	public String getPortDate()
	{
		return portDate;
	}
	public void setPortDate(String portDate)
	{
		this.portDate = portDate;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getOrganisationNumber()
	{
		return organisationNumber;
	}
	public void setOrganisationNumber(String organisationNumber)
	{
		this.organisationNumber = organisationNumber;
	}
	public String getOperator()
	{
		return operator;
	}
	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	public String getMobileNetwork()
	{
		return mobileNetwork;
	}
	public void setMobileNetwork(String mobileNetwork)
	{
		this.mobileNetwork = mobileNetwork;
	}
	
	
}
