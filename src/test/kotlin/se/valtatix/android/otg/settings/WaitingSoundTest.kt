package se.valtatix.android.otg.settings

import org.junit.Assert.assertEquals
import se.valtatix.android.otg.contacts.ContactsTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.voicemessages.data.toSound
import se.valtatix.android.otg.features.settings.voicemessages.waitingsound.WaitingSoundViewModel

/** K10: the waiting sounds (the user's own and the standard one); one picked becomes the busy sound; one renamed or deleted reads back so. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class WaitingSoundTest : ContactsTab.Server() {

    @Test
    fun pickRenameAndDeleteSounds() {
        val ui = SettingsUi()
        ui.click("Voicemail")
        ui.click("If busy")
        ui.waitFor("the sounds") { ui.texts().containsAll(listOf("Standard greeting", "My greeting")) }

        ui.click("Standard greeting")
        ui.waitFor("the busy sound saved") { settings().busySound?.key?.key == "usersound-4" }

        val model = ui.model<WaitingSoundViewModel>()
        val greeting = sounds().first { it.name == "My greeting" }
        model.nameEntered.value = "Greeting 2"
        model.updateSoundName(greeting.toSound())
        ui.waitFor("the list with the new name") { "Greeting 2" in ui.texts() }
        assertEquals("Greeting 2", sounds().first { it.key == greeting.key }.name)

        model.deleteSound(greeting.toSound())
        ui.waitFor("the list without it") { "Greeting 2" !in ui.texts() }
        assertEquals(null, sounds().firstOrNull { it.key == greeting.key })
    }

    private fun settings() = ValtatixApplication.apiClient.getVoiceMailSettings(ValtatixApplication.loggedInKey).blockingGet()

    private fun sounds() = ValtatixApplication.apiClient.getSounds(true).blockingGet()
}
