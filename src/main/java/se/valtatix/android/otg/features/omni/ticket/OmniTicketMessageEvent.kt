/*
 * Wraps an omni ticket internal note for display by resolving its sender against the cached
 * extensions list. The sender becomes a localized "you" label when it matches the logged-in key,
 * otherwise a first name and initial, and an empty string when no extension matches. Availability
 * and loading are held in Compose MutableState, so observing UI recomposes when they change.
 * update swaps in a newer note and re-reads availability, while the sender, message and stylings
 * keep their values from construction.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.compose.ProfileAvailability
import se.valtatix.android.otg.shared.compose.profileAvailability
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.OmniInternalNoteDTO
import se.valtatix.api.internal.dto.OmniTicketEventDTO
import se.valtatix.api.internal.dto.StylingDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

data class OmniTicketMessageEvent(
    val sender: String,
    val message: String,
    val messageStylings: List<StylingDTO>,
    val isYou: Boolean,
    val dateString: String,
    val contact: ContactDTO?,
    val extension: ExtensionDTO?,
    val profileAvailability: MutableState<ProfileAvailability?>,
    val isLoading: MutableState<Boolean>,

    var dto: OmniInternalNoteDTO,
    var temporaryKey: String?,
    val subType: TicketSubtype
    ) : OmniTicketEvent {


    /**
     * The cache is searched once per argument; an unmatched sender gives an empty name and a null
     * contact, extension and availability.
     */
    constructor(dto: OmniInternalNoteDTO, subType: TicketSubtype) : this(
        if (isYou(dto.sender)) R.string.you.getLocalized() else ValtatixApplication.apiClient.cache.extensions.firstOrNull { it.key == dto.sender }?.contact?.let { contact -> contact.firstNameAndInitial() } ?: "",
        dto.message,
        dto.stylings ?: listOf(),
        isYou(dto.sender),
        OmniTicketEvent.getTime(dto),
        ValtatixApplication.apiClient.cache.extensions.firstOrNull { it.key == dto.sender }?.contact,
        ValtatixApplication.apiClient.cache.extensions.firstOrNull { it.key == dto.sender },
        mutableStateOf(ValtatixApplication.apiClient.cache.extensions.firstOrNull { it.key == dto.sender }?.profileAvailability()),
        mutableStateOf(false),

    dto =dto,
        temporaryKey =null,
        subType=subType)
    /**
     * Falls back from the note's own key to temporaryKey, then to an empty string; this
     * constructor starts temporaryKey as null.
     */
    override val key: String
        get() = dto.key?.key ?: temporaryKey ?: ""

    override val date: Date
        get() = dto.timeStamp

    override fun update(event: OmniTicketEventDTO<*>) {
        // Events that are not internal notes are ignored.
        when (event) {
            is OmniInternalNoteDTO -> {
                dto = event
                profileAvailability.value = ValtatixApplication.apiClient.cache.extensions.firstOrNull { it.key == dto.sender }?.profileAvailability()
            }
        }
    }
    companion object {
        fun isYou(extensionEntityKey: ExtensionEntityKey): Boolean {
            return ValtatixApplication.loggedInKey == extensionEntityKey
    }
    }
}
