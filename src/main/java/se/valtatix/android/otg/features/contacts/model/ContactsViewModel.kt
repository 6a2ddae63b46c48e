package se.valtatix.android.otg.features.contacts.model

import android.content.Context
import android.util.TypedValue

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import java.text.NumberFormat
import java.util.UUID
import java.util.stream.Collectors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.slf4j.Logger

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ColleagueData
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.SocialContact
import se.valtatix.android.otg.features.contacts.createPresentableFavorites
import se.valtatix.android.otg.module.MobilePayment.MobilePayment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.data.CommonEnums
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.ktextensions.comparableSafeKey
import se.valtatix.android.otg.shared.repositories.Fetcher
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.dto.InvitationDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * This ViewModel keeps track of the contacts data (extensions, contacts, favorites, call records,
 * social and phone book contacts) and processes it so it can be displayed.
 * Keeps track of filtering
 * Keeps track of expanded and collapsed sections
 * Keeps track of the order of the groups
 * Handles sorting of contacts within groups
 */
class ContactsViewModel(
    override val logger: Logger,
    numberFormat: NumberFormat,
    val state: SavedStateHandle
) : SearchableViewModel<ContactsRepository>(logger, ContactsRepository(log(AppDestination.Contacts.route)), state) {


    /**
     * Null when the application context is unavailable; the strings and phone book below depend on
     * it.
     */
    val context: Context?
        get() = ValtatixApplication.appContext

    val mobilePaymentOptions = listOf(MobilePayment.MobilePaymentType.Swish)

    var displayMobilePayment: MutableState<Pair<ColleagueItem?, MobilePayment.MobilePaymentType?>> = mutableStateOf(Pair(null, null))

    private val _moreMenuBottomSheetVisible = mutableStateOf(false)

    var moreMenuBottomSheetVisible: Boolean
        get() = _moreMenuBottomSheetVisible.value
        set(value) {
            _moreMenuBottomSheetVisible.value = value
        }

    internal val colleagueData = ColleagueData()

    internal val colleaguesDepartmentsString: String? = context?.getString(R.string.extensions_group_colleagues_with_departments)
    /**
     * The phone book and social groups start hidden until visibility is set for them.
     */
    internal val phoneBookGroup = RecyclerViewGroup("phonebook", context?.getString(R.string.title_phone_book), true).apply { isHidden().value = true }
    internal val socialGroup = RecyclerViewGroup("social", context?.getString(R.string.from_other_sources), true).apply { isHidden().value = true }

    // Group used for the empty state
    private val emptyStateGroup = RecyclerViewGroup(UUID.randomUUID().toString(), "", true).apply { isHidden().value = true; setExpandable(false) }

    internal val mutex = Mutex()

    /**
     * This is the desired order of group for the UI.
     * The group order will be the same as in this list.
     */
    internal val groupOrder = mutableListOf<RecyclerViewGroup>()

    internal var extensions = MutableStateFlow<Map<RecyclerViewGroup, List<PresentableItem>>>(LinkedHashMap())
    private var favorites = MutableStateFlow<Map<RecyclerViewGroup, List<PresentableItem>>>(LinkedHashMap())
    private var contacts = MutableStateFlow<Map<RecyclerViewGroup, List<PresentableItem>>>(LinkedHashMap())
    internal var callRecords = MutableStateFlow<Map<RecyclerViewGroup, List<PresentableItem>>>(LinkedHashMap())
    internal var socialContacts = MutableStateFlow<Map<RecyclerViewGroup, List<PresentableItem>>>(LinkedHashMap())
    internal var phoneBookContacts = MutableStateFlow<Map<RecyclerViewGroup, List<PresentableItem>>>(LinkedHashMap())

    internal val groupColleagues = ColleagueData.groupColleaguesByDepartment

    /** Sort method for the colleague groups and their colleagues  */
    internal val colleagueComparator = ValtatixApplication.userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey).comparator()
    /**
     * Both comparators are read once at construction, so a changed sort setting applies only to a
     * new ViewModel.
     */
    private val contactsComparator = ValtatixApplication.userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey).contactComparator()

    val expandedSuggestion = mutableStateOf<PresentableItem?>(null)

    val invitationResult = mutableStateOf<Boolean?>(null)

    /**
     * Maps are merged in argument order, so a group present in two sources keeps the list from the
     * later one (phone book wins over social, social over call records). groupOrder is read only
     * when a source emits, so a new order from setGroupOrder shows after the next emission.
     */
    val data: StateFlow<Map<RecyclerViewGroup, List<PresentableItem>>> =
        combine(extensions, favorites, contacts, callRecords, socialContacts, phoneBookContacts) { maps ->
            val mergedMap = LinkedHashMap<RecyclerViewGroup, List<PresentableItem>>()
            maps.forEach { mergedMap.putAll(it) }

            // Put the groups in the order they are shown in
            val orderedMap = LinkedHashMap<RecyclerViewGroup, List<PresentableItem>>()
            // Groups named in groupOrder come first, in that order; any group missing from
            // groupOrder is appended after them in merge order rather than dropped.
            groupOrder.forEach { group -> mergedMap[group]?.let { orderedMap[group] = it } }
            mergedMap.forEach { (group, items) -> if (!orderedMap.containsKey(group)) orderedMap[group] = items }
            orderedMap
        }.stateIn(viewModelScope, SharingStarted.Lazily, LinkedHashMap())

    var triedFetchingExtensions: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var triedFetchingContacts: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var triedFetchingFavorites: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var triedFetchingCalls: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Emits true only after all four sources have set their flag, which happens on a server
     * result or a failed fetch.
     */
    val hasTriedToFetchAllData: Flow<Boolean> =
        combine(triedFetchingExtensions, triedFetchingContacts, triedFetchingCalls, triedFetchingFavorites) { extensions, contacts, calls, favorites ->
            extensions && contacts && calls && favorites
        }.flowOn(Dispatchers.IO)

    data class ContactFilter(
        val data: Map<RecyclerViewGroup, List<PresentableItem>>,
        val filter: String,
        val triedFetchAllData: Boolean
    )

    /**
     * mapLatest cancels a running filter when new text or data arrives, so only the newest query
     * produces a result. catch sits after flowOn, so one thrown error is logged and this flow then
     * completes with no further results.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResults: Flow<Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean>> =
        combine(data, searchText, hasTriedToFetchAllData) { data, filter, triedFetchAllData ->
            ContactFilter(data, filter, triedFetchAllData)
        }.onEach { contactFilter ->
            _isSearching.update { contactFilter.filter.isNotEmpty() }
        }.mapLatest {
            filter(it.data, it.filter, numberFormat, it.triedFetchAllData)
        }.onEach {
            _isSearching.update { false }
        }.flowOn(Dispatchers.IO).catch { throwable ->
            log(ContactsViewModel::class).error("Search failed", throwable)
        }


    init {
        initData()
        getShowTicketTab()
    }

    /**
     * Reads the collapsed-arrow rotation as a float, resolving resource references.
     */
    fun rotatedArrowValue(context: Context) = TypedValue().apply { context.resources.getValue(R.dimen.rotation_collapsed, this, true) }.float

    companion object {
        var favoritesStartupList: Map<RecyclerViewGroup, List<PresentableItem>>? = null
        var callRecordsStartupList: Map<RecyclerViewGroup, List<PresentableItem>>? = null

        const val CONTACTS_PERMISSION_TURNED_ON = "CONTACTS_PERMISSION_TURNED_ON"

    }

    /**
     *  Filters the groups and all contained items on the search text.
     *  Returns a Pair containing the new map of groups and whether all of the groups are hidden.
     */
    private fun filter(
        data: Map<RecyclerViewGroup, List<PresentableItem>>,
        filter: String,
        numberFormat: NumberFormat,
        triedFetchAllData: Boolean
    ): Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean> {
        return if (filter.isEmpty()) {
            // We always want to reset when filter is empty
            // Put all the groups that we should show into the groups map
            val groups = data.filterNot { it.key == phoneBookGroup || it.key == socialGroup }.filter { it.value.isNotEmpty() }

            var itemsShownCount = 0

            groups.forEach { colleaguesOfAGroup ->
                // keeping track of all items aka contacts and extension alike that can be shown
                itemsShownCount += colleaguesOfAGroup.value.size

                setVisibilityOnGroup(colleaguesOfAGroup.key, colleaguesOfAGroup.value.isEmpty(), isSearchStateActive().value)
            }

            val groupsMap = groups.toMutableMap()
            // all() is true on an empty map, so with no groups the empty state shows only once
            // every fetch has been tried. For example, no groups and triedFetchAllData false gives
            // false, so the empty state stays off while loading.
            Pair(groupsMap, groupsMap.all { it.key.isHidden().value } && (itemsShownCount > 0 || triedFetchAllData))
        } else {
            val resultMap = mutableMapOf<RecyclerViewGroup, List<PresentableItem>>()

            // Splits on each single space, so "ab  cd" gives ["ab", "", "cd"] with an empty middle
            // term.
            val searchStringArray = Regex(" ").split(filter).toTypedArray()

            val searchStartTime = System.currentTimeMillis()

            // Favorites and suggestions are never searched; matches come only from the other
            // groups.
            data.filter { it.key != colleagueData.groups.favorite && it.key != colleagueData.groups.suggestionsGroup }.forEach { groupNode ->

                val group = groupNode.key
                val result = filterCollection(groupNode.value, searchStringArray, numberFormat)
                if (result.isNotEmpty()) {
                    resultMap[group] = result
                }
            }

            val searchFinishTime = System.currentTimeMillis()

            val searchTime = searchFinishTime - searchStartTime

            log(this).debug("### time search $searchTime ms")

            // Set all groups without visible items hidden
            resultMap.forEach {
                setVisibilityOnGroup(it.key, it.value.isEmpty(), true)
            }

            // Every entry here has at least one match, so this is true only when resultMap is
            // empty, meaning nothing matched.
            Pair(resultMap, resultMap.all { it.key.isHidden().value })
        }
    }

    /**
     * Initial data loading and sorting
     */
    private fun initData() {
        // Make sure our groups is created before we try to add colleagues to them

        colleagueData.refreshGroups()

        setGroupOrder()

        // The startup lists live in the companion object, so they outlast this ViewModel. Showing
        // them at once delays the network fetches by 500 ms.
        var fetchDelay = 0L
        val callRecordsStartupList = ContactsViewModel.callRecordsStartupList
        if (!callRecordsStartupList.isNullOrEmpty()) {
            callRecords.value = callRecordsStartupList
            fetchDelay = 500
        }

        val favoritesStartupList = ContactsViewModel.favoritesStartupList
        if (!favoritesStartupList.isNullOrEmpty()) {
            favorites.value = favoritesStartupList
            fetchDelay = 500
        }

        // Each fetch launches its own coroutine, so this order sets only the launch order, not the
        // order results arrive. Cached loads start first, and their handlers skip once a server
        // result or a failed fetch has set the matching flag.
        viewModelScope.launch(Dispatchers.Main) {
            if (fetchDelay > 0) {
                delay(fetchDelay)
            }

            fetchCachedContacts()
            fetchCachedFavorites()

            fetchSocialContacts()
            fetchPhoneBookContacts()

            fetchExtensions()
            fetchContacts()
            fetchFavorites()

            fetchCallRecords()
        }
    }

    /**
     * Fetch extensions and process the data to be displayable
     */
    internal fun fetchExtensions() {
        viewModelScope.launch {
            val repository = repository
            repository.request(itemFlow = repository.extensions(), dispatcher = Dispatchers.IO,
                onSuccess = { result ->
                    val resultMap = LinkedHashMap<RecyclerViewGroup, List<PresentableItem>>()
                    val extensionList = result.first.sortedWith(colleagueComparator).map { Extension(it) }
                    if (extensionList.isNotEmpty()) {
                        // An empty extension list leaves the previous extensions in place.
                        resultMap[colleagueData.groups.other] = extensionList
                        extensions.value = resultMap
                    }
                    triedFetchingExtensions.value = result.second == Fetcher.ResultType.SERVER
                },
                onError = {
                    log(ContactsViewModel::class).error("Extensions retrieval failed: $it")
                    triedFetchingExtensions.value = true
                })
        }
    }

    /**
     * Fetch contacts and process the data to be displayable
     */
    internal fun fetchContacts() {
        viewModelScope.launch {
            val repository = repository
            repository.request(itemFlow = repository.contacts(), dispatcher = Dispatchers.IO,
                onSuccess = { result ->
                    mapContacts(result.first)
                    triedFetchingContacts.value = result.second == Fetcher.ResultType.SERVER
                },
                onError = {
                    log(ContactsViewModel::class).error("Contacts retrieval failed: $it")
                    triedFetchingContacts.value = true
                })
        }
    }

    fun fetchCachedContacts() {
        viewModelScope.launch {
            val repository = repository
            repository.request(itemFlow = repository.cachedContacts(), dispatcher = Dispatchers.IO,
                onSuccess = { result ->
                    if (!triedFetchingContacts.value && !result.isNullOrEmpty()) {
                        mapContacts(result)
                    }
                },
                onError = {})
        }
    }

    fun fetchCachedFavorites() {
        viewModelScope.launch {
            val repository = repository
            repository.request(itemFlow = repository.cachedFavorites(), dispatcher = Dispatchers.IO,
                onSuccess = { result ->
                    if (!triedFetchingFavorites.value) {
                        mapFavorites(result to Fetcher.ResultType.CACHE)
                    }
                },
                onError = {})
        }
    }

    /**
     * Map and sort contacts
     * Add them to the contacts state
     */
    internal fun mapContacts(listContacts: List<ContactDTO>) {
        val contactsMap = mutableMapOf<RecyclerViewGroup, MutableList<PresentableItem>>()

        // Only personal and shared contacts are kept. When none remain, contactsMap is empty and
        // the previous contacts stay shown.
        val tempContactList = listContacts.filter {
            ContactDTO.ContactDTOType.personal == it.type || ContactDTO.ContactDTOType.shared == it.type
        }

        // we sort the contacts prior to putting them into groups
        // this makes it so the contacts are sorted once and not each time they are put into a group
        val sortedContacts = tempContactList.sortedWith(contactsComparator).map { Contact(it) }

        sortedContacts.forEach {

            val group = if (ContactDTO.ContactDTOType.personal == it.type) {
                colleagueData.groups.personal
            } else colleagueData.groups.shared

            // list containing all the contacts of group
            contactsMap.getOrPut(group) { ArrayList() }.add(it)
        }

        if (contactsMap.isNotEmpty() && listContacts.isNotEmpty()) {
            contacts.value = contactsMap
        }
    }

    /**
     * Create the favorite items, sort them and post them to the favorites state
     */
    internal fun mapFavorites(listPair: Pair<List<FavoriteDTO>, Fetcher.ResultType>) {
        val resultMap = mutableMapOf<RecyclerViewGroup, List<PresentableItem>>()
        resultMap[colleagueData.groups.favorite] = createPresentableFavorites(listPair.first).sortedWith(Comparators.SortMode.FAVORITES.comparator).toMutableList()

        // resultMap always holds the favorite key, so the real gate is the DTO list. An empty
        // list from the cache keeps the previous favorites and startup list; the server's empty
        // list clears them.
        if (resultMap.isNotEmpty() && (isNotNullOrEmpty(listPair.first) || listPair.second == Fetcher.ResultType.SERVER)) {
            // Stored in the companion object so the next ViewModel can show favorites before any
            // fetch finishes.
            favoritesStartupList = resultMap
            favorites.value = resultMap
        }

        triedFetchingFavorites.value = listPair.second == Fetcher.ResultType.SERVER
    }

    /**
     * Fetch favorites and map them
     */
    internal fun fetchFavorites() {
        viewModelScope.launch {
            val repository = repository
            repository.request(itemFlow = repository.favorites(), dispatcher = Dispatchers.IO,
                onSuccess = { result -> mapFavorites(result) },
                onError = {
                    log(ContactsViewModel::class).error("Favorites retrieval failed: $it")
                    triedFetchingFavorites.value = true
                })
        }
    }

    /**
     * Fetch call records of the logged in extension
     * Add them to the callRecords state
     */
    internal fun fetchCallRecords() {
        viewModelScope.launch {
            val repository = repository
            // Requires a logged-in key; a null key throws before any request is made.
            repository.request(itemFlow = repository.callRecords(ValtatixApplication.loggedInKey!!), dispatcher = Dispatchers.IO,
                onSuccess = ContactsViewModelFetchCallRecordsSuccess(this@ContactsViewModel),
                onError = {
                    log(ContactsViewModel::class).error("Call records retrieval failed: $it")
                    triedFetchingCalls.value = true
                })
        }
    }

    internal fun fetchSocialContacts() {
        viewModelScope.launch {
            val repository = repository
            repository.request(itemFlow = repository.socialContacts(), dispatcher = Dispatchers.IO,
                onSuccess = { result ->
                    val resultMap = mutableMapOf<RecyclerViewGroup, List<PresentableItem>>()
                    resultMap[socialGroup] = result.map { SocialContact(it) }.sortedWith(contactsComparator)
                    socialContacts.value = resultMap
                },
                onError = {
                    log(ContactsViewModel::class).error("Social contacts retrieval failed: $it")
                })
        }
    }

    internal fun fetchPhoneBookContacts() {
        viewModelScope.launch {
            val repository = repository
            // Without an application context the phone book is never requested. It runs without
            // retry and without an explicit dispatcher.
            context?.let {
                repository.request(itemFlow = repository.telephoneContacts(it), retryPolicy = RetryPolicy.None,
                    onSuccess = { result ->
                        if (result.isNotEmpty()) {
                            val resultMap = mutableMapOf<RecyclerViewGroup, List<PresentableItem>>()
                            resultMap[phoneBookGroup] = result.sortedWith(contactsComparator).map { Contact(it) }
                            phoneBookContacts.value = resultMap
                        }
                    },
                    onError = {
                        log(ContactsViewModel::class).error("Phone book contacts retrieval failed: $it")
                    })
            }
        }
    }

    /**
     * Collects for as long as viewModelScope lives, recomputing the group order on every data
     * emission. Each call starts a separate collector.
     */
    fun triggerChange() {
        viewModelScope.launch {
            data.collectLatest {
                setGroupOrder()
            }
        }
    }

    private fun filterCollection(collection: List<PresentableItem>?, searchStrings: Array<String>, numberFormat: NumberFormat): List<PresentableItem> {
        val filteredResultList = ArrayList<PresentableItem>()

        // The predicate runs on several threads at once. Collectors.toList keeps the list's
        // encounter order, so the sorted order survives. A null collection gives an empty list.
        val result = collection?.parallelStream()
            ?.filter(FilterCollectionPredicate(searchStrings, numberFormat)::invoke)
            ?.collect(Collectors.toList())

        // we add from the result if there was a match and the result does contain anything
        if (result != null) {
            filteredResultList.addAll(result)
        }

        return filteredResultList
    }

    /**
     * Set the expanded and hidden status on a group accordingly
     */
    internal fun setVisibilityOnGroup(colleagueGroup: RecyclerViewGroup, hidden: Boolean, searchStateActive: Boolean) {
        // Hidden when the group has no items, and suggestions or favorites are also hidden
        // whenever search is active.
        colleagueGroup.isHidden().value = hidden || ((colleagueGroup.key == "suggestions" || colleagueGroup.key == "favorites".comparableSafeKey()) && searchStateActive)
        // Groups cannot be expanded during search, and the suggestions group never can.
        colleagueGroup.setExpandable(!isSearchStateActive().value && colleagueGroup != colleagueData.groups.suggestionsGroup)
        // Expanded unless its key was saved as collapsed; search always expands.
        colleagueGroup.isExpanded().value = !colleagueData.groups.collapsed.contains(colleagueGroup.key) || searchStateActive
    }

    /**
     * Recalculate the order of the groups
     */
    internal fun setGroupOrder() {
        viewModelScope.launch {
            // The mutex keeps overlapping recalculations from interleaving the clear and refill of
            // groupOrder.
            mutex.withLock {
                val orderList = mutableListOf<RecyclerViewGroup>()

                orderList.add(colleagueData.groups.suggestionsGroup)

                orderList.add(colleagueData.groups.favorite)

                // The user's own group, if there is one, comes before the other extension groups
                colleagueData.groups.usersOwnGroup?.let { orderList.add(it) }

                // extension groups are sorted, but we subtract the user's group as it was already added
                val filteredOfColleagueGroupCollapsed = colleagueData.extensionGroups.filterNot { it == colleagueData.groups.usersOwnGroup }.sortedBy { it.displayName }

                orderList.addAll(filteredOfColleagueGroupCollapsed)

                orderList.add(colleagueData.groups.other)

                // we add personal and shared contacts after the 'other (extension)' group
                orderList.add(colleagueData.groups.personal)
                orderList.add(colleagueData.groups.shared)
                orderList.add(phoneBookGroup)
                orderList.add(socialGroup)
                // Kept last so the empty state sits below every real group.
                orderList.add(emptyStateGroup)

                groupOrder.clear()
                groupOrder.addAll(orderList)
            }
        }
    }

    /**
     * Toggle the collapsed state of a group
     *
     * @param group
     */
    fun toggleCollapsed(group: RecyclerViewGroup) {
        // The in-memory state flips first, and the persisted collapsed set follows the new value.
        group.isExpanded().value = !group.isExpanded().value
        val collapsedGroupKeys = ValtatixApplication.userSettings.getCollapsedGroups(ValtatixApplication.loggedInKey).orEmpty().toMutableSet()

        if (group.isExpanded().value) {
            collapsedGroupKeys.remove(group.key)
        } else {
            collapsedGroupKeys.add(group.key)
        }

        val collapsedKeys = HashSet<String>(collapsedGroupKeys)

        // Save the new collapsed keys
        ValtatixApplication.userSettings.setCollapsedGroups(ValtatixApplication.loggedInKey, HashSet(collapsedKeys))
        // Called after the settings are saved, so colleagueData is refreshed after the new
        // collapsed keys are stored.
        colleagueData.refreshGroups()
    }

    fun invite(number: String) {
        number.replace(" ", "")
        // An unparseable number reports failure at once without sending a request.
        val parsedNumber = Utils.parseAndFormatNumber(number, null)

        if (parsedNumber != null) {
            val invitationDTO = InvitationDTO()
            val numberDTO = NumberDTO()
            numberDTO.number = parsedNumber
            invitationDTO.setNumber(numberDTO)

            // Sent once with no retry; invitationResult becomes true on success and false on any
            // error.
            viewModelScope.launch {
                val repository = repository
                repository.request(
                    itemFlow = repository.sendInvite(invitationDTO),
                    dispatcher = Dispatchers.IO,
                    retryPolicy = RetryPolicy.None,
                    onSuccess = { invitationResult.value = true },
                    onError = { invitationResult.value = false }
                )
            }
        } else {
            invitationResult.value = false
        }
    }

    fun getAvatarViewModel(item: ColleagueItem): AvatarViewModel
        = when (item.typeOfColleagueItem()) {
        CommonEnums.ColleagueItemType.Extension -> AvatarViewModel.user(
            item.contact,
            when (item) {
                is Extension -> item.extensionDTO
                else -> {
                    // A non-Extension item of Extension type is cast to ContactFavorite. The
                    // cached extension for its key is preferred, and the extension embedded in the
                    // favorite is the fallback.
                    val itemCache = ValtatixApplication.apiClient.cache
                    (item as ContactFavorite).run { itemCache.getExtension(item.favorite?.extension?.key) ?: item.favorite?.extension }
                }
            }
        )
        // Contacts get an avatar without extension data.
        CommonEnums.ColleagueItemType.Contact -> AvatarViewModel.user(item.contact, null)
        else -> AvatarViewModel.user(
            null,
            null
        )
    }

    private fun getShowTicketTab() {
        viewModelScope.launch {
            val repository = repository
            repository.request(itemFlow = repository.showTicketTab(), dispatcher = Dispatchers.IO,
                onSuccess = ShowTicketTabSetter,
                onError = ShowTicketTabErrorHandler(repository))
        }
    }
}
