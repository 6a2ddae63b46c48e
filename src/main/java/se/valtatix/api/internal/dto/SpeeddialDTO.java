/*
 * Carries one speed-dial number as a plain string and takes its SpeeddialEntityKey identity from
 * the IdentifiableEntity base.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SpeeddialEntityKey;

public class SpeeddialDTO extends IdentifiableEntity<SpeeddialEntityKey> {

    /**
     * Marked as personal data. The field has package access in addition to its accessors.
     */
    @PersonalData
    String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
