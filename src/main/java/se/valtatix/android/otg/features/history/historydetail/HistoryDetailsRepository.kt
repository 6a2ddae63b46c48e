/*
 * Combines call-record and call-action repository behaviour for the history detail screen.
 * Fetching records and adding or removing actions are passed to the inherited interface
 * implementations. addCallAction and removeAction run those remote calls inside tvxFlow, then
 * apply the same change to the given CallRecordDTO's actions list. This keeps the caller's
 * in-memory record in step with what was just sent.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIModel
import se.valtatix.android.otg.cache.Cache
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.repositories.CallActionRepository
import se.valtatix.android.otg.shared.repositories.CallRecordsRepository
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.entity.CallActionEntityKey
import se.valtatix.api.internal.entity.CallRecordEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

class HistoryDetailsRepository(override val logger: Logger) : BaseRepository(), CallRecordsRepository, CallActionRepository {

    override val callRecordHandledLoading: MutableState<CallRecordEntityKey?> = mutableStateOf(null)

    /**
     * The super<CallRecordsRepository> qualifier names which inherited implementation runs, since
     * this class has several supertypes.
     */
    override suspend fun fetchCallRecords(model: APIModel, cache: Cache, key: ExtensionEntityKey, startTime: Long?, endTime: Long?, filter: String?) = super<CallRecordsRepository>.fetchCallRecords(model, cache, key, startTime, endTime, filter)

    override fun add(key: CallRecordEntityKey, model: APIModel) = super<CallActionRepository>.add(key, model)
    override fun remove(callRecordEntityKey: CallRecordEntityKey, callActionKey: CallActionEntityKey, model: APIModel)  = super<CallActionRepository>.remove(callRecordEntityKey, callActionKey, model)

    /**
     * Reads from the application-wide apiClient cache, not from remoteDataSource.
     */
    fun getCachedCallRecord(extensionKey: String?, callRecordEntityKey: CallRecordEntityKey?) =
        ValtatixApplication.apiClient.cache.getExtensionCallRecord(extensionKey, callRecordEntityKey)

    suspend fun addCallAction(callRecord: CallRecordDTO): Flow<Boolean> = tvxFlow {
        val callAction = add(callRecord.key as CallRecordEntityKey, remoteDataSource)
        // The DTO's actions list can be null, so an empty list is created before the new action is
        // appended.
        if (callRecord.actions == null) callRecord.actions = mutableListOf()
        // The new action is attributed to the currently logged-in extension before it is added to
        // the local list.
        callAction.agent = ValtatixApplication.loggedInExtension
        callRecord.actions.add(callAction)
    }

    suspend fun removeAction(callRecord: CallRecordDTO, callActionDTO: CallActionDTO): Flow<Boolean> = tvxFlow {
        remove(callRecord.key as CallRecordEntityKey, callActionDTO.key as CallActionEntityKey, remoteDataSource)
        // The local list drops the action only after the remote remove call returns, matching it
        // by equals.
        callRecord.actions.remove(callActionDTO)
    }
}
