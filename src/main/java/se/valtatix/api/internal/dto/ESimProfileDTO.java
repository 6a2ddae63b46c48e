package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ESimProfileEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ESimProfileDTO extends IdentifiableEntity<ESimProfileEntityKey> {

    private static final long serialVersionUID = 1L;

}
