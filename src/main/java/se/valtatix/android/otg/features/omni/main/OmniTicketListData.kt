/*
 * Wraps an omni ticket DTO as a list row with display strings built once from it at construction.
 * The secondary constructor derives the title, subtitle, "#"-prefixed number, creation time and
 * queue name, and the queue name is looked up in the API client's cached queues. Later refreshes
 * go through update, which rewrites only the fields that change over a ticket's life. The row is
 * then tested against an OmniMainFilter to decide if it is shown.
 */
package se.valtatix.android.otg.features.omni.main

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.OmniChannelDTO
import se.valtatix.api.internal.dto.OmniTicketDTO
import se.valtatix.api.internal.dto.QueueOmniChannelDTO
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.OmniTicketEntityKey

data class OmniTicketListData(
    val key: OmniTicketEntityKey,
    var title: String,
    var subtitle: String,
    var ticketNumber: String,
    var state: OmniTicketDTO.TicketState,
    var created: String?,
    var assignee: ExtensionEntityKey?,
    var queueName: String?,
    var contact: ContactDTO?,
    val origin: OmniChannelDTO<Any, EntityKey<*>>,
    val ticket: OmniTicketDTO
) {
    // Queue tickets take the queue contact's first name as queue name
    constructor(ticket: OmniTicketDTO) : this(
        ticket.key,
        ContactHelper.getOmniContactTitle(ticket),
        if (ticket.origin is QueueOmniChannelDTO) getLocalized(R.string.call_incoming) else "",
        "#" + ticket.key.id,
        ticket.state,
        getTime(ticket),
        ticket.assignee,
        if (ticket.origin is QueueOmniChannelDTO) ValtatixApplication.apiClient.cache.queues.firstOrNull { it.key == ticket.origin.key }?.contact?.firstName else null,
        ticket.visitorDetails,
        ticket.origin,
        ticket
    )

    /**
     * Drops the leading "#" and keeps the next five characters, so "#123456789" becomes "12345".
     */
    val presentableTicketNumber: String
        get() = ticketNumber.substring(1, 6)

    /**
     * Title, subtitle, ticket number, queue name and the stored ticket keep their
     * construction-time values; only state, creation time, assignee and contact are refreshed
     * here.
     */
    fun update(ticket: OmniTicketDTO) {
        this.state = ticket.state
        this.created = getTime(ticket)
        this.assignee = ticket.assignee
        this.contact = ticket.visitorDetails
    }

    /**
     * The mine and unassigned filters match only OPEN tickets, while all matches every ticket
     * whatever its state or assignee.
     */
    fun filter(filter: OmniMainFilter): Boolean {
        return filter.let {
            when (it) {
                OmniMainFilter.mine -> assignee == ValtatixApplication.loggedInKey && state == OmniTicketDTO.TicketState.OPEN
                OmniMainFilter.unassigned -> assignee == null && state == OmniTicketDTO.TicketState.OPEN
                OmniMainFilter.all -> true
            }
        }
    }

    companion object {
        /**
         * Yields null when the ticket has no created date, and needs the application context to be
         * set before it can format one.
         */
        private fun getTime(ticket: OmniTicketDTO): String? {
            return ticket.getCreatedDate()
                ?.let {
                    DateFormatHelper.getTimeForTodayAndShortDateForThisWeek(
                        ValtatixApplication.appContext!!, it
                    )
                }
        }
    }
}
