/*
 * Holds the general settings screen's state as Compose state fields that the UI reads. They are
 * seeded from the logged-in extension and the stored user settings. Turning position sharing on or
 * off updates the state at once and sends the change through the extensions repository with no
 * retries. On success it broadcasts the change locally; on error it reverts the state. The
 * quick-menu toggle writes to user settings and then updates state. Construction needs a logged-in
 * key and an app context, because both are force-unwrapped.
 */
package se.valtatix.android.otg.features.settings.general

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlinx.coroutines.launch

import org.slf4j.Logger

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.repositories.ExtensionsRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel

class GeneralSettingsViewModel(
    override val logger: Logger,
    val userSettings: UserSettings,
    quickMenuDuringCall: Boolean
) : RepositoryViewModel<ExtensionsRepository>(ExtensionsRepository(logger)) {
    /**
     * This is false when no extension is logged in or when showPosition is null.
     */
    var sharePositionState by mutableStateOf(ValtatixApplication.loggedInExtension?.showPosition == true)

    var quickMenuDuringCallState by mutableStateOf(quickMenuDuringCall)

    /**
     * This throws at construction if loggedInKey is null.
     */
    var callMethodState by mutableStateOf(userSettings.getCallMethod(ValtatixApplication.loggedInKey!!))

    var isLoadingSharePosition by mutableStateOf(false)

    var privacyPolicyUrl: String? = null

    init {
        with(ValtatixApplication.appContext!!) {
            // Only the first matching branch runs. If no app check matches, privacyPolicyUrl stays
            // null.
            when {
                Utils.appIsVoxone(this) -> {
                    privacyPolicyUrl = "https://brand-one.example/privacy-policy/"
                }

                Utils.appIsFlowUC(this) || Utils.appIsValtatix(this) -> {
                    privacyPolicyUrl = "https://brand-two.example/privacy-policy/"
                }

                Utils.appIsTelekompaniet(this) -> {
                    privacyPolicyUrl = "https://brand-three.example/gdpr"
                }

                Utils.appIsPingaway(this) -> {
                    privacyPolicyUrl = "https://brand-four.example/policy/"
                }

                Utils.appIsNortel(this) -> {
                    privacyPolicyUrl = "https://brand-five.example/personvern-og-cookies/"
                }

                Utils.appIsCentraletaCloud(this) -> {
                    privacyPolicyUrl = "https://brand-six.example/informacio/politica-de-privadesa"
                }

                Utils.appIsClaro(this) -> {
                    privacyPolicyUrl = "https://brand-seven.example/proteccion-datos/"
                }

                Utils.appIsFreePro(this) -> {
                    privacyPolicyUrl = "https://brand-eight.example/confidentialite/"
                }
            }
        }
    }

    // Version name with its digits shown in the localized number format
    fun versionName(): String {
        return buildString {
            "5.9.0.5".forEach {
                // Each character is handled alone. A '5' becomes the Int 5 and passes through
                // getLocalizedNumber, while a '.' is appended unchanged, so the dots stay in
                // place.
                append(if (it in '0'..'9') it.toString().toInt().getLocalizedNumber() else it)
            }
        }
    }

    fun setSharePosition(
        shareLocation: Boolean,
        appContext: Context,
    ) {
        // The state changes before the request starts, so the toggle shows the new value and a
        // loading flag while the request is in flight.
        isLoadingSharePosition = true
        sharePositionState = shareLocation

        viewModelScope.launch {
            with(repository) {
                // On error the toggle goes back to the opposite of the requested value. On success
                // it takes the value the request returned, while the broadcast carries the
                // requested value. Both paths clear the loading flag.
                request(
                    updateShowPosition(shareLocation),
                    retryPolicy = RetryPolicy.None,
                    onError = {
                        it.printStackTrace()
                        sharePositionState = !shareLocation
                        isLoadingSharePosition = false
                    },
                    onSuccess = {
                        sharePositionState = it

                        val intent = Intent(Utils.BROADCAST_INTENT_START_POSITION)
                            .putExtra(
                                Utils.BROADCAST_INTENT_START_POSITION_EXTRA,
                                shareLocation,
                            )
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)

                        isLoadingSharePosition = false
                    },
                )
            }
        }
    }

    fun setQuickMenuDuringCall(value: Boolean) {
        // The value is stored under the logged-in key before the state changes. This throws if no
        // key is logged in.
        userSettings.setCallControlButtonsEnabled(ValtatixApplication.loggedInKey!!, value)
        quickMenuDuringCallState = value
    }

    fun isQuickMenuDuringCallEligible(activity: Activity): Boolean {
        // This is eligible only if the extension's traffic-controlled check passes and one of the
        // two app checks holds.
        return ValtatixApplication.loggedInExtension?.mobileSubscription?.trafficControlled.nullSafeCheck() &&
                (Utils.appIsValtatix(activity) || Utils.appIsFlowBrand())
    }
}
