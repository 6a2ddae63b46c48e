package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.CalendarEventEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class CalendarEventDTO extends IdentifiableEntity<CalendarEventEntityKey> {

    private static final long serialVersionUID = 1L;

}
