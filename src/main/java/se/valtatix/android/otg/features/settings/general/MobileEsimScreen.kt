/*
 * Builds the settings card with the mobile data and eSIM entries for the logged-in extension,
 * showing each row only when MobileUtils grants access to it. Three flags are read once per
 * composition from ValtatixApplication.loggedInExtension, and they decide which rows and which
 * divider are drawn. The eSIM row shows a status text that getEsimStatusString maps from the
 * profile state. Tapping that row opens eSIM ordering only when no installed eSIM was found.
 */
package se.valtatix.android.otg.features.settings.general

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.spacing
import se.valtatix.api.internal.dto.ESimProfileState

@Composable
fun MobileEsimScreen(context: Context, navHostController: NavHostController) {
    // The !! throws if no extension is logged in, so this screen must only be composed after
    // login.
    val loggedInExtension = ValtatixApplication.loggedInExtension!!
    val hasAccessToMobileData = MobileUtils.hasAccessToMobileData(loggedInExtension.mobileSubscription)
    val hasAccessToEsim = MobileUtils.hasAccessToEsim(context, loggedInExtension)
    // A missing subscription counts as having no installed eSIM, which leaves the ordering tap
    // enabled.
    val hasEsim = loggedInExtension.mobileSubscription?.let { MobileUtils.containsInstalledESim(it) } ?: false

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings)
            .padding(horizontal = MaterialTheme.spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The rows sit in one card, so hidden rows leave no gap; an extension with neither access
        // gets an empty card.
        TvxCard(modifier = Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.spacing.medium)){
            if (hasAccessToMobileData) {
                TitleValueRow(R.string.mobile_data.localized, null, null) {
                    navHostController.navigate(AppDestination.MobileData.route)
                }
            }
            // The divider separates the two rows, so it is drawn only when both of them are shown.
            if (hasAccessToMobileData && hasAccessToEsim) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.small),
                    color = MaterialTheme.colorScheme.appOrnament,
                    thickness = 0.5.dp
                )
            }
            if (hasAccessToEsim) {
                // When there is no subscription or no eSIM profile, the state passed on is null,
                // so the row reads as the order prompt.
                TitleValueRow(
                    R.string.esim_settings.localized,
                    getEsimStatusString(loggedInExtension.mobileSubscription?.let { MobileUtils.getESimProfile(it) }?.state).annotated(),
                    null,
                    false
                ) {
                    // Ordering is only offered while no eSIM is installed
                    if (!hasEsim) navHostController.navigate(AppDestination.OrderEsim.route)
                }
            }
        }
    }
}

/**
 * Turns an eSIM profile state into the localized text shown as the row value.
 */
private fun getEsimStatusString(eSimProfileState: ESimProfileState?): String {
    // A state outside the seven listed falls to the else branch, which shows the raw enum name
    // read again from the application's extension, or an empty string if anything along that chain
    // is null.
    return when (eSimProfileState) {
        null -> R.string.esim_order.localized
        ESimProfileState.RELEASED -> R.string.esim_description_state_released.localized
        ESimProfileState.INSTALLED -> R.string.esim_description_state_installed.localized
        ESimProfileState.ALLOCATED -> R.string.esim_state_allocated.localized
        ESimProfileState.AVAILABLE -> R.string.esim_state_available.localized
        ESimProfileState.DOWNLOADED -> R.string.esim_state_downloaded.localized
        ESimProfileState.UNAVAILABLE -> R.string.esim_state_unavailable.localized
        ESimProfileState.CONFIRMED -> R.string.esim_state_confirmed.localized
        else -> ValtatixApplication.loggedInExtension?.mobileSubscription?.let { MobileUtils.getESimProfile(it) }?.state?.name ?: ""
    }
}
