/*
 * Holds the settings for one option that collects digits into a named variable, as public fields
 * with no accessors.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

import se.valtatix.api.internal.entity.SoundEntityKey;

public class SaveDigitsOptionDTO implements AnumberApplicationOptionDTO, Serializable {
    public String variableName;
    public Integer minDigits;
    public Integer maxDigits;
    /**
     * Defaults to 6000 when it is not set, while every other field starts out null.
     */
    public Integer interDigitTimeout = 6000;
    public List<SoundEntityKey> sounds;
    public Boolean endWithPound;
    public Integer timeOut;
}
