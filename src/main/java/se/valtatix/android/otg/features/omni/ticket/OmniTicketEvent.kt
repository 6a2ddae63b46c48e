/*
 * Ticket events expose a key and date and are updated from API DTOs, while companion helpers
 * format timestamps and assign events to day groups.
 */
package se.valtatix.android.otg.features.omni.ticket

import java.text.SimpleDateFormat
import java.util.Date
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.OmniTicketEventDTO

sealed interface OmniTicketEvent {
    val key: String
    val date: Date
    fun update(event: OmniTicketEventDTO<*>)

    companion object {
        // Returns an empty string when the DTO has no timestamp.
        fun getTime(event: OmniTicketEventDTO<*>): String = event.timeStamp?.let { DateFormatHelper.getTime(it) } ?: ""
        fun getGroup(event: OmniTicketEvent): OmniTicketViewModel.Group {
            // Events on the same calendar day share this key.
            val key = SimpleDateFormat("yyyy-MM-dd").format(event.date)
            val title = DateFormatHelper.getShortDateForThisWeek(ValtatixApplication.appContext!!, event.date)!!
            return OmniTicketViewModel.Group(key, title)
        }
    }
}
