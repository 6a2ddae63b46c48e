/*
 * Shows a settings screen where the user picks which telephone book groups (BOUND, PERSONAL,
 * SHARED) to sync, and starts the sync. Selection, counts and dialog flags live in a
 * SettingsTelephoneBookGroupsViewModel built from the given data source; unsaved changes are found
 * by comparing currentlySelected with savedSelected. A broadcast receiver, registered while the
 * screen is composed, copies sync progress into the view model, and that state disables rows,
 * checkboxes and the sync button while a sync runs. The back action in the top bar either leaves
 * or opens a save dialog, and an avatar dialog can come before starting a sync.
 */
package se.valtatix.android.otg.features.settings.general

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.appIcon
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsTelephoneBookGroupsDataSource
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsTelephoneBookGroupsViewModel
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsTelephoneBookGroupsViewModelFactory
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardHeaderFooter
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.TvxOutlinedButton
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.subtitle2Regular


/**
 * Top-bar icon drawn from a drawable resource and tinted with the theme's appIcon colour, held as
 * a composable lambda value so it can be passed straight into a slot parameter.
 */
internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_arrow_back_24),
        contentDescription = "back arrow",
        tint = MaterialTheme.colorScheme.appIcon
    )
}


/**
 * The dataSource seeds the view model and supplies the footer and row titles, topBarViewModel
 * receives this screen's back action, and navController is popped whenever the user leaves.
 */
@Composable
fun SettingsSaveToTelephonebook(
    dataSource: SettingsTelephoneBookGroupsDataSource,
    topBarViewModel: TvxTopAppBarViewModel,
    navController: NavController,
) {
    // viewModel returns the instance already held by the current ViewModelStoreOwner, so the
    // factory only runs on first creation and the selection survives recomposition.
    val viewModel =
        viewModel<SettingsTelephoneBookGroupsViewModel>(
            factory = SettingsTelephoneBookGroupsViewModelFactory(
                dataSource = dataSource,
            ),
        )

    val context = LocalContext.current

    // Reassigned on every recomposition, replacing whatever back action the top bar had.
    // changesMade checks containment both ways, so order and duplicates do not matter: saved
    // {BOUND} and current {BOUND, SHARED} count as changed because saved lacks SHARED, while saved
    // {BOUND, SHARED} and current {SHARED, BOUND} do not.
    topBarViewModel.leftActions = {
        IconButton(
            onClick = {
                val changesMade = !(
                    viewModel.savedSelected.containsAll(viewModel.currentlySelected) &&
                        viewModel.currentlySelected.containsAll(viewModel.savedSelected)
                    )
                if (changesMade && !viewModel.changesCommitted && !viewModel.isInSync) {
                    // The dialog is offered only when changes exist, have not been committed and
                    // no sync is running; any other case leaves straight away.
                    viewModel.saveAlertIsShown = true
                } else {
                    // Cleared before popping so the next screen does not keep a back action that
                    // captures this screen's view model and navController.
                    topBarViewModel.leftActions = null
                    navController.popBackStack()
                }
            },
            modifier = Modifier.fillMaxHeight(),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.appIcon,
            )
        }
    }

    // Keyed on the context, so a new context unregisters the old receiver and registers a fresh
    // one; onDispose ties the receiver's lifetime to this screen's presence in the composition.
    DisposableEffect(context, "se.valtatix.android.otg.ACTION_SYNC") {
        val filter = IntentFilter("se.valtatix.android.otg.ACTION_SYNC")
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                // The filter already limits the action, and this check also drops a null intent.
                if (intent?.action == "se.valtatix.android.otg.ACTION_SYNC") {
                    // A missing extra counts as not in progress, which re-enables the controls.
                    val inProgress = intent.getBooleanExtra("se.valtatix.android.otg.EXTRA_SYNC_IN_PROGRESS", false)
                    val progress = intent.getStringExtra("se.valtatix.android.otg.EXTRA_SYNC_PROGRESS")
                    viewModel.isInSync = inProgress
                    // A missing progress text becomes empty, so the button label shows no stray
                    // "null".
                    viewModel.syncInfo = progress ?: ""
                }
            }
        }
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver, and
        // ContextCompat applies the flag on every API level it supports.
        ContextCompat.registerReceiver(
            /* context = */
            context,
            /* receiver = */
            receiver,
            /* filter = */
            filter,
            /* flags = */
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Without unregistering, the receiver would leak and keep writing into a view model for a
        // screen that is gone.
        onDispose {
            context.unregisterReceiver(receiver)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.appBackgroundSettings)
            .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
            .verticalScroll(rememberScrollState()),
    ) {
        // Computed on every recomposition from the data source, so footer text changes there show
        // up on the next recomposition.
        val footer: TvxCardHeaderFooter? = dataSource.getFooter().let { TvxCardProperties.footer(it) }
        Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))
        TvxCard(
            footer = footer,
        ) {
            viewModel.rows.forEach { rowDialButton ->
                val dialNumberTitle: String = dataSource.title(rowDialButton)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Same guard as the checkbox's enabled flag, so the selection cannot
                            // change during a sync by tapping either the row or the box.
                            if (!viewModel.isInSync) {
                                viewModel.select(rowDialButton)
                            }
                        }
                        .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding),
                ) {
                    Text(
                        text = dialNumberTitle,
                        style = MaterialTheme.typography.subtitle1Regular,
                        color = MaterialTheme.colorScheme.appDarkGrey,
                        modifier = Modifier
                            .padding(vertical = MaterialTheme.spacing.medium)
                            .padding(end = MaterialTheme.spacing.tiny),
                    )
                    // The count is shown in parentheses only when it is above zero: with
                    // nbrPersonal = 3 the PERSONAL row shows "(3)" as a localized number, and with
                    // 0, takeIf gives null, which the elvis turns into an empty string.
                    val numberTitle = when (rowDialButton) {
                        UserSettings.SaveToTelephoneBook.BOUND -> "(${viewModel.nbrExtension.getLocalizedNumber()})".takeIf { viewModel.nbrExtension > 0 }
                        UserSettings.SaveToTelephoneBook.PERSONAL -> "(${viewModel.nbrPersonal.getLocalizedNumber()})".takeIf { viewModel.nbrPersonal > 0 }
                        UserSettings.SaveToTelephoneBook.SHARED -> "(${viewModel.nbrShared.getLocalizedNumber()})".takeIf { viewModel.nbrShared > 0 }
                    } ?: ""
                    // weight(1f) lets the count take the free width and pushes the checkbox to the
                    // end of the row.
                    Text(
                        text = numberTitle,
                        style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = MaterialTheme.spacing.small),
                    )
                    // Both the row click and the checkbox call select with the same value, so
                    // either gesture has the same effect on currentlySelected.
                    Checkbox(
                        checked = viewModel.currentlySelected.contains(rowDialButton),
                        onCheckedChange = {
                            viewModel.select(rowDialButton)
                        },
                        modifier = Modifier.padding(end = MaterialTheme.spacing.small),
                        colors = CheckboxDefaults.colors(
                            checkedColor = MaterialTheme.colorScheme.appBrand,
                            uncheckedColor = MaterialTheme.colorScheme.appBrand,
                            disabledCheckedColor = MaterialTheme.colorScheme.appOrnament,
                            disabledUncheckedColor = MaterialTheme.colorScheme.appOrnament,
                        ),
                        enabled = !viewModel.isInSync,
                    )
                }
                // Rows are compared with the last one by equality, so a divider goes between rows
                // and never after the final one.
                if (rowDialButton != viewModel.rows.last()) {
                    TvxDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding),
                    )
                }
            }
        }
        // While a sync runs, the label appends the latest progress text from the receiver, and the
        // button is both disabled and shown as loading.
        TvxOutlinedButton(
            title = if (viewModel.isInSync) {
                getLocalized(R.string.sync_button_value_sync_running) + " " + viewModel.syncInfo
            } else {
                getLocalized(R.string.sync_button_value)
            },
            onClick = {
                if (!viewModel.isPeriodicSyncSetup() && viewModel.currentlySelected.isNotEmpty()) {
                    // When isPeriodicSyncSetup returns false and something is selected, the sync
                    // starts only after the avatar dialog is confirmed; an empty selection goes
                    // straight to onActivateSync.
                    viewModel.avatarAlertIsShown = true
                } else {
                    viewModel.onActivateSync()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.innerVerticalPadding),
            enabled = !viewModel.isInSync,
            loading = viewModel.isInSync,
        )
        Spacer(modifier = Modifier.padding(bottom = MaterialTheme.spacing.medium))
    }

    // Confirming starts the sync and then closes the dialog, while dismissing only closes it. The
    // avatar checkbox calls setSaveAvatars at once, so its change is passed on even if the dialog
    // is then dismissed.
    if (viewModel.avatarAlertIsShown) {
        TvxAlertDialog(
            title = getLocalized(R.string.sync_button_value),
            confirm = TvxAlertDialogProperties.confirm(
                getLocalized(R.string.yes),
                true,
                clickHandler = {
                    viewModel.onActivateSync()
                    viewModel.avatarAlertIsShown = false
                },
            ),
            message = null,
            customContent = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = getLocalized(R.string.sync_avatar_alert_message_1),
                        style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey),
                    )
                    Checkbox(
                        checked = viewModel.avatarsAreSaved,
                        onCheckedChange = {
                            viewModel.setSaveAvatars(it)
                        },
                        enabled = true,
                    )
                }
                Text(
                    text = getLocalized(R.string.sync_avatar_alert_message_2),
                    style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                )
            },
            onDismiss = {
                viewModel.avatarAlertIsShown = false
            },
        )
    }

    // Both confirm and dismiss clear the back action and pop the screen; only confirm calls
    // onActivateSync, so dismissing leaves without starting a sync.
    if (viewModel.saveAlertIsShown) {
        TvxAlertDialog(
            title = getLocalized(R.string.sync_save_alert_title),
            confirm = TvxAlertDialogProperties.confirm(
                getLocalized(R.string.yes),
                true,
                clickHandler = {
                    viewModel.saveAlertIsShown = false
                    viewModel.onActivateSync()
                    topBarViewModel.leftActions = null
                    navController.popBackStack()
                },
            ),
            message = null,
            customContent = {
                Text(
                    text = getLocalized(R.string.sync_save_alert_message),
                    style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey),
                )

                if (!viewModel.isPeriodicSyncSetup() && viewModel.currentlySelected.isNotEmpty()) {
                    // The avatar question is added under the same condition the sync button uses,
                    // so saving from here offers the same choice the avatar dialog would.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = getLocalized(R.string.sync_avatar_alert_message_1),
                            style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey),
                        )
                        Checkbox(
                            checked = viewModel.avatarsAreSaved,
                            onCheckedChange = {
                                viewModel.setSaveAvatars(it)
                            },
                            enabled = true,
                        )
                    }
                    Text(
                        text = getLocalized(R.string.sync_avatar_alert_message_2),
                        style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                    )
                }
            },
            onDismiss = {
                viewModel.saveAlertIsShown = false
                topBarViewModel.leftActions = null
                navController.popBackStack()
            },
        )
    }
}
