/*
 * Keeps three ticket lists, one per filter (mine, unassigned, all), each in its own state flow
 * with its own page counter, and exposes only the list for the current filter through
 * filteredTickets. getTickets runs one page fetch at a time through the repository, cancelling any
 * earlier one. handleItems maps the result, filters it for the target list and replaces that
 * list's value. A loop started in init polls for ticket updates for the current filter, paging
 * quickly while the server reports more. When a page fetch fails, locally cached tickets are shown
 * instead and a page counter that nextPage advanced is rolled back.
 */
package se.valtatix.android.otg.features.omni.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.repositories.OmniRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.OmniTicketDTO
import se.valtatix.api.internal.entity.OmniTicketEntityKey

class OmniMainViewModel(override val logger: Logger) : RepositoryViewModel<OmniRepository>(OmniRepository(logger)) {

    companion object {
        /**
         * Tickets asked for in one request.
         */
        const val pageSize = 20
    }

    var ticketSwiped: OmniTicketListData? = null

    /**
     * Holds the latest getTickets coroutine so that starting a new fetch cancels an unfinished
     * one.
     */
    private var ticketsJob: Job? = null // To cancel

    // region: map pageNumbers
    private var allTicketsPagenumber by mutableStateOf(0)

    private var myTicketsPagenumber by mutableStateOf(0)

    private var unassignedTicketsPagenumber by mutableStateOf(0)

    /**
     * Page of the periodic update query. It advances while the server reports more and resets to 0
     * when a pass ends.
     */
    private var updatePageNumber = 0

    // endregion

    // region: shared flows for diff screens
    private var myTicketsSharedFlow: MutableStateFlow<List<OmniTicketListData>> = MutableStateFlow(ArrayList())

    private var ticketsSharedFlow: MutableStateFlow<List<OmniTicketListData>> = MutableStateFlow(emptyList())

    private var unassignedTicketsSharedFlow: MutableStateFlow<List<OmniTicketListData>> = MutableStateFlow(emptyList())

    // endregion

    // region: publicly observable UI state
    val hasFetchedData = mutableStateOf(false)

    val isFetchingMore = mutableStateOf(false)

    private val _filter = MutableStateFlow(OmniMainFilter.mine)
    val filter = _filter.asStateFlow()

    val pickerData = mutableStateOf(ExtensionPickerData())

    var isAssigneePickerPresented by mutableStateOf(false)

    val assigneeChangeTicket = mutableStateOf<OmniTicketDTO?>(null)

    var isTicketStatusPresented by mutableStateOf(false)

    /**
     * Re-emits whenever the filter or any of the three lists changes, always picking the list that
     * matches the filter. Eager sharing starts collecting at once in viewModelScope, so value is
     * current even with no collector.
     */
    val filteredTickets = combine(
        filter, myTicketsSharedFlow, unassignedTicketsSharedFlow, ticketsSharedFlow
    ) { filter, myTickets, unassignedTickets, allTickets ->
        filter.log().debug("### request combining with filter ${this@OmniMainViewModel.filter}")
        when (filter) {
            OmniMainFilter.mine -> myTickets
            OmniMainFilter.unassigned -> unassignedTickets
            OmniMainFilter.all -> allTickets
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ArrayList())

    var showEmptyListView by mutableStateOf(false)

    // endregion

    private var lastUpdate = 0L
    /**
     * Wait between update polls, in milliseconds: 3000 between passes, 100 while more pages of a
     * pass remain.
     */
    var delay = 3000L

    init {
        // Fetches page 0 of the default filter before polling starts. lastUpdate is set
        // afterwards, but the loop first waits delay, so its first query already uses that time.
        getTickets(OmniMainFilter.mine, 0)
        startFetchingTicketsUpdatesPeriodically()
        lastUpdate = System.currentTimeMillis()
    }
    private fun startFetchingTicketsUpdatesPeriodically() {
        viewModelScope.launch {
            delay(delay)
            // Runs until viewModelScope is cancelled, which ends the loop at one of its delay
            // calls.
            while (true) {
                log().debug("bamse periodic is fetching $delay $updatePageNumber $lastUpdate")
                repository.request(
                    itemFlow = repository.getTicketUpdates(
                        since = lastUpdate, pageSize = pageSize, pageNumber = updatePageNumber, currentFilter = filter.value
                    ),
                    onError = {
                    },
                    onSuccess = { (items, hasMore) ->
                        if (hasMore) {
                            // Trace: page 0 reports more, so page 1 is asked for 100 ms later.
                            // When the last page arrives, the page number goes back to 0, the next
                            // pass waits 3000 ms and lastUpdate moves forward. All pages of one
                            // pass share the same since value.
                            updatePageNumber += 1
                            delay = 100
                        } else {
                            delay = 3000
                            updatePageNumber = 0
                            lastUpdate = System.currentTimeMillis()
                        }

                        handleItems(items, filter.value, true)
                    }
                )
                delay(delay)
            }
        }
    }

    fun nextPage() {
        val pageNumber = when (filter.value) {
            // Prefix increment advances the counter and then fetches the new page. A counter
            // at 2 requests page 3 and is left at 3.
            OmniMainFilter.mine -> ++myTicketsPagenumber
            OmniMainFilter.unassigned -> ++unassignedTicketsPagenumber
            OmniMainFilter.all -> ++allTicketsPagenumber
        }
        // Only this caller sets rollBackOnError, because only it advanced a counter for the fetch.
        getTickets(filter.value, pageNumber, rollBackOnError = true)
    }

    /* Optionally clears cached tickets and page numbers, then switches filter and fetches its current page */
    fun onFilterChanged(filter: OmniMainFilter, clearCache: Boolean = false) {
        // Resets lists and counters, so the fetch below asks for page 0. It also hides the empty
        // view until a fetch marks data as fetched again.
        if (clearCache) {
            hasFetchedData.value = false
            showEmptyListView = false
            repository.localDataSource.clearTickets()
            unassignedTicketsSharedFlow.value = ArrayList()
            myTicketsSharedFlow.value = ArrayList()
            ticketsSharedFlow.value = ArrayList()
            myTicketsPagenumber = 0
            unassignedTicketsPagenumber = 0
            allTicketsPagenumber = 0
        }

        // Set before fetching, so filteredTickets switches at once to the list already held for
        // the new filter.
        _filter.value = filter

        val pageNumber = when (filter) {
            OmniMainFilter.mine -> myTicketsPagenumber
            OmniMainFilter.unassigned -> unassignedTicketsPagenumber
            OmniMainFilter.all -> allTicketsPagenumber
        }
        // Without clearCache, this refetches the counter's current page rather than page 0.
        getTickets(filter, pageNumber)
    }

    private fun handleItems(result: List<OmniTicketDTO>, filter: OmniMainFilter, isUpdate: Boolean = false) {
        val mapped = result.map { OmniTicketListData(it) }
        when (filter) {
            OmniMainFilter.mine -> myTicketsSharedFlow.apply {
                // Keeps only OPEN tickets whose assignee is ValtatixApplication.loggedInKey. The
                // unassigned list keeps tickets with no assignee, and the all list keeps every
                // mapped ticket.
                myTicketsSharedFlow.value = mapped.filter { it.state == OmniTicketDTO.TicketState.OPEN && it.assignee == ValtatixApplication.loggedInKey }
            }

            OmniMainFilter.unassigned -> unassignedTicketsSharedFlow.apply {
                unassignedTicketsSharedFlow.value = mapped.filter { it.assignee == null }
            }

            OmniMainFilter.all -> ticketsSharedFlow.apply {
                ticketsSharedFlow.value = mapped
            }
        }
        // Update polls pass isUpdate, so they leave hasFetchedData and the empty view as they are.
        if (!isUpdate) {
            hasFetchedData.value = true
            updateEmptyViewState()
        }

        // Clears the loading flag 500 ms later in a separate coroutine. This also runs for update
        // polls.
        viewModelScope.launch {
            delay(500)
            isFetchingMore.value = false
        }
    }

    /**
     * nextPage sets rollBackOnError, so a failed fetch only rolls back a counter that was advanced
     * for it.
     */
    private fun getTickets(filter: OmniMainFilter, pageNumber: Int, rollBackOnError: Boolean = false) {
        ticketsJob?.cancel()

        ticketsJob = viewModelScope.launch {
            // Cleared again by handleItems, which both onError and onSuccess call.
            isFetchingMore.value = true
            repository.request(
                itemFlow = repository.getTickets(pageSize = pageSize, pageNumber = pageNumber, filter),
                retryPolicy = RetryPolicy.BackOff,
                onError = {
                    repository.log().debug("### page onError ${filter.title()} ${pageNumber}")
                    if (rollBackOnError && pageNumber > 0) { // roll back the page number on failure
                        // Example: nextPage moves the mine counter from 2 to 3, and page 3 fails,
                        // so the counter returns to 2 and the next nextPage asks for page 3 again.
                        // The pageNumber > 0 check stops a counter from going below 0.
                        when (filter) {
                            OmniMainFilter.mine -> myTicketsPagenumber--
                            OmniMainFilter.all -> allTicketsPagenumber--
                            OmniMainFilter.unassigned -> unassignedTicketsPagenumber--
                        }
                    }

                    // Fall back to locally cached tickets
                    val localTickets = repository.localDataSource.getTickets(filter)
                    handleItems(localTickets, filter)
                },
                onSuccess = { result ->
                    repository.log().debug("### updateEmptyViewState bamse request got tickets with filter ${filter} ${result.size} ${pageNumber}")
                    handleItems(result, filter)
                }
            )
        }
    }

    /**
     * Computed on each read, so it follows the current filter.
     */
    val emptyStateTitle: String
        get() {
            return when (filter.value) {
                OmniMainFilter.mine -> getLocalized(R.string.omni_emptystate_mine_title)
                OmniMainFilter.unassigned -> getLocalized(R.string.omni_emptystate_unassigned_title)
                OmniMainFilter.all -> getLocalized(R.string.omni_emptystate_all_title)
            }
        }

    val emptyStateSubTitle: String
        get() {
            return when (filter.value) {
                OmniMainFilter.mine -> getLocalized(R.string.omni_emptystate_mine_subtitle)
                OmniMainFilter.unassigned -> getLocalized(R.string.omni_emptystate_unassigned_subtitle)
                OmniMainFilter.all -> getLocalized(R.string.omni_emptystate_all_subtitle)
            }
        }

    private fun updateEmptyViewState() {
        val current = when (filter.value) {
            OmniMainFilter.mine -> myTicketsSharedFlow.value
            OmniMainFilter.unassigned -> unassignedTicketsSharedFlow.value
            OmniMainFilter.all -> ticketsSharedFlow.value
        }
        // An empty list before any fetch has completed means nothing has loaded yet, so the empty
        // view stays hidden.
        showEmptyListView = current.isEmpty() && hasFetchedData.value
        log().debug("### updateEmptyViewState ${filteredTickets.value.isEmpty()} / ${hasFetchedData.value} / ${showEmptyListView}")
    }

    // region: request changes
    fun requestChangeAssignee(
        extensionDTO: ExtensionDTO?,
        ticketDTO: OmniTicketDTO,
    ) {
        viewModelScope.launch {
            // Requires ticketDTO.key to be an OmniTicketEntityKey. Both outcomes reset
            // assigneeChangeTicket. On success, only the assignee is copied onto the passed DTO in
            // place, and no list is refetched.
            repository.request(
                itemFlow = repository.updateAssignee(ticketDTO.key as OmniTicketEntityKey, extensionDTO, null),
                retryPolicy = RetryPolicy.None,
                onError = { ex ->
                    ex.printStackTrace()
                    assigneeChangeTicket.value = null
                },
                onSuccess = { ticket ->
                    ticketDTO.assignee = ticket.assignee
                    assigneeChangeTicket.value = null
                }
            )
        }
    }

    fun requestChangeState(ticket: OmniTicketDTO, state: OmniTicketDTO.TicketState) {
        viewModelScope.launch {
            // No retry is made. On success, only the new state is copied onto the passed ticket.
            // On failure, the ticket keeps its old state.
            repository.request(
                itemFlow = repository.updateTicketState(ticket, state),
                retryPolicy = RetryPolicy.None,
                onError = { ex ->
                    ex.printStackTrace()
                },
                onSuccess = { ticketDTO ->
                    ticket.state = ticketDTO.state
                }
            )
        }
    }
    // endregion
}
