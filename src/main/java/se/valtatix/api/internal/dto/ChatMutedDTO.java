package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.Date;

/** A chat's mute: until when; no end time means muted until unmuted. */
public class ChatMutedDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date mutedUntil;

    public Date getMutedUntil() {
        return mutedUntil;
    }

    public void setMutedUntil(Date mutedUntil) {
        this.mutedUntil = mutedUntil;
    }
}
