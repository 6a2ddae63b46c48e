package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.UserCredentialEntityKey;

public class UserCredentialDTO extends IdentifiableEntity<UserCredentialEntityKey> {

    private static final long serialVersionUID = 1L;

}
