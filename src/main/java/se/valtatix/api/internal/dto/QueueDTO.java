/*
 * Carries a call queue's configuration and live state as one Jackson-mapped bean: members, waiting
 * calls, profiles, routing numbers, sounds, timing values and flags. Each field is a nullable
 * reference that is stored and returned as given by a plain getter and setter, with no validation
 * and no derived values. Two nested enums convert their constants to and from short lowercase
 * strings and fall back to UNKNOWN when the text does not match. The class-level type annotations
 * let JSON read as a QueueDTO become one of its registered subclasses, chosen by the DTOSubtype
 * property.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;
import java.util.Map;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueEntityKey;

/**
 * Jackson writes a DTOSubtype property holding the instance's registered name and, on input,
 * builds the class registered under that name. For example, {"DTOSubtype":"OmnichannelQueueDTO",
 * ...} becomes an OmnichannelQueueDTO. When the property is absent, defaultImpl makes the result a
 * plain QueueDTO.
 */
@JsonSubTypes(value = {
    @JsonSubTypes.Type(value = QueueDTO.class, name = "QueueDTO"),
    @JsonSubTypes.Type(value = MultitenantQueueDTO.class, name = "MultitenantQueueDTO"),
    @JsonSubTypes.Type(value = OmnichannelQueueDTO.class, name = "OmnichannelQueueDTO")
})
@JsonTypeInfo(
    defaultImpl = QueueDTO.class,
    include = JsonTypeInfo.As.PROPERTY,
    property = "DTOSubtype",
    use = JsonTypeInfo.Id.NAME)
public class QueueDTO extends IdentifiableEntity<QueueEntityKey> implements Editable {
    
    // Same string as this class's name in the JsonSubTypes list above; renaming one without the
    // other leaves them out of step.
    protected static final String DTO_SUBTYPE = "QueueDTO";
        
    
    private static final long serialVersionUID = 1L;

    // Lists and the map are kept by reference exactly as passed to their setters. Later changes
    // the caller makes to the same collection show up here, and a null collection stays null
    // rather than becoming empty.
    private List<QueueCallDTO> queueCalls;
    private List<QueueMemberDTO> queueMembers;
    private List<ProfileDTO> profiles;
    private ContactDTO contact;
    private String description;
    private ProfileDTO activeProfile;
    private QueueState queueState;
    // Numeric settings use Integer, so an unset value is null. Unboxing it, as in
    // getQueueMaxLength() > 0 on a fresh instance, throws NullPointerException.
    private Integer queueMaxLength;
    private String busyRedirectNumber;
    private NumberDTO number;
    // Deprecated, but its accessors remain, so an active property in JSON is still written and
    // read.
    @Deprecated
    private Boolean active;
    private String callSuffix;
    private Integer wrapUpTime;
    private Integer waitTimeLimit;
    private NumberDTO redirectTo;
    // Jackson writes Integer map keys as JSON field names, so key 1 becomes "1", and parses them
    // back to Integer on input. A field name that is not a number fails to parse.
    private Map<Integer, NumberDTO> keyPressAlternatives;
    private Integer callInterval;
    private QueuePositionAnnounceDTO queuePositionAnnounce;
    private QueueOnHookWaitingDTO queueOnHookWaiting;
    private QueueExtraMessageDTO queueExtraMessage;
    private SoundDTO welcomeSound;
    private QueueCallStrategy queueCallStrategy;
    private Integer priority;
    private SoundDTO waitingSound;
    // Boolean wrappers hold TRUE, FALSE or null when never set. Testing with
    // Boolean.TRUE.equals(...) avoids the NullPointerException that unboxing a null flag would
    // throw.
    private Boolean nameAsCallerId;
    private Boolean reportHoldTime;
    private Boolean onHookWaitIsAllowed;
    private List<QueueWaveDTO> queueWaves;
    private SoundDTO reportAnnounce;
    private Boolean onlyFollowMex;
    private LanguageDTO language;
    private QueueSettingsDTO settings;
    @Deprecated
    private List<LoggedCallDTO> loggedCalls;
    private Boolean isMainAnumber;
    private Boolean useOriginalCallerId;
    private Boolean editable;
    private Boolean isEligibleForTicketsConfiguration;
        

    // Each constant carries the lowercase text used for it in JSON instead of its Java name.
    public enum QueueState {
        
        /**
         * OPERATORS_BUSY maps to "busy", so its JSON text differs from its constant name. UNKNOWN
         * doubles as the fallback for unmatched input.
         */
        AVAILABLE("available"), UNAVAILABLE("unavailable"), OPERATORS_BUSY("busy"), UNKNOWN("unknown");
        
        private final String text;

        private QueueState(final String text) {
            this.text = text;
        }
        
        /**
         * Linear scan with an exact, case-sensitive comparison. "busy" returns OPERATORS_BUSY,
         * while "Busy", "OPERATORS_BUSY" or null all fall through to UNKNOWN, so an unexpected
         * state never makes deserialization fail.
         */
        @JsonCreator
        public static QueueState fromString(String text) {
            for (QueueState state : QueueState.values()) {
                if (state.text.equals(text)) {
                    return state;
                }
            }
            return QueueState.UNKNOWN;
        }
        
        /**
         * Serializes each constant as its text, the inverse of fromString, so a state that is
         * written and read back keeps its value.
         */
        @JsonValue
        @Override
        public String toString() {
            return text;
        }
    }
    
    // Same text mapping and UNKNOWN fallback as QueueState.
    public enum QueueCallStrategy {
        
        /**
         * Deprecated, yet fromString still matches it, so incoming "ring" yields RING rather than
         * UNKNOWN.
         */
        @Deprecated
        RING("ring"),
        /**
         * The text differs from the constant name: RING_ALL is "ringall" and LEAST_RECENT is
         * "leastrecent", and JSON must use the text form.
         */
        RING_ALL("ringall"),
        ROUNDROBIN("roundrobin"),
        LEAST_RECENT("leastrecent"),
        FEWEST_CALLS("fewestcalls"),
        RANDOM("random"),
        SEQUENTIAL("sequential"),
        UNKNOWN("unknown");
        
        private final String text;

        private QueueCallStrategy(final String text) {
            this.text = text;
        }
        
        /**
         * Exact match on text: "roundrobin" gives ROUNDROBIN, while "ROUNDROBIN", "round_robin" or
         * null give UNKNOWN.
         */
        @JsonCreator
        public static QueueCallStrategy fromString(String text) {
            for (QueueCallStrategy strategy : QueueCallStrategy.values()) {
                if (strategy.text.equals(text)) {
                    return strategy;
                }
            }
            return QueueCallStrategy.UNKNOWN;
        }
        
        @JsonValue
        @Override
        public String toString() {
            return text;
        }
    }
    

    public List<QueueCallDTO> getQueueCalls() {
        return queueCalls;
    }

    public void setQueueCalls(final List<QueueCallDTO> queueCalls) {
        this.queueCalls = queueCalls;
    }

    public List<QueueMemberDTO> getQueueMembers() {
        return queueMembers;
    }

    public void setQueueMembers(final List<QueueMemberDTO> queueMembers) {
        this.queueMembers = queueMembers;
    }

    public List<ProfileDTO> getProfiles() {
        return profiles;
    }

    public void setProfiles(final List<ProfileDTO> profiles) {
        this.profiles = profiles;
    }

    public ContactDTO getContact() {
        return contact;
    }

    public void setContact(final ContactDTO contact) {
        this.contact = contact;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public ProfileDTO getActiveProfile() {
        return activeProfile;
    }

    public void setActiveProfile(final ProfileDTO activeProfile) {
        this.activeProfile = activeProfile;
    }

    // Returns null when the state was never set or the property was absent from the JSON. UNKNOWN
    // comes only from fromString meeting text it does not match.
    public QueueState getQueueState() {
        return queueState;
    }

    public void setQueueState(final QueueState queueState) {
        this.queueState = queueState;
    }

    public Integer getQueueMaxLength() {
        return queueMaxLength;
    }

    public void setQueueMaxLength(final Integer queueMaxLength) {
        this.queueMaxLength = queueMaxLength;
    }

    public String getBusyRedirectNumber() {
        return busyRedirectNumber;
    }

    public void setBusyRedirectNumber(final String busyRedirectNumber) {
        this.busyRedirectNumber = busyRedirectNumber;
    }

    public NumberDTO getNumber() {
        return number;
    }

    public void setNumber(final NumberDTO number) {
        this.number = number;
    }

    @Deprecated
    public Boolean getActive() {
        return active;
    }

    @Deprecated
    public void setActive(final Boolean active) {
        this.active = active;
    }

    public String getCallSuffix() {
        return callSuffix;
    }

    public void setCallSuffix(final String callSuffix) {
        this.callSuffix = callSuffix;
    }

    public Integer getWrapUpTime() {
        return wrapUpTime;
    }

    public void setWrapUpTime(final Integer wrapUpTime) {
        this.wrapUpTime = wrapUpTime;
    }

    public Integer getWaitTimeLimit() {
        return waitTimeLimit;
    }

    public void setWaitTimeLimit(final Integer waitTimeLimit) {
        this.waitTimeLimit = waitTimeLimit;
    }

    public NumberDTO getRedirectTo() {
        return redirectTo;
    }

    public void setRedirectTo(final NumberDTO redirectTo) {
        this.redirectTo = redirectTo;
    }

    public Map<Integer, NumberDTO> getKeyPressAlternatives() {
        return keyPressAlternatives;
    }

    public void setKeyPressAlternatives(final Map<Integer, NumberDTO> keyPressAlternatives) {
        this.keyPressAlternatives = keyPressAlternatives;
    }

    public Integer getCallInterval() {
        return callInterval;
    }

    public void setCallInterval(final Integer callInterval) {
        this.callInterval = callInterval;
    }

    public QueuePositionAnnounceDTO getQueuePositionAnnounce() {
        return queuePositionAnnounce;
    }

    public void setQueuePositionAnnounce(QueuePositionAnnounceDTO queuePositionAnnounce) {
        this.queuePositionAnnounce = queuePositionAnnounce;
    }

    public QueueOnHookWaitingDTO getQueueOnHookWaiting() {
        return queueOnHookWaiting;
    }

    public void setQueueOnHookWaiting(final QueueOnHookWaitingDTO queueOnHookWaiting) {
        this.queueOnHookWaiting = queueOnHookWaiting;
    }

    public QueueExtraMessageDTO getQueueExtraMessage() {
        return queueExtraMessage;
    }

    public void setQueueExtraMessage(final QueueExtraMessageDTO queueExtraMessage) {
        this.queueExtraMessage = queueExtraMessage;
    }

    public SoundDTO getWelcomeSound() {
        return welcomeSound;
    }

    public void setWelcomeSound(final SoundDTO welcomeSound) {
        this.welcomeSound = welcomeSound;
    }

    public QueueCallStrategy getQueueCallStrategy() {
        return queueCallStrategy;
    }

    public void setQueueCallStrategy(final QueueCallStrategy queueCallStrategy) {
        this.queueCallStrategy = queueCallStrategy;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    public SoundDTO getWaitingSound() {
        return waitingSound;
    }

    public void setWaitingSound(final SoundDTO waitingSound) {
        this.waitingSound = waitingSound;
    }

    public Boolean getNameAsCallerId() {
        return nameAsCallerId;
    }

    public void setNameAsCallerId(final Boolean nameAsCallerId) {
        this.nameAsCallerId = nameAsCallerId;
    }

    public Boolean getReportHoldTime() {
        return reportHoldTime;
    }

    public void setReportHoldTime(final Boolean reportHoldTime) {
        this.reportHoldTime = reportHoldTime;
    }

    public Boolean getOnlyFollowMex() {
        return onlyFollowMex;
    }

    public void setOnlyFollowMex(final Boolean onlyFollowMex) {
        this.onlyFollowMex = onlyFollowMex;
    }

    public LanguageDTO getLanguage() {
        return language;
    }

    public void setLanguage(final LanguageDTO language) {
        this.language = language;
    }

    public QueueSettingsDTO getSettings() {
        return settings;
    }

    public void setSettings(final QueueSettingsDTO settings) {
        this.settings = settings;
    }

    // Deprecated, but both accessors remain, so loggedCalls is still serialized and read.
    @Deprecated
    public List<LoggedCallDTO> getLoggedCalls() {
        return loggedCalls;
    }

    public void setLoggedCalls(final List<LoggedCallDTO> loggedCalls) {
        this.loggedCalls = loggedCalls;
    }

    public Boolean getIsMainAnumber() {
        return isMainAnumber;
    }

    public void setIsMainAnumber(Boolean isMainAnumber) {
        this.isMainAnumber = isMainAnumber;
    }

    public Boolean getUseOriginalCallerId() {
        return useOriginalCallerId;
    }

    public void setUseOriginalCallerId(Boolean useOriginalCallerId) {
        this.useOriginalCallerId = useOriginalCallerId;
    }

    // Meets the Editable contract by plain field access; null means the flag was never set.
    @Override
    public Boolean getEditable() {
        return editable;
    }

    @Override
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    // Declared before its getter, but Jackson pairs the two by name into one onHookWaitIsAllowed
    // property whatever their order.
    public void setOnHookWaitIsAllowed(Boolean onHookWaitIsAllowed) {
        this.onHookWaitIsAllowed = onHookWaitIsAllowed;
    }

    public Boolean getOnHookWaitIsAllowed() {
        return onHookWaitIsAllowed;
    }

    public List<QueueWaveDTO> getQueueWaves() {
        return queueWaves;
    }

    public void setQueueWaves(List<QueueWaveDTO> queueWaves) {
        this.queueWaves = queueWaves;
    }

    public SoundDTO getReportAnnounce() {
        return reportAnnounce;
    }

    public void setReportAnnounce(SoundDTO reportAnnounce) {
        this.reportAnnounce = reportAnnounce;
    }

    // The explicit name is needed because, by default, Jackson treats an is-prefixed method as a
    // getter only when it returns primitive boolean, and this one returns the Boolean wrapper.
    @JsonProperty(value = "isEligibleForTicketsConfiguration")
    public Boolean isEligibleForTicketsConfiguration() {
        return isEligibleForTicketsConfiguration;
    }

    public void setEligibleForTicketsConfiguration(Boolean isEligibleForTicketsConfiguration) {
        this.isEligibleForTicketsConfiguration = isEligibleForTicketsConfiguration;
    }
}
