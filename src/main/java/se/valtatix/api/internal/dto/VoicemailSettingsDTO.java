/*
 * Holds voicemail settings identified through its parent type by an extension key: sound
 * references, yes/no options, notification email and number, PIN, language key, transcription flag
 * and country code. The yes/no options are Boolean wrappers, so each can be null as well as true
 * or false. Two deprecated fields sit beside their replacements, and no accessor copies values
 * between them. RedialType is read and written by Jackson as a lower-case string, and unmatched
 * input falls back to UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.LanguageEntityKey;

public class VoicemailSettingsDTO extends IdentifiableEntity<ExtensionEntityKey> {

	private SoundDTO unavailSound;
	private SoundDTO busySound;
	private Boolean leaveMessage;
	private Boolean hold;
	private RedialType redialType;
	private Boolean operator;

	/**
	 * @deprecated use {@link #operatorNumberDTO} instead
	 */
	@Deprecated
	private PhoneNumberDTO operatorNumber;
	/**
	 * This replaces operatorNumber, but the two are separate fields, so this getter returns null
	 * when only the deprecated setter was used.
	 */
	private NumberDTO operatorNumberDTO;

	@PersonalData
	private String email;

	/**
	 * @deprecated use {@link #smsNotificationNumber} instead
	 */
	@PersonalData
	@Deprecated
	private String mobileNumber;
	private Boolean autoLogin;

	@PersonalData
	private String pin;

	private Boolean noticeSMS;
	private Boolean noticeEmail;

	/**
	 * These are stored apart from unavailSound and busySound above, and each field is read and
	 * written on its own.
	 */
	private SoundDTO unavailSoundFile;
	private SoundDTO busySoundFile;
	private SoundDTO standardVoicemailSound;

	private VoicemailNumbersDTO voicemailNumbers;

	/**
	 * This replaces mobileNumber, but a value set through setMobileNumber is not shown here, and
	 * the reverse holds too.
	 */
	@PersonalData
	private NumberDTO smsNotificationNumber;

	private LanguageEntityKey languageKey;
	private Boolean transcribe;

	private String countryCode;

	public SoundDTO getUnavailSound() {
		return unavailSound;
	}

	public void setUnavailSound(SoundDTO unavailSound) {
		this.unavailSound = unavailSound;
	}

	public SoundDTO getBusySound() {
		return busySound;
	}

	public void setBusySound(SoundDTO busySound) {
		this.busySound = busySound;
	}

	public Boolean getLeaveMessage() {
		return leaveMessage;
	}

	public void setLeaveMessage(Boolean leaveMessage) {
		this.leaveMessage = leaveMessage;
	}

	public Boolean getHold() {
		return hold;
	}

	public void setHold(Boolean hold) {
		this.hold = hold;
	}

	public RedialType getRedialType() {
		return redialType;
	}

	public void setRedialType(RedialType redialType) {
		this.redialType = redialType;
	}

	public Boolean getOperator() {
		return operator;
	}

	public void setOperator(Boolean operator) {
		this.operator = operator;
	}

	@Deprecated
	public PhoneNumberDTO getOperatorNumber() {
		return operatorNumber;
	}

	@Deprecated
	public void setOperatorNumber(PhoneNumberDTO operatorNumber) {
		this.operatorNumber = operatorNumber;
	}

	public NumberDTO getOperatorNumberDTO() {
		return operatorNumberDTO;
	}

	public void setOperatorNumberDTO(NumberDTO operatorNumberDTO) {
		this.operatorNumberDTO = operatorNumberDTO;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Deprecated
	public String getMobileNumber() {
		return mobileNumber;
	}

	@Deprecated
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public Boolean getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(Boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public Boolean getNoticeSMS() {
		return noticeSMS;
	}

	public void setNoticeSMS(Boolean noticeSMS) {
		this.noticeSMS = noticeSMS;
	}

	public Boolean getNoticeEmail() {
		return noticeEmail;
	}

	public void setNoticeEmail(Boolean noticeEmail) {
		this.noticeEmail = noticeEmail;
	}

	public SoundDTO getUnavailSoundFile() {
		return unavailSoundFile;
	}

	public void setUnavailSoundFile(SoundDTO unavailSoundFile) {
		this.unavailSoundFile = unavailSoundFile;
	}

	public SoundDTO getBusySoundFile() {
		return busySoundFile;
	}

	public void setBusySoundFile(SoundDTO busySoundFile) {
		this.busySoundFile = busySoundFile;
	}

	public SoundDTO getStandardVoicemailSound() {
		return standardVoicemailSound;
	}

	public void setStandardVoicemailSound(SoundDTO standardVoicemailSound) {
		this.standardVoicemailSound = standardVoicemailSound;
	}

	public VoicemailNumbersDTO getVoicemailNumbers() {
		return voicemailNumbers;
	}

	public void setVoicemailNumbers(VoicemailNumbersDTO voicemailNumbers) {
		this.voicemailNumbers = voicemailNumbers;
	}

	public NumberDTO getSmsNotificationNumber() {
		return smsNotificationNumber;
	}

	public void setSmsNotificationNumber(NumberDTO smsNotificationNumber) {
		this.smsNotificationNumber = smsNotificationNumber;
	}

	public Boolean getTranscribe() {
		return transcribe;
	}

	public void setTranscribe(Boolean transcribe) {
		this.transcribe = transcribe;
	}

	public LanguageEntityKey getLanguageKey() {
		return languageKey;
	}

	public void setLanguageKey(LanguageEntityKey languageKey) {
		this.languageKey = languageKey;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public enum RedialType {
		LANDLINE,
		MOBILE_AND_LANDLINE,
		EVERYWHERE,
		NONE,
		UNKNOWN;

		/**
		 * Writes the lower-cased constant name, so MOBILE_AND_LANDLINE becomes
		 * "mobile_and_landline"; fromString matches against this same form.
		 */
		@JsonValue
		@Override
		public String toString() {
			return name().toLowerCase();
		}

		/**
		 * Compares the input, ignoring case, with each constant's lower-case form, so "Landline"
		 * gives LANDLINE. Input that matches nothing, including null because
		 * equalsIgnoreCase(null) is false, falls through to UNKNOWN instead of failing.
		 */
		@JsonCreator
		public static RedialType fromString(String value) {
			for(RedialType redialType : RedialType.values()) {
				if(redialType.toString().equalsIgnoreCase(value)) {
					return redialType;
				}
			}
			return RedialType.UNKNOWN;
		}
	}

}
