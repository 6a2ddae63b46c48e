package se.valtatix.android.otg.settings

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.services.nodes
import se.valtatix.android.otg.services.texts
import se.valtatix.android.otg.touchNode
import se.valtatix.api.internal.util.RequestConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.settings.general.picker.datasources.SettingsTelephoneBookGroupsViewModel
import se.valtatix.android.otg.navigation.AppDestination

/** The general, colleagues, mobile data and touch-tone settings screens open on the user's and the server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class SettingsScreensTest : ContactsTab.Server() {

    @Test
    fun settingsScreensOpen() {
        val ui = SettingsUi()
        for ((route, shows) in listOf(AppDestination.General to "Ask every time", AppDestination.ColleaguesAndContacts to "First name",
                AppDestination.MobileData to "3.22 GB (30.00%)", AppDestination.TouchToneAlternatives to "Leave a message")) {
            ui.open(route.route)
            ui.waitFor(route.route) { shows in ui.texts() }
        }
    }
}

/** A call method and a colleague sort order picked in their pickers are stored and shown on their settings screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class SettingsPickersTest : ContactsTab.Server() {

    @Test
    fun pickedSettingsStick() {
        val ui = SettingsUi()
        val userSettings = ValtatixApplication.userSettings!!
        for ((route, row, picked, before) in listOf(
                listOf(AppDestination.General.route, "Outgoing calls", "Call directly", "Ask every time"),
                listOf(AppDestination.ColleaguesAndContacts.route, "Sort colleagues by", "Last name", "First name"))) {
            ui.open(route)
            ui.click(row)
            // Picked once the settings screen has slid out, as a user would (it reads the setting when it composes again).
            ui.waitFor("the picker alone") { ui.settings.navHostController!!.visibleEntries.value.none { it.destination.route == route } }
            ui.click(picked)
            ui.settings.navHostController!!.popBackStack()
            ui.waitFor("$route showing $picked") { picked in ui.texts() && before !in ui.texts() }
        }
        assertEquals(UserSettings.CallMethod.DIRECT, userSettings.getCallMethod(ValtatixApplication.loggedInKey!!))
        assertEquals(UserSettings.ColleagueSortMethod.LASTNAME, userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey!!))
    }
}

/** The phone book groups picked are stored as the sync starts, so the sync reads them and not the ones stored before. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class TelephoneBookGroupsSyncTest : ContactsTab.Server() {

    @Test
    fun pickedGroupsAreStoredBeforeTheSyncReadsThem() {
        val ui = SettingsUi()
        ui.open(AppDestination.PickerSyncContacts.route)
        val vm = ui.model<SettingsTelephoneBookGroupsViewModel>()
        vm.select(UserSettings.SaveToTelephoneBook.SHARED)
        val picked = vm.currentlySelected.toSet()
        vm.onActivateSync()
        assertEquals(picked, ValtatixApplication.userSettings!!.getSaveToTelephoneBook(ValtatixApplication.loggedInKey!!))
    }
}

/** "Share my position" turned on and off again is set on the server each time (off also sends an empty position). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class SharePositionTest : ContactsTab.Server() {

    @Test
    fun sharePositionTurnsOnAndOff() {
        val ui = SettingsUi { shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION) }
        ui.click("General")
        for (shared in listOf(true, false)) {
            ui.clickRowEnd("Share my position")
            ui.waitFor("showPosition $shared on the server") {
                ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.ALL), ValtatixApplication.loggedInKey).blockingGet().showPosition == shared
            }
        }
    }
}

/** "Reset monthly usage" zeroes the SIM's roaming usage and shows one reset fewer at once; the SIM stays the main one with its monthly data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class MobileDataResetTest : ContactsTab.Server() {

    @Test
    fun resetKeepsTheSimsData() {
        val ui = SettingsUi()
        ui.click("Mobile data")
        ui.waitFor("the roaming usage") { "25%" in ui.texts() && "2 of 3 resets left this month." in ui.texts() }
        ui.click("Reset monthly usage")
        // The dialog's confirm button (its title reads the same).
        ui.waitFor("the dialog") { ContactsTab.roots().any { "Reset the roaming data limit?" in texts(it) } }
        touchNode { w -> nodes(w).takeIf { "Reset the roaming data limit?" in texts(w) }?.lastOrNull { "Reset monthly usage" in it.texts() } }
        ui.waitFor("the reset on the server") {
            ValtatixApplication.apiClient.getMobileSubscription(ValtatixApplication.loggedInKey).blockingGet().simcards.single().roamingData.roamingUsagePercentage == 0f
        }
        ui.waitFor("the monthly data, the reset usage, one reset fewer and its reset still offered") {
            "25%" !in ui.texts() && ui.texts().containsAll(listOf("3.22 GB (30.00%)", "0%", "Reset monthly usage", "1 of 3 resets left this month."))
        }
        assertFalse(ui.texts().toString(), ui.texts().any { it.endsWith("(second SIM)") })
    }
}

/** The user's own extension keeps its SIP credentials as the app reads it again, so Outgoing calls offers calls in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class InAppCallMethodTest : ContactsTab.Server() {

    @Test
    fun outgoingCallsOffersCallsInTheApp() {
        val ui = SettingsUi()
        ui.open(AppDestination.General.route)
        ui.click("Outgoing calls")
        ui.waitFor("the picker alone") { ui.settings.navHostController!!.visibleEntries.value.none { it.destination.route == AppDestination.General.route } }
        ui.click("Call in the app")
        ui.waitFor("calls in the app stored") { ValtatixApplication.userSettings!!.getCallMethod(ValtatixApplication.loggedInKey!!) == UserSettings.CallMethod.SOFTPHONE }
    }
}
