/*
 * Extends IdentifiableEntity with RingtoneEntityKey as its key type and adds nothing beyond a
 * serialVersionUID.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.RingtoneEntityKey;

public class RingtoneDTO extends IdentifiableEntity<RingtoneEntityKey> {

    private static final long serialVersionUID = 1L;

}
