/*
 * Renders the general settings screen as one scrolling card whose rows read and change state held
 * in GeneralSettingsViewModel, with stored values fetched from UserSettings under the logged-in
 * key. The rows are outgoing call method, position sharing, an optional quick-menu-during-calls
 * switch, colleagues and contacts, and an optional privacy policy link. Navigation rows push
 * routes onto the NavHostController. The two switches first ask for permissions through the host
 * MainActivity, and the model is changed only in the grant or deny callbacks, so each switch shows
 * whatever value the model ends up with.
 */
package se.valtatix.android.otg.features.settings.general

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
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
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing

/**
 * The default model comes from viewModel() with a factory built from the logged route, the
 * settings and the quick menu flag; viewModel() returns an existing instance for the same owner,
 * so these arguments only take effect when the model is first created.
 */
@Composable
fun SettingsGeneralScreen(
    hasActivatedQuickMenu: Boolean,
    userSettings: UserSettings,
    navHostController: NavHostController,
    model: GeneralSettingsViewModel = viewModel(
        factory = GeneralSettingsViewModelFactory(
            AppDestination.General.route.log(),
            userSettings,
            hasActivatedQuickMenu
        )
    ),
) {
    val context = LocalContext.current
    // Null when the composition is not hosted by MainActivity; then both permission requests do
    // nothing and the quick menu row is never shown.
    val hostActivity = context as? MainActivity
    // Runs on every recomposition, overwriting the model's call method with the stored one; the
    // non-null assertion throws if no user key is set, so this screen needs a logged-in user.
    model.callMethodState = userSettings.getCallMethod(ValtatixApplication.loggedInKey!!)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings)
            .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))

        val loginMethod = userSettings.getLoginMethod(ValtatixApplication.loggedInKey!!)
        // Google and Microsoft put their loginMethodId into the signed-in text, OIDC puts the
        // localized "other" text, and any other method gives an empty string, which still fills
        // the footer's last placeholder.
        val loginText = when (loginMethod) {
            UserSettings.LoginMethod.Google,
            UserSettings.LoginMethod.Microsoft -> String.format(
                stringResource(R.string.signed_in_with),
                loginMethod.loginMethodId
            )

            UserSettings.LoginMethod.OIDC -> String.format(
                stringResource(R.string.signed_in_with),
                stringResource(R.string.other)
            )

            else -> ""
        }
        // Arguments fill the format's placeholders by position: app name, version name, then login
        // text.
        val versionText = String.format(
            stringResource(R.string.info_login_appversion_placeholder),
            stringResource(R.string.app_name),
            model.versionName(),
            loginText
        )
        TvxCard(
            footer = TvxCardProperties.footer(
                text = versionText,
                align = TextAlign.End,
                padding = MaterialTheme.spacing.large,
            )
        ) {
            // If the model has no call method yet, the value passed is null rather than a
            // localized label.
            TitleValueRow(
                title = R.string.settings_outgoing_calls_action.getLocalized(),
                value = model.callMethodState?.stringResourceId?.getLocalized()
                    ?.annotated(),
                clickHandler = { navHostController.navigate(AppDestination.CallMethod.route) }
            )

            TvxDivider()
            // The switch's visual state follows only model.sharePositionState, so toggling it
            // changes nothing until a callback below updates the model.
            TitleSwitchRow(
                title = R.string.settings_positioning_summary.getLocalized(),
                checked = model.sharePositionState,
                loading = model.isLoadingSharePosition,
                onCheckedChange = { shouldSharePosition ->
                    if (shouldSharePosition) {
                        // Turning sharing on needs fine location; on denial the denied view is
                        // shown and sharing is stored as off, so the switch falls back.
                        hostActivity?.askPermission(
                            permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            onPermissionGranted = {
                                model.setSharePosition(true, context)
                            },
                            onPermissionDenied = {
                                PermissionsHelper.displayPermissionsDeniedView(context, it)
                                model.setSharePosition(false, context)
                            },
                        )
                    } else {
                        // Turning sharing off needs no permission.
                        model.setSharePosition(
                            shareLocation = false,
                            appContext = context
                        )
                    }
                },
            )

            TvxDivider()
            // quick menu during calls
            hostActivity?.let {
                // Both the quick menu row and its trailing divider appear only when the model
                // judges this activity eligible.
                if (model.isQuickMenuDuringCallEligible(activity = it)) {
                    // Registered during composition, as the launcher API requires. The activity
                    // result itself is ignored: on return the overlay permission is checked again,
                    // and that check becomes the stored setting, so granting it in system settings
                    // turns the option on.
                    val startActivityIntentLauncher =
                        rememberLauncherForActivityResult(
                            contract = ActivityResultContracts.StartActivityForResult()
                        ) {
                            model.setQuickMenuDuringCall(
                                value = PermissionsHelper.checkifHasOverlayPermission(
                                    hostActivity?.appContext
                                )
                            )
                        }
                    TitleSwitchRow(
                        title = R.string.calloptionsview_settings_description.getLocalized(),
                        checked = model.quickMenuDuringCallState,
                        onCheckedChange = { checked ->
                            hostActivity?.askPermission(
                                arrayOf(Manifest.permission.READ_PHONE_STATE),
                                {
                                    // Phone-state permission is granted here; with overlay
                                    // permission already held, the toggled value is stored
                                    // directly, otherwise the system overlay settings for this
                                    // package are opened and the launcher callback decides the
                                    // value.
                                    if (PermissionsHelper.checkifHasOverlayPermission(hostActivity)) {
                                        model.setQuickMenuDuringCall(
                                            value = checked
                                        )
                                    } else {
                                        val intent = Intent(
                                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:${hostActivity.packageName}")
                                        )
                                        startActivityIntentLauncher.launch(intent)
                                    }
                                },
                                {
                                    // Denied phone-state permission always leaves the option off.
                                    model.setQuickMenuDuringCall(value = false)
                                    PermissionsHelper.displayPermissionsDeniedView(context, it)
                                }
                            )
                        },
                    )
                    TvxDivider()
                }
            }
            TitleValueRow(
                title = R.string.settings_colleagues_and_contacts.getLocalized(),
                value = null,
                clickHandler = { navHostController.navigate(AppDestination.ColleaguesAndContacts.route) }
            )
            // The privacy row and the divider above it are shown only when the model has a policy
            // URL.
            model.privacyPolicyUrl?.let { policyUrl ->
                TvxDivider()
                TitleValueRow(
                    title = R.string.privacy_policy.getLocalized(),
                    value = null,
                    clickHandler = {
                        try {
                            // Any exception from parsing or starting the view intent, such as no
                            // app being able to open the URL, is logged and swallowed, so the
                            // click simply does nothing.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl))
                            ContextCompat.startActivity(context, intent, null)
                        } catch (e: Exception) {
                            log().error("Could not open privacy policy")
                        }
                    }
                )
            }
        }
        // Leaves space below the card at the end of the scrolling column.
        Spacer(Modifier.padding(bottom = MaterialTheme.spacing.medium))
    }
}
