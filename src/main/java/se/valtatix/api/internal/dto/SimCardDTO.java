package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SimCardEntityKey;

public class SimCardDTO extends IdentifiableEntity<SimCardEntityKey> {

    private static final long serialVersionUID = 1L;

}
