/*
 * Builds the single sorted list of service rows (queues, refers, conferences, queue favorites,
 * shared voicemails, live chat channels and an optional omni row) and filters it by the search
 * text. Each show* method turns DTOs into ServiceItem rows and stores them under a SortValue id in
 * pbxMap, which nothing observes. sortAndUpdate then flattens every group into _pbxData, so a
 * show* call must be followed by sortAndUpdate before the UI sees it. On creation, cached
 * repository data is shown first and then fetch coroutines are launched; each replaces its group
 * only when canUpdate allows it and, for most groups, when the list differs from the last one
 * shown. Collapsed categories are saved in user settings and mirrored as Compose state per
 * category key.
 */
package se.valtatix.android.otg.features.service.model

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.features.service.OmniItem
import se.valtatix.android.otg.features.service.QueueItem
import se.valtatix.android.otg.features.service.ReferItem
import se.valtatix.android.otg.features.service.ServiceComparators.SortMode
import se.valtatix.android.otg.features.service.ServiceFavorite
import se.valtatix.android.otg.features.service.ServiceItem
import se.valtatix.android.otg.features.service.ShareVMItem
import se.valtatix.android.otg.features.service.WidgetChannelItem
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.repositories.PBXRepository
import se.valtatix.android.otg.shared.utils.DeviceUtils
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.dto.VoicemailDTO

/**
 * The repository is built here with a logger named after the PBX route, so callers supply only the
 * logger and the saved state.
 */
class PBXViewModel(
    override val logger: Logger,
    val state: SavedStateHandle
) : SearchableViewModel<PBXRepository>(logger, PBXRepository(log(AppDestination.PBX.route)), state) {

    companion object {
        /**
         * Read only by showOmnis, which runs once from init, so changing this flag afterwards does
         * not add or remove the omni row of an existing instance.
         */
        var SHOW_TICKET_TAB = false

        /**
         * These keys are compared with ServiceItem.categoryName in isCollapsed and are stored in
         * the persisted collapsed set.
         */
        val services_omni_key = "services_omni"
        val services_favorites_key = "services_favorites"
        val services_my_services_key = "services_myservices"
        val services_queues_key = "services_queues"
        val services_refers_key = "services_refers"
        val services_sharedvms_key = "services_sharedvms"
        val services_channels_key = "services_channel"

        /**
         * The ids are the pbxMap keys, so each group holds one list and a later show call for the
         * same group replaces it.
         */
        enum class SortValue(val id: Int) {
            OMNI(1),
            FAVORITES(2),
            CONFERENCE(3),
            REFER(4),
            QUEUE(5),
            LIVECHAT(6),
            SHAREDVM(7)
        }
    }

    /**
     * Written only by sortAndUpdate; filteredPBXData combines it with the search text.
     */
    private val _pbxData = MutableStateFlow<List<ServiceItem>>(emptyList())

    /**
     * Maps a SortValue id to that group's rows. It is a plain map, so changes stay invisible until
     * sortAndUpdate copies them out.
     */
    private val pbxMap = mutableMapOf<Int, MutableList<ServiceItem>>()

    /**
     * Both widths are read at construction and throw if appContext is null at that moment.
     */
    val maxWidthTextField = DeviceUtils.getScreenWidth(ValtatixApplication.appContext!!) / 4
    val maxWidthTitle = DeviceUtils.getScreenWidth(ValtatixApplication.appContext!!) / 2

    val numberFormat: NumberFormat =
        NumberFormat.getInstance(Locale.getDefault())

    /**
     * The first onEach marks a search in progress on each new text. combine reruns on a new text
     * or a new list, and flowOn moves that upstream work to IO. The last onEach clears the flag
     * after each result. With Lazily, filtering starts at the first collector and then keeps
     * running for the life of viewModelScope.
     */
    val filteredPBXData: StateFlow<List<ServiceItem>> = searchText.onEach {
        _isSearching.value = true
    }.combine(_pbxData) { text, pbxData ->

        if(text.isBlank()) {  // don't filter on a blank search
            pbxData
        } else {
            // Each item decides for itself whether it matches. The number format is passed so
            // numeric text can be read by the device locale's rules.
            pbxData.filter {
                it.filter(searchText = text, format = numberFormat)
            }
        }

    }.flowOn(Dispatchers.IO).onEach {
        _isSearching.value = false
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        emptyList()
    )

    /**
     * Category keys the user has collapsed for the logged-in account; orEmpty makes a missing
     * entry an empty list.
     */
    private var collapsed = ValtatixApplication.userSettings.getCollapsedGroups(ValtatixApplication.loggedInKey).orEmpty().toMutableList()

    /**
     * Set by the UI so that canUpdate can hold back list changes while the user scrolls.
     */
    var ls: LazyListState? = null

    /**
     * Each value starts from membership in collapsed. MutableState lets Compose readers recompose
     * when toggleCollapsed flips it.
     */
    private lateinit var mapCategoryCollapsed: MutableMap<String, MutableState<Boolean>>

    init {
        // Cached data is shown before any fetch is launched, so the list has content before the
        // first network result replaces a group.
        setupFromCache()
        startFetchPeriodical()
        mapCategoryCollapsed = mutableMapOf(
            services_favorites_key to mutableStateOf(collapsed.contains(services_favorites_key)),
            services_queues_key to mutableStateOf(collapsed.contains(services_queues_key)),
            services_refers_key to mutableStateOf(collapsed.contains(services_refers_key)),
            services_my_services_key to mutableStateOf(collapsed.contains(services_my_services_key)),
            services_omni_key to mutableStateOf(collapsed.contains(services_omni_key)),
            services_sharedvms_key to mutableStateOf(collapsed.contains(services_sharedvms_key)),
            services_channels_key to mutableStateOf(collapsed.contains(services_channels_key))
        )
    }

    /**
     * Fills every group from the local data source and publishes once at the end, so the list gets
     * a single emission rather than one per group.
     */
    private fun setupFromCache(){
        showOmnis()
        showQueues(repository.localDataSource.queues)
        showRefers(repository.localDataSource.refers)
        showConferences(repository.localDataSource.conferences)
        showFavorites(repository.localDataSource.favorites)
        showSharedVoicemails(repository.localDataSource.voicemails)
        showLiveChats(repository.localDataSource.customerWidgetChannels)
        sortAndUpdate()
    }

    private fun startFetchPeriodical() {
        fetchQueuesPeriodically()
        fetchRefersPeriodically()
        fetchConferencesPeriodically()
        fetchFavoritesPeriodically()
        fetchVoicemailsPeriodically()
        fetchLiveChatsPeriodically()
    }

    /**
     * Returns false while the list is scrolling or a search is active, so incoming data does not
     * reshuffle rows under the user. If reading the scroll state throws IllegalStateException, it
     * logs a warning and returns true.
     */
    internal fun canUpdate(): Boolean {
        return try {
            ls?.isScrollInProgress.nullSafeCheck().not() && isSearchStateActive.value.not()
        } catch (e: IllegalStateException) {
            log(this).warn("Illegalstateexception when checking update ${e.message}")
            true // Try anyway
        }
    }

    /**
     * Adds the omni row only when someone is logged in and the flag is set; otherwise any existing
     * OMNI group is left as it is.
     */
    private fun showOmnis() {
        if (ValtatixApplication.loggedInKey == null || SHOW_TICKET_TAB.not()) {
            return
        }
        pbxMap[SortValue.OMNI.id] = mutableListOf<ServiceItem>(OmniItem())
    }

    /**
     * Replaces the whole group list. An empty list therefore removes that group's rows once
     * sortAndUpdate runs.
     */
    private fun addAllSafe(
                            list: MutableList<ServiceItem>,
                            group: Int) {
        pbxMap[group] = list
    }

    /**
     * Last favorites list passed to showFavorites; the fetchers compare new results with it to
     * skip identical updates. It is stored even when null.
     */
    private var initialFavList: List<FavoriteDTO>? = null
    internal fun showFavorites(favoriteData: List<FavoriteDTO>?){
        initialFavList = favoriteData
        // A null list leaves the current favorites group unchanged.
        if (favoriteData != null) {
            // Only favorites of queue type become rows; all other types are dropped.
            val list = favoriteData.filter {
                it.type == FavoriteDTO.FavoriteDTOType.queue
            }.mapTo(mutableListOf<ServiceItem>()) { ServiceFavorite(it) }
                .apply { sortWith(SortMode.QUEUE_SORT.comparator) }
            // The section title is put on the first row after sorting, so the header sits at the
            // top of the group; an empty group gets no title.
            list.firstOrNull()?.apply {
                titleHolderValue = R.string.favorites_title.getLocalized()
            }
            addAllSafe(list, SortValue.FAVORITES.id)
        }
    }

    /**
     * No previous list is kept for conferences, so every fetch result that passes canUpdate
     * rebuilds this group.
     */
    internal fun showConferences(confData: List<ConferenceDTO>?){
        if (confData != null) {
            val list = confData.mapTo(mutableListOf<ServiceItem>()) {
                ConferenceItem(it)
            }.apply { sortWith(SortMode.NAME.comparator) }
            list.firstOrNull()?.apply {
                this.titleHolderValue = R.string.title_my_services.getLocalized()
            }
            addAllSafe(list, SortValue.CONFERENCE.id)
        }
    }

    private var initialRefersList: List<ReferDTO>? = null
    internal fun showRefers(refers: List<ReferDTO>){
        initialRefersList = refers
        val list = refers.mapTo(mutableListOf<ServiceItem>()) {
                ReferItem(it) }
                .apply { sortWith(SortMode.NAME.comparator) }
        list.firstOrNull()?.apply {
            this.titleHolderValue = R.string.title_refers.getLocalized()
        }
        addAllSafe(list, SortValue.REFER.id)
    }

    private var initialQueueList: List<QueueDTO>? = null
    internal fun showQueues(queues: List<QueueDTO>){
        initialQueueList = queues
        val list = queues.mapTo(mutableListOf<ServiceItem>()) {
                QueueItem(it) }
                .apply { sortWith(SortMode.QUEUE_SORT.comparator) }
        list.firstOrNull()?.apply {
            this.titleHolderValue = R.string.title_queues.getLocalized()
        }
        addAllSafe(list, SortValue.QUEUE.id)
    }

    private var initialChatsList: List<ChannelDTO>? = null
    internal fun showLiveChats(liveChats: List<ChannelDTO>){
        initialChatsList = liveChats
        val list = liveChats.mapTo(mutableListOf<ServiceItem>()) {
                WidgetChannelItem(it) }
                .apply { sortWith(SortMode.CUSTOMER_WIDGET_CHANNELS.comparator) }
        list.firstOrNull()?.apply {
            this.titleHolderValue = R.string.title_widget_channel.getLocalized()
        }
        addAllSafe(list, SortValue.LIVECHAT.id)
    }

    /**
     * Like conferences, shared voicemails keep no previous list to compare with.
     */
    internal fun showSharedVoicemails(vms: List<VoicemailDTO>){
        val list = vms.mapTo(mutableListOf<ServiceItem>()) {
            ShareVMItem(it)
        }.apply { sortWith(SortMode.NAME.comparator) }
        list.firstOrNull()?.apply {
            this.titleHolderValue = R.string.title_shared_vm.getLocalized()
        }
        addAllSafe(list, SortValue.SHAREDVM.id)
    }

    /**
     * sortedBy is stable, so rows with equal sortValue keep pbxMap's insertion order and then
     * their order inside the group. For example, two rows with sortValue 5 from queues and refers
     * come out queue first if queues were inserted first.
     */
    internal fun sortAndUpdate(){
        _pbxData.value = pbxMap.values.flatten().sortedBy { it.sortValue }
    }


    /**
     * The persisted list and the Compose state each flip on their own, and they stay in step only
     * because both start from the same collapsed list. A key missing from mapCategoryCollapsed is
     * still saved, but it changes no state.
     */
    fun toggleCollapsed(categoryName: String) {
        if (collapsed.contains(categoryName))
            collapsed.remove(categoryName)
        else
            collapsed.add(categoryName)
        // The whole set is written on every toggle, not just the changed key.
        ValtatixApplication.userSettings.setCollapsedGroups(ValtatixApplication.loggedInKey, collapsed.toSet())
        mapCategoryCollapsed[categoryName]?.let {
            it.value = !it.value
        }
    }

    /**
     * Looks up the collapsed state by the item's category name.
     */
    fun isCollapsed(serviceItem: ServiceItem): Boolean {
        return mapCategoryCollapsed[serviceItem.categoryName]?.value.nullSafeCheck()
    }

    private fun fetchQueuesPeriodically(){
        viewModelScope.launch {
            repository.request(repository.queues(),
                dispatcher = Dispatchers.IO,
                onError = {
                    log(repository).error("fetchQueues error")
                }) {
                // A result that is held back by canUpdate is dropped, not queued. initialQueueList
                // stays as it was, so the next result that differs is still applied.
                if (Utils.listsAreIdentical(it, initialQueueList).not() && canUpdate()) {
                    showQueues(it)
                    sortAndUpdate()
                }
            }
        }
    }

    private fun fetchRefersPeriodically(){
        viewModelScope.launch{
            repository.request(repository.refers(),
                dispatcher = Dispatchers.IO,
                onError =  {
                    log(repository).error("fetchRefers error")
                }) {
                log(repository).debug("### got refers periodically")
                if (canUpdate() && Utils.listsAreIdentical(it, initialRefersList).not()) {
                    showRefers(it)
                    sortAndUpdate()
                }
            }
        }
    }

    private fun fetchConferencesPeriodically(){
        viewModelScope.launch {
            repository.request(repository.conferences(),
                dispatcher = Dispatchers.IO,
                onError =  {
                    log(repository).error("fetchConferences error")
                }) {
                // With no comparison, every allowed result is shown and republished even when
                // nothing changed.
                if (canUpdate()) {
                    showConferences(it)
                    sortAndUpdate()
                }
            }
        }
    }

    private fun fetchFavoritesPeriodically(){
        viewModelScope.launch {
            repository.request(repository.favorites(periodic = true),
                dispatcher = Dispatchers.IO,
                onError =  {
                    log(repository).error("fetchFavorites error")
                }) {
                // The favorites request yields a pair, and only its first element, the list, is
                // used here.
                val list = it.first
                if (canUpdate() && Utils.listsAreIdentical(list, initialFavList).not()) {
                    showFavorites(list)
                    sortAndUpdate()
                }
            }
        }
    }

    /**
     * Callable from outside to reapply cached favorites. Its empty onError means failures pass
     * silently.
     */
    fun fetchCachedFavorites(){
        viewModelScope.launch {
            repository.request(repository.cachedFavorites(),
                dispatcher = Dispatchers.IO,
                onError =  {}) { favList ->
                if (canUpdate() && Utils.listsAreIdentical(favList, initialFavList).not()) {
                    showFavorites(favList)
                    sortAndUpdate()
                }
            }
        }
    }

    private fun fetchVoicemailsPeriodically(){
        // The admin check runs once at construction; without it no coroutine starts and the shared
        // voicemail group keeps whatever setupFromCache put there.
        if (ExtensionUtils.isAdmin().not()) return  // only admins can see this..
        viewModelScope.launch {
            repository.request(repository.voicemails(),
                dispatcher = Dispatchers.IO,
                onError =  {
                    log(repository).error("fetchVoicemails error")
                }) {
                if (canUpdate()) {
                    showSharedVoicemails(it)
                    sortAndUpdate()
                }
            }
        }
    }

    private fun fetchLiveChatsPeriodically(){
        viewModelScope.launch {
            repository.request(repository.liveChats(),
                dispatcher = Dispatchers.IO,
                onError =  {
                    log(repository).error("fetchLiveChats error")
                }) {
                if (canUpdate() && Utils.listsAreIdentical(it, initialChatsList).not()) {
                    showLiveChats(it)
                    sortAndUpdate()
                }
                // Runs after every successful live chat result, even when the list update was
                // skipped.
                ValtatixApplication.instance?.mainActivityRef?.requestServiceNotificationCount()
            }
        }
    }
}
