package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueMemberEntityKey;

public class QueueMemberDTO extends IdentifiableEntity<QueueMemberEntityKey> {

    private static final long serialVersionUID = 1L;

}
