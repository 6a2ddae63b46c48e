/*
 * Serves one queue's data to callers as Flows. Each Flow is built by handing tvxFlow a request
 * lambda that uses remoteDataSource and localDataSource, and for call records also a cache lambda
 * that reads the local store. Queue edits and call-record pages go to the server first and are
 * then written locally. Call-action changes go to the server, are applied in place to the passed
 * record, and are answered with the stored queue list read again. Two paging cursors, lastSince
 * and lastBefore, live on the instance and carry state from one queueCallRecords call to the next.
 */
package se.valtatix.android.otg.shared.repositories

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.module.statisticwidget.WidgetConfiguration
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.isOngoing
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO
import se.valtatix.api.internal.entity.CallActionEntityKey
import se.valtatix.api.internal.entity.CallRecordEntityKey
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

class QueueRepository constructor(
    val entityIdentifier: String?,
    logger: Logger
) : PBXRepository(logger), CallActionRepository {

    val userSettings: UserSettings = ValtatixApplication.userSettings

    /**
     * Cursor for update fetches. It starts null and is set only when a fetchUpdates call yields a
     * value, so the first update on a new instance sends no since.
     */
    private var lastSince: Long? = null
    /**
     * Cursor for older pages, overwritten by every non-update fetch, even with null.
     */
    private var lastBefore: Long? = null

    /** An older page stands behind the records fetched so far. */
    val canFetchMore: Boolean get() = lastBefore != null

    override val callRecordHandledLoading = mutableStateOf<CallRecordEntityKey?>(null)

    /**
     * This is a getter, so user settings are read again on every access; the key comes from
     * getWidgetConfigurationKey with this repository's entityIdentifier.
     */
    val serviceLevel1Setting get() = userSettings.getStatisticsWidgetServiceLevelSetting(
        ValtatixApplication.loggedInKey,
        getWidgetConfigurationKey(entityIdentifier, WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN),
        60
    )

    val serviceLevel2Setting get() = userSettings.getStatisticsWidgetServiceLevelSetting(
        ValtatixApplication.loggedInKey,
        getWidgetConfigurationKey(entityIdentifier, WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN),
        120
    )

    private fun getWidgetConfigurationKey(
        entityIdentifier: String?,
        widgetConfigurationType: WidgetConfiguration.TYPE
    ): String {
        // With entityIdentifier "q1" the key is "q1-" followed by the type's string form. A null
        // identifier gives a key starting with "null-", since string templates print null that
        // way.
        return "$entityIdentifier-$widgetConfigurationType"
    }

    /**
     * Fetches the queue from the server and stores it locally; the request lambda returns the
     * value of localDataSource.updateQueue.
     */
    suspend fun getQueue(queueEntityKey: QueueEntityKey, config: RequestConfig): Flow<QueueDTO?> {
        return tvxFlow(
            request = {
                val queueDTO = remoteDataSource.fetchQueue(config, queueEntityKey)
                localDataSource.updateQueue(config, queueDTO, false)
            }
        )
    }

    /**
     * Writes to the server before the local store, so if the remote call throws, the local copy is
     * left as it was. The stored copy is the server's answer, saved with a fixed ALL, CONTACT,
     * SETTINGS config.
     */
    suspend fun updateQueue(queueDTO: QueueDTO): Flow<QueueDTO?> {
        return tvxFlow(
            request = {
                val config = RequestConfig(
                    RequestConfig.RequestParam.ALL,
                    RequestConfig.RequestParam.CONTACT,
                    RequestConfig.RequestParam.SETTINGS,
                )
                val updatedQueueDTO = remoteDataSource.updateQueue(queueDTO)
                localDataSource.updateQueue(config, updatedQueueDTO, false)
            }
        )
    }

    /**
     * Reads only the local store, with no server call and no change to either cursor.
     */
    suspend fun cachedQueueCallRecords(queueEntityKey: QueueEntityKey):
            Flow<List<QueueCallRecordDTO>> {
        return tvxFlow(
            request = { localDataSource.getQueueCallRecords(queueEntityKey.key) }
        )
    }

    suspend fun queueCallRecords(
        queueEntityKey: QueueEntityKey,
        otherPart: String? = null,
        fetchUpdates: Boolean
    ): Flow<List<QueueCallRecordDTO>> {
        // In the request, fetchUpdates true sends only since = lastSince, and false sends only
        // before = lastBefore. The last argument to the local update is true only when neither
        // cursor was sent, as on the first load or an update before any lastSince exists. The
        // cursors are the same fields whether or not otherPart is given.
        return tvxFlow(
            cache = {
                otherPart?.let {
                    // If the number-filtered read returns null, the elvis falls back to the whole
                    // queue list.
                    localDataSource.getQueueCallRecordsByNumber(queueEntityKey.key, otherPart)
                } ?: localDataSource.getQueueCallRecords(queueEntityKey.key)
            },
            request = {
                val config = RequestConfig(
                    RequestConfig.RequestParam.CONTACT,
                    RequestConfig.RequestParam.APPS
                )
                val requestBefore = if (fetchUpdates) null else lastBefore
                val requestSince = if (fetchUpdates) lastSince else null
                log().debug("### check callrecords request $requestBefore $requestSince")
                val queueCallRecordsDTO = remoteDataSource.fetchQueueCallRecords(
                    queueEntityKey,
                    requestBefore,
                    requestSince,
                    otherPart,
                    config,
                )
                if (fetchUpdates) {
                    // Only the ongoing half is used; the other half is dropped.
                    val (ongoing, _) = queueCallRecordsDTO.records.partition {
                        it.isOngoing
                    }

                    // start the next poll before the earliest ongoing call so it gets refreshed
                    val ongoingSince = ongoing.minOfOrNull { it.connected.time - 1 }
                    val serverSince = queueCallRecordsDTO.nextSince?.minus(1)
                    // An ongoing call wins over the server value: a call connected at 1000 with
                    // nextSince 5000 gives since 999, not 4999.
                    val since = ongoingSince ?: serverSince
                    // When both are null, lastSince keeps its old value, so the next update
                    // repeats the previous since.
                    since?.let {
                        lastSince = since
                    }
                    log().debug("### check callrecords request s: $since")
                    log().debug("### check callrecords request a: $ongoingSince")
                    log().debug("### check callrecords request api: $serverSince (${queueCallRecordsDTO.nextSince})")
                    log().debug("### check callrecords request since: ${since}")
                } else {
                    // A null nextBefore clears lastBefore, so canFetchMore turns false.
                    lastBefore = queueCallRecordsDTO.nextBefore
                }
                otherPart?.let {
                    // Records fetched for one number go through the number-mapped update instead
                    // of updateQueueCallRecords.
                    localDataSource.updateNumberMappedQueueCallRecords(
                        queueEntityKey.key,
                        otherPart,
                        queueCallRecordsDTO,
                        requestBefore == null && requestSince == null
                    )
                } ?: run {
                    localDataSource.updateQueueCallRecords(
                        queueEntityKey.key,
                        queueCallRecordsDTO,
                        requestBefore == null && requestSince == null
                    )
                }
            }
        )
    }

    /**
     * There is no cache lambda, so the local store is neither read nor written. The thresholds are
     * sent as a list in the order level 1, level 2.
     */
    suspend fun statistics(
        queueEntityKey: QueueEntityKey,
        level1Setting: Int,
        level2Setting: Int
    ): Flow<QueueStatisticsSummaryDTO?> {
        return tvxFlow(
            request = {
                remoteDataSource.fetchQueueStatiSummary(
                    queueEntityKey,
                    listOf(level1Setting, level2Setting)
                )
            }
            // not caching / storing
        )
    }

    /**
     * The record key must be a CallRecordEntityKey, or the cast throws before anything is sent.
     * After the server add succeeds, the action is appended to the passed record in place and
     * saved, and the whole queue list is read again from local storage as the result.
     */
    suspend fun addCallAction(
        queueEntityKey: QueueEntityKey,
        queueCallRecordDTO: QueueCallRecordDTO
    ): Flow<List<QueueCallRecordDTO>> {
        return tvxFlow(
            request = {
                val callActionDTO = queueCallRecordDTO.key.let {
                    add(it as CallRecordEntityKey, remoteDataSource)
                }
                log().debug("### check contact ${ValtatixApplication.loggedInExtension?.contact?.let {
                    firstNameAndInitial(
                        it
                    )
                }}")
                queueCallRecordDTO.actions ?: kotlin.run {
                    // A record with no actions list gets an empty one first, so the append below
                    // has a target.
                    queueCallRecordDTO.actions = mutableListOf()
                }
                callActionDTO.apply {
                    // Set locally after the server call, so the stored action names the logged-in
                    // extension whatever agent the server returned.
                    agent = ValtatixApplication.loggedInExtension
                }
                log().debug("### check contact ${callActionDTO.agent?.contact?.let { firstNameAndInitial(it) }}")
                queueCallRecordDTO.actions.add(callActionDTO)
                localDataSource.updateQueueCallRecord(queueEntityKey.key, queueCallRecordDTO)
                localDataSource.getQueueCallRecords(queueEntityKey.key)
            }
        )
    }

    /**
     * The server remove runs first; if it throws, the local record keeps the action. Both keys
     * must be of the entity key types they are cast to. The local list drops the action by
     * equality; if none matches, the record is still saved and the list read again.
     */
    suspend fun removeAction(
        queueEntityKey: QueueEntityKey,
        queueCallRecordDTO: QueueCallRecordDTO,
        callActionDTO: CallActionDTO
    ): Flow<List<QueueCallRecordDTO>> {
        return tvxFlow(
            request = {
                queueCallRecordDTO.key
                    .let {
                        remove(
                            it as CallRecordEntityKey,
                            callActionDTO.key as CallActionEntityKey,
                            remoteDataSource
                        )
                    }
                queueCallRecordDTO.actions.remove(callActionDTO)
                localDataSource.updateQueueCallRecord(queueEntityKey.key, queueCallRecordDTO)
                localDataSource.getQueueCallRecords(queueEntityKey.key)
            }
        )
    }

}
