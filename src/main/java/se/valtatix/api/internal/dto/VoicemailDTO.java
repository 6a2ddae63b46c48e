/*
 * Identifiable voicemail box keyed by VoicemailEntityKey, grouping a description, its number,
 * contact and country, its settings, its voice messages and its profiles. Each getter returns its
 * field as stored and each setter overwrites it without validation, so any field may be null.
 */
package se.valtatix.api.internal.dto;

import java.util.List;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.VoicemailEntityKey;

public class VoicemailDTO extends IdentifiableEntity<VoicemailEntityKey> {

    private static final long serialVersionUID = 1L;

    private String description;
    private NumberDTO number;
    private ContactDTO contact;
    private CountryDTO country;
    private VoicemailSettingsDTO settings;
    /**
     * Null until set; setVoiceMessages stores the caller's list reference itself, not a copy, so
     * later changes to that list appear here.
     */
    private List<VoiceMessageDTO> voiceMessages;
    /**
     * Handled like voiceMessages: the given list reference is kept as is.
     */
    private List<ProfileDTO> profiles;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NumberDTO getNumber() {
        return number;
    }

    public void setNumber(NumberDTO number) {
        this.number = number;
    }

    public ContactDTO getContact() {
        return contact;
    }

    public void setContact(ContactDTO contact) {
        this.contact = contact;
    }

    public CountryDTO getCountry() {
        return country;
    }

    public void setCountry(CountryDTO country) {
        this.country = country;
    }

    public VoicemailSettingsDTO getSettings() {
        return settings;
    }

    public void setSettings(VoicemailSettingsDTO settings) {
        this.settings = settings;
    }

    public List<VoiceMessageDTO> getVoiceMessages() {
        return voiceMessages;
    }

    public void setVoiceMessages(List<VoiceMessageDTO> voiceMessages) {
        this.voiceMessages = voiceMessages;
    }

    public List<ProfileDTO> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileDTO> profiles) {
        this.profiles = profiles;
    }
}
