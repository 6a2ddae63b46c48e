package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.VoicemailEntityKey;

public class VoicemailDTO extends IdentifiableEntity<VoicemailEntityKey> {

    private static final long serialVersionUID = 1L;

}
