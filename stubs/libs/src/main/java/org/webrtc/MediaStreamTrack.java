// Stand-in for WebRTC (native media, not served): a plain Java class with only the members the app
// calls. No media flows; offers, answers, candidates and remote tracks are produced in memory.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;
    private boolean disposed;

    MediaStreamTrack(String id) { this.id = id; }

    public String id() { return id; }
    public boolean enabled() { return enabled; }

    public boolean setEnabled(boolean enable) {
        if (disposed) throw new IllegalStateException("MediaStreamTrack has been disposed.");
        enabled = enable;
        return true;
    }

    public void dispose() {
        if (disposed) throw new IllegalStateException("MediaStreamTrack has been disposed.");
        disposed = true;
    }
}
