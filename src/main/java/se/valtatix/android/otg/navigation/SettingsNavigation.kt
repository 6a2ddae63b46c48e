/*
 * Builds the settings section of the navigation graph as a nested graph whose route is
 * SettingsRoot and whose start screen is SettingsMain. Each destination's content lambda first
 * writes the shared TvxTopAppBarViewModel (title, back button, avatar status, sometimes clearing
 * actions) and then composes its screen. Some screens take userSettings from the hosting
 * MainActivity found through LocalContext, while others read userSettings, loggedInKey or
 * apiClient from ValtatixApplication directly. The credentials list and the single-credential
 * screen pass the chosen item through a local variable captured by both lambdas. The child builder
 * is built and added to the outer graph as the last step.
 */
package se.valtatix.android.otg.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.settings.MainSettingsScreen
import se.valtatix.android.otg.features.settings.account.SettingsAccountOverviewScreen
import se.valtatix.android.otg.features.settings.account.usernames.SettingsUserCredentialDestinationData
import se.valtatix.android.otg.features.settings.account.usernames.SettingsUserCredentialScreen
import se.valtatix.android.otg.features.settings.account.usernames.SettingsUserCredentialsScreen
import se.valtatix.android.otg.features.settings.general.ColleaguesContactsScreen
import se.valtatix.android.otg.features.settings.general.SettingsGeneralScreen
import se.valtatix.android.otg.features.settings.general.MobileEsimScreen
import se.valtatix.android.otg.features.settings.general.SettingsPickerScreen
import se.valtatix.android.otg.features.settings.general.SettingsSaveToTelephonebook
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsCallMethodsDataSource
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsSortMethodsDataSource
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsTelephoneBookGroupsDataSource
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsTelephoneBookSaveDurationDataSource
import se.valtatix.android.otg.features.settings.mobile.esim.EsimScreen
import se.valtatix.android.otg.features.settings.mobile.mobiledata.SettingsMobileDataScreen
import se.valtatix.android.otg.features.settings.voicemessages.SettingsVoiceMessagesScreen
import se.valtatix.android.otg.features.settings.voicemessages.repository.VoiceMessageSettingsRepository
import se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives.CallBackAlternativesDatasource
import se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives.TouchToneAlternativesScreen
import se.valtatix.android.otg.features.settings.voicemessages.waitingsound.WaitingSoundScreen
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.exceptions.LoggedInKeyException
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel

/**
 * Every destination below writes topBarViewModel while composing, and navHostController is handed
 * to the screens that move on to further destinations.
 */
fun NavGraphBuilder.settingsNavigation(navHostController: NavHostController, paddingValues: PaddingValues, topBarViewModel: TvxTopAppBarViewModel) {
    // The child builder shares the outer graph's navigator provider. Navigating to SettingsRoot
    // enters this graph and lands on SettingsMain.
    NavGraphBuilder(
        provider = provider,
        startDestination = AppDestination.SettingsMain.route,
        route = AppDestination.SettingsRoot.route
    ).apply {

        // Set by the user credentials list, read by the single credential screen
        var navigateToUserCredential: SettingsUserCredentialDestinationData? = null

        // The key is read once, when the graph is built, not each time a destination composes.
        // PickerSyncContacts uses this captured value, while CallbackAlternatives reads
        // ValtatixApplication.loggedInKey again at composition time.
        val loggedinKey = ValtatixApplication.loggedInKey

        // A null loggedinKey makes loggedinKey?.key null, and isNullOrEmpty returns true for that,
        // so a missing key and an empty key are both reported. Building the graph carries on
        // either way.
        if (loggedinKey?.key.isNullOrEmpty() == true) {
            CrashlyticsHelper.logException(LoggedInKeyException("SettingsNavigation loggedinKey is null or empty"))

        }

        // This is the only destination that shows the avatar and profile status and hides the back
        // button. Every other destination sets the opposite.
        this.pushComposable(AppDestination.SettingsMain.route) {
            // The top bar view model is shared by all destinations and keeps whatever the last
            // screen wrote. The title is blanked here so the previous screen's title does not stay
            // on screen.
            topBarViewModel.title.value = ""
            topBarViewModel.showBackButton = false
            topBarViewModel.showAvatarProfileStatus = true
            MainSettingsScreen(
                navHostController = navHostController,
            )
            LaunchedEffect(key1 = Unit) {
            }
        }

        this.pushComposable(AppDestination.General.route) {
            topBarViewModel.title.value = AppDestination.General.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            val context = LocalContext.current
            // The as? cast gives null when the composition context is not a MainActivity. In that
            // case only the top bar is configured and no screen is drawn.
            val baseActivity: BaseActivity? = context as? MainActivity
            if (baseActivity != null) {

                // hasActivatedQuickMenu is recomputed from PermissionsHelper on every
                // recomposition of this destination, not cached.
                SettingsGeneralScreen(
                    hasActivatedQuickMenu = PermissionsHelper.hasActivatedQuickmenu(baseActivity),
                    userSettings = baseActivity.userSettings,
                    navHostController = navHostController
                )
            }

            LaunchedEffect(key1 = Unit) {
            }
        }

        this.pushComposable(AppDestination.CallMethod.route) {
            topBarViewModel.title.value = AppDestination.CallMethod.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            val context = LocalContext.current
            val baseActivity: BaseActivity? = context as? MainActivity
            if (baseActivity != null) {
                // The data source is not wrapped in remember, so a new one is built from the
                // activity's userSettings and context on each recomposition.
                SettingsPickerScreen(SettingsCallMethodsDataSource(baseActivity.userSettings, context))
            }

            LaunchedEffect(key1 = Unit) {
            }
        }

        this.pushComposable(AppDestination.ColleaguesAndContacts.route) {
            topBarViewModel.title.value = AppDestination.ColleaguesAndContacts.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false
            // Right-side actions are cleared here so actions set by an earlier screen do not
            // appear on this one. Only some destinations do this.
            topBarViewModel.rightActions = null

            val context = LocalContext.current
            val baseActivity: BaseActivity? = context as? MainActivity
            if (baseActivity != null) {
                ColleaguesContactsScreen(baseActivity.userSettings, navHostController)
            }

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.PickerSortColleagues.route) {
            topBarViewModel.title.value = AppDestination.PickerSortColleagues.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            // This picker uses the application-wide userSettings, so it needs no MainActivity cast
            // and draws whatever the context is.
            SettingsPickerScreen(SettingsSortMethodsDataSource(ValtatixApplication.userSettings))

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.PickerSyncContacts.route) {
            topBarViewModel.title.value = AppDestination.PickerSyncContacts.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            val userSettings = ValtatixApplication.userSettings
            // remember keeps one mutable copy of the saved groups across recompositions, so
            // selections changed through the data source are not reset. It is seeded once from the
            // settings for the key captured when the graph was built.
            val selectedList = remember {
                ValtatixApplication.userSettings.getSaveToTelephoneBook(loggedinKey).toMutableSet()
            }

            // The selection set is passed to the screen together with the top bar view model and
            // the nav controller.
            SettingsSaveToTelephonebook(SettingsTelephoneBookGroupsDataSource(userSettings, selectedList), topBarViewModel, navHostController)

            LaunchedEffect(key1 = Unit) {
            }
        }

        this.pushComposable(AppDestination.PickerSaveLookups.route) {
            topBarViewModel.title.value = AppDestination.PickerSaveLookups.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            SettingsPickerScreen(SettingsTelephoneBookSaveDurationDataSource(ValtatixApplication.userSettings))

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.MobileEsim.route) {
            topBarViewModel.title.value = AppDestination.MobileEsim.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            // The current context is passed in explicitly, unlike screens that look it up
            // themselves.
            MobileEsimScreen(
                LocalContext.current,
                navHostController = navHostController
            )

            LaunchedEffect(key1 = Unit) {
            }
        }

        this.pushComposable(AppDestination.MobileData.route) {

            topBarViewModel.title.value = AppDestination.MobileData.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            SettingsMobileDataScreen()

            LaunchedEffect(key1 = Unit) {
            }

        }


        this.pushComposable(AppDestination.OrderEsim.route) {
            topBarViewModel.title.value = AppDestination.OrderEsim.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            EsimScreen(
                LocalContext.current,
                navHostController = navHostController
            )

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.AccountOverview.route) {

            topBarViewModel.title.value = AppDestination.AccountOverview.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            SettingsAccountOverviewScreen(
                navHostController
            )

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.UserCredentials.route) {
            topBarViewModel.title.value = AppDestination.UserCredentials.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false
            // Both left and right actions are cleared, so this list starts with no leftover
            // actions in the top bar.
            topBarViewModel.leftActions = null
            topBarViewModel.rightActions = null

            // The order inside the callback matters: the chosen credential is stored before
            // navigate is called, so the next destination reads it when it composes. For example,
            // tapping credential A sets navigateToUserCredential to A, then opens UserCredential,
            // which receives A.
            SettingsUserCredentialsScreen(navHostController) { userCredential ->
                navigateToUserCredential = userCredential
                navHostController.navigate(AppDestination.UserCredential.route)
            }

            LaunchedEffect(key1 = Unit) {
            }
        }

        this.pushComposable(AppDestination.UserCredential.route) {

            topBarViewModel.title.value = AppDestination.UserCredential.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            // navigateToUserCredential is a plain local var, not Compose state or saved state. It
            // is null if this route is reached other than through the list callback, and changing
            // it does not recompose this screen.
            SettingsUserCredentialScreen(navigateToUserCredential, navHostController, topBarViewModel)

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.VoiceMail.route) {


            topBarViewModel.title.value = AppDestination.VoiceMail.title
            topBarViewModel.showBackButton = true
            topBarViewModel.rightActions = null
            topBarViewModel.showAvatarProfileStatus = false

            SettingsVoiceMessagesScreen(navHostController)

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.TouchToneAlternatives.route) {
            topBarViewModel.title.value = AppDestination.TouchToneAlternatives.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            TouchToneAlternativesScreen(navHostController)

            LaunchedEffect(key1 = Unit) {
            }

        }

        this.pushComposable(AppDestination.CallbackAlternatives.route) {
            topBarViewModel.title.value = AppDestination.CallbackAlternatives.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false
            // The picker gets the nav controller, the cached voicemail settings for the logged-in
            // key and a new repository. The repository is built with the result of calling log()
            // on the route string. All three are created again on each recomposition.
            SettingsPickerScreen(
                    CallBackAlternativesDatasource(
                        navHostController,
                        ValtatixApplication.apiClient.cache.getVoiceMailSettings(
                            ValtatixApplication.loggedInKey
                        ),
                        VoiceMessageSettingsRepository(AppDestination.CallbackAlternatives.route.log())
                    )
            )

            LaunchedEffect(key1 = Unit) {
            }
        }

        this.pushComposable(AppDestination.VoicemailWaitingSounds.route) {
            topBarViewModel.title.value = AppDestination.VoicemailWaitingSounds.title
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false

            // The screen receives the extras value held on the VoicemailWaitingSounds destination
            // object rather than any navigation argument.
            WaitingSoundScreen(VoiceMessageSettingsRepository(AppDestination.VoicemailWaitingSounds.route.log()), AppDestination.VoicemailWaitingSounds.extras)

            LaunchedEffect(key1 = Unit) {
            }
        }

        // destination(this) builds the child graph at this point and adds it to the outer builder.
        // Any destination registered after this call would not be part of the built graph.
        this@settingsNavigation.destination(this)
    }
}
