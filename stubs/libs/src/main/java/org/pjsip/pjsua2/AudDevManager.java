// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

/** The sound device: the microphone (capture) and the speaker (playback) ports. */
public class AudDevManager extends PjObject {
    private final AudioMedia captureDevMedia = new AudioMedia();
    private final AudioMedia playbackDevMedia = new AudioMedia();

    public AudioMedia getCaptureDevMedia() { return captureDevMedia; }
    public AudioMedia getPlaybackDevMedia() { return playbackDevMedia; }
}
