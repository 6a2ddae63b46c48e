package se.valtatix.android.otg.settings

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.voicemessages.data.toSound
import se.valtatix.android.otg.features.settings.voicemessages.waitingsound.WaitingSoundViewModel

/** K10: the waiting sounds listed from the server; one picked becomes the busy sound; a renamed one reads back renamed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class WaitingSoundTest {

    @Test
    fun pickAndRenameSounds() {
        val ui = SettingsUi()
        ui.waitFor("the settings menu") { "Voicemail" in ui.texts() }
        ui.click("Voicemail")
        ui.waitFor("the busy sound row") { "If busy" in ui.texts() }
        ui.click("If busy")
        ui.waitFor("the sounds") { ui.texts().containsAll(listOf("Welcome", "Closed", "My greeting")) }

        ui.click("Welcome")
        ui.waitFor("the busy sound saved") { settings().busySound?.name == "Welcome" }

        val model = ui.model<WaitingSoundViewModel>()
        val greeting = ValtatixApplication.apiClient.getSounds(true).blockingGet().first { it.name == "My greeting" }
        model.nameEntered.value = "Greeting 2"
        model.updateSoundName(greeting.toSound())
        ui.waitFor("the list with the new name") { "Greeting 2" in ui.texts() }
        assertEquals("Greeting 2", ValtatixApplication.apiClient.getSounds(true).blockingGet().first { it.key == greeting.key }.name)
        // The server is one for the whole test run: the seeded name goes back.
        model.nameEntered.value = "My greeting"
        model.updateSoundName(greeting.toSound())
        ui.waitFor("the seeded name") { "My greeting" in ui.texts() }
        ui.click("My greeting")
        ui.waitFor("the seeded busy sound") { settings().busySound?.name == "My greeting" }
    }

    private fun settings() = ValtatixApplication.apiClient.getVoiceMailSettings(ValtatixApplication.loggedInKey).blockingGet()

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            SignedIn.server
        }
    }
}
