// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A port of the conference bridge: startTransmit/stopTransmit connect it to other ports. */
public class AudioMedia extends Media {
    private final Set<AudioMedia> sinks = Collections.synchronizedSet(new LinkedHashSet<>());
    private float rxLevel = 1f;
    private float txLevel = 1f;

    public void startTransmit(AudioMedia sink) { if (sink != null) sinks.add(sink); }
    public void stopTransmit(AudioMedia sink) { sinks.remove(sink); }
    public void adjustRxLevel(float level) { rxLevel = level; }
    public void adjustTxLevel(float level) { txLevel = level; }
    public float getRxLevel() { return rxLevel; }
    public float getTxLevel() { return txLevel; }

    /** Whether this port sends its audio to the given one. */
    public boolean isTransmittingTo(AudioMedia sink) { return sinks.contains(sink); }

    public static AudioMedia typecastFromMedia(Media media) { return (AudioMedia) media; }
}
