/*
 * Declares the signalling message types as kotlinx.serialization classes under one sealed parent,
 * along with the Json instance that reads and writes them. Objects without fields encode to the
 * discriminator alone, for example Hello becomes {"id":"hello"}. The discriminator is written only
 * when a value is encoded through the Message serializer; encoding a subclass with its own
 * serializer leaves it out.
 */
package se.valtatix.android.otg.videoconference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

/**
 * The groupcall signalling messages. Each is one JSON object whose "id" names its subtype.
 */
val messageFormat = Json {
    // Replaces the default "type" key, so each subclass's SerialName travels in the "id" field.
    classDiscriminator = "id"
    // Keys the classes don't declare are skipped instead of failing the decode.
    ignoreUnknownKeys = true
    // Default values are written as well: JoinRoom("r", "n") encodes with "reconnectionToken":null
    // rather than leaving the key out.
    encodeDefaults = true
}

@Serializable
sealed class Message

/**
 * Not a Message itself, so it carries no "id"; it travels nested inside ICECandidate.
 */
@Serializable
data class Candidate(val candidate: String, val sdpMid: String?, val sdpMLineIndex: Int)

enum class TrackKind(val kind: String) {
    AUDIO("audio"),
    VIDEO("video"),
    SCREEN("screen");

    companion object {
        /**
         * Exact, case-sensitive match on the wire string: "video" gives VIDEO, while "Video" or an
         * unknown kind gives null.
         */
        fun of(kind: String) = values().firstOrNull { it.kind == kind }
    }
}

@Serializable
@SerialName("hello")
object Hello : Message()

@Serializable
@SerialName("enterLobby")
data class EnterLobby(val room: String) : Message()

@Serializable
@SerialName("lobby")
object Lobby : Message()

@Serializable
@SerialName("joinRoom")
data class JoinRoom(val room: String, val name: String, val reconnectionToken: String? = null) : Message()

@Serializable
@SerialName("roomJoined")
data class RoomJoined(val reconnectionToken: String? = null) : Message()

@Serializable
@SerialName("existingParticipants")
data class ExistingParticipants(val data: List<String>) : Message()

@Serializable
@SerialName("newParticipantArrived")
data class NewParticipantArrived(val name: String) : Message()

@Serializable
@SerialName("participantLeft")
data class ParticipantLeft(val name: String) : Message()

/**
 * Asks for the video of sender (the local name for the own stream) with an SDP offer. state is
 * the client's queue state and is not sent.
 */
@Serializable
@SerialName("receiveVideoFrom")
data class ReceiveVideoFrom(val sender: String, val sdpOffer: String) : Message() {
    @Transient
    var state: VideoSession.ObservableList.VideoRequestState? = null
}

@Serializable
@SerialName("receiveVideoAnswer")
data class ReceiveVideoAnswer(val name: String, val sdpAnswer: String) : Message()

@Serializable
@SerialName("cancelVideoFrom")
data class CancelVideoFrom(val sender: String) : Message()

@Serializable
@SerialName("iceCandidate")
data class ICECandidate(val name: String, val candidate: Candidate) : Message()

@Serializable
@SerialName("mediaCapabilities")
data class MediaCapabilities(val audioEnabled: Boolean, val videoEnabled: Boolean) : Message()

@Serializable
@SerialName("trackEnabled")
data class TrackEnabled(val name: String, val kind: String) : Message() {
    /**
     * A getter without a backing field, so it is never serialized; it is null when kind names no
     * TrackKind.
     */
    val trackKind: TrackKind? get() = TrackKind.of(kind)
}

@Serializable
@SerialName("trackDisabled")
data class TrackDisabled(val name: String, val kind: String) : Message() {
    val trackKind: TrackKind? get() = TrackKind.of(kind)
}

@Serializable
@SerialName("restartVideo")
data class RestartVideo(val name: String) : Message()

@Serializable
@SerialName("restartVideoFrom")
data class RestartVideoFrom(val name: String) : Message()

@Serializable
@SerialName("ping")
data class Ping(val uuid: String) : Message()

@Serializable
@SerialName("pong")
data class Pong(val uuid: String) : Message()

@Serializable
@SerialName("newPipeline")
object NewPipeline : Message()

@Serializable
@SerialName("newActivity")
data class NewActivity(val participants: List<String>) : Message()
