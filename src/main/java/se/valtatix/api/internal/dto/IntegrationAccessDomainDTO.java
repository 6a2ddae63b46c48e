/*
 * Declares an integration access domain DTO keyed by IntegrationAccessDomainEntityKey, with no
 * further fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.IntegrationAccessDomainEntityKey;

public class IntegrationAccessDomainDTO extends IdentifiableEntity<IntegrationAccessDomainEntityKey> {

    private static final long serialVersionUID = 1L;

}
