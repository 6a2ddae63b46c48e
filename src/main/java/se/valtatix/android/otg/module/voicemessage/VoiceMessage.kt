/*
 * Wraps a voice message DTO as a history item. Time, duration, state and id are read from the DTO,
 * and state changes are written back to it, so they are visible through data. The contact and the
 * number are resolved on demand. The local-sound flag is kept only on this object.
 */
package se.valtatix.android.otg.module.voicemessage

import android.content.Context
import java.util.Date
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.VoiceMessageDTO

open class VoiceMessage(val data: VoiceMessageDTO) : HistoryItem() {
    private var mLocalSound = false
    /**
     * Takes the extension contact first, then the phone book contact, then the DTO's own contact,
     * and lets ContactUtils pick the one to show together with the number.
     */
    private fun getContactDTO(): ContactDTO? {
        var contactDTO: ContactDTO? = extensionDTO?.contact
        if (contactDTO == null) {
            contactDTO = phoneBookContact
            if (contactDTO == null) {
                contactDTO = data.contact
            }
        }
        return ContactUtils.bestContactForContactInfoDisplay(contactDTO, number)
    }

    override fun getType(): HistoryItemType {
        return HistoryItemType.VOICEMESSAGE
    }

    override fun getContact(): ContactDTO? {
        return getContactDTO()
    }

    override fun getReceivedTime(): Date {
        return data.receivedDate
    }

    override fun getDurationInSeconds(): Int {
        return data.durationInSeconds
    }

    /**
     * Builds the number from the raw number string once and stores it in the DTO, so later calls
     * return the same object.
     */
    override fun getNumber(): NumberDTO? {
        if (data.phoneNumber == null) {
            data.phoneNumber = TvxNumber(data.number, null).numberDTO
        }
        return data.phoneNumber
    }

    /**
     * Display names are not stored; displayName is always null.
     */
    override var displayName: String?
        get() = null
        set(displayName) {}
    /**
     * The DTO contact is the last fallback in getContactDTO, so it shows only when there is
     * neither an extension contact nor a phone book contact.
     */
    override fun updateContact(contactDTO: ContactDTO?) {
        data.contact = contactDTO
    }

    var voiceMessageState: VoiceMessageDTO.VoiceMessageState?
        get() = data.voiceMessageState
        set(voiceMessageState) {
            data.voiceMessageState = voiceMessageState
        }

    val voiceMessageUniqueId: String
        get() = data.uniqueId

    fun setLocalSound(localSound: Boolean) {
        mLocalSound = localSound
    }

    fun hasLocalSound(): Boolean {
        return mLocalSound
    }

    /**
     * Derived from the hash of the unique id, so equal ids give equal item ids. The object's own
     * hash is used only if that throws.
     */
    override val itemId: Long?
        get() {
        var id: Int
        id = try {
            data.uniqueId.hashCode()
        } catch (e: Exception) {
            hashCode()
        }
        return id.toLong()
    }

    override fun getReceivedTimeInHHMM(): String {
        return DateFormatHelper.formatDateToHourMinute(data.receivedDate)
    }

    override fun getGroupTitle(context: Context): String {
        // Falls back to the current date's string when the helper returns null.
        return DateFormatHelper.getShortDateForThisWeek(context, receivedTime) ?: Date().toString()
    }

    init {
        uniqueId = data.uniqueId
    }
}
