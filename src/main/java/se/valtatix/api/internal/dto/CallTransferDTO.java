/*
 * Describes a call transfer: a destination number, a transfer type, the state of an attended
 * transfer, and a return destination with a delay. Both nested enums travel in JSON as their
 * lowercase text and map unrecognized text to UNKNOWN rather than failing.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class CallTransferDTO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private PhoneNumberDTO destination;
    private TransferType transferType;
    private AttendedTransferState attendedTransferState;
    private PhoneNumberDTO returnDestination;
	/**
	 * Boxed, so a missing delay stays null; no unit or range is enforced here.
	 */
	private Integer returnDelay;

	public PhoneNumberDTO getDestination()
	{
		return destination;
	}


	public void setDestination(PhoneNumberDTO destination)
	{
		this.destination = destination;
	}


	public TransferType getTransferType() {
		return this.transferType;
	}

	public void setTransferType(TransferType transferType) {
		this.transferType = transferType;
	}


	public AttendedTransferState getAttendedTransferState() {
		return attendedTransferState;
	}


	public void setAttendedTransferState(AttendedTransferState attendedTransferState) {
		this.attendedTransferState = attendedTransferState;
	}


    public PhoneNumberDTO getReturnDestination() {
		return returnDestination;
	}


	public void setReturnDestination(PhoneNumberDTO returnDestination) {
		this.returnDestination = returnDestination;
	}

	public Integer getReturnDelay() {
		return returnDelay;
	}


	public void setReturnDelay(Integer returnDelay) {
		this.returnDelay = returnDelay;
	}


	public enum TransferType {
        BLIND("blind"),
        ATTENDED("attended"),
        TOGGLE("toggle"),
        UNKNOWN("unknown");

        private final String str;

        private TransferType(String str) {
            this.str = str;
        }
        /**
         * Exact, case-sensitive match on the text: "blind" gives BLIND but "Blind" gives UNKNOWN,
         * unlike CallDirection, which lowercases first. A null input also ends at UNKNOWN because
         * equals(null) is false.
         */
        @JsonCreator
        public static TransferType fromString(String str) {
        	for(TransferType type : values()) {
        		if(type.str.equals(str))
        			return type;
        	}
        	return UNKNOWN;
        }
        @JsonValue
        public String toString() {
        	return str;
        }
    }


	public enum AttendedTransferState
	{
		COMPLETE("complete"),
		CANCEL("cancel"),
		PENDING("pending"),
		UNKNOWN("unknown");

        private final String str;

        private AttendedTransferState(String str)
        {
            this.str = str;
        }
        /**
         * Same exact match as TransferType.fromString, so "pending" gives PENDING, while "Pending"
         * or null gives UNKNOWN.
         */
        @JsonCreator
        public static AttendedTransferState fromString(String str)
        {
        	for(AttendedTransferState type : values())
        	{
        		if(type.str.equals(str))
        			return type;
        	}
        	return UNKNOWN;
        }
        @JsonValue
        public String toString()
        {
        	return str;
        }
	}
}
