// Stand-in for WebRTC (native media, not served): a plain Java class with only the members the app
// calls. No media flows; offers, answers, candidates and remote tracks are produced in memory.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the media server: createOffer gives an offer for the local tracks (or a
 * receive-only one), setLocalDescription gathers one ICE candidate, and an answer set as remote
 * description brings in the remote video track when the offer received.
 */
public class PeerConnection {
    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);
        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean closed;

    PeerConnection(Observer observer) { this.observer = observer; }

    public void addTrack(MediaStreamTrack track, List<String> streamIds) { localTracks.add(track); }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed) { sdpObserver.onCreateFailure("closed"); return; }
        StringBuilder sdp = new StringBuilder("v=0\r\n");
        String direction = localTracks.isEmpty() ? "recvonly" : "sendonly";
        sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=").append(direction).append("\r\n");
        sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=").append(direction).append("\r\n");
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed) { sdpObserver.onSetFailure("closed"); return; }
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || localDescription == null) { sdpObserver.onSetFailure("no local description"); return; }
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        if (localTracks.isEmpty()) {
            observer.onAddTrack(new RtpReceiver(new VideoTrack("remote-video")), new MediaStream[0]);
        }
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed) return false;
        remoteCandidates.add(candidate);
        return true;
    }

    public SessionDescription getLocalDescription() { return localDescription; }
    public SessionDescription getRemoteDescription() { return remoteDescription; }

    public void close() { closed = true; }

    public void dispose() { closed = true; }
}
