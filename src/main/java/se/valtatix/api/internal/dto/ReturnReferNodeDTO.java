/*
 * Marks a refer node of the return kind; it adds nothing to ReferNodeDTO except its subtype name.
 */
package se.valtatix.api.internal.dto;

public class ReturnReferNodeDTO extends ReferNodeDTO {
    protected static final String DTO_SUBTYPE = "ReturnReferNodeDTO";
}
