/*
 * Pairs a conference dial-in PhoneNumberDTO with the country code and English country name it
 * belongs to. The one constructor requires all three values, so the class has no no-argument
 * constructor. The setters allow any of the three to be replaced later.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class ConferenceNumberDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String countryCode;
	private String countryNameInEnglish;
	private PhoneNumberDTO conferenceNumber;
	
	public ConferenceNumberDTO(String countryCode, String countryNameInEnglish, PhoneNumberDTO conferenceNumber) {
		super();
		this.countryCode = countryCode;
		this.countryNameInEnglish = countryNameInEnglish;
		this.conferenceNumber = conferenceNumber;
	}
	
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getCountryNameInEnglish() {
		return countryNameInEnglish;
	}
	public void setCountryNameInEnglish(String countryNameInEnglish) {
		this.countryNameInEnglish = countryNameInEnglish;
	}
	public PhoneNumberDTO getConferenceNumber() {
		return conferenceNumber;
	}
	public void setConferenceNumber(PhoneNumberDTO conferenceNumber) {
		this.conferenceNumber = conferenceNumber;
	}
}
