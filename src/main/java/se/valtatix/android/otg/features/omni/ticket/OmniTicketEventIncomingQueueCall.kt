/*
 * Turns an incoming queue call ticket event DTO into an OmniTicketEvent showing the caller id and
 * queue description, both fixed at construction, with key and date read from the DTO.
 */
package se.valtatix.android.otg.features.omni.ticket

import java.util.Date

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.OmniIncomingQueueCallTicketEventDTO
import se.valtatix.api.internal.dto.OmniTicketEventDTO

data class OmniTicketEventIncomingQueueCall(
    val caller: String,
    val queue: String,
    val dateString: String,
    val dto: OmniIncomingQueueCallTicketEventDTO
) : OmniTicketEvent {

    constructor(dto: OmniIncomingQueueCallTicketEventDTO): this(
        caller = dto.callerId,
        queue = ValtatixApplication.apiClient.cache.queues.find { it.key == dto.queueEntityKey }?.description ?: "",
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
