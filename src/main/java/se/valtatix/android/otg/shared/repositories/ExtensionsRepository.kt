package se.valtatix.android.otg.shared.repositories

import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.MobileRoamingDTO
import se.valtatix.api.internal.dto.MobileSubscriptionDTO
import se.valtatix.api.internal.dto.PositionDTO
import se.valtatix.api.internal.dto.SimCardDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ExtensionsRepository(override val logger: Logger) : BaseRepository() {

    /**
     *
     * Returns a flow with a list of ExtensionDTO
     *
     * Will first query the local data source and distribute the result.
     * Will then query the remote data source and store the result in the local data source
     * Will distribute local data source again
     *
     * @return a tvxFlow
     */
    suspend fun getExtensions() = tvxFlow(5000,
            cache = { localDataSource.getExtensions() },
            request = {
                val requestConfig = RequestConfig(RequestConfig.RequestParam.LIVE,
                        RequestConfig.RequestParam.CONTACT)
                val extensions = remoteDataSource.fetchExtensions(requestConfig)
                localDataSource.updateExtensions(requestConfig, extensions)
            })

    /**
     * Will first emit the result from the local data source.
     * Will then query the remote data source for full data and emit that result
     *
     * @return a flow with the result
     */
    suspend fun getExtension(extensionEntityKey: ExtensionEntityKey) = flow {
        // The second value is false for the local result and true for the result stored after the
        // remote fetch.
        emit(Pair(localDataSource.getExtension(extensionEntityKey), false))
        // ALL is added to the list's LIVE and CONTACT parameters to fetch the full extension.
        val requestConfig = RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT,
                RequestConfig.RequestParam.ALL)
        val extension = remoteDataSource.fetchExtension(requestConfig, extensionEntityKey)
        emit(Pair(localDataSource.updateExtension(requestConfig, extension), true))
    }

    /**
     * Will post an ExtensionDTO and set the showPosition-field
     */
    suspend fun updateShowPosition(value: Boolean) = flow {
        val extensionDTO = ValtatixApplication.loggedInExtension
        // With no logged-in extension, false is emitted and no remote call is made.
        if (extensionDTO == null) {
            emit(false)
        } else {
            val updateDto = ExtensionDTO().apply {
                this.showPosition = value
                this.key = extensionDTO.key
            }
            if (!value) {
                // Hiding the position also sends an empty PositionDTO; when value is true,
                // position is left unset.
                updateDto.position = PositionDTO()
            }
            val result = remoteDataSource.updateLocation(updateDto)
            // The cached logged-in extension takes the server's returned showPosition, so the
            // emitted value is what the server accepted, not necessarily the requested value.
            extensionDTO.showPosition = result.showPosition
            emit(extensionDTO.showPosition)
        }
    }

    suspend fun mobileSubscriptionUpdateState(value: Boolean) = flow {
        val extensionDTO = ValtatixApplication.loggedInExtension
        if (extensionDTO == null) {
            emit(false)
        } else {
            val updateDto = MobileSubscriptionDTO().apply {
                costControlServiceState = if (value) {
                    MobileRoamingDTO.CostControlServiceState.ACTIVE
                } else {
                    MobileRoamingDTO.CostControlServiceState.INACTIVE
                }
            }

            val result = remoteDataSource.mobileSubscriptionUpdate(extensionDTO.key, updateDto)
            extensionDTO.mobileSubscription = result
            // Emits true only when the server reports ACTIVE.
            emit(result.costControlServiceState == MobileRoamingDTO.CostControlServiceState.ACTIVE)
        }
    }

    suspend fun mobileSubscriptionRoamingReset(simCardDTO: SimCardDTO) = flow {
        val extensionDTO = ValtatixApplication.loggedInExtension
        if (extensionDTO == null) {
            emit(null)
        } else {
            val mobileRoamingDTO = MobileRoamingDTO().apply {
                roamingUsagePercentage = 0.0f
            }
            // Only the card's key and its roaming data are sent, with usage set to 0.
            val tmpSimCardDTO = SimCardDTO().apply {
                key = simCardDTO.key
                roamingData = mobileRoamingDTO
            }
            val updateDto = MobileSubscriptionDTO().apply {
                simcards = listOf(tmpSimCardDTO)
            }
            extensionDTO.mobileSubscription = remoteDataSource.mobileSubscriptionUpdate(extensionDTO.key, updateDto)
            // Re-reads the logged-in extension instead of using extensionDTO; if none is logged in
            // by now, null is emitted.
            emit(ValtatixApplication.loggedInExtension?.mobileSubscription)
        }
    }
}
