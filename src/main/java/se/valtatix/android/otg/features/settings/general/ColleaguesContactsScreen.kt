/*
 * Shows the settings screen for colleague sorting, department grouping and saving contacts to the
 * device, built with Compose. Row values come from the contract, and the switch writes back
 * through setGroupColleagues. Other rows navigate to picker destinations. The two contact rows
 * each gate navigation behind WRITE_CONTACTS: the permission is requested directly once the
 * disclosure was accepted, otherwise only after the user confirms the disclosure sheet.
 * contract.refreshData runs as a side effect of every composition of the screen.
 */
package se.valtatix.android.otg.features.settings.general

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.settings.composable.TitleSwitchRow
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.dialog.okCancelDialog
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing

/**
 * The default contract comes from viewModel, so its factory is used only when no instance exists
 * yet in the owning ViewModelStore, and later recompositions reuse that instance.
 */
@Composable
fun ColleaguesContactsScreen(
    userSettings: UserSettings,
    navHostController: NavHostController,
    contract: ColleagueAndContactsViewModelContract = viewModel<ColleagueAndContactsViewModelContract>(
        factory = ColleagueAndContactsViewModelFactory(userSettings)
    ),
) {
    // The context serves as the dialog host and is also cast to MainActivity; if the cast fails,
    // the contact rows' clicks do nothing because every call goes through a safe call.
    val context = LocalContext.current

    // One denial handler is shared by all four permission requests below.
    val onPermissionDenied: (Array<String>) -> Unit = { deniedPermissions ->
        PermissionsHelper.displayPermissionsDeniedView(
            context,
            deniedPermissions,
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TvxCard(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
                .padding(top = MaterialTheme.spacing.cardPaddingTop)
        ) {
            // The displayed value is the localized name of the current sort method, and a tap
            // opens the sort picker.
            TitleValueRow(
                title = R.string.sort_colleagues_title.localized,
                value = contract.colleagueSortMethod.stringResourceId.localized.annotated(),
                clickHandler = { navHostController.navigate(AppDestination.PickerSortColleagues.route) },
            )
            TvxDivider()
            // The switch shows contract.groupOnDepartment, so its visible state follows whatever
            // the contract exposes after setGroupColleagues runs.
            TitleSwitchRow(
                title = R.string.settings_group_colleagues_summary.localized,
                checked = contract.groupOnDepartment,
                onCheckedChange = { checked ->
                    contract.setGroupColleagues(checked)
                }
            )
            TvxDivider()
            // The value is null, so this row shows only a title. The handler reads the second
            // element of the stored acceptance result, and loggedInKey!! throws if no key is set.
            TitleValueRow(
                title = R.string.select_groups_to_save_dialog_title.localized,
                value = null,
                clickHandler = {
                    val hasAcceptedContactsPermissionDialog = ValtatixApplication.userSettings
                        .hasAcceptedContactsPermissionDialog(ValtatixApplication.loggedInKey!!).second
                    val mainActivity = context as? MainActivity
                    if (hasAcceptedContactsPermissionDialog) {
                        // The disclosure was already accepted, so the permission is requested
                        // without showing the sheet again.
                        mainActivity?.askPermission(
                            permissions = arrayOf(Manifest.permission.WRITE_CONTACTS),
                            onPermissionGranted = { _ ->
                                val numberOfContacts =
                                    ValtatixApplication.apiClient.cache.extensions.size + ValtatixApplication.apiClient.cache.contacts.size
                                if (numberOfContacts > 5000) {
                                    okCancelDialog(
                                        context,
                                        R.string.warning.localized,
                                        R.string.contact_sync_large_number_of_items.localized,
                                        {
                                            // When the warning is shown, navigation happens only
                                            // inside the callback handed to the dialog.
                                            navHostController.navigate(AppDestination.PickerSyncContacts.route)
                                        }).show()
                                } else {
                                    navHostController.navigate(AppDestination.PickerSyncContacts.route)
                                }
                            },
                            onPermissionDenied = onPermissionDenied
                        )
                    } else {
                        // The disclosure sheet is shown first. Its first lambda leads to the
                        // permission request, and its second lambda is empty, so that path changes
                        // nothing.
                        mainActivity?.displayContactsDisclosureSheet(
                            {
                                // mainActivity can be used without a safe call here because this
                                // lambda exists only when the outer safe call found it non-null,
                                // and it is a val.
                                mainActivity.askPermission(
                                    permissions = arrayOf(Manifest.permission.WRITE_CONTACTS),
                                    onPermissionGranted = { _ ->
                                        val numberOfContacts =
                                            ValtatixApplication.apiClient.cache.extensions.size + ValtatixApplication.apiClient.cache.contacts.size
                                        if (numberOfContacts > 5000) {
                                            okCancelDialog(
                                                context,
                                                R.string.warning.localized,
                                                R.string.contact_sync_large_number_of_items.localized,
                                                {
                                                    navHostController.navigate(AppDestination.PickerSyncContacts.route)
                                                }).show()
                                        } else {
                                            navHostController.navigate(AppDestination.PickerSyncContacts.route)
                                        }
                                    },
                                    onPermissionDenied = onPermissionDenied
                                )
                            },
                            {},
                        )
                    }
                },
            )
            // The next row uses the same acceptance check and permission gate as the sync row, but
            // without the size warning.
            TvxDivider()
            // The value shows the short label of the current contact lookup option, and granting
            // permission opens the save-lookups picker.
            TitleValueRow(
                title = R.string.settings_dialog_par_options_title.localized,
                value = contract.contactLookup.shortStringResourceId.localized.annotated(),
                clickHandler = {
                    val hasAcceptedContactsPermissionDialog = ValtatixApplication.userSettings
                        .hasAcceptedContactsPermissionDialog(ValtatixApplication.loggedInKey!!).second
                    val mainActivity = context as? MainActivity
                    if (hasAcceptedContactsPermissionDialog) {
                        // Accepted path, identical in shape to the sync row: request
                        // WRITE_CONTACTS, then navigate on grant.
                        mainActivity?.askPermission(
                            permissions = arrayOf(Manifest.permission.WRITE_CONTACTS),
                            onPermissionGranted = { _ ->
                                navHostController.navigate(AppDestination.PickerSaveLookups.route)
                            },
                            onPermissionDenied = onPermissionDenied
                        )
                    } else {
                        // Not yet accepted: the sheet's confirm lambda requests the permission,
                        // and its second lambda does nothing.
                        mainActivity?.displayContactsDisclosureSheet(
                            {
                                mainActivity.askPermission(
                                    permissions = arrayOf(Manifest.permission.WRITE_CONTACTS),
                                    onPermissionGranted = { _ ->
                                        navHostController.navigate(AppDestination.PickerSaveLookups.route)
                                    },
                                    onPermissionDenied = onPermissionDenied
                                )
                            },
                            {},
                        )
                    }
                },
            )
        }
    }

    // Because this call is in the composable body rather than in an effect, it runs on the first
    // composition and again on every recomposition, for example after the switch changes state.
    contract.refreshData()
}
