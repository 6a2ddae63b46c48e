/*
 * Ticket event carrying a note from an extension: the message text, a list of StylingDTO entries,
 * and read and send-as-SMS flags. OmniSmsNoteDTO extends it without adding fields.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.OmniInternalNoteEntityKey;

public class OmniInternalNoteDTO extends OmniTicketEventDTO<OmniInternalNoteEntityKey> {
    private static final long serialVersionUID = 1L;
    protected static final String DTO_SUBTYPE = "OmniInternalNoteTicketEvent";
    { type = "internalnote"; }

    private ExtensionEntityKey sender;

    private String message;

    /**
     * The setter keeps the given list itself, so later changes by the caller show through.
     */
    private List<StylingDTO> stylings;

    /**
     * Both flags are boxed, so null means unset and is distinct from false.
     */
    private Boolean read;
    private Boolean sendAsSms;

    public void setSender(ExtensionEntityKey sender) {
        this.sender = sender;
    }

    public ExtensionEntityKey getSender() {
        return sender;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStylings(List<StylingDTO> stylings) {
        this.stylings = stylings;
    }

    public List<StylingDTO> getStylings() {
        return stylings;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean getRead() {
        return read;
    }

    public Boolean getSendAsSms() {
        return sendAsSms;
    }

    public void setSendAsSms(Boolean sendAsSms) {
        this.sendAsSms = sendAsSms;
    }
}
