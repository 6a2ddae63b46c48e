package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ConferenceEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ConferenceDTO extends IdentifiableEntity<ConferenceEntityKey> {

    private static final long serialVersionUID = 1L;


    public enum ConferenceState {
        open,
        closed
    }
}
