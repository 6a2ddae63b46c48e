// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/** Plays DTMF digits into the bridge; the digits it is playing are kept until stop(). */
public class ToneGenerator extends AudioMedia {
    private final List<Character> playing = new ArrayList<>();
    private boolean created;

    public void createToneGenerator() { created = true; }

    public void playDigits(ToneDigitVector digits) throws Exception {
        if (!created) throw new Exception("ToneGenerator not created");
        for (ToneDigit digit : digits) playing.add(digit.getDigit());
    }

    public void stop() { playing.clear(); }

    public List<Character> getPlaying() { return new ArrayList<>(playing); }
}
