/*
 * Extends ReferNodeDTO with a single voicemail entity key property and adds no other logic.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.VoicemailEntityKey;

public class VoicemailRedirectDTO extends ReferNodeDTO {

    private VoicemailEntityKey voicemailEntityKey;

    public VoicemailEntityKey getVoicemailEntityKey() {
        return voicemailEntityKey;
    }

    public void setVoicemailEntityKey(VoicemailEntityKey voicemailEntityKey) {
        this.voicemailEntityKey = voicemailEntityKey;
    }

}
