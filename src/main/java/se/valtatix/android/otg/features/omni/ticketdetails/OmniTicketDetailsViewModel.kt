/*
 * Backs a ticket details screen. At construction it finds the visitor's number and best contact
 * from the ticket, turns them into a title and subtitle, and starts loading related tickets.
 * Related tickets arrive page by page and are merged into a key-indexed map, whose values are
 * republished through a state flow for the UI. Member changes go through the repository, and each
 * success copies the returned member list onto the ticket and the picker data before the optional
 * callback runs.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.slf4j.Logger
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.features.omni.ticket.OmniTicketViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.ContactEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.OmniTicketEntityKey

class OmniTicketDetailsViewModel(override val logger: Logger, val id: String) : OmniTicketViewModel(logger, id) {
    /**
     * Set only when the ticket's origin visitor id is a NumberDTO; otherwise null.
     */
    val number: NumberDTO?
    val contact: ContactDTO?

    enum class MembersSheetState {
        NotDisplayed,
        DisplayMembersList,
        DisplayAddMembersList
    }

    /**
     * The first element feeds title and the second feeds subTitle, and both stay fixed after
     * construction.
     */
    val titles: Pair<String, String>
    val title: String
    val subTitle: String

    val selectedTabIndex = mutableStateOf(0)

    var membersSheetState = mutableStateOf(MembersSheetState.NotDisplayed)
    var relatedTickets = MutableStateFlow<List<OmniTicketListData>>(mutableListOf())
    /**
     * Held in Compose state so that reading hasFetchedRelatedTickets during composition triggers
     * recomposition when the first page lands.
     */
    private val hasFetchedRelatedTicketsState = mutableStateOf(false)
    /**
     * Keyed by ticket key, so a ticket returned again overwrites its entry instead of appearing
     * twice; the map's size also decides which page is requested next.
     */
    val relatedTicketsMap = mutableMapOf<OmniTicketEntityKey, OmniTicketListData>()
    var isFetchingMore: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Cleared once a page comes back empty or with fewer than 25 items; an error leaves it
     * unchanged, so the same page can be requested again.
     */
    var canFetchMore = true
    var hasFetchedRelatedTickets: Boolean
        get() = hasFetchedRelatedTicketsState.value
        set(value) {
            hasFetchedRelatedTicketsState.value = value
        }

    /**
     * This block runs after the field initializers above, so relatedTicketsMap and canFetchMore
     * already exist when getRelatedTickets is called; number is assigned before contact because
     * the contact lookup uses it.
     */
    init {
        val visitorId = this@OmniTicketDetailsViewModel.ticket.origin.visitorId
        number = if (visitorId is NumberDTO) visitorId else null
        contact = ContactUtils.bestContactForContactInfoDisplay(this@OmniTicketDetailsViewModel.ticket.visitorDetails, number)
        titles = getTitleAndSubTitle(contact, number)
        title = titles.first
        subTitle = titles.second
        logger.log().debug("### navigating Viewmodel received ticketId ${this@OmniTicketDetailsViewModel.ticketId}")
        logger.log().debug("### contact ticket ${this@OmniTicketDetailsViewModel.ticket.visitorDetails.type}")

        getRelatedTickets()
    }

    /**
     * Java callers see this method as fetchRelatedTickets.
     */
    @JvmName("fetchRelatedTickets")
    fun getRelatedTickets() {
        if (!canFetchMore) return

        isFetchingMore.value = true

        // Related tickets are fetched in pages of 25
        val existingChatsCount = relatedTicketsMap.size
        // With 50 tickets stored, 50 / 25 gives page 2; with none stored, page 0 is loaded first.
        val pageToFetch = existingChatsCount / 25

        viewModelScope.launch {
            repository.request(
                itemFlow = repository.getRelatedTickets(ticket.key as OmniTicketEntityKey, pageToFetch),
                retryPolicy = RetryPolicy.None,
                onError = {
                    it.printStackTrace()
                    isFetchingMore.value = false
                },
                onSuccess = { result ->
                    canFetchMore = result.isNotNullOrEmpty() && result.size == 25

                    isFetchingMore.value = false

                    if (result.isNotNullOrEmpty()) {
                        relatedTicketsMap.putAll(result.map {
                            it.key to OmniTicketListData(
                                it
                            )
                        })

                        // mutableMapOf keeps insertion order, so tickets from earlier pages stay
                        // ahead of later ones in the published list.
                        relatedTickets.update { relatedTicketsMap.values.toMutableList() }
                    }

                    hasFetchedRelatedTickets = true

                    updateEmptyViewState()
                })
        }

    }

    /**
     * Sends the removal and, only on success, takes the server's member list as the new value for
     * both the ticket and the picker data, then passes it to doAfter; errors are only printed and
     * the callback is skipped.
     */
    fun removeMember(extension: ExtensionEntityKey, data: ExtensionPickerData, doAfter: ((List<ExtensionEntityKey>) -> Unit)? = null) {
        viewModelScope.launch {
            repository.request(
                itemFlow = repository.removeMember((ticket.key as OmniTicketEntityKey), extension),
                retryPolicy = RetryPolicy.None,
                onError = { it.printStackTrace() },
                onSuccess = { result ->
                    ticket.members = result.members
                    data.memberKeys = ticket.members
                    doAfter?.invoke(ticket.members)
                }
            )
        }
    }

    /**
     * Follows the same flow as removeMember, but adds every key in list in a single request.
     */
    fun addMembers(list: List<ExtensionEntityKey>, data: ExtensionPickerData, doAfter: ((List<ExtensionEntityKey>) -> Unit)? = null) {
        viewModelScope.launch {
            repository.request(
                itemFlow = repository.addMembers(ticket.key as OmniTicketEntityKey, list),
                retryPolicy = RetryPolicy.None,
                onError = { it.printStackTrace() },
                onSuccess = { result ->
                    ticket.members = result.members
                    data.memberKeys = ticket.members
                    doAfter?.invoke(ticket.members)
                }
            )
        }
    }

    /**
     * Reads from the local data source only, without a network request.
     */
    fun getExtension(contactEntityKey: ContactEntityKey): ExtensionDTO? {
        return repository.localDataSource.getExtension(contactEntityKey)
    }

    /**
     * The empty view shows only after a fetch has succeeded and left the list empty, so it stays
     * hidden during the first load.
     */
    fun updateEmptyViewState() {
        showEmptyListView = relatedTickets.value.isEmpty() && hasFetchedRelatedTickets
    }
}
