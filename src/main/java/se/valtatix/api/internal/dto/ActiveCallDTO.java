/*
 * Describes one live call: its number in short and detailed form, its type, direction and state,
 * start time, an optional transfer, park channel, second number and channel name. The three nested
 * enums share one JSON scheme: each constant is written as its lowercase name and read back
 * case-insensitively, with unrecognised text mapped to UNKNOWN instead of failing.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Date;

import se.valtatix.api.internal.entity.ActiveCallEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ActiveCallDTO extends IdentifiableEntity<ActiveCallEntityKey> {
	private static final long serialVersionUID = 1L;
	
	private PhoneNumberDTO number;
	private NumberDTO detailedNumber;
	private ActiveCallType activeCallType;
	private ActiveCallDirection activeCallDirection;
	private ActiveCallState activeCallState;
	/**
	 * A java.util.Date, which is mutable; the getter and setter pass the same instance in and out.
	 */
	private Date startTime;
  private ParkChannelDTO parkChannelDTO;
	private CallTransferDTO transfer;
	private PhoneNumberDTO mexaNumber;
  private String channelName;
	
	public enum ActiveCallType
	{
		SIP,
		MEXA,
		MEX,
		PARKED,
		UNKNOWN;		

		@Override
		@JsonValue
		public String toString()
		{
			// Writes the constant as lowercase JSON text, so MEXA becomes "mexa".
			return name().toLowerCase();
		}
		
		@JsonCreator
		public static ActiveCallType fromString(String value)
		{
			try
			{
				// Uppercases the input before valueOf, so "sip" and "SIP" both give SIP, while
				// "voip" throws IllegalArgumentException and falls to UNKNOWN. Only that exception
				// is caught, so a null value throws NullPointerException from toUpperCase.
				return ActiveCallType.valueOf(value.toUpperCase());
			}
			catch(IllegalArgumentException iae)
			{
				return ActiveCallType.UNKNOWN;
			}
		}
	}
	
	public enum ActiveCallDirection
	{
		LOCAL_START,
		REMOTE_START,
		UNKNOWN;	

		@JsonCreator
		public static ActiveCallDirection fromString(String value)
		{
			try
			{
				// Round trip works because toString lowercases the full name including the
				// underscore: LOCAL_START is written as "local_start" and uppercases back to
				// "LOCAL_START". A null value throws NullPointerException, which is not caught.
				return ActiveCallDirection.valueOf(value.toUpperCase());
			}
			catch(IllegalArgumentException iae)
			{
				return ActiveCallDirection.UNKNOWN;
			}
		}
		
		@JsonValue
		@Override
		public String toString()
		{
			return name().toLowerCase();
		}
	}
	
	/**
	 * PARKED exists both as a call type and as a call state; the two are separate enums and are
	 * not linked by this code.
	 */
	public enum ActiveCallState
	{
		DOWN,
		RESERVED,
		OFFHOOK,
		DIALING, 
		RING,
		RINGING,
		UP,
		BUSY,
		PARKED, 
		UNKNOWN;

		@JsonValue
		@Override
		public String toString()
		{
			return name().toLowerCase();
		}

		@JsonCreator
		public static ActiveCallState fromString(String value) 
    {
		  try
	    {
        // Same case-insensitive lookup as the other enums: "ringing" gives RINGING, an unlisted
        // state such as "hold" gives UNKNOWN.
        return ActiveCallState.valueOf(value.toUpperCase());
		  }
	    catch(IllegalArgumentException iae)
	    {
	      return ActiveCallState.UNKNOWN;
      }
    }
	}

	public PhoneNumberDTO getNumber() {
		return number;
	}

	public void setNumber(PhoneNumberDTO number) {
		this.number = number;
	}

	public NumberDTO getDetailedNumber() {
		return detailedNumber;
	}

	public void setDetailedNumber(NumberDTO detailedNumber) {
		this.detailedNumber = detailedNumber;
	}

	/**
	 * Accessors are named type, direction, state and callTransfer rather than after their fields,
	 * so bean-based mapping sees those accessor names.
	 */
	public ActiveCallType getType() {
		return activeCallType;
	}

	public void setType(ActiveCallType activeCallType) {
		this.activeCallType = activeCallType;
	}

	public ActiveCallDirection getDirection() {
		return activeCallDirection;
	}

	public void setDirection(ActiveCallDirection activeCallDirection) {
		this.activeCallDirection = activeCallDirection;
	}

	public ActiveCallState getState() {
		return activeCallState;
	}

	public void setState(ActiveCallState activeCallState) {
		this.activeCallState = activeCallState;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public CallTransferDTO getCallTransfer() {
		return transfer;
	}

	public void setCallTransfer(CallTransferDTO callTransfer) {
		this.transfer = callTransfer;
	}

	public void setMexaNumber(PhoneNumberDTO mexaNumber) {
		this.mexaNumber = mexaNumber;
	}
	public PhoneNumberDTO getMexaNumber() 
	{
		return mexaNumber;
	}

  public void setParkChannelDTO(ParkChannelDTO parkChannelDTO)
  {
    this.parkChannelDTO = parkChannelDTO;
  }

  public ParkChannelDTO getParkChannelDTO()
  {
    return parkChannelDTO;
  }

  public void setChannelName(String channelName)
  {
    this.channelName = channelName;
  }

  public String getChannelName()
  {
    return channelName;
  }
}
