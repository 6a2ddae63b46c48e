/*
 * Declares an integration access DTO keyed by IntegrationAccessEntityKey, with no fields of its
 * own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.IntegrationAccessEntityKey;

public class IntegrationAccessDTO extends IdentifiableEntity<IntegrationAccessEntityKey> {

    private static final long serialVersionUID = 1L;

}
