/*
 * Walks one session through the account screens: the overview with the licence name, then a login
 * e-mail changed from the usernames list. The credential view model's errorText shows each
 * refusal, and the server's credential list is read after the key steps. A new address is added
 * after the verify notice, listed as not verified, and removed again through Revoke.
 */
package se.valtatix.android.otg.settings

import org.junit.Assert.assertEquals
import se.valtatix.android.otg.contacts.ContactsTab
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.account.usernames.SettingsUserCredentialViewModel
import se.valtatix.android.otg.navigation.AppDestination

/**
 * The account overview with the licence, and the login e-mails (a known or malformed address is refused,
 * a changed one waits for verification and can be revoked). One test: taps reach Compose only in a class's first test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class SettingsAccountTest : ContactsTab.Server() {

    @Test
    fun accountShowsTheLicenceAndLoginEmailsChange() {
        val ui = SettingsUi()
        ui.click("My account")
        ui.waitFor("the licence") { "PBX with queues and IVR" in ui.texts() }
        ui.click("Usernames")
        ui.click("anna.berg@example.com")
        ui.click("Change email")
        ui.waitFor("the e-mail field") { "Verify email address" in ui.texts() }
        val model = ui.model<SettingsUserCredentialViewModel>()

        // This differs from the stored address only in case. The refusal is checked with no wait,
        // so it is set within the click's own idling.
        ui.type("Anna.Berg@example.com")
        ui.click("Verify email address")
        assertEquals("That email is already registered.", model.errorText)
        ui.type("anna@berg")
        ui.click("Verify email address")
        // Unlike the duplicate, this refusal comes after a round trip, so the test waits for
        // errorText.
        ui.waitFor("the server's refusal") { model.errorText != null }
        assertEquals("That is not a valid email address.", model.errorText)
        // Neither refused address reached the server, which still holds one credential.
        assertEquals(1, credentials().size)

        ui.type("anna@berg.example")
        ui.click("Verify email address")
        ui.waitFor("the verification mail notice") { "Please check your email." in ui.texts() }
        assertTrue(credentials().contains("anna@berg.example"))
        // Goes back from the notice to the usernames list, which must show the new address.
        ui.settings.navHostController!!.popBackStack()
        ui.waitFor("the new address, not verified") { ui.texts().containsAll(listOf("anna@berg.example", "Not verified", "Verified addresses can be used to sign in.")) }
        ui.click("anna@berg.example")
        ui.click("Revoke")
        // Revoking returns to the credentials route.
        ui.waitFor("the list without it") { ui.settings.navHostController!!.currentDestination?.route == AppDestination.UserCredentials.route }
        assertFalse(credentials().contains("anna@berg.example"))
    }

    /** What the server holds. */
    private fun credentials() = ValtatixApplication.apiClient.getUserCredentials(ValtatixApplication.loggedInKey).blockingGet().map { it.credential }
}
