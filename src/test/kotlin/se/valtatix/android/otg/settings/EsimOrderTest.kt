/*
 * Opens the eSIM screen on a device whose eSIM manager reports enabled and orders an eSIM. It then
 * checks that the PIN the server holds for the pending eSIM shows on screen.
 */
package se.valtatix.android.otg.settings

import android.content.Context
import android.telephony.euicc.EuiccManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.navigation.AppDestination

/** On a phone with an eSIM slot, the user orders an eSIM; its PIN from the server shows, ready to download. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class EsimOrderTest : ContactsTab.Server() {

    @Test
    fun orderEsim() {
        val ui = SettingsUi {
            // Runs as SettingsUi's beforeStart, after sign-in and before MainActivity is built, so
            // the app sees an enabled eSIM manager from its first check.
            shadowOf(ValtatixApplication.appContext!!.getSystemService(Context.EUICC_SERVICE) as EuiccManager).setIsEnabled(true)
        }
        ui.open(AppDestination.MobileEsim.route)
        ui.click("eSIM")
        ui.click("Order eSIM")
        // waitFor fails after about 250 rounds if the download button never shows.
        ui.waitFor("the eSIM to download") { "Download eSIM" in ui.texts() }
        // single() fails unless the server holds exactly one pending eSIM after the order.
        val pending = ValtatixApplication.apiClient.getMobileSubscription(ValtatixApplication.loggedInKey).blockingGet().pendingEsims.single()
        assertTrue(pending.pin1 in ui.texts())
    }
}
