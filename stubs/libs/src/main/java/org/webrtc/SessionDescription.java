// Stand-in for WebRTC (native media, not served): a plain Java class with only the members the app
// calls. No media flows; offers, answers, candidates and remote tracks are produced in memory.
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() { return name().toLowerCase(java.util.Locale.US); }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
