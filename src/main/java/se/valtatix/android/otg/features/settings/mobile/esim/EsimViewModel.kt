/*
 * Drives an eSIM settings screen: it works out a UI state from the logged-in extension's mobile
 * subscription and the device, orders an eSIM through the repository, and starts the download
 * through the system EuiccManager once the user confirms. setState is the central step, and both
 * the order success path and the subscription refresh call it after replacing or changing
 * mobileSubscription. onUserConfirmation depends on sub and callbackIntent being set first, and
 * onUserCancel clears both. Failures become localized text in error.
 */
package se.valtatix.android.otg.features.settings.mobile.esim

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import org.slf4j.Logger

import java.util.ArrayList

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils.containsInstallableESim
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils.containsInstalledESim
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils.getInstallableESim
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils.hasAccessToEsim
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.repositories.EsimRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.TelephonyUtils.Companion.simCardInstalled
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.MobileSubscriptionDTO

class EsimViewModel(override val logger: Logger) :
    RepositoryViewModel<EsimRepository>(EsimRepository(logger)) {
    enum class UIState {
        NONE, CAN_ORDER, PENDING, INSTALL_FINISHED
    }

    enum class ErrorType {
        GENERAL, ORDER, INSTALLATION, UPDATE_SUBSCRIPTION
    }

    /**
     * Stays NONE until setState is first called.
     */
    var state by mutableStateOf(UIState.NONE)
    var extension: ExtensionDTO? by mutableStateOf(ValtatixApplication.loggedInExtension)
    /**
     * Read from extension at construction, so a null logged-in extension throws here.
     */
    var mobileSubscription: MobileSubscriptionDTO by mutableStateOf(extension!!.mobileSubscription)

    var error by mutableStateOf("")

    /**
     * These two values are read from the installable eSIM here, and again only in the success path
     * of handleOrderClick.
     */
    var pinCode: String? = getInstallableESim(mobileSubscription)?.pin1
    var activationCode: String? = getInstallableESim(mobileSubscription)?.eSimProfile?.activationCode
    var orderEsimRequestOngoing = false
    var downloadEsimOngoing by mutableStateOf(false)
    /**
     * Held as a MutableState object rather than delegated, so callers read and write it through
     * value.
     */
    var showConfirmDialog = mutableStateOf(false)
    var phoneHasOtherSim = false

    var mgr: EuiccManager? = null
    var callbackIntent: PendingIntent? = null
    var installationSuccess = false
    var hasRegisteredReceiver = false
    var sub: DownloadableSubscription? = null

    val actionDownloadSubscription = "download_subscription"

    val onUserCancel: () -> Unit = {
        showConfirmDialog.value = false
        callbackIntent = null
        sub = null
    }

    // Starts the eSIM download once the user has confirmed it
    @SuppressLint("MissingPermission")
    val onUserConfirmation: () -> Unit = {
        mgr = (ValtatixApplication.appContext!!.getSystemService(Context.EUICC_SERVICE) as EuiccManager)
        mgr?.downloadSubscription(sub, true, callbackIntent!!)
        downloadEsimOngoing = true
        showConfirmDialog.value = false
    }

    /**
     * Does nothing unless installationSuccess is true. It makes a single attempt with no retries,
     * a null response leaves the subscription unchanged, and a failure passes UPDATE_SUBSCRIPTION,
     * which sets no message.
     */
    fun refreshMobileSubscription() {
        if (installationSuccess) viewModelScope.launch {
            with(repository) {
                request(
                    fetchMobileSubscription(),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        it.printStackTrace()
                        displayError(ErrorType.UPDATE_SUBSCRIPTION)
                    },
                    onSuccess = { data ->
                        data?.let { dto ->
                            mobileSubscription = dto
                            setState(ValtatixApplication.appContext!!)
                        }
                    })
            }
        }
    }

    /**
     * The checks run in priority order. With access, an installed eSIM and another installable
     * one, the state is INSTALL_FINISHED. With access and only an installable eSIM, it is PENDING.
     * With access and neither, it is CAN_ORDER. Without access, it is NONE whatever SIMs exist.
     */
    fun setState(context: Context) {
        val hasAccessToEsim = hasAccessToEsim(context, extension!!)
        val containsInstalledESim = containsInstalledESim(mobileSubscription)
        // An installable eSIM counts only when no installed one exists, so PENDING never appears
        // alongside an installed profile.
        val containsInstallableESim =
            containsInstallableESim(mobileSubscription) && !containsInstalledESim(mobileSubscription)
        // Refreshed on every call, so it reflects the physical SIM state at the time of the last
        // recompute.
        this.phoneHasOtherSim = simCardInstalled(context)
        if (hasAccessToEsim && containsInstalledESim) {
            state = UIState.INSTALL_FINISHED
            log().debug("esim UIState.INSTALL_FINISHED")
        } else if (hasAccessToEsim && containsInstallableESim) {
            state = UIState.PENDING
            log().debug("esim UIState.PENDING")
        } else if (hasAccessToEsim) {
            state = UIState.CAN_ORDER
            log().debug("esim UIState.CAN_ORDER")
        } else {
            log().debug("esim UIState.NONE")
            state = UIState.NONE
        }
    }

    /**
     * The flag is set before the coroutine starts, so the request is already marked as running,
     * and both callbacks clear it.
     */
    fun handleOrderClick() {
        orderEsimRequestOngoing = true
        viewModelScope.launch {
            with(repository) {
                request(
                    orderEsim(),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        it.printStackTrace()
                        orderEsimRequestOngoing = false
                        displayError(ErrorType.ORDER)
                    },
                    onSuccess = { data ->
                        orderEsimRequestOngoing = false
                        if (mobileSubscription.simcards != null) mobileSubscription.simcards.add(data)
                        else {
                            // The new card is added even when the subscription had no card list
                            // yet. The installable lookup that follows can then find it, moving
                            // the state to PENDING when access is granted.
                            mobileSubscription.simcards = ArrayList()
                            mobileSubscription.simcards.add(data)
                        }
                        pinCode = getInstallableESim(mobileSubscription)?.pin1
                        activationCode = getInstallableESim(mobileSubscription)?.eSimProfile?.activationCode
                        setState(ValtatixApplication.appContext!!)
                    })
            }
        }
    }

    /**
     * Maps each error kind to a localized message. ORDER also clears the order flag, and
     * UPDATE_SUBSCRIPTION leaves error as it was.
     */
    fun displayError(errorType: ErrorType) {
        when (errorType) {
            ErrorType.ORDER -> {
                error = R.string.esim_order_error.getLocalized()
                orderEsimRequestOngoing = false
            }

            ErrorType.INSTALLATION -> {
                error = R.string.esim_install_error.getLocalized()
            }

            ErrorType.GENERAL -> {
                error = R.string.error_general.getLocalized()
            }

            ErrorType.UPDATE_SUBSCRIPTION -> {}
        }
    }
}
