/*
 * Opens the voicemail settings and waits until the view model holds the server's PIN. It then
 * switches off the e-mail notice and sets a new PIN through the model. A final direct read from
 * the server confirms both changes were stored there and not only in the model.
 */
package se.valtatix.android.otg.settings

import org.junit.Assert.assertEquals
import se.valtatix.android.otg.contacts.ContactsTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.voicemessages.SettingsVoiceMessagesViewModel
import se.valtatix.android.otg.navigation.AppDestination

/** The voicemail settings read from the server, and what the switches and the PIN change reads back changed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class VoicemailSettingsTest : ContactsTab.Server() {

    @Test
    fun noticesAndPinAreSavedOnTheServer() {
        val ui = SettingsUi()
        ui.click("Voicemail")
        val model = ui.model<SettingsVoiceMessagesViewModel>()
        // The waitFor names this the server's settings, so "4601" is the PIN the test server
        // starts with; the model holds it once loaded.
        ui.waitFor("the server's settings") { model.voicemailPin == "4601" }

        model.setNoticeEmail(false)
        // Waits until the notice's loading flag clears, so that change is done before the PIN
        // changes.
        ui.waitFor("the e-mail notice saved") { !model.noticeEmailIsLoading }
        model.setPin("2580")
        ui.waitFor("the PIN saved") { model.voicemailPin == "2580" }

        val saved = ValtatixApplication.apiClient.getVoiceMailSettings(ValtatixApplication.loggedInKey).blockingGet()
        assertEquals(false, saved.noticeEmail)
        assertEquals("2580", saved.pin)
    }
}
