/*
 * Turns a queue-call-answered ticket event DTO into an OmniTicketEvent carrying a display name for
 * the answering agent, a formatted duration and the event time text, all resolved once at
 * construction; key and date are read from the DTO on every access.
 */
package se.valtatix.android.otg.features.omni.ticket

import java.util.Date

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.durationSinceInSeconds
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.OmniIncomingQueueCallTicketEventDTO
import se.valtatix.api.internal.dto.OmniQueueCallAnsweredTicketEventDTO
import se.valtatix.api.internal.dto.OmniTicketEventDTO

data class OmniTicketEventCallAnswered(
    val agent: String,
    val duration: String,
    val dateString: String,
    val dto: OmniQueueCallAnsweredTicketEventDTO
) : OmniTicketEvent {

    /**
     * The agent is found by comparing dto.agent with each cached extension's key and is shown as
     * that contact's first name and initial; with no match, or no contact, the localized
     * unknown-contact string is used. Duration runs from enteredQueueAt to timeStamp and needs
     * appContext to be non-null.
     */
    constructor(dto: OmniQueueCallAnsweredTicketEventDTO): this(
        agent = ValtatixApplication.apiClient.cache.extensions.find { it.key == dto.agent }?.contact?.firstNameAndInitial() ?: getLocalized(R.string.call_unknown_contact),
        duration = DateFormatHelper.Duration(dto.timeStamp.durationSinceInSeconds(dto.enteredQueueAt)).getFullString(ValtatixApplication.appContext!!),
        dateString = OmniTicketEvent.getTime(dto),
        dto = dto
    )

    override val key: String
        get() = dto.key.key

    override val date: Date get() = dto.timeStamp

    override fun update(event: OmniTicketEventDTO<*>) {
        if(event is OmniIncomingQueueCallTicketEventDTO) {
        }
    }
}
