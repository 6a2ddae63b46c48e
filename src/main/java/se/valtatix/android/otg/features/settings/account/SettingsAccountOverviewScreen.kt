/*
 * Builds the account settings screen: a full-size column holding one card of rows separated by
 * dividers. Which rows appear is decided on each composition from the logged-in extension held by
 * ValtatixApplication and from the customer cached in the hosting MainActivity's API client.
 * Clicks either navigate inside the NavHostController graph or hand off to NavigationUtils with
 * the activity. A view model supplies the license text shown in the admin-only row.
 */
package se.valtatix.android.otg.features.settings.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing

@Composable
fun SettingsAccountOverviewScreen(navHostController: NavHostController) {
    // viewModel() keeps one instance per owner across recompositions, so the factory, built from
    // the account overview route after it passes through log(), only matters the first time.
    val viewModel: SettingsAccountOverviewViewModel = viewModel(
        factory = SettingsAccountOverviewViewModelFactory(AppDestination.AccountOverview.route.log())
    )
    // The context is cast to MainActivity below. If the cast fails, the contact click does nothing
    // and the license row never shows.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TvxCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.cardPaddingTop)
                .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
        ) {
            // The contact row is composed only while an extension is logged in. The click lambda
            // captures that extension as it was at composition time.
            ValtatixApplication.loggedInExtension?.let { loggedInExtension ->
                TitleValueRow(
                    title = R.string.contactcard.localized,
                    value = null,
                    icon = R.drawable.ic_baseline_person_24,
                    clickHandler = {
                        (context as? MainActivity)?.let { mainActivity ->
                            NavigationUtils.openContactCard(
                                extension = loggedInExtension,
                                contact = loggedInExtension.contact,
                                activity = mainActivity,
                                navigationController = mainActivity.navigationController
                            )
                        }
                    }
                )
            }

            TvxDivider()

            // Unlike the contact row, this row always shows and navigates within the screen's own
            // NavHostController.
            TitleValueRow(
                title = R.string.usernames.localized,
                value = null,
                icon = R.drawable.ic_outline_lock_24,
                clickHandler = {
                    navHostController.navigate(AppDestination.UserCredentials.route)
                }
            )

            TvxDivider()
            // With no logged-in extension the receiver is null, and nullSafeCheck() turns it into
            // the Boolean that the if below tests.
            ValtatixApplication.loggedInExtension?.admin.nullSafeCheck().let { isAdmin ->
                if (isAdmin) {
                    (context as? MainActivity)?.apiClient?.cache?.customer?.let {
                        if (CustomerUtils.isFlow((context as? MainActivity)?.apiClient?.cache?.customer)) {
                            // The value stays null until the view model holds a license product
                            // with a description; otherwise that description is shown in annotated
                            // form.
                            TitleValueRow(
                                title = R.string.settings_pbxlicense_prefix.localized,
                                value = viewModel.pbxLicenseProductDTO?.description?.annotated(),
                                icon = R.drawable.ic_baseline_attach_money_24,
                                false
                            )

                        }
                    }

                }

            }
        }
    }
}
