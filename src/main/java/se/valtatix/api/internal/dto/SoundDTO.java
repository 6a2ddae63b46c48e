package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SoundEntityKey;

public class SoundDTO extends IdentifiableEntity<SoundEntityKey> {

    private static final long serialVersionUID = 1L;

}
