/*
 * Internal note variant that Jackson reads and writes under its own DTOSubtype name.
 */
package se.valtatix.api.internal.dto;

public class OmniSmsNoteDTO extends OmniInternalNoteDTO {
    protected static final String DTO_SUBTYPE = "OmniSmsNoteTicketEvent";
}
