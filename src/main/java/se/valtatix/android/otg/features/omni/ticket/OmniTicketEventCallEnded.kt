/*
 * Turns a call-ended ticket event DTO into an OmniTicketEvent with a formatted duration and time
 * text computed once at construction; key and date are read straight from the wrapped DTO.
 */
package se.valtatix.android.otg.features.omni.ticket

import java.util.Date

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.durationSinceInSeconds
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.OmniCallEndedTicketEventDTO
import se.valtatix.api.internal.dto.OmniTicketEventDTO

data class OmniTicketEventCallEnded(
    val duration: String,
    val dateString: String,
    val dto: OmniCallEndedTicketEventDTO
) : OmniTicketEvent {

    /**
     * Duration here is measured from answeredAt, not from the call or queue start, up to
     * timeStamp; a null appContext makes the !! throw.
     */
    constructor(dto: OmniCallEndedTicketEventDTO): this(
        duration = DateFormatHelper.Duration(dto.timeStamp.durationSinceInSeconds(dto.answeredAt)).getFullString(ValtatixApplication.appContext!!),
        dateString = OmniTicketEvent.getTime(dto),
        dto = dto
    )

    override val key: String
        get() = dto.key.key

    override val date: Date get() = dto.timeStamp

    override fun update(event: OmniTicketEventDTO<*>) {
        if(event is OmniCallEndedTicketEventDTO) {
        }
    }
}
