/*
 * Drives one WebRTC PeerConnection per meeting participant. offer creates the connection and an
 * SDP offer and sets that offer locally; connect then applies the server's answer. Candidates come
 * in through addICECandidate and go out through writer, and incoming video is attached to the
 * current VideoParticipantView. For remote participants the request queue in context is told done
 * or failed, and state moves NEW, CONNECTING, CONNECTED.
 */
package se.valtatix.android.otg.videoconference

import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.VideoSink
import org.webrtc.VideoTrack
import se.valtatix.android.otg.features.videoconference.VideoParticipantView
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ConferenceMemberDTO

/**
 * One member of a meeting room and its media connection to the server: the local one publishes
 * its tracks (receiveVideoFrom itself), a remote one is received once a view shows it, through
 * the session's request queue.
 */
class Participant(
    val name: String,
    val me: Boolean = false,
    private val context: VideoSession.ObservableList<ReceiveVideoFrom>
) : PeerConnection.Observer {

    /**
     * This class never sets NEEDS_RESTART; it only keeps it through disconnect and clears it in
     * cancelAndDisconnect.
     */
    enum class ParticipantState {
        NEW,
        CONNECTING,
        CONNECTED,
        NEEDS_RESTART
    }

    var participantState = ParticipantState.NEW
    /**
     * Outgoing channel to the server; while it is null, the own offer, candidates and cancels are
     * dropped without notice.
     */
    var writer: ((Message) -> Unit)? = null
    var localAudioTrack: AudioTrack? = null
    var localVideoTrack: VideoTrack? = null
    var displayed = false
    var keepConnection = false
    var audioEnabled = true
    var videoEnabled = false
    var screenSharingEnabled = false
    var reconnectionToken: String? = null
    var camera = VideoSession.Camera.FRONT
    var conferenceMemberDTO: ConferenceMemberDTO? = null
    val joinTime = System.currentTimeMillis()
    var videoParticipantView: VideoParticipantView? = null
        private set

    private var peerConnection: PeerConnection? = null
    private var remoteVideoTrack: VideoTrack? = null

    val isMe get() = me

    /**
     * A remote with video on but still CONNECTING gives false; the own participant with screen
     * sharing on gives true in any state.
     */
    val shouldDisplayVideo get() = (videoEnabled || screenSharingEnabled) && (me || participantState == ParticipantState.CONNECTED)

    /**
     * remoteVideoTrack stays null until onAddTrack delivers a video track.
     */
    private val videoTrack get() = if (me) localVideoTrack else remoteVideoTrack

    /**
     * Sends an SDP offer for this participant's video: the local one straight away, a remote one
     * through the request queue.
     */
    fun offer() {
        val factory = VideoSession.factory ?: return
        // Both connections would report to this same observer, so the old one is disposed before
        // it is replaced.
        peerConnection?.dispose()
        participantState = ParticipantState.CONNECTING
        // No ICE servers are configured; if creation returns null, peerConnection becomes null
        // while the state stays CONNECTING.
        peerConnection = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), this)?.apply {
            if (me) {
                localAudioTrack?.let { addTrack(it, listOf(name)) }
                localVideoTrack?.let { addTrack(it, listOf(name)) }
            }
            // Inside the observer below, this refers to the observer, so the connection is
            // captured first.
            val connection = this
            createOffer(object : Sdp() {
                override fun onCreateSuccess(sdp: SessionDescription) {
                    connection.setLocalDescription(Sdp(), sdp)
                    val request = ReceiveVideoFrom(name, sdp.description)
                    if (me) writer?.invoke(request) else context.add(request)
                }
            }, MediaConstraints())
        }
    }

    fun connect(sdpAnswer: String) {
        peerConnection?.setRemoteDescription(object : Sdp() {
            override fun onSetSuccess() {
                participantState = ParticipantState.CONNECTED
                // Only remote offers went through the queue, so only they are marked done there.
                if (!me) context.setMessageDone(name)
                // Refreshes the view now that shouldDisplayVideo can turn true.
                videoParticipantView?.update()
            }

            override fun onSetFailure(error: String) {
                if (!me) context.setMessageFailed(name)
            }
        }, SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer))
    }

    fun addICECandidate(candidate: Candidate) {
        peerConnection?.addIceCandidate(IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.candidate))
    }

    fun disconnect() {
        // The sink is removed while videoTrack still points at the remote track; clearing
        // remoteVideoTrack first would leave the view attached.
        videoParticipantView?.let { view -> videoTrack?.removeSink(view.video) }
        peerConnection?.dispose()
        peerConnection = null
        remoteVideoTrack = null
        if (participantState != ParticipantState.NEEDS_RESTART) {
            participantState = ParticipantState.NEW
        }
    }

    /**
     * Tells the server to stop sending this participant's video, then drops the connection.
     */
    fun cancelAndDisconnect() {
        // Nothing is cancelled for the own participant or when no connection exists.
        if (!me && peerConnection != null) {
            writer?.invoke(CancelVideoFrom(name))
        }
        disconnect()
        // The state is reset to NEW before offering so that, if offer returns early without a
        // factory, a later addRenderingView still starts an offer; without a view the state stays
        // NEEDS_RESTART.
        if (participantState == ParticipantState.NEEDS_RESTART && videoParticipantView != null) {
            participantState = ParticipantState.NEW
            offer()
        }
    }

    fun addRenderingView(view: VideoParticipantView) {
        videoParticipantView = view
        // With no track yet, onAddTrack attaches this view once the track arrives.
        videoTrack?.addSink(view.video)
        // A remote is connected only once a view shows it; CONNECTING or CONNECTED participants
        // are not offered again.
        if (!me && participantState == ParticipantState.NEW) {
            offer()
        }
    }

    fun removeRenderingView(view: VideoParticipantView) {
        stopRenderingForSink(view.video)
        // The field is cleared only for the current view, so removing an older view doesn't drop a
        // newer one.
        if (videoParticipantView == view) videoParticipantView = null
    }

    fun stopRenderingForSink(sink: VideoSink) {
        videoTrack?.removeSink(sink)
    }

    override fun onIceCandidate(candidate: IceCandidate) {
        writer?.invoke(OnICECandidate(name, Candidate(candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex)))
    }

    /**
     * Only video tracks are kept; any other track is ignored here.
     */
    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
        (receiver.track() as? VideoTrack)?.let { track ->
            remoteVideoTrack = track
            videoParticipantView?.let { track.addSink(it.video) }
        }
    }

    /**
     * Base observer whose success callbacks do nothing and whose failures only log; it is inner so
     * the log can use name.
     */
    private open inner class Sdp : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription) {}
        override fun onSetSuccess() {}
        override fun onCreateFailure(error: String) {
            log(this@Participant).debug("### sdp create failed for $name: $error")
        }
        override fun onSetFailure(error: String) {
            log(this@Participant).debug("### sdp set failed for $name: $error")
        }
    }
}
