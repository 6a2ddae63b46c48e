/*
 * Extends ReferNodeDTO with one embedded SoundDTO and declares its own subtype name.
 */
package se.valtatix.api.internal.dto;

public class SoundReferNodeDTO extends ReferNodeDTO {

    protected static final String DTO_SUBTYPE = "SoundReferNodeDTO";

    private SoundDTO soundDTO;

    public SoundDTO getSoundDTO() {
        return soundDTO;
    }

    public void setSoundDTO(SoundDTO soundDTO) {
        this.soundDTO = soundDTO;
    }
}
