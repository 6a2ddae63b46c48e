/*
 * Serializable pair of NumberDTO values, a voicemail number and a speed-dial number, each set and
 * read independently and null until set.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class VoicemailNumbersDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private NumberDTO number;
    private NumberDTO speedDialNumber;

    public NumberDTO getNumber() {
        return number;
    }

    public void setNumber(NumberDTO number) {
        this.number = number;
    }

    public NumberDTO getSpeedDialNumber() {
        return speedDialNumber;
    }

    public void setSpeedDialNumber(NumberDTO speedDialNumber) {
        this.speedDialNumber = speedDialNumber;
    }
}
