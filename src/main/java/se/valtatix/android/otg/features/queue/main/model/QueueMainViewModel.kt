/*
 * View model for one queue screen. It builds a QueueRepository from the key string and fills its
 * first state from the repository's local data source, so the screen has data at once; init then
 * fetches the queue and rebuilds Queue through setQueueValues. Call records reach callRecordDtos
 * from a 3-second ticker or from the cache, and CallRecordsMappingFlow turns them into
 * callRecords. A second ticker refreshes statistics every 5 seconds. Each start call should be
 * paired with its stop call, because only the latest Job is kept.
 */
package se.valtatix.android.otg.features.queue.main.model

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.compose.ProfileAvailability
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.ktextensions.durationSince
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.isIncoming
import se.valtatix.android.otg.shared.ktextensions.isMissed
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.isOnHookWaiting
import se.valtatix.android.otg.shared.ktextensions.isOutgoing
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.repositories.tickerFlow
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.entity.QueueMemberEntityKey
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class QueueMainViewModel(
    queueEntityKeyString: String,
    override val logger: Logger
) : RepositoryViewModel<QueueRepository>(
    QueueRepository(queueEntityKeyString, logger)
) {

    /**
     * Parsed once here, then used as the key in every repository request below.
     */
    private val queueEntityKey = QueueEntityKey.fromString(queueEntityKeyString)
    /**
     * Null until startFetchUpdates runs; stopFetchUpdates cancels it.
     */
    var updateJob: Job? = null
    /**
     * Null until startFetchStats runs; stopFetchStats cancels it.
     */
    var statsJob: Job? = null

    /**
     * Read synchronously from the local cache, so title() and queue have values before
     * fetchQueue's network result comes back.
     */
    internal val queueDTO = mutableStateOf(repository.localDataSource.getQueue(queueEntityKey))

    /**
     * Only key, userMember and dto are set here, so the other Queue fields keep their defaults
     * until setQueueValues replaces the whole object with fetched = true.
     */
    val queue = mutableStateOf(
        Queue(
            key = queueEntityKey,
            userMember = mutableStateOf(queueDTO.value.queueMembers?.firstOrNull { it.extensionKey == ValtatixApplication.loggedInKey}),
            dto = queueDTO.value
        )
    )

    /**
     * Pair of the two service-level values passed to the statistics request, read again in
     * startFetchStats before each ticker starts.
     */
    var serviceLevelSettings = mutableStateOf(repository.serviceLevel1Setting to repository.serviceLevel2Setting)
    val profileAvailability = mutableStateOf<ProfileAvailability?>(null)

    val loginLoading = mutableStateOf(false)

    /**
     * Copied from repository.canFetchMore after every call-record request, including failed "fetch
     * more" requests.
     */
    val canFetchMore = mutableStateOf(false)
    val isFetchingMore = mutableStateOf(false)
    /**
     * Counts only records that are on hook and waiting; for example, 2 of 3 records on hook and
     * waiting gives 2.
     */
    val nbrCallsInQueue = mutableStateOf(0)
    val userSettings = ValtatixApplication.userSettings

    val queueStatisticsSummary = mutableStateOf<Serializable?>(null)

    /**
     * Prefers the description, then the number's display form, and returns an empty string when
     * both are null or empty.
     */
    fun title(): String {
        return when {
            queueDTO.value.description.isNotNullOrEmpty() -> queueDTO.value.description!!
            queueDTO.value.number?.displayNumber.isNotNullOrEmpty() -> queueDTO.value.number?.displayNumber!!
            else -> ""
        }
    }

    fun startFetchStats() {
        serviceLevelSettings.value = repository.serviceLevel1Setting to repository.serviceLevel2Setting
        log().debug("### set serviceLevelSettings ${serviceLevelSettings.value.first} ${serviceLevelSettings.value.second}")
        // flowOn(Dispatchers.IO) only moves the ticker upstream. Each tick calls fetchStatistics,
        // which launches its own coroutine and returns at once, so a slow request never holds up
        // the next tick.
        statsJob = tickerFlow(5000.toDuration(DurationUnit.MILLISECONDS)).flowOn(Dispatchers.IO)
            .map { fetchStatistics() }
            .launchIn(viewModelScope)
    }

    fun startFetchUpdates() {
        // Here the suspending request runs inside map, so ticks are handled one at a time and each
        // request finishes before the next one starts.
        updateJob = tickerFlow(3000.toDuration(DurationUnit.MILLISECONDS)).flowOn(Dispatchers.IO)
            .map {
                fetchCallRecordsUpdates()
            }.launchIn(viewModelScope)
    }

    /**
     * Reads only the local cache, with no network call, then rebuilds queue from it.
     */
    fun updateQueue() {
        queueDTO.value = repository.localDataSource.getQueue(queueEntityKey)
        setQueueValues()
    }

    fun updateCallRecords() {
        fetchCachedCallRecords()
    }

    fun stopFetchUpdates() {
        updateJob?.cancel()
    }

    fun stopFetchStats() {
        statsJob?.cancel()
    }

    /**
     * Errors are ignored, so queue keeps its current value (the cached one at start) when the
     * fetch fails.
     */
    private fun fetchQueue() {
        viewModelScope.launch {
            repository.request(
                itemFlow = repository.queue(queueEntityKey),
                onError = { },
                onSuccess = {
                    queueDTO.value = it
                    this@QueueMainViewModel.setQueueValues()
                }
            )
        }
    }

    /**
     * Reads serviceLevelSettings when called. On error, queueStatisticsSummary keeps its last
     * value, or null if no request has succeeded yet.
     */
    internal fun fetchStatistics() {
        viewModelScope.launch {
            repository.request(
                itemFlow = repository.statistics(
                    queueEntityKey,
                    serviceLevelSettings.value.first,
                    serviceLevelSettings.value.second
                ),
                onError = { },
                onSuccess = {
                    queueStatisticsSummary.value = it
                }
            )
        }
    }

    /**
     * fetchUpdates = true asks for new records; assigning the result to callRecordDtos makes the
     * mapping flow rebuild callRecords.
     */
    internal suspend fun fetchCallRecordsUpdates() {
        repository.request(
            itemFlow = repository.queueCallRecords(queueEntityKey, fetchUpdates = true),
            onSuccess = {
                // will cause call records to be rebuilt
                callRecordDtos.value = it
                nbrCallsInQueue.value = it.count { record -> record.isOnHookWaiting() }
                this@QueueMainViewModel.canFetchMore.value = repository.canFetchMore
                log().debug("### alex1 got call records from FLOW ${it.size}")
            }
        )
    }

    /**
     * Same success handling as fetchCallRecordsUpdates, but the records come from the cached
     * source and the request runs in its own coroutine.
     */
    private fun fetchCachedCallRecords() {
        viewModelScope.launch {
            repository.request(
                itemFlow = repository.cachedQueueCallRecords(queueEntityKey),
                onSuccess = {
                    // will cause call records to be rebuilt
                    callRecordDtos.value = it
                    nbrCallsInQueue.value = it.count { record -> record.isOnHookWaiting() }
                    this@QueueMainViewModel.canFetchMore.value = repository.canFetchMore
                    log().debug("### alex1 got call records from FLOW ${it?.size}")
                    }
            )
        }
    }

    /**
     * RetryPolicy.None makes a single attempt. Neither callback writes callRecordDtos; both only
     * clear isFetchingMore and copy canFetchMore, so the spinner stops whether the request
     * succeeds or fails.
     */
    fun fetchMoreCallRecords() {
        viewModelScope.launch {
            isFetchingMore.value = true
            repository.request(
                retryPolicy = RetryPolicy.None,
                itemFlow = repository.queueCallRecords(queueEntityKey, fetchUpdates = false),
                onSuccess = {
                    this@QueueMainViewModel.isFetchingMore.value = false
                    this@QueueMainViewModel.canFetchMore.value = repository.canFetchMore
                },
                onError = {
                    this@QueueMainViewModel.isFetchingMore.value = false
                    this@QueueMainViewModel.canFetchMore.value = repository.canFetchMore
                }
            )
        }
    }

    /**
     * Starts as an empty list and is replaced as a whole on each fetch, which is what makes the
     * StateFlow emit.
     */
    internal val callRecordDtos = MutableStateFlow<List<QueueCallRecordDTO>>(mutableListOf())
    /**
     * With SharingStarted.Lazily, mapping starts at the first collector and keeps running until
     * viewModelScope is cancelled; collectors see an empty list until then.
     */
    val callRecords: StateFlow<List<PresentableItem>> =
        CallRecordsMappingFlow(callRecordDtos, this).onEach {
            log().debug("### alex callrecords handled ${it?.size}")
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, mutableListOf())

    /**
     * Property initializers run in source order before this block, so queueDTO, queue and
     * callRecordDtos already exist when fetchQueue launches.
     */
    init {
        fetchQueue()
    }

    /**
     * isLoggedIn means the user is a member of the queue; the member's own loggedIn flag is read
     * separately in isCurrentUserLoggedInToQueue.
     */
    internal fun setQueueValues() {
        val queueMember =
            queueDTO.value.queueMembers?.firstOrNull { it.extensionKey == ValtatixApplication.loggedInKey }
        // Only loggedIn == true counts, so members with true, false and null give 1; a null member
        // list gives 0.
        val nbrLoggedInAgents = queueDTO.value.queueMembers?.count { it.loggedIn == true } ?: 0

        this.queue.value = Queue(
            key = queueEntityKey,
            isLoggedIn = queueMember != null,
            userMember = mutableStateOf(queueMember),
            nbrTotalAgents = queueDTO.value.queueMembers?.size ?: 0,
            nbrLoggedInAgents = nbrLoggedInAgents,
            title = queueDTO.value.description,
            description = queueDTO.value.number?.displayNumber ?: "",
            dto = queueDTO.value,
            fetched = true
        )
        log().debug("### got queue check settings nbr: ${queue.value.dto.profiles?.size} e: ${queue.value.dto.editable} ")
    }

    /**
     * False when the user is not a member or the member's loggedIn is false or null.
     */
    fun isCurrentUserLoggedInToQueue(): Boolean = queue.value.userMember.value?.loggedIn == true

    /** Calls back the customer who has waited longest on hook. */
    fun pickUpAnyCustomer(context: Context) {
        // Of the records on hook and waiting, picks the one with the earliest connected value.
        // Nothing happens if there is no such record, if that record has no number, or if context
        // is not a MainActivity.
        callRecordDtos.value.filter { it.isOnHookWaiting() }.minByOrNull { it.connected }?.number?.let {
            (context as? MainActivity)?.callAction(it)
        }
    }

    /**
     * Looks the extension up in the API client cache; returns "-" when there is no extension, no
     * contact or no name.
     */
    fun getAgentTitle(extension: ExtensionDTO?): String {
        val agent =
            ValtatixApplication.apiClient.cache.getExtension(extension?.key)?.contact
        val displayName =
            agent?.firstNameAndInitial()
        return displayName ?: "-"
    }

    /**
     * Missed calls show disconnected minus connected; other calls show answered minus connected. A
     * null record or a missing timestamp gives "-".
     */
    fun getInQueueTitle(recordDTO: QueueCallRecordDTO?): String {
        val isMissedCall = recordDTO?.isMissed() == true
        return if (isMissedCall) {
            if (recordDTO?.disconnected != null) recordDTO.connected?.let {
                recordDTO.disconnected.durationSince(it)
            } ?: "-" else "-"
        } else {
            if (recordDTO?.answered != null) recordDTO.connected?.let {
                recordDTO.answered.durationSince(it)
            } ?: "-" else "-"
        }
    }

    /**
     * Order matters: a record matching several checks gets the first icon, and on hook waiting
     * comes before missed. The result is -1 when no check matches, so callers must handle that
     * value.
     */
    fun getCallTypeIcon(recordDTO: QueueCallRecordDTO?): Int {
        return when {
            recordDTO.isOnHookWaiting() -> {
                R.drawable.ic_baseline_phone_callback_24px
            }

            recordDTO.isMissed() -> {
                R.drawable.baseline_call_missed_24
            }

            recordDTO.isIncoming() -> {
                R.drawable.baseline_call_received_24
            }

            recordDTO.isOutgoing() -> {
                R.drawable.baseline_call_made_24
            }

            else -> -1
        }
    }

    fun isUnknownNumber(recordDTO: QueueCallRecordDTO?): Boolean {
        // A null record or a null number counts as unknown.
        return recordDTO?.number?.isUnknownNumber() ?: true
    }

    fun getAgentExtension(contactDTO: ContactDTO?): ExtensionDTO? {
        return ValtatixApplication.apiClient.cache.getExtension(contactDTO?.key)
    }


    /**
     * This does nothing when the user is not a member of the queue. Only the key and loggedIn flag
     * are sent. On success, the member the server returns replaces the user's member.
     */
    fun loginSwitched(checked: Boolean) {
        val queueMember = queue.value.userMember.value
        queueMember?.let {
            val qm = QueueMemberDTO()
            qm.key = it.key
            qm.loggedIn = checked

            // Set before launching and cleared in both callbacks, so the switch never stays in its
            // loading state.
            loginLoading.value = true
            viewModelScope.launch {
                repository.request(
                    itemFlow = repository.updateQueueMember(queueEntityKey, qm.key as QueueMemberEntityKey, qm),
                    onSuccess = {
                        loginLoading.value = false
                        it?.let(LoginSwitchedMemberHandler(this@QueueMainViewModel))
                    },
                    onError = {
                        loginLoading.value = false
                    }
                )
            }
        }
    }

    fun addCallAction(recordDTO: QueueCallRecordDTO?) {
        if (recordDTO != null) {
            // Holds the key of the record being changed, which lets the UI mark that one row as
            // loading; it is cleared on both success and error. A null record does nothing.
            repository.callRecordHandledLoading.value = recordDTO.key

            viewModelScope.launch {
                repository.request(
                    itemFlow = repository.addCallAction(queueEntityKey, recordDTO),
                    onSuccess = {
                        repository.callRecordHandledLoading.value = null
                    },
                    onError = {
                        repository.callRecordHandledLoading.value = null
                    }
                )
            }
        }
    }

    /**
     * Both arguments must be non-null, otherwise nothing happens; the loading key is handled the
     * same way as in addCallAction.
     */
    fun removeCallAction(recordDTO: QueueCallRecordDTO?, callActionDTO: CallActionDTO?) {
        if (recordDTO != null && callActionDTO != null) {
            repository.callRecordHandledLoading.value = recordDTO.key

            viewModelScope.launch {
                repository.request(
                    itemFlow = repository.removeAction(queueEntityKey, recordDTO, callActionDTO),
                    onSuccess = {
                        repository.callRecordHandledLoading.value = null
                    },
                    onError = {
                        repository.callRecordHandledLoading.value = null
                    }
                )
            }
        }
    }
}
