package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ChannelDTO extends IdentifiableEntity<ChannelEntityKey> {

    private static final long serialVersionUID = 1L;

}
