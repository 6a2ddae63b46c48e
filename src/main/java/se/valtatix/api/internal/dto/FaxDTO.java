/*
 * Declares a fax DTO keyed by FaxEntityKey, with no further fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.FaxEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class FaxDTO extends IdentifiableEntity<FaxEntityKey> {

    private static final long serialVersionUID = 1L;

}
