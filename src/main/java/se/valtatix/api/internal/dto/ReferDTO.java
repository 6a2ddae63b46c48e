/*
 * Carries a refer's configuration as a Jackson-mapped bean: profiles and an active one, contact,
 * context, a root ReferNodeDTO tree, state, number, language and the keys of the queues it refers
 * to. Fields are nullable references set and returned as given, with no validation, and the
 * editable flag is exposed through the Editable methods. The nested ReferState enum converts to
 * and from lowercase text and falls back to UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.ReferEntityKey;

public class ReferDTO extends IdentifiableEntity<ReferEntityKey> implements Editable {

    private static final long serialVersionUID = 1L;

    private List<ProfileDTO> profiles;

    /**
     * Deprecated, but its deprecated accessors still serialize and read it.
     */
    @Deprecated
    private String name;

    private ContactDTO contact;
    private String context;
    /**
     * Root of the node tree. Each ReferNodeDTO nests its children in its events list and carries
     * its own DTOSubtype, so every node is typed separately.
     */
    private ReferNodeDTO referNodeTree;
    private ProfileDTO activeProfile;
    private ReferState referState;
    private NumberDTO number;
    private String description;
    private Boolean editable;
    @Deprecated
    private Boolean active;
    /**
     * Boolean wrappers hold TRUE, FALSE or null when unset; unboxing a null one throws
     * NullPointerException.
     */
    private Boolean isMainAnumber;
    @Deprecated
    private List<LoggedCallDTO> loggedCalls;
    private LanguageDTO language;
    /**
     * Holds only queue keys, not full QueueDTO objects, and keeps the list exactly as passed to
     * the setter.
     */
    private List<QueueEntityKey> referredQueues;

    public List<QueueEntityKey> getReferredQueues() {
        return referredQueues;
    }

    public void setReferredQueues(List<QueueEntityKey> referredQueues) {
        this.referredQueues = referredQueues;
    }
    
    

    /**
     * Each constant's lowercase text is its JSON form, written by toString.
     */
    public enum ReferState {
        AVAILABLE("available"),
        UNAVAILABLE("unavailable"),
        UNKNOWN("unknown");
        private final String text;

        private ReferState(final String text) {
            this.text = text;
        }

        /**
         * "available" returns AVAILABLE, while "Available", null or any unmatched text returns
         * UNKNOWN, so parsing never fails here.
         */
        @JsonCreator
        public static ReferState fromString(String text) {
            for (ReferState state : ReferState.values()) {
                if (state.text.equals(text)) {
                    return state;
                }
            }
            return ReferState.UNKNOWN;
        }

        @JsonValue
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Meets the Editable contract by plain field access; null means the flag was never set.
     */
    @Override
    public Boolean getEditable() {
        return editable;
    }

    @Override
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    /**
     * @return the profiles
     */
    public List<ProfileDTO> getProfiles() {
        return profiles;
    }

    /**
     * @param list the profiles to set
     */
    public void setProfiles(List<ProfileDTO> list) {
        // Stores the given list itself, not a copy, so the caller's later changes show through
        // getProfiles.
        this.profiles = list;
    }

    /**
     * @return the name
     */
    @Deprecated
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    @Deprecated
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the contact
     */
    public ContactDTO getContact() {
        return contact;
    }

    /**
     * @param contact the contact to set
     */
    public void setContact(ContactDTO contact) {
        this.contact = contact;
    }

    /**
     * @return the context
     */
    public String getContext() {
        return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * @return the referNodeTree
     */
    public ReferNodeDTO getReferNodeTree() {
        return referNodeTree;
    }

    /**
     * @param referNodeTree the referNodeTree to set
     */
    public void setReferNodeTree(ReferNodeDTO referNodeTree) {
        this.referNodeTree = referNodeTree;
    }

    /**
     * @return the activeProfile
     */
    public ProfileDTO getActiveProfile() {
        return activeProfile;
    }

    /**
     * @param activeProfile the activeProfile to set
     */
    public void setActiveProfile(ProfileDTO activeProfile) {
        this.activeProfile = activeProfile;
    }

    /**
     * @return the referState
     */
    public ReferState getReferState() {
        return referState;
    }

    /**
     * @param referState the referState to set
     */
    public void setReferState(ReferState referState) {
        this.referState = referState;
    }

    /**
     * @return the number
     */
    public NumberDTO getNumber() {
        return number;
    }

    /**
     * @param number the number to set
     */
    public void setNumber(NumberDTO number) {
        this.number = number;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the active
     */
    @Deprecated
    public Boolean getActive() {
        return active;
    }

    /**
     * @param active the active to set
     */
    @Deprecated
    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getIsMainAnumber() {
        return isMainAnumber;
    }

    public void setIsMainAnumber(Boolean isMainAnumber) {
        this.isMainAnumber = isMainAnumber;
    }

    @Deprecated
    public List<LoggedCallDTO> getLoggedCalls() {
        return loggedCalls;
    }

    public void setLoggedCalls(List<LoggedCallDTO> loggedCalls) {
        this.loggedCalls = loggedCalls;
    }

    public LanguageDTO getLanguage() {
        return language;
    }

    public void setLanguage(LanguageDTO language) {
        this.language = language;
    }

}
