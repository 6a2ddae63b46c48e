/*
 * Turns an abandoned-call ticket event DTO into an OmniTicketEvent whose display text is fixed at
 * construction, while key and date stay read-through views of the wrapped DTO.
 */
package se.valtatix.android.otg.features.omni.ticket

import java.util.Date

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.durationSinceInSeconds
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.OmniCallAbandonedTicketEventDTO
import se.valtatix.api.internal.dto.OmniTicketEventDTO

data class OmniTicketEventCallAbandoned(
    val duration: String,
    val dateString: String,
    val dto: OmniCallAbandonedTicketEventDTO
) : OmniTicketEvent {

    /**
     * Duration spans from the DTO's startedCallAt to its timeStamp; the !! throws if
     * ValtatixApplication.appContext is still null when this runs.
     */
    constructor(dto: OmniCallAbandonedTicketEventDTO): this(
        duration = DateFormatHelper.Duration(dto.timeStamp.durationSinceInSeconds(dto.startedCallAt)).getFullString(ValtatixApplication.appContext!!),
        dateString = OmniTicketEvent.getTime(dto),
        dto = dto
    )

    override val key: String
        get() = dto.key.key

    override val date: Date get() = dto.timeStamp

    override fun update(event: OmniTicketEventDTO<*>) {
        if(event is OmniCallAbandonedTicketEventDTO) {
        }
    }
}
