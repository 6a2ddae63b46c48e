/*
 * Declares an omni agent DTO keyed by OmniAgentEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OmniAgentEntityKey;

public class OmniAgentDTO extends IdentifiableEntity<OmniAgentEntityKey> {

    private static final long serialVersionUID = 1L;

}
