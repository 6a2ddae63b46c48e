/*
 * Builds the history screen's three lists from the application cache and keeps them current with
 * the server: all calls merged with voice messages, missed calls, and voice messages. Startup
 * first shows the saved startup list, then reads the cache on a single-threaded IO dispatcher and
 * afterwards fetches the newest call records. Each successful fetch or delete starts another cache
 * read, and that read publishes sorted copies through the StateFlows on the main thread. The
 * fields canPaginate, listState and lastBefore together decide whether getMoreCallRecords may
 * request an older page. Voice message playback goes through the main activity's player, whose
 * callbacks update the read state in the cache and the notification bubble.
 */
package se.valtatix.android.otg.features.history

import android.content.Context
import android.util.Pair
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.shared.repositories.HistoryRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.shared.utils.FileUtils
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

class HistoryViewModel(override val logger: Logger) : RepositoryViewModel<HistoryRepository>(
    HistoryRepository(logger)
) {
    companion object {
        /**
         * Shared by every instance in the process. Each cache read sets it to the first 10 items
         * of the all list, and startup shows it before the cache read finishes. It is null until
         * the first cache read.
         */
        var historyStartupList: List<HistoryItem>? = null
    }

    private val _callRecords = MutableStateFlow<List<HistoryItem>>(emptyList())
    val callRecords: StateFlow<List<HistoryItem>> = _callRecords.asStateFlow()
    private val _missedCallRecords = MutableStateFlow<List<HistoryItem>>(emptyList())
    private val _voiceMails = MutableStateFlow<List<HistoryItem>>(emptyList())
    /**
     * Written by getDataFromCache on the cacheReads dispatcher and read by updateUI on Main; null
     * until the first cache read finishes.
     */
    var vmsSorted: Set<HistoryItem>? = null
    val voiceMails: StateFlow<List<HistoryItem>> = _voiceMails.asStateFlow()
    /**
     * Null and empty both count as an empty tab in updateUI.
     */
    private var allItemsSorted: Set<HistoryItem>? = null
    private var missedItemsSorted: Set<HistoryItem>? = null
    val missedCallRecords: StateFlow<List<HistoryItem>> = _missedCallRecords.asStateFlow()

    var moreBottomSheetVisible by mutableStateOf(false)
    fun moreClick() {
        moreBottomSheetVisible = true
    }
    var firstTimeLoadingHistory = true

    /**
     * Throws if the application context has not been set.
     */
    val context: Context
        get() = ValtatixApplication.appContext!!

    /**
     * Together with listState, decides whether getMoreCallRecords may start a request.
     */
    var canPaginate by mutableStateOf(false)
    var listState: ListState by mutableStateOf(ListState.IDLE)

    /**
     * Cursor passed as before to the next page fetch; null means there is no cursor.
     */
    private var lastBefore: Long? = null
    /**
     * Default id for removeVoiceMessage; stays empty until the screen sets it.
     */
    var clickedVMID by mutableStateOf("")

    var showConfirmDeleteAllVoiceMessages by mutableStateOf(false)
    var showConfirmDeleteOneVoiceMessage by mutableStateOf(false)

    var emptyTabExists by mutableStateOf(false)

    /**
     * Replaced with a new list each time updateUI computes the empty state, so tabs from an
     * earlier read do not linger.
     */
    var emptyTabs : MutableList<HistoryTabSections> = mutableListOf()
    // One cache read at a time, in the order asked, so a read begun before a page came can't end after
    // the read that page started and put its older list back.
    private val cacheReads = Dispatchers.IO.limitedParallelism(1)
    init {
        startup()
    }

    /**
     * The startup list, when present, fills the all tab at once; the other tabs stay empty until
     * the cache read completes.
     */
    private fun startup() {
        listState = ListState.LOADING
        historyStartupList?.let { list ->
            _callRecords.value = list
        }
        fetchAndSortFromCacheAsync()
    }

    /**
     * Read and cleared only inside the Main block of fetchAndSortFromCacheAsync, so the network
     * fetch is started exactly once, by the first cache read.
     */
    private var firstCacheFetchAttempt = true

    // The player size is not used by the history screen
    private val playerSizeCallBack: (Int) -> Unit = { _ ->
    }

    /**
     * Reads the cache off the main thread, then publishes the result on Main. The first call also
     * starts getCallRecords, whose success calls back into this method, so the cache is always
     * read once more after the network result lands.
     */
    private fun fetchAndSortFromCacheAsync() {
        viewModelScope.launch(cacheReads){
            getDataFromCache()
            withContext(Dispatchers.Main){
                // On the first read the network fetch has not run yet, so empty tabs are not
                // computed from a cache that may still fill.
                updateUI(!firstCacheFetchAttempt)
                if (firstCacheFetchAttempt){
                    firstCacheFetchAttempt = false
                    getCallRecords() // we should start fetch when cache is ready
                }
            }
        }
    }
    /**
     * A set that is still null leaves its flow's previous value in place. Copying each set to a
     * list gives the flow a new value.
     */
    private fun updateUI(handleEmptyState: Boolean){
        allItemsSorted?.let { list ->
            _callRecords.value = list.toList()
        }
        missedItemsSorted?.let { list ->
            _missedCallRecords.value = list.toList()
        }
        vmsSorted?.let { list ->
            _voiceMails.value = list.toList()
        }
        if (handleEmptyState){
            emptyTabs = mutableListOf()
            if (allItemsSorted.isNullOrEmpty()){
                emptyTabs.add(HistoryTabSections.All)
            }
            if (missedItemsSorted.isNullOrEmpty()){
                emptyTabs.add(HistoryTabSections.Missed)
            }
            if (vmsSorted.isNullOrEmpty()){
                emptyTabs.add(HistoryTabSections.Voicemail)
            }
            emptyTabExists = emptyTabs.size > 0
        }
    }

    /**
     * Builds three independent sets, each enriched with extension and contact data and given
     * section headers. The missed set is filtered from a call-record-only set, so it holds no
     * voice messages and no items merged with them.
     */
    private fun getDataFromCache(){
        val allItems = createAllCallsFromCallRecords(context, true)
        CallRecordsUtils.addExtensionAndContactToItems(allItems, context)
        addSections(allItems)
        // Taking from the set keeps the order returned by sortObjectsByDate, so these are the 10
        // newest items.
        historyStartupList = allItems.take(10)
        allItemsSorted = allItems

        val resultMissed = createSortedHistoryCallsFromCallRecords(true)
            .filter { it is CallRecord && it.callRecordType == CallRecord.CallRecordType.Missed }
            .toSet()
        CallRecordsUtils.addExtensionAndContactToItems(resultMissed, context)
        addSections(resultMissed)
        missedItemsSorted = resultMissed

        val vmResult = createSortedVoicemailsFromExtension(context)
        CallRecordsUtils.addExtensionAndContactToItems(vmResult, context)
        addSections(vmResult)
        vmsSorted = vmResult
    }

    /**
     * Fetches the newest page. On success the cursor becomes the smaller of the server's returned
     * value and one millisecond past the oldest cached record. For example, oldest cached
     * connected at 1000 and server value 5000 gives lastBefore = min(1001, 5000) = 1001. With no
     * cached records the current time plus one is used; a null server value leaves no cursor.
     */
    internal fun getCallRecords() {
        listState = ListState.LOADING
        viewModelScope.launch {
            with(repository) {
                // Null before and from fetches the most recent call records
                request(fetchCallRecords(
                    remoteDataSource = repository.remoteDataSource,
                    localDataSource = repository.localDataSource,
                    entityKey = ValtatixApplication.loggedInKey!!,
                    before = null,
                    since = null,
                    otherPart = null
                ),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        it.printStackTrace()
                        listState = ListState.ERROR
                    },
                    onSuccess = {
                        canPaginate = it.second.isNotNullOrEmpty()
                        val sorted = ValtatixApplication.apiClient.cache.getExtensionCallRecords(ValtatixApplication.loggedInExtension?.key?.getKey())?.sortedByDescending { callRecord ->  callRecord.connected }
                        lastBefore = if (it.first != null) minOf(((sorted?.lastOrNull()?.connected?.time ?: System.currentTimeMillis()) + 1), it.first!!) else null

                        listState = if (!canPaginate) {
                            // Reached when the second value of the result is null or empty.
                            ListState.PAGINATION_EXHAUST
                        }
                        else {
                            ListState.IDLE
                        }
                        fetchAndSortFromCacheAsync()
                    })
            }
        }
    }

    /**
     * Returns at once unless paging is allowed and no other load, page or error state is active.
     * Setting PAGINATING before launching blocks a second call until this one settles.
     */
    fun getMoreCallRecords() {
        if (!canPaginate || listState != ListState.IDLE) return
        listState = ListState.PAGINATING
        viewModelScope.launch {
            with(repository) {
                request(fetchCallRecords(
                    remoteDataSource = repository.remoteDataSource,
                    localDataSource = repository.localDataSource,
                    entityKey = ValtatixApplication.loggedInKey!!,
                    before = lastBefore,
                    since = null,
                    otherPart = null
                ),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        it.printStackTrace()
                        listState = ListState.ERROR
                    },
                    onSuccess = { result ->
                        result.first?.let { first ->
                            lastBefore.let { before ->
                                if (before != null && first < before) {
                                    // The cursor advances only when the returned one is older than
                                    // the current lastBefore. Otherwise, or with no lastBefore,
                                    // lastBefore keeps its value and paging ends.
                                    lastBefore = minOf(before, first)
                                    // Example: lastBefore 1001 and a returned 600 move the cursor
                                    // to 600 and allow another page; a returned 1001 or later ends
                                    // paging.
                                    canPaginate = true
                                    listState = ListState.IDLE
                                } else {
                                    canPaginate = false
                                    listState = ListState.PAGINATION_EXHAUST
                                }
                            }
                        } ?: run {
                            // A null cursor from the server means no older page, so the cursor is
                            // cleared and paging stops.
                            lastBefore = null
                            canPaginate = false
                            listState = ListState.PAGINATION_EXHAUST
                        }
                        fetchAndSortFromCacheAsync()
                    })
            }
        }
    }

    /**
     * The key is cast unchecked to EntityKey<Any?> for the repository call. Errors are only
     * printed, so the lists stay unchanged. On success the cache is read again, the full extension
     * is fetched again, and the notification bubble is refreshed.
     */
    fun removeAllVoiceMessages(extensionEntityKey: ExtensionEntityKey) {
        viewModelScope.launch {
            with(repository) {
                @Suppress("UNCHECKED_CAST")
                request(deleteAllVoiceMessages(extensionEntityKey as EntityKey<Any?>),
                    onError = {
                        it.printStackTrace()
                    },
                    onSuccess = {
                        fetchAndSortFromCacheAsync()
                        ValtatixApplication.instance?.mainActivityRef?.fetchFullExtension()
                        ValtatixApplication.instance?.mainActivityRef?.updateHistoryNotificationCountBubble()
                    }
                )
            }
        }
    }

    /**
     * Without an argument it deletes the item stored in clickedVMID. It needs a logged-in key and
     * throws if there is none.
     */
    fun removeVoiceMessage(uniqueId: String = clickedVMID) {
        viewModelScope.launch {
            with(repository) {
                request(deleteVoiceMessage(ValtatixApplication.loggedInKey!!, uniqueId),
                    onError = {
                        it.printStackTrace()
                    },
                    onSuccess = {
                        fetchAndSortFromCacheAsync()
                        ValtatixApplication.instance?.mainActivityRef?.updateHistoryNotificationCountBubble()
                    }
                )
            }
        }
    }

    /**
     * Runs from the player callback in playClicked; it rereads the cache so the removed item
     * leaves the lists.
     */
    private fun voicemessageDeleted(){
        fetchAndSortFromCacheAsync()
        ValtatixApplication.instance
            ?.mainActivityRef?.updateHistoryNotificationCountBubble()
    }

    /**
     * Leaves the pagination fields in a state where getMoreCallRecords would return at once.
     */
    override fun onCleared() {
        listState = ListState.IDLE
        canPaginate = false
        super.onCleared()
    }

    enum class ListState {
        /**
         * IDLE is the only state from which a page request can start. PAGINATION_EXHAUST stays
         * until getCallRecords runs again.
         */
        IDLE, LOADING, PAGINATING, ERROR, PAGINATION_EXHAUST
    }

    /**
     * Sets titleHolder on the first item, in set order, for each distinct group title; the screen
     * can use this to draw a header above it. Example: titles Today, Today, Yesterday flag the
     * first and third items. The flag is never cleared, but every cache read builds new items.
     */
    private fun addSections(historyList: Set<HistoryItem>){
        val titles = historyList.map{it.getGroupTitle(context)}.toMutableList()
        val distinctTitles = titles.toSet()
        distinctTitles.forEach { title ->
            val firstWithTitle = historyList.firstOrNull{ title == it.getGroupTitle(context)}
            firstWithTitle?.titleHolder = true
        }
    }

    /**
     * Construct HistoryItem objects representing call records and voice messages from the cache
     *
     * This creates CallRecord and VoiceMessage objects ordered by date. Voice messages older
     * than the earliest call record are skipped.
     *
     * @param context       Context whose cache directory is checked for downloaded sounds
     * @param mergeNumbers  Whether records are merged by number when sorting
     * @return              Set<HistoryItem> of fetched records
     */
    private fun createAllCallsFromCallRecords(context: Context, mergeNumbers: Boolean) : Set<HistoryItem> {

        // The bound starts at the current time and moves to the earliest connected time among the
        // call records. Voice messages are kept only when received strictly after that bound, so
        // with no call records only voice messages timed after now are kept.
        val cache = ValtatixApplication.apiClient.getCache()
        var earliestSinceOfVMorCallRecords = Date()
        val callRecords: MutableList<CallRecordDTO> = cache.getExtensionCallRecords(ValtatixApplication.loggedInExtension?.key?.getKey())
        // Keyed by timestamp, so an item with the same Date as an earlier one replaces it; a voice
        // message can replace a call record this way.
        val callsOrVMs: HashMap<Date, HistoryItem> = HashMap()
        val vmList: List<VoiceMessageDTO>? = cache.voiceMessages

        if (!callRecords.isNullOrEmpty()) {

            for (next in callRecords) {
                if (next.connected.before(earliestSinceOfVMorCallRecords)) {
                    earliestSinceOfVMorCallRecords = next.connected
                }
                callsOrVMs[next.connected] =  CallRecord(next, false)
            }
        }

        vmList?.forEach { pVM ->
            val vm = VoiceMessage(pVM)
            if (vm.receivedTime.after(earliestSinceOfVMorCallRecords)) {
                // The local-sound flag records whether a .wav for this message is already in the
                // app's cache directory.
                if (FileUtils.getCachedSound(
                        context.cacheDir,
                        vm.voiceMessageUniqueId,
                        ".wav"
                    ) != null) vm.setLocalSound(true) else vm.setLocalSound(false)
                callsOrVMs[vm.receivedTime] = vm
            }
        }
        return CallRecordsUtils.sortObjectsByDate(
            callsOrVMs,
            mergeNumbers
        )
    }

    /**
     * Marks the given voice message as read in the cached call records and voice messages
     *
     * @param vm       Voice message that has been read
     */
    private fun synchStateInCacheWhenVoicemessageRead(vm: VoiceMessage) {

        // First, read event on Callrecords
        val cache = ValtatixApplication.apiClient.getCache()
        // Changes the cached objects in place. Only the first call record whose attached voice
        // message matches, and the first matching cached voice message, are marked read.
        cache.getExtensionCallRecords(ValtatixApplication.loggedInExtension?.key?.getKey())?.let { callRecords ->
            callRecords.firstOrNull {callRecord ->
                callRecord.getVoiceMessage()?.uniqueId?.equals(vm.uniqueId) == true
            }?.voiceMessage?.voiceMessageState = VoiceMessageDTO.VoiceMessageState.read
        }

        //Second - voice messages
        cache.voiceMessages?.let {vms ->
            vms.firstOrNull{
                it?.uniqueId == vm.uniqueId
            }?.voiceMessageState = VoiceMessageDTO.VoiceMessageState.read

        }
    }

    /**
     *
     * This creates CallRecord objects ordered by date
     *
     * @param mergeNumbers  Whether records are merged by number when sorting
     * @return              Set<HistoryItem> of fetched records
     */
    private fun createSortedHistoryCallsFromCallRecords(mergeNumbers : Boolean) : Set<HistoryItem> {

        val cache = ValtatixApplication.apiClient.getCache()
        // Call records only, keyed by connected time, so records with the same timestamp collapse
        // to one.
        val callRecords: List<CallRecordDTO> = cache.getExtensionCallRecords(ValtatixApplication.loggedInExtension?.key?.getKey())
        val callsOrVMs: HashMap<Date, HistoryItem> = HashMap()

        if (!callRecords.isNullOrEmpty()) {
            for (next in callRecords) {
                callsOrVMs[next.connected] = CallRecord(next, false)
            }
        }
        return CallRecordsUtils.sortObjectsByDate(
            callsOrVMs, mergeNumbers
        )
    }

    /**
     * Unlike the all list, every cached voice message is kept with no date bound and sorted
     * without merging numbers.
     */
    private fun createSortedVoicemailsFromExtension(context: Context): Set<HistoryItem> {
        val vmList = ValtatixApplication.apiClient.getCache().voiceMessages
        val callsOrVMs = HashMap<Date, HistoryItem>()
        if (vmList != null) {
            for (pVM in vmList) {
                val vm = VoiceMessage(pVM)
                if (FileUtils.getCachedSound(
                        context.cacheDir,
                        vm.voiceMessageUniqueId,
                        ".wav"
                    ) != null
                ) vm.setLocalSound(true) else vm.setLocalSound(false)
                callsOrVMs[vm.receivedTime] = vm
            }
        }

        return CallRecordsUtils.sortObjectsByDate(
            callsOrVMs,
            false
        )
    }

    /**
     * The screen's item is already marked read by the caller; this brings the cache in line and
     * refreshes the bubble count.
     */
    internal fun voiceMessagePlayed(voiceMessageItem: VoiceMessage){
        synchStateInCacheWhenVoicemessageRead(voiceMessageItem)
        ValtatixApplication.instance
            ?.mainActivityRef?.updateHistoryNotificationCountBubble()
    }
    /**
     * Hands the item to the main activity's player with two callbacks. The first rereads the cache
     * and refreshes the bubble when the item has a uniqueId. The second acts only on VoiceMessage
     * items and marks them read. Nothing happens when no main activity is set.
     */
    fun playClicked(voicemessage: HistoryItem)
    {
        ValtatixApplication.instance?.mainActivityRef?.showAudioPlayer(
            voicemessage,
            {
                val vmClickedId = voicemessage.uniqueId
                if (vmClickedId != null){
                    voicemessageDeleted()
                }
            },
            {
                (voicemessage as? VoiceMessage)?.run {
                    // Sets the displayed item's state at once, then syncs the cache copies through
                    // voiceMessagePlayed.
                    voiceMessageState = VoiceMessageDTO.VoiceMessageState.read
                    voiceMessagePlayed(this)
                }

            },
            playerSizeCallBack)

    }
}
