/*
 * Backs the call history detail screen for one cached call record. It loads history page by page
 * using the record's formatted number and exposes it as grouped display items. It also adds or
 * removes actions on records. Fetched DTOs go into a state flow that CallRecordsFlow regroups on
 * every change, and Compose state fields carry fetching, paging and scroll status. After an action
 * changes, the record is written to the local data source and the cache is then saved on the IO
 * dispatcher.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.CallRecordEntityKey

class HistoryDetailsViewModel(
	callRecordEntityKey: CallRecordEntityKey?,
	override val logger: Logger,
) : RepositoryViewModel<HistoryDetailsRepository>(HistoryDetailsRepository(logger)) {

	/**
	 * Paging cursor passed to each fetch. It holds the smallest date seen so far and is null
	 * before the first page.
	 */
	private var lastBefore: Long? = null

	private val extensionKey = ValtatixApplication.loggedInKey
	val callRecord: CallRecordDTO? =
		repository.getCachedCallRecord(extensionKey?.key, callRecordEntityKey)
	val callRecordItem = callRecord?.let { CallRecord(it, false) }

	val contact: ContactDTO? =
		ContactUtils.bestContactForContactInfoDisplayFallbackOnNewContact(callRecord?.contact, callRecord?.number)

	private val apiFormattedNumber = Utils.getFormattedNumberForApiRequest(callRecord?.number)

	val canFetchMore = mutableStateOf(false)
	val isFetching = mutableStateOf(false)
	val audioPlayerSize = mutableStateOf(0)
	/**
	 * -1 means no scroll target yet; CallRecordsFlowCollector stores the selected record's
	 * position here.
	 */
	val indexOfScrollToItem = mutableStateOf(-1)

	val callWidgets = mutableStateOf(repository.localDataSource.getCallWidgets().toList())
	val callWidgetsAreShown = mutableStateOf(false)
	private val callRecordDTOs: MutableStateFlow<List<CallRecordDTO>> = MutableStateFlow(arrayListOf())
	/**
	 * Collection starts only with the first subscriber, and the list stays empty until then. Each
	 * new value of callRecordDTOs is filtered and regrouped again.
	 */
	val callRecords: StateFlow<List<PresentableItem>> = CallRecordsFlow(callRecordDTOs, this).stateIn(
		viewModelScope,
		SharingStarted.Lazily,
		arrayListOf()
	)

	/**
	 * Runs after every property above is initialized, so the first fetch sees extensionKey,
	 * apiFormattedNumber and the state fields.
	 */
	init {
		loadCallRecords()
	}

	fun loadCallRecords() {
		val extensionKey = extensionKey ?: return
		viewModelScope.launch {
			isFetching.value = true
			val flow = repository.fetchCallRecords(
				repository.remoteDataSource,
				repository.localDataSource,
				extensionKey,
				lastBefore, null, apiFormattedNumber
			)
			// Each successful page replaces the list instead of appending to it. canFetchMore
			// stays true only while the result carries a date.
			repository.request(flow,
				onError = { isFetching.value = false },
				onSuccess = { result ->
					val lastCallRecordDate = result.first
					val callRecords = result.second
					val array = assertNonNull(lastBefore, lastCallRecordDate)
					if (array != null) {
						// Keeps the smaller of the old cursor and the new date; for example, 1000
						// and 800 give 800.
						lastBefore = minOf(array.first(), array.last())
					} else {
						lastBefore = lastCallRecordDate
					}
					isFetching.value = false
					canFetchMore.value = lastCallRecordDate != null
					this@HistoryDetailsViewModel.callRecordDTOs.value = callRecords ?: arrayListOf()
				})
		}
	}

	/**
	 * A null action is ignored. The record stays marked as loading until the request ends either
	 * way. On success, actions with a matching key are removed from the record in place, and the
	 * record is written to both local stores before the cache is saved.
	 */
	fun removeCallAction(callRecord: CallRecordDTO, action: CallActionDTO?) {
		if (action != null) {
			repository.callRecordHandledLoading.value = callRecord.key
			viewModelScope.launch {
				val flow = repository.removeAction(callRecord, action)
				repository.request(flow,
					onError = { repository.callRecordHandledLoading.value = null },
					onSuccess = {
						repository.callRecordHandledLoading.value = null
						callRecord.actions.removeIf { it.key.key == action.key.key }
						repository.localDataSource.updateNumberMappedExtensionCallRecord(
							extensionKey?.key,
							apiFormattedNumber,
							callRecord
						)
						repository.localDataSource
							.updateExtensionCallRecord(extensionKey?.key, callRecord)
						saveCache()
					})
			}
		}
	}

	/**
	 * Works like removeCallAction, except that it leaves the record's actions untouched locally; a
	 * null record does nothing.
	 */
	fun addCallAction(callRecord: CallRecordDTO?) {
		if (callRecord != null) {
			repository.callRecordHandledLoading.value = callRecord.key
			viewModelScope.launch {
				val flow = repository.addCallAction(callRecord)
				repository.request(flow,
					onError = { repository.callRecordHandledLoading.value = null },
					onSuccess = {
						repository.callRecordHandledLoading.value = null
						repository.localDataSource.updateNumberMappedExtensionCallRecord(
							extensionKey?.key,
							apiFormattedNumber,
							callRecord
						)
						repository.localDataSource
							.updateExtensionCallRecord(extensionKey?.key, callRecord)
						saveCache()
					})
			}
		}
	}

	/**
	 * Runs without waiting, writing on the IO dispatcher so that callers are not blocked.
	 */
	private fun saveCache() {
		viewModelScope.launch {
			withContext(Dispatchers.IO) {
				repository.localDataSource.saveCache()
			}
		}
	}
}
