/*
 * Declares a premade answer DTO keyed by PremadeAnswerEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.PremadeAnswerEntityKey;

public class PremadeAnswerDTO extends IdentifiableEntity<PremadeAnswerEntityKey> {

    private static final long serialVersionUID = 1L;

}
