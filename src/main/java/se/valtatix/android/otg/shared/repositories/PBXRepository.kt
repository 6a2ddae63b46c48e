/*
 * Exposes PBX data as flows that callers collect. Each reading method fetches from the remote data
 * source and then writes the result to the local data source. Every method except the license one
 * goes through tvxFlow, and each passes its own interval, from 3000 for a single queue to 10000
 * for list views. Most methods build one RequestConfig and hand the same instance to both the
 * fetch and the local update.
 */
package se.valtatix.android.otg.shared.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.PbxLicenseProductDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.dto.VoicemailDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.entity.QueueMemberEntityKey
import se.valtatix.api.internal.entity.ReferEntityKey
import se.valtatix.api.internal.util.RequestConfig
import se.valtatix.api.internal.util.RequestConfig.RequestParam.ALL
import se.valtatix.api.internal.util.RequestConfig.RequestParam.APPS
import se.valtatix.api.internal.util.RequestConfig.RequestParam.CONTACT
import se.valtatix.api.internal.util.RequestConfig.RequestParam.SETTINGS

open class PBXRepository(override val logger: Logger): BaseRepository(), FavoritesRepository {

    suspend fun getPbxLicenseProduct(): Flow<PbxLicenseProductDTO> {
        // This is a cold flow, so nothing is fetched until it is collected. The license is stored
        // first and then read back, so the emitted value comes from the local store, not straight
        // from the response. If the fetch throws, the exception reaches the collector and nothing
        // is emitted.
        return flow {
            localDataSource.updatePBXLicense(remoteDataSource.fetchPBXLicense())
            emit(localDataSource.getPBXlicense())
        }
    }

    suspend fun queues(): Flow<List<QueueDTO>> {
        return tvxFlow(interval = 5000) {
            val config = RequestConfig(APPS)
            val dtos = remoteDataSource.fetchSimpleQueues(config)
            // The last argument is true here but false in queue(); what it controls is defined in
            // the local data source.
            localDataSource.updateQueues(config, dtos, true)
        }
    }

    suspend fun queue(queueEntityKey: QueueEntityKey): Flow<QueueDTO?> {
        return tvxFlow(interval = 3000) {
            val config = RequestConfig(APPS, ALL, CONTACT)
            val dto = remoteDataSource.fetchQueue(config, queueEntityKey)
            localDataSource.updateQueue(config, dto, false)
        }
    }

    suspend fun updateQueueMember(queueEntityKey: QueueEntityKey, queueMemberEntityKey: QueueMemberEntityKey, dto: QueueMemberDTO): Flow<QueueMemberDTO?> {
        // No interval is passed here, and nothing is written locally; the block's value is the
        // remote call's result.
        return tvxFlow {
            remoteDataSource.updateQueueMember(queueEntityKey, queueMemberEntityKey, dto)
        }
    }

    suspend fun refers(): Flow<List<ReferDTO>> {
        return tvxFlow(interval = 10000) {
            val config = RequestConfig(APPS)
            val dtos = remoteDataSource.fetchSimpleRefers(config)
            localDataSource.updateRefers(config, dtos)
        }
    }

    suspend fun refer(entityKey: ReferEntityKey): Flow<ReferDTO?> {
        return tvxFlow(interval = 5000) {
            val config = RequestConfig(APPS, SETTINGS)
            localDataSource.updateRefer(config, remoteDataSource.fetchSimpleRefer(config, entityKey))
        }
    }

    suspend fun conferences(): Flow<List<ConferenceDTO>> {
        return tvxFlow(interval = 10000) {
            val config = RequestConfig(ALL, CONTACT)
            localDataSource.updateConferences(config, remoteDataSource.fetchConferences(config))
        }
    }

    suspend fun voicemails(): Flow<List<VoicemailDTO>> {
        return tvxFlow(interval = 10000) {
            val config = RequestConfig(ALL, CONTACT)
            localDataSource.updateVoicemails(config, remoteDataSource.fetchVoicemails(config))
        }
    }

    suspend fun liveChats(): Flow<List<ChannelDTO>> {
        return tvxFlow(interval = 10000) {
            val config = RequestConfig(ALL)
            // Unlike the other updates, the config is not passed to the local update.
            localDataSource.updateCustomerWidgetChannels(remoteDataSource.fetchCustomerWidgetChannels(config))
        }
    }

}
