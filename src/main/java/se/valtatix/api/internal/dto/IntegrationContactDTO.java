package se.valtatix.api.internal.dto;

/** A contact that comes from an integration (a CRM or other source the customer connected). */
public class IntegrationContactDTO extends ContactDTO {

    private static final long serialVersionUID = 1L;
}
