package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ConferenceMemberEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ConferenceMemberDTO extends IdentifiableEntity<ConferenceMemberEntityKey> {

    private static final long serialVersionUID = 1L;

}
