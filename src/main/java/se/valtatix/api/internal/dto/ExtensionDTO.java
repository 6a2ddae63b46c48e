/*
 * Extension with its key and everything attached to it: SIP details, position, mobile subscription
 * and mobile extension, active calls, voice messages, contact, chat user key, profiles with the
 * active one, usage, calendar, license, language and several flags. It implements Editable by
 * keeping the editable flag in its own field, while getKey comes from the identifiable base type.
 * The nested ExtensionState enum converts the extension's state to and from JSON strings, and its
 * accessors here are named getState and setState. Every other value is held as given, with no
 * checks.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ExtensionDTO extends IdentifiableEntity<ExtensionEntityKey> implements Editable {

	/**
	 * Java serialization rejects a stream whose serialVersionUID differs from this value, so
	 * change it only when the stored form changes incompatibly.
	 */
	private static final long serialVersionUID = 2L;

	private SipInfoDTO sipInfo;
	private PositionDTO position;
	private MobileSubscriptionDTO mobileSubscription;
	private List<ActiveCallDTO> activeCalls;
	private List<VoiceMessageDTO> voiceMessages;
	/**
	 * Deprecated only at field level, so callers of getOperatorUsers and setOperatorUsers get no
	 * deprecation warning.
	 */
	@Deprecated
	private List<OperatorUserDTO> operatorUsers;
	@Deprecated
	private List<LoggedCallDTO> loggedCalls;
	private ContactDTO contact;
	private ChatUserEntityKey chatUserKey;
	private ProfileDTO activeProfile;
	private List<ProfileDTO> profiles;
	/**
	 * Exposed as the bean property state, because its accessors are getState and setState and not
	 * names built from extensionState.
	 */
	private ExtensionState extensionState;
	private String topRouteKey;
	private UsageDTO usage;
	/**
	 * Wrapper Booleans in this class may be null, meaning not set, so callers must check before
	 * unboxing them.
	 */
	private Boolean admin;
	private CalendarDTO calendar;
	private MobileExtensionDTO mobileExtension;
	private MexaUserDTO mexaUser;
	private FlowLicenseDTO license;
	private Boolean showPosition;
	private Boolean editable;
	private Boolean staticTrunkMapping;
	private LanguageDTO language;

	public PositionDTO getPosition() {
		return position;
	}

	public void setPosition(PositionDTO position) {
		this.position = position;
	}

	public MobileSubscriptionDTO getMobileSubscription() {
		return mobileSubscription;
	}

	public void setMobileSubscription(MobileSubscriptionDTO mobileSubscription) {
		this.mobileSubscription = mobileSubscription;
	}

	public SipInfoDTO getSipInfo() {
		return sipInfo;
	}

	public void setSipInfo(SipInfoDTO sipInfo) {
		this.sipInfo = sipInfo;
	}

	public List<ActiveCallDTO> getActiveCalls() {
		return activeCalls;
	}
	
	public List<ProfileDTO> getProfiles() {
		return profiles;
	}
	
	public void setProfiles(List<ProfileDTO> profiles) {
		this.profiles = profiles;
	}
	
	public void setActiveCalls(List<ActiveCallDTO> activeCalls) {
		this.activeCalls = activeCalls;
	}

	public List<VoiceMessageDTO> getVoiceMessages() {
		return voiceMessages;
	}

	public void setVoiceMessages(List<VoiceMessageDTO> voiceMessages) {
		this.voiceMessages = voiceMessages;
	}
	
	public List<OperatorUserDTO> getOperatorUsers() {
		return operatorUsers;
	}
	
	public void setOperatorUsers(List<OperatorUserDTO> operatorUsers) {
		this.operatorUsers = operatorUsers;
	}
	
	@Deprecated
	public List<LoggedCallDTO> getLoggedCalls() {
		return loggedCalls;
	}
	
	public void setLoggedCalls(List<LoggedCallDTO> loggedCalls) {
		this.loggedCalls = loggedCalls;
	}
	
	public ContactDTO getContact() {
		return contact;
	}
	
	public void setContact(ContactDTO contact) {
		this.contact = contact;
	}

	public ChatUserEntityKey getChatUserKey() {
		return chatUserKey;
	}
	
	public void setChatUserKey(ChatUserEntityKey chatUserKey) {
		this.chatUserKey = chatUserKey;
	}
	
	public ProfileDTO getActiveProfile() {
		return activeProfile;
	}
	
	public void setActiveProfile(ProfileDTO activeProfile) {
		this.activeProfile = activeProfile;
	}

	public ExtensionState getState() {
		return extensionState;
	}

	public void setState(ExtensionState extensionState) {
		this.extensionState = extensionState;
	}
	
	public void setTopRouteKey(String topRouteKey) {
		this.topRouteKey = topRouteKey;
	}

	public String getTopRouteKey() {
		return topRouteKey;
	}
	
	public UsageDTO getUsage() {
		return this.usage;
	}
	
	public void setUsage(UsageDTO usage) {
		this.usage = usage;
	}
	
	public Boolean getAdmin() {
		return admin;
	}
	public void setAdmin(Boolean admin) {
		this.admin = admin;
	}
	
	public CalendarDTO getCalendar() {
		return calendar;
	}
	
	public void setCalendar (CalendarDTO calendar) {
		this.calendar = calendar;
	}
	
	public void setMexaUser(MexaUserDTO mexaUser) {
		this.mexaUser = mexaUser;
	}

	public MexaUserDTO getMexaUser() {
		return mexaUser;
	}
	
	public MobileExtensionDTO getMobileExtension() {
		return mobileExtension;
	}
	
	public void setMobileExtension(MobileExtensionDTO mobileExtension) {
		this.mobileExtension = mobileExtension;
	}

	public FlowLicenseDTO getLicense() {
		return license;
	}

	public void setLicense(FlowLicenseDTO license) {
		this.license = license;
	}

	public Boolean getShowPosition() {
		return showPosition;
	}

	public void setShowPosition(Boolean showPosition) {
		this.showPosition = showPosition;
	}

	/**
	 * Part of the Editable contract; null means no value has been set.
	 */
	@Override
	public Boolean getEditable() {
		return editable;
	}

	@Override
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public Boolean getStaticTrunkMapping() {
		return staticTrunkMapping;
	}

	public void setStaticTrunkMapping(Boolean staticTrunkMapping) {
		this.staticTrunkMapping = staticTrunkMapping;
	}
	
	public LanguageDTO getLanguage() {
		return language;
	}
	
	public void setLanguage(LanguageDTO language) {
		this.language = language;
	}
	
	/**
	 * Each state carries the exact text used in JSON, and IN_CALL and RINGING_CALL use camel-case
	 * text rather than the constant name.
	 */
	public enum ExtensionState {
		
		AVAILABLE("available"),
		UNAVAILABLE("unavailable"),
		IN_CALL("inCall"),
		RINGING_CALL("ringingCall"),
		UNKNOWN("unknown");
		
		private final String text;
		
		private ExtensionState(String text) {
			this.text = text;
		}
		
	    @JsonCreator
	    public static ExtensionState fromString(String value) {
	    	// Compares with case-sensitive equals in declaration order, so inCall gives IN_CALL,
	    	// but incall or a null value falls through to UNKNOWN.
	    	for (ExtensionState state : ExtensionState.values()) {
	    		if (state.text.equals(value)) {
	    			return state;
	    		}
	    	}    	
	    	return ExtensionState.UNKNOWN;
	    }		
		
		/**
		 * Writes the stored text, so for every constant a round trip through toString and
		 * fromString returns the same state.
		 */
		@JsonValue
		@Override
		public String toString() {
			return this.text;
		}		
	}
}
