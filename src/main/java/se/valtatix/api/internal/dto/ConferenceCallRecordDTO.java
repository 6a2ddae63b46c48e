/*
 * A call record that also carries a ConferenceDTO; the copy constructor hands an existing
 * CallRecordDTO to the parent's copy constructor and leaves conferenceDTO null for the caller to
 * set.
 */
package se.valtatix.api.internal.dto;

public class ConferenceCallRecordDTO extends CallRecordDTO {
    private static final long serialVersionUID = 1L;
    protected static final String DTO_SUBTYPE = "conference-call";

    private ConferenceDTO conferenceDTO;

    public ConferenceCallRecordDTO() {
    }

    public ConferenceCallRecordDTO(CallRecordDTO from) {
        super(from);
    }

    public ConferenceDTO getConferenceDTO() {
        return conferenceDTO;
    }

    public void setConferenceDTO(ConferenceDTO conferenceDTO) {
        this.conferenceDTO = conferenceDTO;
    }

}
