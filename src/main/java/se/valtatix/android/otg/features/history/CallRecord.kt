/*
 * Wraps a CallRecordDTO as a history item. Direction and answer time classify the call as
 * incoming, outgoing or missed, and that class picks the icon and its colour. Contact, number,
 * received time and duration are read from the DTO, with the recording's length taking priority
 * for duration. Queue and video details come from casting the DTO to those subtypes.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appRed
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO

/**
 * A call of the history. With showRecordings a call that has a recording is a RECORDED_CALL that
 * the audio player can play; its recording's URL is then its unique id.
 */
class CallRecord(val callRecordDTO: CallRecordDTO, private val showRecordings: Boolean) : HistoryItem() {

    enum class CallRecordType {
        Incoming, Outgoing, Missed
    }

    /**
     * Starts at 0 and is only read or written from outside this class.
     */
    @JvmField
    var matchedCalls = 0
    /**
     * Changed only through setLocalSound.
     */
    private var localSound = false

    init {
        // Falls back to the record's key when there is no recording or playback URL. Both can be
        // null, which leaves uniqueId null.
        uniqueId = callRecordDTO.recording?.playbackURL ?: callRecordDTO.key?.key
    }

    val callRecordType: CallRecordType
        get() = when {
            // Outgoing is checked before the answer time, so an unanswered outgoing call is
            // Outgoing, never Missed. Any other call with a null answered time is Missed.
            callRecordDTO.direction == CallRecordDTO.CallDirection.OUTGOING -> CallRecordType.Outgoing
            callRecordDTO.answered == null -> CallRecordType.Missed
            else -> CallRecordType.Incoming
        }

    val isMissedCall: Boolean get() = callRecordType == CallRecordType.Missed
    val isIncomingCall: Boolean get() = callRecordType == CallRecordType.Incoming
    val isOutgoingCall: Boolean get() = callRecordType == CallRecordType.Outgoing
    val isRecordedCall: Boolean get() = recording != null

    val recording: SoundDTO?
        get() = callRecordDTO.recording

    /** The queue the call came through. */
    val queueCallDescription: String?
        get() = queueCallRecord?.queue?.description

    val drawableByType: Int
        get() = when {
            // Video is checked first, so a missed video call shows the video icon, though
            // getCallIconColorByType still colours it red as missed.
            isVideoCall -> R.drawable.ic_baseline_videocam_24
            callRecordType == CallRecordType.Missed -> R.drawable.baseline_call_missed_24
            callRecordType == CallRecordType.Outgoing -> R.drawable.baseline_call_made_24
            else -> R.drawable.baseline_call_received_24
        }

    @Composable
    fun getCallIconColorByType(): Color =
        if (callRecordType == CallRecordType.Missed) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appIcon

    fun setLocalSound(localSound: Boolean) {
        this.localSound = localSound
    }

    fun hasLocalSound(): Boolean = localSound

    override fun getType(): HistoryItemType =
        if (showRecordings && recording != null) HistoryItemType.RECORDED_CALL else HistoryItemType.CALL_RECORD

    /**
     * The extension's contact comes first, then the phone-book contact, then the record's own. The
     * chosen one goes with the number to ContactUtils, which picks what to display.
     */
    override fun getContact(): ContactDTO? =
        ContactUtils.bestContactForContactInfoDisplay(
            extensionDTO?.contact ?: phoneBookContact ?: callRecordDTO.contact, number
        )

    override fun updateContact(contactDTO: ContactDTO?) {
        // Replaces the contact on the wrapped DTO itself, so anything holding the same DTO sees
        // the change.
        callRecordDTO.contact = contactDTO
    }

    override fun getReceivedTime(): Date = callRecordDTO.connected

    override fun getDurationInSeconds(): Int {
        // A recording's duration takes priority over the call times, and a null recording duration
        // gives 0.
        recording?.let { return it.durationSeconds ?: 0 }
        val answered = callRecordDTO.answered ?: return 0
        val end = callRecordDTO.disconnected ?: return 0
        // For example, answered at 10:00:00.000 and disconnected at 10:01:30.500 gives 90500 ms,
        // which integer division turns into 90 seconds. A missed call has no answer time and
        // reports 0.
        return ((end.time - answered.time) / 1000).toInt()
    }

    override fun getNumber(): NumberDTO? = callRecordDTO.number

    override fun getVideoCallRecord(): VideoCallRecordDTO? = callRecordDTO as? VideoCallRecordDTO

    override fun getQueueCallRecord(): QueueCallRecordDTO? = callRecordDTO as? QueueCallRecordDTO

    /**
     * Always null; assigned values are discarded.
     */
    override var displayName: String?
        get() = null
        set(value) {}

    /**
     * Uses the record key's hash. Without a key it falls back to this object's own hashCode.
     */
    override val itemId: Long?
        get() = (callRecordDTO.key?.hashCode() ?: hashCode()).toLong()
}
