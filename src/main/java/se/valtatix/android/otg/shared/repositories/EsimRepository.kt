/*
 * Fetches eSIM and mobile subscription data through plain kotlinx flow builders rather than
 * tvxFlow, each flow emitting exactly one remote result. The subscription fetch also copies its
 * result onto the logged-in extension.
 */
package se.valtatix.android.otg.shared.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.slf4j.Logger

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.MobileSubscriptionDTO
import se.valtatix.api.internal.dto.SimCardDTO
import se.valtatix.api.internal.util.RequestConfig

class EsimRepository(override val logger: Logger): BaseRepository() {

    suspend fun orderEsim(): Flow<SimCardDTO?> =
        flow {
            val dto: SimCardDTO? = remoteDataSource.startOrderEsim()

            emit(dto)
        }

    suspend fun fetchMobileSubscription(): Flow<MobileSubscriptionDTO?> =
        flow {
            // The extension is read before the request; if it is null, nothing is stored, but the
            // DTO is still emitted.
            val me = ValtatixApplication.loggedInExtension
            // The !! makes collection throw NullPointerException when loggedInKey is null, before
            // any request is made.
            val dto: MobileSubscriptionDTO? = remoteDataSource.fetchMobileSubscription(ValtatixApplication.loggedInKey!!, RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.ALL))

            // Store the fetched data in the logged-in extension.
            me?.mobileSubscription = dto

            emit(dto)
        }
}
