/*
 * Fetches call records for the logged-in key from the API inside tvxFlow, writes them to the cache
 * and emits the next-before value paired with the records. Without otherPart the extension's list
 * is cached and each record is also stored under its formatted number. With otherPart only that
 * number's mapping is updated, and the list the cache returns is emitted.
 */
package se.valtatix.android.otg.shared.repositories

import android.util.Pair
import kotlinx.coroutines.flow.Flow
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIModel
import se.valtatix.android.otg.cache.Cache
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

interface CallRecordsRepository : Fetcher {
    suspend fun fetchCallRecords(remoteDataSource: APIModel, localDataSource: Cache, entityKey: ExtensionEntityKey, before: Long?, since: Long?, otherPart: String?): Flow<Pair<Long, List<CallRecordDTO>>> {
        return tvxFlow {
            val resultList = mutableListOf<CallRecordDTO>()
            log(localDataSource).debug("### callrecord request calls for $otherPart")
            val fullDetails = RequestConfig(RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.VOICEMESSAGES, RequestConfig.RequestParam.RECORDINGS, RequestConfig.RequestParam.APPS)
            val extensionCallRecordListDTO = remoteDataSource.fetchExtensionCallRecords(ValtatixApplication.loggedInKey, before, since, otherPart, fullDetails)
            if (otherPart == null) {
                // A null or empty record list leaves the cache untouched, so the pair carries an
                // empty list.
                if (extensionCallRecordListDTO.getRecords() != null && extensionCallRecordListDTO.getRecords().size > 0) {
                    // The last argument is true only when neither before nor since is set.
                    localDataSource.updateExtensionCallRecords(entityKey.getKey(), extensionCallRecordListDTO, before == null && since == null)
                    extensionCallRecordListDTO.getRecords().forEach {
                        // Records whose number cannot be formatted are not stored under a number.
                        Utils.getFormattedNumberForApiRequest(it.getNumber())?.let {number ->
                            localDataSource.updateNumberMappedExtensionCallRecord(entityKey.getKey(), number, it)
                        }
                    }
                    resultList.addAll(extensionCallRecordListDTO.getRecords())
                }
            }
            else {
                val callRecords = localDataSource.updateNumberMappedExtensionCallRecords(entityKey.getKey(), otherPart, extensionCallRecordListDTO, before == null && since == null)
                resultList.addAll(callRecords)
            }
            Pair(extensionCallRecordListDTO.getNextBefore(), resultList)
        }
    }
}
