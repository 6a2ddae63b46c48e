/*
 * Extends IdentifiableEntity keyed by TrackEntityKey and declares nothing but a serialVersionUID.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.TrackEntityKey;

public class TrackDTO extends IdentifiableEntity<TrackEntityKey> {

    private static final long serialVersionUID = 1L;

}
