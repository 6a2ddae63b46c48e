package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueWaveEntityKey;

public class QueueWaveDTO extends IdentifiableEntity<QueueWaveEntityKey> {

    private static final long serialVersionUID = 1L;

}
