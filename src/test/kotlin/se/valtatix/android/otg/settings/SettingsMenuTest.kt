/*
 * Opens the settings tab three ways. As a premium customer, the full item list shows and the
 * Caller ID item leads to an embedded web page. As a Flow Free customer, the cached customer is
 * marked non-premium before the activity starts. The third run starts with a damaged retailer
 * image on disk. Each test waits for "My account" as the sign that the menu is built.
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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.Destination
import se.valtatix.android.otg.features.settings.MainSettingsViewModel
import se.valtatix.android.otg.features.settings.SettingType
import se.valtatix.android.otg.features.settings.WebAppFragment
import se.valtatix.api.internal.util.RetailerImageType

/** The settings tab lists what the customer's product allows; a web item opens its page of the embedded web settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class SettingsMenuTest : ContactsTab.Server() {

    @Test
    fun settingsTabListsTheItemsAndAWebItemNamesItsPage() {
        val ui = SettingsUi()
        ui.waitFor("the settings menu") { "My account" in ui.texts() }
        // The assertion's message is the whole list of texts, so a failure shows what the screen
        // held.
        assertTrue(ui.texts().toString(), ui.texts().containsAll(listOf("General", "Voicemail", "Notifications", "Caller ID", "Incoming calls", "Recorded calls", "Profiles", "Working hours", "Log out")))

        // Items are read from the view model's groups, flattened over their children, and Caller
        // ID is found by title.
        val callerId = ui.model<MainSettingsViewModel>().listOfItems.value.flatMap { it.children }
            .first { (it.type as SettingType.TitleValueItem).title == "Caller ID" }
        val web = (callerId.destination as Destination.InApp).getFragment() as WebAppFragment
        // The web page's URL ends in the signed-in extension's key and the page name callerid.
        assertEquals("https://flowapp.example/embed/android/settings/${SignedIn.server.extensionKey}/callerid", web.requireArguments().getString("URL"))
    }

    @Test
    fun flowFreeCustomerSeesNoPremiumItems() {
        // This is set in the cache before MainActivity is built, so the menu is first composed for
        // a non-premium customer.
        val ui = SettingsUi { ValtatixApplication.apiClient.cache.customer!!.premiumCustomer = false }
        ui.waitFor("the settings menu") { "My account" in ui.texts() }
        assertTrue(ui.texts().toString(), "Notifications" in ui.texts())
        for (premium in listOf("Voicemail", "Caller ID", "Incoming calls", "Recorded calls", "Profiles", "Working hours")) {
            assertFalse(premium, premium in ui.texts())
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the stored picture is decoded as a device does (legacy graphics decode any bytes)
    fun aBrokenStoredRetailerImageStillOpensTheMenu() {
        // The retailer's image left on disk half written (by the name the app stores it under).
        val ui = SettingsUi {
            // The file name is the image type followed by the retailer's key, and the sixteen zero
            // bytes are the half-written picture.
            File(ValtatixApplication.appContext!!.filesDir, RetailerImageType.MOBILE_SETTINGS.toString() + ValtatixApplication.apiClient.cache.customer!!.retailer.key).writeBytes(ByteArray(16))
        }
        // The test passes if the menu appears despite the unreadable picture.
        ui.waitFor("the settings menu") { "My account" in ui.texts() }
    }
}
