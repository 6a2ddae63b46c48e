/*
 * Declares an operator client DTO keyed by OperatorClientEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OperatorClientEntityKey;

public class OperatorClientDTO extends IdentifiableEntity<OperatorClientEntityKey> {

    private static final long serialVersionUID = 1L;

}
