/*
 * Carries one voice message's data: its id, received time, length, read state, a deprecated plain
 * number, contact, phone number, transcript and a key to a call record. Each property is stored as
 * given, with no checks. The nested state enum is read and written by Jackson as a word, and any
 * word it does not recognise becomes unknown rather than causing an error.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.Date;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.CallRecordEntityKey;

public class VoiceMessageDTO implements Serializable {

	/**
	 * Java serialization compares this id when it reads a stream, and a stream written with a
	 * different id fails to deserialize, so changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 2L;

	private String uniqueId;

	private Date receivedDate;

	private Integer durationInSeconds;
	private VoiceMessageState voiceMessageState;

	/**
	 * @deprecated	use {@link #phoneNumber} instead
	 */
	@Deprecated
	@PersonalData
	private String number;

	private ContactDTO contact;

	private NumberDTO phoneNumber;

	@PersonalData
	private String transcript;

	private CallRecordEntityKey call;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public Integer getDurationInSeconds() {
		return durationInSeconds;
	}

	/**
	 * The setter takes a primitive int, so it can never store null; the field is null only until
	 * it is first set, and until then getDurationInSeconds returns null.
	 */
	public void setDurationInSeconds(int durationInSeconds) {
		this.durationInSeconds = durationInSeconds;
	}

	public VoiceMessageState getVoiceMessageState() {
		return voiceMessageState;
	}

	public void setVoiceMessageState(VoiceMessageState voiceMessageState) {
		this.voiceMessageState = voiceMessageState;
	}

	@Deprecated
	public void setNumber(String number) {
		this.number = number;
	}

	@Deprecated
	public String getNumber() {
		return number;
	}

	public ContactDTO getContact() {
		return contact;
	}

	public void setContact(ContactDTO contact) {
		this.contact = contact;
	}

	public NumberDTO getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(NumberDTO phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getTranscript() {
		return transcript;
	}

	public void setTranscript(String transcript) {
		this.transcript = transcript;
	}

	public CallRecordEntityKey getCall() {
		return call;
	}

	public void setCall(CallRecordEntityKey call) {
		this.call = call;
	}

	public enum VoiceMessageState {
		read("read"),
		unread("unread"),
		unknown("unknown");

		private final String str;

		private VoiceMessageState(String str) {
			this.str = str;
		}

		@JsonValue
		@Override
		public String toString() {
			return str;
		}

		/**
		 * valueOf matches constant names exactly, and each name equals its string, so "unread"
		 * gives unread, while "Unread" or "played" lands in the catch and gives unknown.
		 */
		@JsonCreator
		public static VoiceMessageState fromString(String str) {
			try {
				return VoiceMessageState.valueOf(str);
			} catch(IllegalArgumentException iae) {
				return VoiceMessageState.unknown;
			}
		}
	}
}
