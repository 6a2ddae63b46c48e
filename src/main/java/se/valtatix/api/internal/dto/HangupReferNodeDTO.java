/*
 * ReferNodeDTO subclass that adds only a subtype name equal to its class name.
 */
package se.valtatix.api.internal.dto;

public class HangupReferNodeDTO extends ReferNodeDTO {

    protected static final String DTO_SUBTYPE = "HangupReferNodeDTO";

}
