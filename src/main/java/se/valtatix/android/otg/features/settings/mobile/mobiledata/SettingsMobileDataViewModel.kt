/*
 * Holds the Compose state for a mobile data settings screen and keeps it in step with the server.
 * Every state field starts from the subscription of ValtatixApplication.loggedInExtension, so the
 * screen has values before any request returns. fetchExtension reloads the extension and
 * overwrites the usage, top-up, roaming price and cost-control fields.
 * updateMobileSubscriptionState switches the cost-control service, and resetRoamingData resets one
 * SIM card's roaming data and puts the returned subscription into the held extension. All three
 * requests run on viewModelScope with RetryPolicy.None and clear their loading flag on both
 * success and error.
 */
package se.valtatix.android.otg.features.settings.mobile.mobiledata

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.repositories.ExtensionsRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.MobileRoamingDTO
import se.valtatix.api.internal.dto.MobileSubscriptionDTO
import se.valtatix.api.internal.dto.SimCardDTO

class SettingsMobileDataViewModel(override val logger: Logger)
    : RepositoryViewModel<ExtensionsRepository>(ExtensionsRepository(logger)) {

    /**
     * Shows "-" when there is no logged-in extension or no roaming cut-off price limit.
     */
    var roamingPrice by mutableStateOf(ValtatixApplication.loggedInExtension?.mobileSubscription?.getRoamingCutOffPriceLimit()?.getLocalized() ?: "-")

    var isLoadingUpdateRoamingState by mutableStateOf(false)


    var costControlServiceState by mutableStateOf(ValtatixApplication.loggedInExtension?.mobileSubscription?.costControlServiceState)


    /**
     * True when the first SIM card has no roaming cut-off price limit yet. In fetchExtension it is
     * cleared only by a cached result or by an error.
     */
    var isInitialLoading by mutableStateOf(ValtatixApplication.loggedInExtension?.mobileSubscription?.simcards?.firstOrNull()?.roamingData?.roamingCutOffPriceLimit == null)

    var surfPackageMaxThisMonth by mutableStateOf(ValtatixApplication.loggedInExtension?.mobileSubscription?.simcards?.firstOrNull()?.usage?.surfPackageMaxThisMonth)
    var usedSurfThisMonth by mutableStateOf(ValtatixApplication.loggedInExtension?.mobileSubscription?.simcards?.firstOrNull()?.usage?.surfUsedThisMonth)
    var topUpMaxThisMonth by mutableStateOf(ValtatixApplication.loggedInExtension?.mobileSubscription?.topUpMaxLimit)
    var usedTopUpThisMonth by mutableStateOf(ValtatixApplication.loggedInExtension?.mobileSubscription?.topUpThisMonth)
    /**
     * The main value comes from the first SIM card flagged as main. The twin value comes from the
     * first card that is not flagged as main.
     */
    var mainRoamingUsagePercentage by mutableStateOf(roamingUsagePercentage(ValtatixApplication.loggedInExtension?.mobileSubscription, main = true))
    var twinRoamingUsagePercentage by mutableStateOf(roamingUsagePercentage(ValtatixApplication.loggedInExtension?.mobileSubscription, main = false))

    /**
     * Returns null when the subscription, its SIM card list, a matching card or that card's
     * roaming data is absent.
     */
    private fun roamingUsagePercentage(subscription: MobileSubscriptionDTO?, main: Boolean) =
        subscription?.simcards?.find { it.isMainSimcard == main }?.roamingData?.roamingUsagePercentage

    /**
     * The reset changes the subscription inside the extension it holds, so every set counts as a
     * change.
     */
    var extension by mutableStateOf(ValtatixApplication.loggedInExtension, neverEqualPolicy())

    /**
     * Computed once at construction from the main SIM card's usage and passed through
     * nullSafeCheck. fetchExtension does not update it.
     */
    val treatAsUnlimited = ValtatixApplication.loggedInExtension?.mobileSubscription?.simcards?.find { it.isMainSimcard }?.usage?.treatAsUnlimited.nullSafeCheck()

    /**
     * The surf and top-up fields are taken from the fetched result. The two roaming percentages
     * are read again from ValtatixApplication.loggedInExtension.
     */
    fun fetchExtension() {
        // Without a logged-in key no request is made, and all fields keep their initial values.
        val loggedInKey = ValtatixApplication.loggedInKey ?: return
        viewModelScope.launch {

            repository.request(repository.getExtension(loggedInKey),
                retryPolicy = RetryPolicy.None, onSuccess = { (result, fromCache) ->
                    if (fromCache) {
                        // A result that does not come from the cache leaves isInitialLoading
                        // unchanged.
                        isInitialLoading = false
                    }
                    val usage = result?.mobileSubscription?.simcards?.firstOrNull()?.usage
                    surfPackageMaxThisMonth = usage?.surfPackageMaxThisMonth
                    usedSurfThisMonth = usage?.surfUsedThisMonth

                    val subscription = result?.mobileSubscription
                    topUpMaxThisMonth = subscription?.topUpMaxLimit
                    usedTopUpThisMonth = subscription?.topUpThisMonth

                    mainRoamingUsagePercentage = ValtatixApplication.loggedInExtension
                        ?.mobileSubscription
                        ?.simcards
                        ?.find { it.isMainSimcard }
                        ?.roamingData
                        ?.roamingUsagePercentage

                    twinRoamingUsagePercentage = ValtatixApplication.loggedInExtension
                        ?.mobileSubscription
                        ?.simcards
                        ?.find { it.isMainSimcard.not() }
                        ?.roamingData
                        ?.roamingUsagePercentage

                    extension = result
                    roamingPrice = result?.mobileSubscription?.getRoamingCutOffPriceLimit()?.getLocalized() ?: "-"
                    costControlServiceState = result?.mobileSubscription?.costControlServiceState
                }, onError = {
                    it.printStackTrace()
                    isInitialLoading = false
                })
        }
    }

    /**
     * Set to true before the launch so the screen shows loading at once. On success the Boolean
     * result maps to ACTIVE for true and INACTIVE for false.
     */
    fun updateMobileSubscriptionState(isActive: Boolean){
        isLoadingUpdateRoamingState = true
        viewModelScope.launch {
            repository.request(repository.mobileSubscriptionUpdateState(isActive),
                retryPolicy = RetryPolicy.None, onSuccess = {
                    costControlServiceState = if (it) MobileRoamingDTO.CostControlServiceState.ACTIVE else MobileRoamingDTO.CostControlServiceState.INACTIVE
                    isLoadingUpdateRoamingState = false
                }, onError = {
                    it.printStackTrace()
                    isLoadingUpdateRoamingState = false
                })


        }
    }

    /**
     * The caller owns isLoading, so each SIM card row can show its own indicator. On success the
     * new subscription replaces mobileSubscription inside the same extension object. Because
     * extension uses neverEqualPolicy, assigning that same object still notifies readers. Both
     * roaming percentages are then recomputed from the returned subscription.
     */
    fun resetRoamingData(
        simCard: SimCardDTO,
        isLoading: MutableState<Boolean>
    ) {
        isLoading.value = true
        viewModelScope.launch {
            repository.request(repository.mobileSubscriptionRoamingReset(simCard),
                retryPolicy = RetryPolicy.None, onSuccess = {
                isLoading.value = false
                extension = extension?.apply { mobileSubscription = it }
                mainRoamingUsagePercentage = roamingUsagePercentage(it, main = true)
                twinRoamingUsagePercentage = roamingUsagePercentage(it, main = false)
            }, onError = {
                it.printStackTrace()
                isLoading.value = false
            })
        }
    }

}
