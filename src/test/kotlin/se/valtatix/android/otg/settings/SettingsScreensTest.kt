package se.valtatix.android.otg.settings

import se.valtatix.android.otg.contacts.ContactsTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.navigation.AppDestination

/** K4-K6, K9: the general, colleagues, mobile data and touch-tone settings screens open on the user's and the server's data. */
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
