/*
 * Carries one conference between layers. It is keyed by ConferenceEntityKey through
 * IdentifiableEntity. It groups the name, dial-in number, PIN, meeting code, chat session, open or
 * closed state, members, profiles, description and owning contact. Every accessor reads or writes
 * its field directly, with no checks and no defaults.
 */
package se.valtatix.api.internal.dto;

import java.util.List;
import se.valtatix.api.internal.entity.ConferenceEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ConferenceDTO extends IdentifiableEntity<ConferenceEntityKey> {

    private static final long serialVersionUID = 1L;

    private String name;
    private NumberDTO number;
    private String pin;
    private String meetingCode;
    private String chatSessionId;
    /**
     * Null means no state has been set; the only other values are open and closed.
     */
    private ConferenceState state;
    /**
     * The setter keeps the list reference it is given, so later changes the caller makes to that
     * list show up here, and null stays null rather than becoming empty.
     */
    private List<ConferenceMemberDTO> conferenceMembers;
    private List<ProfileDTO> profiles;
    private String description;
    private ContactDTO contact;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NumberDTO getNumber() {
        return number;
    }

    public void setNumber(NumberDTO number) {
        this.number = number;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getMeetingCode() {
        return meetingCode;
    }

    public void setMeetingCode(String meetingCode) {
        this.meetingCode = meetingCode;
    }

    public String getChatSessionId() {
        return chatSessionId;
    }

    public void setChatSessionId(String chatSessionId) {
        this.chatSessionId = chatSessionId;
    }

    public ConferenceState getState() {
        return state;
    }

    public void setState(ConferenceState state) {
        this.state = state;
    }

    public List<ConferenceMemberDTO> getConferenceMembers() {
        return conferenceMembers;
    }

    public void setConferenceMembers(List<ConferenceMemberDTO> conferenceMembers) {
        this.conferenceMembers = conferenceMembers;
    }

    public List<ProfileDTO> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileDTO> profiles) {
        this.profiles = profiles;
    }

    /**
     * Holds only two states, so a conference is open or closed once a value is set.
     */
    public enum ConferenceState {
        open,
        closed
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ContactDTO getContact() {
        return contact;
    }

    public void setContact(ContactDTO contact) {
        this.contact = contact;
    }
}
