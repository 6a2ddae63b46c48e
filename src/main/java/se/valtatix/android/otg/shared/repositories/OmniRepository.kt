/*
 * Wraps ticket operations so each method returns whatever tvxFlow builds around its block, using
 * the remote and local data sources inherited from BaseRepository. Ticket lists, ticket updates
 * and ticket events are fetched remotely and then written into the local data source, while
 * related tickets are returned without being stored. State and assignee changes send a partial
 * OmniTicketDTO and store the ticket the server returns. Notes, SMS and member changes only call
 * the remote source.
 */
package se.valtatix.android.otg.shared.repositories

import androidx.compose.runtime.MutableState
import javax.ws.rs.NotFoundException
import kotlinx.coroutines.flow.Flow
import org.slf4j.Logger
import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.OmniInternalNoteDTO
import se.valtatix.api.internal.dto.OmniTicketDTO
import se.valtatix.api.internal.dto.OmniTicketEventDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.OmniTicketEntityKey

class OmniRepository(logger: Logger) : BaseRepository() {
    override val logger = logger

    suspend fun getTickets(pageSize: Int, pageNumber: Int, filter: OmniMainFilter) = tvxFlow {
        log().debug("### request tickets with filter $filter $pageSize $pageNumber")

        val list = remoteDataSource.fetchTickets(pageSize, pageNumber, filter)
        log().debug("### request tickets with result ${list.size}")

        // The filter is passed along with the list, so the local update is tied to the filter that
        // produced this page.
        localDataSource.updateOmniTickets(list, filter)
    }

    suspend fun getTicketUpdates(since: Long, pageSize: Int, pageNumber: Int, currentFilter: OmniMainFilter) = tvxFlow {
        val list = remoteDataSource.fetchUpdatedTickets(since, pageSize, pageNumber)
        // The second value is true when the page came back full, for example 50 results for a
        // pageSize of 50, and false for 49.
        Pair(localDataSource.updateOmniTickets(list, currentFilter), list.size >= pageSize)
    }

    /**
     * Unlike the other methods, this passes tvxFlow the value 5_000, a lambda that reads events
     * locally and a lambda that fetches them remotely and stores them.
     */
    suspend fun getTicketEvents(omniTicketEntityKey: OmniTicketEntityKey) = tvxFlow(
        5_000,
        { localDataSource.getTicketEvents(omniTicketEntityKey) },
        {
            val list = remoteDataSource.fetchOmniTicketEvents(omniTicketEntityKey)
            log().debug("### tickets request returned ${list.size}")

            localDataSource.updateTicketEvents(omniTicketEntityKey, list)
        })

    suspend fun getRelatedTickets(omniTicketEntityKey: OmniTicketEntityKey, page: Int) = tvxFlow {
        val list = remoteDataSource.fetchRelatedTickets(omniTicketEntityKey, page)
        log().debug("### related tickets request returned ${list.size}")

        // Returned as-is, with no local write.
        list
    }

    suspend fun updateTicketState(ticket: OmniTicketDTO, state: OmniTicketDTO.TicketState) = tvxFlow {
        // Only the key, the current assignee and the new state are set on a fresh DTO, so no other
        // field of ticket is sent.
        val dto = OmniTicketDTO()
        dto.key = ticket.key
        dto.assignee = ticket.assignee
        dto.state = state

        val result = remoteDataSource.updateOmniTicket(dto)
        localDataSource.updateOmniTicket(result)
    }

    suspend fun updateAssignee(
        omniTicketEntityKey: OmniTicketEntityKey,
        extensionDTO: ExtensionDTO?,
        show404alert: MutableState<Boolean>?
    ) = tvxFlow {
        val dto = OmniTicketDTO()
        dto.key = omniTicketEntityKey
        // Any assignee change also sets the state to OPEN, and a null extensionDTO sends a null
        // assignee.
        dto.state = OmniTicketDTO.TicketState.OPEN
        dto.assignee = extensionDTO?.key

        var result: OmniTicketDTO? = null
        try {
            result = remoteDataSource.updateOmniTicket(dto)
            result?.let { localDataSource.updateOmniTicket(it) }
        } catch (e: NotFoundException) {
            // Let the caller show an alert when the server reports the ticket as missing
            e.message?.let {
                if (it.contains("404")) {
                    show404alert?.value = true
                }
            }
            // The exception is rethrown after the alert flag is set, so the failure still reaches
            // the flow. The flag is set only when the message contains "404".
            throw e
        }
        result!!
    }

    suspend fun addInternalNote(omniTicketEntityKey: OmniTicketEntityKey, internalNote: OmniInternalNoteDTO) = tvxFlow {
        remoteDataSource.addInternalNote(omniTicketEntityKey, internalNote)
    }

    suspend fun sendSMS(omniTicketEntityKey: OmniTicketEntityKey, internalNote: OmniInternalNoteDTO) = tvxFlow {
        remoteDataSource.sendSMS(omniTicketEntityKey, internalNote)
    }

    suspend fun addMembers(omniTicketEntityKey: OmniTicketEntityKey, members: List<ExtensionEntityKey>) = tvxFlow {
        // No local write follows, so stored ticket data reflects the change only after a later
        // fetch.
        remoteDataSource.addOmniMembers(omniTicketEntityKey, members)
    }

    suspend fun removeMember(omniTicketEntityKey: OmniTicketEntityKey, member: ExtensionEntityKey) = tvxFlow {
        remoteDataSource.removeMember(omniTicketEntityKey, member)
    }
}
