/*
 * Runs one group video call over a WebSocket signalling connection, using WebRTC for media. Server
 * messages and socket callbacks drive a state machine (IDLE, CONNECTING, CONNECTED, LOBBY, ROOM);
 * each state change in setState runs side effects in onNextState, such as creating tracks,
 * greeting the server, starting the camera or offering the local stream. Remote users become
 * Participant objects kept by name, and every status change is turned into a VideoConferenceStatus
 * snapshot on a single background executor. Requests to receive remote video go through
 * ObservableList, which is handed to each Participant; the session observes it and sends one
 * request at a time. A main-looper check every 7 s reconnects when the server falls silent outside
 * a room. The expected call order is start(), optionally reconnect(), then stop(true) and finally
 * release().
 */
package se.valtatix.android.otg.videoconference

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresApi
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Observable
import java.util.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera2Enumerator
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import se.valtatix.android.otg.features.conference.ConferenceHelper
import se.valtatix.android.otg.features.videoconference.EglContextHandler
import se.valtatix.android.otg.features.videoconference.VideoConferenceUtils
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceUser
import se.valtatix.android.otg.shared.ktextensions.nameFromUUIDDisplayName
import se.valtatix.android.otg.shared.ktextensions.nullSafeLengthCheck
import se.valtatix.android.otg.shared.ktextensions.nullSafeSize
import se.valtatix.android.otg.shared.ktextensions.uuidFromDisplayName
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.softphone.pjsip.SipCall
import se.valtatix.api.internal.dto.ConferenceMemberDTO
import se.valtatix.api.internal.dto.KmsServerDTO

/**
 * stateListener is told of every state change, after onNextState has run that state's side
 * effects; room and name go into EnterLobby, JoinRoom and the local Participant.
 */
class VideoSession(
    val context: Context,
    val room: String,
    val name: String,
    var stateListener: SipCall.StateListener?
) : Observer {

    companion object {
        /**
         * Joined with a server's publicUrl and websocketPort in getSocketUrl.
         */
        val SOCKET_URL_PREFIX = "wss://"
        /**
         * Used only when the system property is unset and the first KmsServerDTO has no usable
         * publicUrl.
         */
        val DEFAULT_SOCKET_URL = "wss://kms1.conference.example:8443/groupcall"

        /**
         * getSocketUrl looks only at the first entry of this list.
         */
        var SOCKET_URLS_LIST: List<KmsServerDTO>? = null

        // activeParticipants only for sorting
        var activeParticipants: List<String>? = null

        /**
         * Shared by every VideoSession through the companion: each session's init replaces it, and
         * release() disposes it and sets it to null.
         */
        var factory: PeerConnectionFactory? = null
        /**
         * Frames per second passed to startCapture together with RESOLUTION.
         */
        const val FRAME_RATE = 17
        val RESOLUTION: Pair<Int, Int> = Pair(640, 480)
    }

    /**
     * start() proceeds only from IDLE or SHOULD_RECONNECT. SHOULD_RECONNECT keeps socket callbacks
     * from moving the state to IDLE or ERROR while a reconnect is pending. ERROR has no branch in
     * onNextState, so it only reaches the listener.
     */
    enum class State {
        IDLE,
        SHOULD_RECONNECT,
        CONNECTING,
        CONNECTED,
        LOBBY,
        ROOM,
        ERROR,
        UNKNOWN
    }

    /**
     * A list of ReceiveVideoFrom requests that notifies its observers (the session) on add and on
     * each state change made by its own helpers. Elements are cast to ReceiveVideoFrom, so it only
     * works for that type. The other MutableList overrides below forward to the wrapped list
     * without notifying.
     */
    class ObservableList<T>(private val wrapped: MutableList<T>) : Observable(), MutableList<T> {

        override val size: Int
            get() = wrapped.size

        /**
         * A newly added request always starts as PENDING and is announced right away; when the
         * wrapped add returns false, nothing is announced.
         */
        override fun add(element: T): Boolean {
            if (wrapped.add(element)) {
                val item = element as ReceiveVideoFrom
                item.state = VideoRequestState.PENDING
                setChanged()
                notifyObservers(item)
                return true
            }
            return false
        }

        /**
         * Returns the first entry whose sender matches, or null when none does. If a sender
         * appears twice, only the first entry is found.
         */
        private fun indexForUser(user: String): Int? {
            return wrapped.indexOfFirst { vq -> (vq as ReceiveVideoFrom).sender == user }
                .takeIf { index -> index >= 0 }
        }

        /**
         * Same lookup as indexForUser, but returns the entry itself.
         */
        fun messageForUser(user: String): ReceiveVideoFrom? {
            return wrapped.firstOrNull { messageForUser -> (messageForUser as ReceiveVideoFrom).sender == user } as ReceiveVideoFrom?
        }

        /**
         * Does nothing for an unknown sender. Otherwise the DONE notice makes update() remove the
         * entry and move on to the next request.
         */
        fun setMessageDone(user: String) {
            indexForUser(user)?.let { index ->
                (wrapped[index] as ReceiveVideoFrom).apply {
                    state = VideoRequestState.DONE
                    setChanged()
                    notifyObservers(this)
                }
            }
        }

        /**
         * Like setMessageDone, but marks the entry FAILED; update() handles it the same way, by
         * removing it.
         */
        fun setMessageFailed(user: String) {
            indexForUser(user)?.let { index ->
                (wrapped[index] as ReceiveVideoFrom).apply {
                    state = VideoRequestState.FAILED
                    setChanged()
                    notifyObservers(this)
                }
            }
        }

        /**
         * Handles the request timeouts on the main looper.
         */
        private val queueHandler = QueueHandler(Looper.getMainLooper())

        /**
         * Each message carries the sender of a request that has just been sent. 500 ms after it is
         * handled, any entry for that sender still in the list is marked FAILED, so a request that
         * gets no answer frees the queue. Entries already marked done have been removed by then,
         * so they are left alone.
         */
        inner class QueueHandler(looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: android.os.Message) {
                msg.obj.let { obj ->
                    val user = obj as? String
                    postDelayed({
                        kotlin.run {
                            user?.let {
                                if (messageForUser(user) != null) {
                                    setMessageFailed(user)
                                }
                            }
                        }
                    }, 500)
                }
            }
        }

        /**
         * Marks the request REQUESTED and schedules its timeout before notifying. update() ignores
         * REQUESTED, so this notice only informs other observers.
         */
        fun setMessageRequested(item: ReceiveVideoFrom) {
            item.state = VideoRequestState.REQUESTED
            val msg = android.os.Message.obtain()
            msg.obj = item.sender
            queueHandler.let {
                queueHandler.sendMessage(msg)
            }
            setChanged()
            notifyObservers(item)
        }

        /**
         * Removes the entry, then notifies with state NEXT. That notice makes update() start the
         * first request still PENDING, which keeps the queue moving after each answer or timeout.
         */
        fun removeMessage(user: String) {
            indexForUser(user)?.let { index ->
                messageForUser(user)?.let { messageForUser ->
                    wrapped.removeAt(index)
                    setChanged()
                    messageForUser.state = VideoRequestState.NEXT
                    notifyObservers(messageForUser)
                }
            }
        }

        /**
         * A request moves from PENDING to REQUESTED, then to DONE or FAILED, and finally to NEXT
         * once it has been removed.
         */
        enum class VideoRequestState {
            PENDING,
            REQUESTED,
            DONE,
            FAILED,
            NEXT
        }

        /**
         * The plain forwarding overrides below don't notify, so changes made through them never
         * reach update().
         */
        override fun add(index: Int, element: T) = wrapped.add(index,element)
        override fun addAll(index: Int, elements: Collection<T>) = wrapped.addAll(index,elements)
        override fun addAll(elements: Collection<T>) = wrapped.addAll(elements)
        override fun clear() = wrapped.clear()
        override fun contains(element: T) = wrapped.contains(element)
        override fun containsAll(elements: Collection<T>) = wrapped.containsAll(elements)
        override fun get(index: Int) = wrapped.get(index)
        override fun indexOf(element: T) = wrapped.indexOf(element)
        override fun isEmpty() = wrapped.isEmpty()
        override fun iterator(): MutableIterator<T> = wrapped.iterator()
        override fun lastIndexOf(element: T) = wrapped.lastIndexOf(element)
        override fun listIterator(): MutableListIterator<T> = wrapped.listIterator()
        override fun listIterator(index: Int): MutableListIterator<T> = wrapped.listIterator(index)
        override fun remove(element: T) = wrapped.remove(element)
        override fun removeAll(elements: Collection<T>) = wrapped.removeAll(elements)
        override fun removeAt(index: Int) = wrapped.removeAt(index)
        override fun retainAll(elements: Collection<T>) = wrapped.retainAll(elements)
        override fun set(index: Int, element: T) = wrapped.set(index,element)
        override fun subList(fromIndex: Int, toIndex: Int) = wrapped.subList(fromIndex,toIndex)
    }

    /**
     * Called on the executor thread and only while a localParticipant exists; see notifyStatus.
     */
    var changeHandler: ((VideoConferenceStatus) -> Unit)? = null

    enum class Camera {
        FRONT,
        BACK
    }

    /**
     * Changed only through setState, so onNextState and stateListener see every transition.
     */
    private var state: State = State.IDLE

    /**
     * Every assignment restarts capture, so the new facing takes effect at once; nothing happens
     * if video is muted.
     */
    var camera: Camera = Camera.FRONT
        set(value) {
            field = value
            restartVideoCapture()
        }

    /**
     * Encodes with messageFormat and sends as text. When there is no socket, the message is
     * dropped without any error.
     */
    private fun write(message: Message) {
        val string = messageFormat.encodeToString(message)
        socket?.sendText(string)
    }

    /**
     * The order matters: state is stored first, so onNextState can branch on it, and the listener
     * hears about the change only after that state's side effects have run.
     */
    private fun setState(value: State) {
        state = value
        log(this).debug("### setting state " + state.name)
        onNextState()
        stateListener?.onStateChanged(state)
    }

    /**
     * The flag is stored in every state. Outside ROOM nothing else happens; the flag is applied
     * later by createTracks, RoomJoined and the ROOM branch of onNextState.
     */
    private fun setLocalAudioIsMuted(value: Boolean) {
        localAudioIsMuted = value
        log(this).debug("### audio setting local to " + value + " " + localAudioTrack + " in state " + state)
        if (state == State.ROOM) {
            localAudioTrack?.let { _ ->
                localParticipant?.let { localParticipant ->
                    log(this).debug("### audio local not null")
                    updateAudioTrack()
                    sendTracksStatus()
                    localParticipant.audioEnabled = !value
                }
            }
            notifyStatus()
        }
    }

    /**
     * Neither mute flag is reset by stop() or reconnect(), so the user's choice carries over to
     * the next connection.
     */
    private var localAudioIsMuted: Boolean = false
    private var localVideoIsMuted: Boolean = false

    /**
     * In ROOM this enables or disables the track (restarting capture when the track changes), then
     * re-offers or disconnects the local stream and tells the server the new track status. Outside
     * ROOM only the flag is stored.
     */
    private fun setLocalVideoIsMuted(value: Boolean) {
        localVideoIsMuted = value
        log(this).debug("### VIDEO setting video mute " + value)
        if (state == State.ROOM) {
            log(this).debug("### VIDEO setting video mute " + value + " - in room")
            localVideoTrack?.let { _ ->
                log(this).debug("### VIDEO setting video mute " + value + " - localvideotrack not null")
                localParticipant?.let { localParticipant ->
                    log(this).debug("### VIDEO setting video mute " + value + " - localparticipant not null")
                    updateVideoTrack()
                    updateVideoStream()
                    sendTracksStatus()
                    localParticipant.videoEnabled = !value
                }
            }
            notifyStatus()
        }
    }

    /**
     * Must stay above audioSource and videoSource: initializers run in textual order, and those
     * two use factory!!. The encoder factory shares the EGL context and sets both of
     * DefaultVideoEncoderFactory's flags (Intel VP8 and H.264 high profile) to true.
     */
    init {
        val encoderFactory = DefaultVideoEncoderFactory(
            EglContextHandler.getEglbaseContext("videosession encoderfactory"), true, true
        )
        val decoderFactory = DefaultVideoDecoderFactory(EglContextHandler.getEglbaseContext("videosession decoderfactory"))
        val options = PeerConnectionFactory.Options()
        factory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .createPeerConnectionFactory()
    }

    /**
     * One audio source per session, reused by the audio tracks of later reconnects and disposed
     * only in release().
     */
    private var audioSource: AudioSource = factory!!.createAudioSource(MediaConstraints())
    /**
     * Kept as a Lazy so release() can tell whether capture ever built the helper, and does not
     * start a capture thread just to dispose it.
     */
    private val surfaceTextureHelperLazy = lazy {
        SurfaceTextureHelper.create("CaptureThread", EglContextHandler.getEglbaseContext("videosession surfaceTextureHelper"))
    }
    private val surfaceTextureHelper: SurfaceTextureHelper by surfaceTextureHelperLazy
    /**
     * The false argument marks the source as camera video, not a screencast.
     */
    private val videoSource: VideoSource = factory!!.createVideoSource(false)

    private var localAudioTrack: AudioTrack? = null
    private var localVideoTrack: VideoTrack? = null

    /**
     * Set only after a capture has started, and cleared by stopCapturingVideo.
     */
    private var cameraCapturer: VideoCapturer? = null

    private var videoCaptureStarted = false
    private var socket: WebSocket? = null
    /**
     * A synchronized list. Code that iterates it copies it under its lock, as conferenceList and
     * notifyStatus do.
     */
    private var conferenceUsers: MutableList<ConferenceMemberDTO> = Collections.synchronizedList(ArrayList())
    /**
     * Remote participants only, keyed by the exact name the server sends; the local user is held
     * in localParticipant.
     */
    private val participants: MutableMap<String, Participant> = ConcurrentHashMap()
    /**
     * Keyed by the uuid parsed from each member's display name; filled by setConferenceMembers.
     */
    private var mapConferenceUUID: MutableMap<String,ConferenceMemberDTO> = ConcurrentHashMap()

    var localParticipant: Participant? = null
    private val receiveVideoQueue = mutableListOf<ReceiveVideoFrom>()
    /**
     * The session is added as observer in start() and removed in stop().
     */
    private val receiveVideoObservable = ObservableList(receiveVideoQueue)

    /**
     * Resets every remote and local participant to NEW, disconnects it and detaches its view.
     * Unlike stop(), the participants stay in the map and the socket stays open.
     */
    fun disconnectAllParticipants() {
        participants.forEach { (name, participant) ->
            participant.participantState = Participant.ParticipantState.NEW
            participant.cancelAndDisconnect()
            participant.videoParticipantView?.let { participant.removeRenderingView(it) }
        }
        localParticipant?.let {
            it.participantState = Participant.ParticipantState.NEW
            it.cancelAndDisconnect()
            it.videoParticipantView?.let { videoView ->
                it.removeRenderingView(videoView)
            }
        }
    }

    /**
     * Any state other than IDLE or SHOULD_RECONNECT returns early, so a second call while
     * connecting or connected does nothing. Setting CONNECTING creates the tracks before the
     * socket exists. The timestamp is refreshed before the viability check starts, so the first
     * check measures from this call.
     */
    fun start() {
        log(this).debug("### viabilitycheck start() " + state.name)
        when(state) {
            State.IDLE ->  {
                // new session
            }
            State.SHOULD_RECONNECT ->  {
                // reconnecting, same session
            }
            else -> return
        }
        receiveVideoObservable.addObserver(this)
        setState(State.CONNECTING)
        activityTimestamp = System.currentTimeMillis()
        runViabilityCheck()

        // The socket connects on the library's own thread with a 4000 ms timeout. Its callbacks
        // arrive through listener, and onConnected moves the state on.
        val factory = WebSocketFactory()
        socket = factory
            .createSocket(getSocketUrl(), 4000)
            .addListener(listener)
            .setExtended(true)
            .connectAsynchronously()
    }

    /**
     * Also runs the delayed start() posted by reconnect, so stop()'s
     * removeCallbacksAndMessages(null) cancels both the check and a pending restart.
     */
    private val viabilityHandler: Handler = Handler(Looper.getMainLooper())

    // Reconnects when the server has been silent for 7 seconds outside a room, otherwise checks again later
    private val viabilityChecker = Runnable {
        log(this).debug("### RECONNECT state = " + state)
        // Example: start() at t=0 and a Ping at 3000 ms. The check at 7000 ms sees 4000 ms of
        // silence and reschedules; the check at 14000 ms sees 11000 ms and reconnects, unless the
        // state is ROOM. A timestamp of -1 always counts as silent.
        if ((System.currentTimeMillis() - activityTimestamp) > 7000 && state != State.ROOM) {
            activityTimestamp = -1L;
            reconnect("viabilityChecker")
        } else {
            runViabilityCheck();
        }
    }

    /**
     * Posts one check. The checker reposts itself, and stop() clears the handler, so a new start()
     * never runs two chains at once.
     */
    private fun runViabilityCheck() {
        log(this).debug("### viabilitycheck run")
        viabilityHandler.postDelayed(viabilityChecker, 7000L)
    }

    /**
     * Refreshed by start(), RoomJoined and each Ping; -1 forces the next check to treat the
     * session as silent.
     */
    private var activityTimestamp: Long = -1L

    /**
     * stop() does not change state itself. Disconnecting a live socket makes onDisconnected set
     * IDLE later, unless the state is SHOULD_RECONNECT. With clearReconnection false, the
     * reconnection token, the camera capture and the tracks are kept, so a reconnect can rejoin
     * and reuse them.
     */
    fun stop(clearReconnection: Boolean) {
        receiveVideoObservable.deleteObserver(this)
        // Clears the activity list held in the companion, which ActivityComparator reads.
        activeParticipants = null
        participants.forEach {
            it.value.cancelAndDisconnect()
        }
        participants.clear()
        localParticipant?.cancelAndDisconnect()
        viabilityHandler.removeCallbacksAndMessages(null)
        socket?.disconnect()
        if (clearReconnection) {
            autoJoinRoomReconnectionToken = null
        }
        localParticipant = null
        notifyStatus()

        if (clearReconnection) {
            stopCapturingVideo()
            releaseTracks()
        }
        log(this).debug("***** CLEARING PARTICIPANTS 2")
    }

    /**
     * Runs once, when the owner drops the session after stop(true): the sources, the texture helper
     * (only if capture ever built it) and then the shared factory they came from are disposed.
     */
    fun release() {
        audioSource.dispose()
        videoSource.dispose()
        if (surfaceTextureHelperLazy.isInitialized()) surfaceTextureHelper.dispose()
        // factory lives in the companion, so this disposes the one instance that every session
        // refers to.
        factory?.dispose()
        factory = null
    }

    /**
     * Set from RoomJoined, sent in JoinRoom, and cleared only by stop(true). While it is non-null,
     * every entry into LOBBY rejoins the room automatically.
     */
    private var autoJoinRoomReconnectionToken: String? = null

    /**
     * stop(false) keeps the reconnection token, the tracks and the capture. SHOULD_RECONNECT stops
     * onDisconnected and onError from overwriting the state before start() runs 500 ms later; a
     * stop() before then cancels that start().
     */
    fun reconnect(caller: String) {
        log(this).debug("### RECONNECT reconnect() " + caller)
        stop(false)
        setState(State.SHOULD_RECONNECT)
        viabilityHandler.postDelayed({
            start()
        }, 500)
    }

    /**
     * Acts only in LOBBY and always sends the stored token. After the first join, firstJoin is
     * false, so later lobby entries rejoin only when a token exists.
     */
    private fun joinConference(autoConnectionToken: String?) {
        if (state == State.LOBBY) {
            Log.d("VideoSession", "Joining conference clearing autoToken")
            write(JoinRoom(room, name, autoJoinRoomReconnectionToken))
            firstJoin = false
        }
    }

    /**
     * Assigning camera restarts capture through its setter; the new facing is then copied to the
     * local participant and a status is published.
     */
    fun flipCamera() {
        when (camera) {
            Camera.FRONT -> camera = Camera.BACK
            Camera.BACK -> camera = Camera.FRONT
        }
        localParticipant?.camera = camera
        notifyStatus()
    }

    /**
     * Socket callbacks run on the socket library's threads, not on the main looper, so setState
     * and handleMessage run there as well.
     */
    private val listener: WebSocketAdapter = object : WebSocketAdapter() {
        override fun onTextMessage(socket: WebSocket?, text: String) {
            // ICE candidate traffic is left out of the log; all other texts are logged. A text
            // that fails to decode is logged and dropped.
            if (text.contains("iceCandidate")) {
            } else {
                Log.d("VideoSession", "onTextMessage: " + text)
            }
            try {
                val message: Message = messageFormat.decodeFromString(text)
                handleMessage(message)
            } catch (e: Exception) {
                log(this).error("Failed to docode message")
            }
        }

        override fun onTextMessage(websocket: WebSocket?, data: ByteArray?) {
            Log.d("VideoSession", "onTextMessage: " + data)
        }

        override fun onTextMessageError(websocket: WebSocket?, cause: WebSocketException?, data: ByteArray?) {
            Log.d("VideoSession", "onTextMessageError: " + cause)
        }

        // Moving to CONNECTED makes onNextState send Hello and EnterLobby.
        override fun onConnected(socket: WebSocket?, headers: Map<String, List<String>>?) {
            Log.d("VideoSession", "onConnected")
            setState(State.CONNECTED)
        }

        override fun onDisconnected(socket: WebSocket?, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
            Log.d("VideoSession", "onDisconnected")
            // During a reconnect the state stays SHOULD_RECONNECT; otherwise IDLE tears down the
            // capture, the socket reference and the participants.
            if (state != State.SHOULD_RECONNECT) {
                setState(State.IDLE)
            }
        }

        // This callback only logs. The state stays CONNECTING, the timestamp is not refreshed, and
        // the viability check reconnects about 7 s after start().
        override fun onConnectError(websocket: WebSocket?, exception: WebSocketException?) {
            Log.d("VideoSession", "onConnectError: " + exception?.localizedMessage)
        }

        override fun onError(socket: WebSocket?, cause: WebSocketException?) {
            Log.d("VideoSession", "onError " + cause?.localizedMessage)
            log(this).debug("### RECONNECT setState ERROR currentState = " + state.name)
            lastErrorTime = System.currentTimeMillis()
            // The same guard as in onDisconnected, so a pending reconnect is not overwritten with
            // ERROR.
            if (state != State.SHOULD_RECONNECT) {
                setState(State.ERROR)
            }
        }
        var lastErrorTime = -1L

        override fun onFrameError(socket: WebSocket?, cause: WebSocketException?, frame: WebSocketFrame?) {
            Log.d("VideoSession", "onFrameError: " + cause + " " + frame + " " + cause?.localizedMessage)
        }

        override fun onFrameSent(socket: WebSocket?, frame: WebSocketFrame?) {
            Log.d("VideoSession", "onFrameSent: " + frame)
        }

        override fun onSendError(websocket: WebSocket?, cause: WebSocketException?, frame: WebSocketFrame?) {
            Log.d("VideoSession", "onSendError: " + cause?.localizedMessage)
        }

        override fun onStateChanged(websocket: WebSocket?, newState: WebSocketState?) {
            Log.d("VideoSession", "onStateChanged: " + newState)
        }
    }

    /**
     * Lets the first entry into LOBBY join without a token.
     */
    private var firstJoin = true

    /**
     * Turns each decoded server message into state changes, participant updates or replies.
     * Messages of any other type are ignored.
     */
    private fun handleMessage(m: Message) {
        when (m) {
            is Lobby -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME Lobby")
                setState(State.LOBBY)
            }
            is RoomJoined -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME RoomJoined")
                // localParticipant must be set before setState(ROOM), because the ROOM branch of
                // onNextState calls offer() on it and sends the track status.
                localParticipant = participant(name, me = true).apply {
                    audioEnabled = !localAudioIsMuted
                    videoEnabled = !localVideoIsMuted
                    reconnectionToken = m.reconnectionToken
                }
                setState(State.ROOM)
                // Stored so that a later lobby entry after a reconnect rejoins with this token.
                autoJoinRoomReconnectionToken = m.reconnectionToken
                activityTimestamp = System.currentTimeMillis()
            }
            is ExistingParticipants -> {
                log(this).debug("***** CLEARING PARTICIPANTS 1")
                // Rebuilds the remote map from the server's list of names.
                participants.clear()
                m.data.forEach { name ->
                    log(this).debug("### PARTICIPANT CHANGE CONSUME ExistingParticipants ADD $name")
                    participants[name] = participant(name)
                }
                notifyStatus()
            }
            is NewParticipantArrived -> {
                // A participant with the same name is disconnected before being replaced, so a
                // rejoin does not leave the old connection open.
                participants[m.name]?.cancelAndDisconnect()
                participants[m.name] = participant(m.name)
                this.notifyStatus()
                log(this).debug("### PARTICIPANT CHANGE CONSUME NewParticipantArrived " + m.name)
            }
            is ParticipantLeft -> {
                participants[m.name]?.let {
                    it.cancelAndDisconnect()
                    log(it).debug("### PARTICIPANT CHANGE CONSUME ParticipantLeft " + it.name)
                }
                participants.remove(m.name)
                this.notifyStatus()
            }
            is ReceiveVideoAnswer -> {
                // Answers go first to a remote participant with that name, then to the local
                // participant if the name matches; an answer for any other name is dropped.
                participants[m.name]?.let { participant ->
                    participant.connect(m.sdpAnswer)
                    log(participant).debug("### PARTICIPANT CHANGE CONSUME ReceiveVideoAnswer " + participant.name)
                } ?: run {
                    log(this).debug("### PARTICIPANT CHANGE CONSUME ReceiveVideoAnswer " + localParticipant?.name)
                    localParticipant
                        ?.let { participant ->
                            if (participant.name == m.name) {
                                participant
                            } else {
                                null
                            }
                        }
                        ?.let { participant ->
                            participant.connect(m.sdpAnswer)
                        }
                }
            }
            // onicecandidate handling
            is ICECandidate -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME ICECandidate " + m +".name" )
                // Candidates are routed the same way as answers: first to a remote participant,
                // then to the local one by name, otherwise dropped.
                participants[m.name]?.let { participant ->
                    participant.addICECandidate(m.candidate)
                } ?: run {
                    localParticipant
                        ?.let { participant ->
                            if (participant.name == m.name) {
                                participant
                            } else {
                                null
                            }
                        }
                        ?.let { participant ->
                            participant.addICECandidate(m.candidate)
                        }
                }
            }
            is Ping -> {
                // Each Ping counts as server activity for the viability check and is answered with
                // a Pong carrying the same uuid.
                activityTimestamp = System.currentTimeMillis()
                write(Pong(m.uuid))
            }
            is TrackEnabled -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME TrackEnabled " + m.name + " " + m.trackKind)
                // Only known remote names are updated, but a status is published either way.
                participants[m.name]?.let { participant ->
                    when (m.trackKind)  {
                        TrackKind.AUDIO -> {
                            participant.audioEnabled = true
                        }
                        TrackKind.VIDEO -> {
                            participant.videoEnabled = true
                        }
                        TrackKind.SCREEN -> {
                            participant.screenSharingEnabled = true
                        }
                        else -> {}
                    }
                }
                this.notifyStatus()
            }
            is TrackDisabled -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME TrackDisabled " + m.name + " " + m.trackKind )

                participants[m.name]?.let { participant ->
                    when (m.trackKind)  {
                        TrackKind.AUDIO -> {
                            participant.audioEnabled = false
                        }
                        TrackKind.VIDEO -> {
                            participant.videoEnabled = false
                            // When a remote user turns video off, this client also sends
                            // CancelVideoFrom for that user.
                            write(CancelVideoFrom(m.name))
                        }
                        TrackKind.SCREEN -> {
                            participant.screenSharingEnabled = false
                        }
                        else -> {}
                    }
                }
                this.notifyStatus()
            }
            is RestartVideoFrom -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME RestartVideoFrom " + m.name)
                participants[m.name]?.let {
                    // The participant stays in the map, marked NEEDS_RESTART, after its connection
                    // is cancelled.
                    it.participantState = Participant.ParticipantState.NEEDS_RESTART
                    it.cancelAndDisconnect()
                }
            }
            is NewPipeline -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME NewPipeline")
                // With a local participant present, this sends the track status again, re-applies
                // the video track, and re-offers the stream or disconnects it if video is muted.
                localParticipant?.let {
                    sendTracksStatus()
                    updateVideoTrack()
                    updateVideoStream()
                }
            }
            is NewActivity -> {
                log(this).debug("### PARTICIPANT CHANGE CONSUME NewActivity")
                // Stored in the companion, where ActivityComparator reads it.
                activeParticipants = m.participants
                log(this).debug("***** monitor received message NewActivity activeParticipants size = "  + activeParticipants.nullSafeSize())
                this.notifyStatus()
            }
            else -> {}
        }
    }

    fun notifyStatus() {
        // Runs on the single-thread executor, so snapshots reach changeHandler in call order and
        // off the caller's thread. localParticipant is read when the task runs, not when it is
        // queued; if it is null by then, no status is sent.
        executor.execute {
            localParticipant?.let { participant ->
                changeHandler?.invoke(
                    VideoConferenceStatus(
                        state = state,
                        users = conferenceList,
                        localUser = VideoConferenceUser(
                            conferenceMemberDTO = synchronized(conferenceUsers) {
                                // The local user's member record is the one whose display name
                                // equals the participant name.
                                conferenceUsers.find { it.getDisplayName() == participant.name }
                            },
                            participant = participant,
                            displayName = participant.name.nameFromUUIDDisplayName(),
                            name = participant.name,
                            isMe = true,
                            audioEnabled = !localAudioIsMuted,
                            videoEnabled = !localVideoIsMuted
                        )
                    )
                )
            }
        }
    }

    /**
     * A single thread keeps status deliveries ordered.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * The list is replaced wholesale, under its lock so readers never see it half filled, but
     * uuid mappings are only added or overwritten here, never removed.
     */
    fun setConferenceMembers(list: List<ConferenceMemberDTO>) {
        synchronized(conferenceUsers) {
            conferenceUsers.clear();
            conferenceUsers.addAll(list);
        }

        // map UUIDs
        for (conferenceMembers in list) {
            conferenceMembers.getDisplayName()?.uuidFromDisplayName()?.let {
                mapConferenceUUID[it] = conferenceMembers
            }
        }
        notifyStatus();
    }

    /**
     * Builds a user for each conference member, skipping the member whose uuid matches the local
     * participant. A member with a uuid is paired with the remote participant keyed by the full
     * display name. Without a match, it gets a placeholder with audio shown on and video off. A
     * member without a uuid is titled through ConferenceHelper and named by its key. The result is
     * sorted with ParticipantComparator.
     */
    val conferenceList: MutableList<VideoConferenceUser> get() {

        val conferenceDTOS = mutableListOf<VideoConferenceUser>()

        synchronized(conferenceUsers) { conferenceUsers.toList() }.forEach { conferenceDTO ->
            val uuid = conferenceDTO.displayName.uuidFromDisplayName()
            log(this).debug("### pairing check " + uuid + " with name " + conferenceDTO.displayName?.nameFromUUIDDisplayName());


            // not add myself
            if (uuid != null && uuid == localParticipant?.name.uuidFromDisplayName()) {
                return@forEach
            }
            if (uuid != null) {
                // Pairing needs the server name and the member's display name to match exactly.
                participants[conferenceDTO.displayName]?.let {
                    conferenceDTOS.add(
                        VideoConferenceUser(
                            conferenceMemberDTO = conferenceDTO,
                            participant = it,
                            displayName = it.name.nameFromUUIDDisplayName(),
                            name = conferenceDTO.displayName,
                            isMe = false,
                            audioEnabled = it.audioEnabled,
                            videoEnabled = it.videoEnabled
                        )
                    )
                } ?: run {
                    // disconnected
                    conferenceDTOS.add(
                        VideoConferenceUser(
                            conferenceMemberDTO = conferenceDTO,
                            participant = null,
                            displayName = conferenceDTO.displayName.nameFromUUIDDisplayName(),
                            name = conferenceDTO.displayName,
                            isMe = false,
                            audioEnabled = true,
                            videoEnabled = false
                        )
                    )
                }
            } else {
                val title = ConferenceHelper.getTitle(context, conferenceDTO.getContact(), conferenceDTO)
                conferenceDTOS.add(
                    VideoConferenceUser(
                        conferenceMemberDTO = conferenceDTO,
                        participant = null,
                        displayName = title,
                        name = conferenceDTO.key.key,
                        isMe = false,
                        audioEnabled = true,
                        videoEnabled = false
                    )
                )
            }



        }

        log(this).debug("### VideoSession status video paired users #" + conferenceDTOS.size + " \nconferenceDTOS #" + conferenceUsers.size + " \nparticipants #" + participants.size)
        return conferenceDTOS.sortedWith(ParticipantComparator).toMutableList()
    }

    /**
     * Sorts the local user first, then by join time. The member record's Date is used when
     * present; otherwise the participant's joinTime is wrapped in a Date. Example: a has a record
     * time of 2000 ms and b only a participant joinTime of 1000 ms, so Date(1000) is compared and
     * a sorts after b.
     */
    class ParticipantComparator {
        @RequiresApi(Build.VERSION_CODES.N)
        companion object : Comparator<VideoConferenceUser> {
            override fun compare(a: VideoConferenceUser, b: VideoConferenceUser): Int {
                return if (a.isMe) {
                    -1
                } else {
                    if (a.conferenceMemberDTO?.joinTime != null && b.conferenceMemberDTO?.joinTime != null) {
                        a.conferenceMemberDTO!!.joinTime.compareTo(b.conferenceMemberDTO!!.joinTime)
                    } else if (a.conferenceMemberDTO?.joinTime != null && b.conferenceMemberDTO?.joinTime == null && b.participant != null) {
                        a.conferenceMemberDTO!!.joinTime.compareTo(Date(b.participant.joinTime))
                    } else if (a.conferenceMemberDTO?.joinTime == null && a.participant != null && b.conferenceMemberDTO?.joinTime != null ) {
                        Date(a.participant.joinTime).compareTo(b.conferenceMemberDTO!!.joinTime)
                    } else if (a.conferenceMemberDTO?.joinTime != null && b.conferenceMemberDTO?.joinTime == null) {
                        -1
                    } else if (a.conferenceMemberDTO?.joinTime == null && b.conferenceMemberDTO?.joinTime != null) {
                        1
                    } else {
                        0
                    }
                }
            }
        }
    }

    /**
     * The activity list is reversed, so the last name the server sent gets index 0 and sorts
     * first. Example: [x, y, z] gives z index 0, y index 1, x index 2. Listed users sort before
     * unlisted ones; when both are unlisted and have participants, join time decides.
     */
    class ActivityComparator {
        @RequiresApi(Build.VERSION_CODES.N)
        companion object : Comparator<VideoConferenceUser> {
            override fun compare(a: VideoConferenceUser, b: VideoConferenceUser): Int {
                // asReversed gives a reversed view of the list. Users are matched by
                // VideoConferenceUser.name, and a name not in the list, or a missing list, gives
                // -1.
                val activityList = activeParticipants?.asReversed()
                val aActivityIndex = activityList?.indexOf(a.name) ?: -1
                val bActivityIndex = activityList?.indexOf(b.name) ?: -1

                return if (aActivityIndex != -1 && bActivityIndex != -1) {
                    aActivityIndex.compareTo(bActivityIndex)
                } else if (aActivityIndex == -1 && bActivityIndex == -1 && a.participant != null && b.participant != null) {
                    a.participant.joinTime.compareTo(b.participant.joinTime)
                } else if (bActivityIndex == -1) {
                    // b is unlisted here: a listed a comes first, and two unlisted users without
                    // both participants compare equal. The final branch puts an unlisted a after a
                    // listed b.
                    if (aActivityIndex == -1) 0 else -1
                } else {
                    1
                }
            }
        }
    }
    /**
     * Every participant sends its messages through this session's write. Only the local one gets
     * the current local tracks and is marked displayed.
     */
    private fun participant(name: String, me: Boolean = false): Participant {
        return Participant(name = name, me = me, context = this.receiveVideoObservable).apply p@{
            writer = { message ->
                write(message)
            }
            if (me) {
                localAudioTrack = this@VideoSession.localAudioTrack
                localVideoTrack = this@VideoSession.localVideoTrack
                displayed = true
            }
        }
    }

    /**
     * Side effects for each state, called from setState after the new state is stored. IDLE tears
     * down, CONNECTING creates tracks, CONNECTED greets the server, LOBBY starts the camera and
     * may join, and ROOM offers the local stream. Other states do nothing here.
     */
    private fun onNextState() {
        log(this).debug("### onNextState " + state)
        when (state) {
            State.IDLE -> {
                stopCapturingVideo()
                socket?.removeListener(listener)
                socket = null
                this.participants.clear()
                localParticipant = null
                notifyStatus()
            }
            State.CONNECTING -> {
                createTracks()
            }
            State.CONNECTED -> {
                write(Hello)
                write(EnterLobby(room))
            }
            State.LOBBY -> {
                Log.d("VideoSession", "In lobby with autoToken " + (autoJoinRoomReconnectionToken != null))
                startCapturingVideo("onNextState LOBBY")
                if (firstJoin || autoJoinRoomReconnectionToken != null) {
                    joinConference(autoJoinRoomReconnectionToken)
                }
            }
            State.ROOM -> {
                localParticipant?.let { p ->
                    p.offer()
                    updateAudioTrack()
                    updateVideoTrack()
                    sendTracksStatus()
                    notifyStatus()
                }
            }
            else -> {}
        }
    }

    /**
     * Video status is sent first, then audio; each does nothing outside ROOM.
     */
    private fun sendTracksStatus() {
        updateTrackStatus(TrackKind.VIDEO)
        updateTrackStatus(TrackKind.AUDIO)
    }

    /**
     * New tracks start enabled or disabled to match the current mute flags, which can be set
     * before connecting. Tracks kept by stop(false) for a reconnect are used again.
     */
    private fun createTracks() {
        localAudioTrack = localAudioTrack ?: factory?.createAudioTrack("com.valtatix.framework.ValtatixVideo.audio", audioSource)
        localAudioTrack?.setEnabled(!localAudioIsMuted)
        localVideoTrack = localVideoTrack ?: factory?.createVideoTrack("com.valtatix.framework.ValtatixVideo.video", videoSource)
        localVideoTrack?.setEnabled(!localVideoIsMuted)
    }

    private fun releaseTracks() {
        // IllegalStateException from dispose is ignored, so both fields are always set to null
        // afterwards.
        try { localAudioTrack?.dispose() } catch (e: IllegalStateException) {}
        try { localVideoTrack?.dispose() } catch (e: IllegalStateException) {}
        localAudioTrack = null
        localVideoTrack = null
    }

    /**
     * Calls setEnabled only when the track's current value differs from the mute flag.
     */
    private fun updateAudioTrack() {
        val localEnableAudio = !localAudioIsMuted
        localAudioTrack?.let {
            if (localAudioTrack?.enabled() != localEnableAudio) {
                localAudioTrack?.setEnabled(localEnableAudio)
            }
        }
    }

    /**
     * A muted local video disconnects the local participant's stream. Otherwise the server gets
     * the participant's audio and video flags in MediaCapabilities before a new offer is made.
     */
    private fun updateVideoStream() {
        // send offer again if not disabled
        localParticipant?.let { localParticipant ->
            log(this).debug("### VIDEO updateVideoStream " + localVideoIsMuted)
            if (localVideoIsMuted) {
                localParticipant.disconnect()
            } else {
                write(MediaCapabilities(localParticipant.audioEnabled, localParticipant.videoEnabled))
                localParticipant.offer()
            }
        }
    }

    /**
     * When the track's enabled value changes, it is updated, the server gets RestartVideo with the
     * local name, and capture is restarted (or only stopped, if muted). Every caller runs inside a
     * localParticipant check, which the !! relies on.
     */
    private fun updateVideoTrack() {
        val localEnableVideo = !localVideoIsMuted
        localVideoTrack?.let {
            log(this).debug("### VIDEO updateVideoTrack " + localVideoTrack?.enabled() + " / " + localVideoIsMuted)
            if (localVideoTrack?.enabled() != localEnableVideo) {
                localVideoTrack?.setEnabled(localEnableVideo)
                write(RestartVideo(localParticipant!!.name))
                restartVideoCapture()
            }
        }
    }

    /**
     * Outside ROOM this returns at once. Otherwise it copies both mute flags onto the local
     * participant and sends TrackEnabled or TrackDisabled with the kind's string. SCREEN sends
     * nothing.
     */
    private fun updateTrackStatus(kind: TrackKind) {
        if (state != State.ROOM) return
        log(this).debug("### audio updateTrackStatus " + kind + " " + localAudioIsMuted + " " + localVideoIsMuted)
        localParticipant?.let { localParticipant ->
            localParticipant.audioEnabled = !localAudioIsMuted
            localParticipant.videoEnabled = !localVideoIsMuted
            // sending tracks status
            val trackStatusMessage = when(kind) {
                TrackKind.AUDIO -> {
                    if (localAudioIsMuted) {
                        TrackDisabled(localParticipant.name, TrackKind.AUDIO.kind)
                    } else {
                        TrackEnabled(localParticipant.name, TrackKind.AUDIO.kind)
                    }
                }
                TrackKind.VIDEO -> {
                    if (localVideoIsMuted) {
                        TrackDisabled(localParticipant.name, TrackKind.VIDEO.kind)
                    } else {
                        TrackEnabled(localParticipant.name, TrackKind.VIDEO.kind)
                    }
                }
                TrackKind.SCREEN -> null
            }
            trackStatusMessage?.let { msg ->
                write(msg)
            }
        }
    }

    /**
     * Capture runs at 640x480 and 17 fps. If no camera faces the requested way, or starting
     * throws, videoCaptureStarted stays false and stopCapturingVideo does nothing. A capture that
     * is already running, as one kept by stop(false) for a reconnect, is left running.
     */
    private fun startCapturingVideo(caller: String) {
        log(this).debug("startCapturingVideo called by $caller")
        if (videoCaptureStarted) return
        try {
            // Calling initialize with surfaceTextureHelper creates the lazy helper the first time
            // capture starts.
            capturerForCamera(camera)?.let { capturer ->
                capturer.initialize(surfaceTextureHelper, context, videoSource.capturerObserver)
                capturer.startCapture(
                    RESOLUTION.first,
                    RESOLUTION.second,
                    FRAME_RATE
                )
                videoCaptureStarted = true
                cameraCapturer = capturer
            }
        } catch(e: Exception) {
            log(this).debug("### startCapturingVideo failed with " + e.message)
        }
    }

    /**
     * Takes its value from the app-wide video mute setting rather than simply unmuting, so video
     * stays off if the user has muted it.
     */
    fun resumeCapturingVideo() {
        setLocalVideoIsMuted(VideoConferenceUtils.localVideoIsMute.value!!)
    }

    /**
     * The same as muting video: in ROOM it disables the track and disconnects the local stream.
     */
    fun pauseCapturingVideo() {
        setLocalVideoIsMuted(true)
    }

    /**
     * Does nothing when no capture is running, so every teardown path can call it.
     */
    private fun stopCapturingVideo() {
        if (videoCaptureStarted) {
            cameraCapturer?.stopCapture()
            cameraCapturer?.dispose()
            cameraCapturer = null
            videoCaptureStarted = false
        }
    }

    /**
     * Restart video capturing.
     */
    private fun restartVideoCapture() {
        // Called from the camera setter and from updateVideoTrack. With video muted it only stops
        // the capture.
        log(this).debug("### VIDEO restartVideoCapture localVideoIsMuted " + localVideoIsMuted)
        // Stop first synchronously.
        stopCapturingVideo()
        // Start again.
        if (!localVideoIsMuted) {
            startCapturingVideo("VideoSession restartVideoCapture")
        }
    }

    /**
     * Goes through the Camera2 device names and builds a capturer for the first device with the
     * requested facing, with no camera events handler; returns null when there is none.
     */
    private fun capturerForCamera(camera: Camera): VideoCapturer? {
        val videoCapturer = Camera2Enumerator(context)

        videoCapturer.deviceNames.forEach { deviceName ->
            when(camera) {
                Camera.FRONT -> {
                    if (videoCapturer.isFrontFacing(deviceName)) {
                        return videoCapturer.createCapturer(deviceName,null)
                    }
                }
                Camera.BACK -> {
                    if (videoCapturer.isBackFacing(deviceName)) {
                        return videoCapturer.createCapturer(deviceName,null)
                    }
                }
            }
        }
        return null
    }

    /**
     * Public entry point. Muting takes effect at once only in ROOM; otherwise the flag is applied
     * when tracks are created or the room is joined.
     */
    fun setLocalAudio(mute: Boolean)  {
        log(this).debug("### audio session set audio mute " + mute)
        setLocalAudioIsMuted(mute)
    }

    /**
     * Same as setLocalAudio, but for video.
     */
    fun setLocalVideo(mute: Boolean)  = setLocalVideoIsMuted(mute)

    private fun getSocketUrl(): String {
        // A setting points the meeting at another signalling server (the stand-in on this machine).
        System.getProperty("valtatix.groupcall.location")?.let { return it }
        SOCKET_URLS_LIST?.firstOrNull()?.let { server ->
            if (server.publicUrl.nullSafeLengthCheck() > 0) {
                return SOCKET_URL_PREFIX + server.publicUrl + ":" + server.websocketPort
            }
        }
        return DEFAULT_SOCKET_URL
    }


    /**
     * Called synchronously by ObservableList on whichever thread changed it. Example: A is added
     * with a list size of 1, so it is marked REQUESTED and sent. B is added with a size of 2, so
     * it stays PENDING. When A is done or times out, it is removed; the NEXT notice then requests
     * B and sends it.
     */
    override fun update(observable: Observable?, arg: Any?) {
        val data = arg as? ReceiveVideoFrom
        log(this).debug("VideoConnect update " + data?.state + " " + receiveVideoQueue.size)
        val queue = observable as? ObservableList<ReceiveVideoFrom>
        queue?.let { list ->
            data?.let {
                when (it.state) {
                    ObservableList.VideoRequestState.PENDING -> {
                        // A new request is sent at once only when it is the sole entry; otherwise
                        // it waits for the NEXT notice from the request before it.
                        if (list.size == 1) {
                            list.setMessageRequested(it)
                            write(it)
                        }
                        return@let
                    }
                    ObservableList.VideoRequestState.DONE -> {
                        list.removeMessage(it.sender)
                        return@let
                    }
                    ObservableList.VideoRequestState.FAILED -> {
                        list.removeMessage(it.sender)
                        return@let
                    }
                    ObservableList.VideoRequestState.NEXT -> {
                        // The first entry still PENDING is started; entries already REQUESTED are
                        // left to their own answer or timeout.
                        val willStart = list.firstOrNull { vq -> vq.state == ObservableList.VideoRequestState.PENDING }
                        willStart?.let {
                            log(this).debug("VideoConnect QueueHandler found another message, starting ${it.sender}")
                            log(this).debug("### VIDEO REQUEST FOR $willStart")
                            list.setMessageRequested(willStart)
                            write(willStart)
                        }
                    }
                    ObservableList.VideoRequestState.REQUESTED -> return@let
                    null -> return@let
                }
                return@let
            }
        }
    }

}
