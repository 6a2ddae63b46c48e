/*
 * Adapts a logged call DTO into a history item. Time, number, duration, type and recording are
 * read from the DTO on each access rather than copied. An item counts as a recorded call only when
 * the constructor flag allows recordings and the DTO carries one. That choice also decides whether
 * the duration comes from the sound or from the call. A local-sound flag and a matched-call
 * counter are kept on the item itself.
 */
package se.valtatix.android.otg.features.history

import java.util.Date

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.shared.utils.LoggedCallsUtils
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.LoggedCallDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.entity.LoggedCallEntityKey

class LoggedCall(
    var loggedCallDTO: LoggedCallDTO,
    private val mShowRecordings: Boolean
) : HistoryItem() {

    private var mLocalSound = false
    @JvmField
    var matchedCalls = 0

    /**
     * With recordings hidden, a call that has a record is still reported as LOGGED_CALL.
     */
    public override val type: HistoryItemType
        get() = if (mShowRecordings && recording != null) {
            HistoryItemType.RECORDED_CALL
        } else {
            HistoryItemType.LOGGED_CALL
        }

    /**
     * The unique id prefers the recording's playback URL, so a recorded call is keyed by its
     * sound; otherwise the DTO's entity key is used.
     */
    init {
        setUniqueId(
            if (loggedCallDTO.record != null
                && loggedCallDTO.record.getPlaybackURL() != null
            ) {
                loggedCallDTO.record.getPlaybackURL()
            } else {
            (loggedCallDTO.getKey() as LoggedCallEntityKey).key
        })
    }

    public override fun getContact(): ContactDTO? {
        return LoggedCallsUtils.getContactFromHistoryItem(
            getExtensionDTO(),
            loggedCallDTO.getContact(),
            number,
            getPhoneBookContact()
        )
    }

    override fun updateContact(contactDTO: ContactDTO?) {
        loggedCallDTO.setContact(contactDTO)
    }

    override val receivedTime: Date
        get() = loggedCallDTO.startTime

    public override val durationInSeconds: Int
        get() = if (type == HistoryItemType.RECORDED_CALL) {
            var ret = 0
            val soundDTO = recording
            if (soundDTO != null) {
                // A null inside the sound DTO is logged, and the duration stays 0 instead of
                // failing the whole list.
                try {
                    ret = soundDTO.durationSeconds

                } catch (e: NullPointerException) {
                    LOG.error("caught exception, returning 0, sounddto was null in loggedcall $e")
                }
            }
            ret
        } else {
            loggedCallDTO.durationInSeconds
        }


    public override val number: NumberDTO
        get() = loggedCallDTO.telephoneNumber

    val loggedCallType: LoggedCallDTO.LoggedCallType
        get() = loggedCallDTO.loggedCallType

    val recording: SoundDTO?
        get() = loggedCallDTO.record

    fun setLocalSound(mLocalSound: Boolean) {
        this.mLocalSound = mLocalSound
    }

    fun hasLocalSound(): Boolean {
        return mLocalSound
    }

    /**
     * Uses the hash of the DTO key, falling back to this object's own hashCode when the key is
     * null, so two items for the same keyless call may get different ids.
     */
    override val itemId: Long
        get() {
            return (loggedCallDTO.key?.hashCode() ?: hashCode()).toLong()
        }

    /**
     * Always null; any assigned value is discarded.
     */
    override var displayName: String?
        get() = null
        set(displayName) {
        }

    companion object {
        private val LOG = LoggerFactory.getLogger(LoggedCall::class.java)
    }
}
