/*
 * Extends IdentifiableEntity with SIPTrunkEntityKey as its key type and adds nothing beyond a
 * serialVersionUID.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SIPTrunkEntityKey;

public class SIPTrunkDTO extends IdentifiableEntity<SIPTrunkEntityKey> {

    private static final long serialVersionUID = 1L;

}
