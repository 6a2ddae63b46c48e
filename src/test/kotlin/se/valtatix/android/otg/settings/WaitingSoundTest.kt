package se.valtatix.android.otg.settings

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import se.valtatix.android.otg.features.queue.welcoming.recorder.SoundRecorderFragment
import se.valtatix.android.otg.shared.audio.MediaPlayerEvent
import se.valtatix.android.otg.shared.audio.MediaPlayerEventType
import se.valtatix.android.otg.shared.audio.MediaPlayerService
import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.contacts.ContactsTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.voicemessages.data.toSound
import se.valtatix.android.otg.features.settings.voicemessages.waitingsound.WaitingSoundViewModel
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchText

/** The waiting sounds (the user's own and the standard one); one picked becomes the busy sound; one renamed or deleted reads back so. */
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
        // The user's own sound's edit button, by its word (the standard one has none).
        ui.click("Edit")
        touchText("Change name")
        ui.type("Greeting 2")
        touchText("Save")
        ui.waitFor("the list with the new name") { "Greeting 2" in ui.texts() }
        assertEquals("Greeting 2", sounds().first { it.key == greeting.key }.name)

        model.deleteSound(greeting.toSound())
        ui.waitFor("the list without it") { "Greeting 2" !in ui.texts() }
        assertEquals(null, sounds().firstOrNull { it.key == greeting.key })
    }

    private fun settings() = ValtatixApplication.apiClient.getVoiceMailSettings(ValtatixApplication.loggedInKey).blockingGet()

    private fun sounds() = ValtatixApplication.apiClient.getSounds(true).blockingGet()
}

/** A sound plays in the player; one recorded with the microphone is uploaded under its name and listed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class WaitingSoundRecordTest : ContactsTab.Server() {

    @Test
    fun playAndRecordSounds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        val played = mutableListOf<String?>()
        ValtatixEventBus.publisher.subscribe { (it as? MediaPlayerEvent)?.takeIf { e -> e.event == MediaPlayerEventType.Playing }?.let { e -> played += (e.value as MediaPlayerSettings).uniqueId } }
        val ui = SettingsUi()
        ui.click("Voicemail")
        ui.click("If busy")
        ui.waitFor("the sounds, slid in") { "My greeting" in ui.texts() && "If busy" !in ui.texts() }
        // The service the screen started, created as the platform would (its controller's create() would idle the looper, which the progress animations never let end).
        Robolectric.buildService(MediaPlayerService::class.java, shadowOf(ui.main).nextStartedService).get().onCreate()
        ui.clickRowEnd("My greeting")
        ui.waitFor("the greeting playing") { sounds().first { it.name == "My greeting" }.key.key in played }

        ui.click("Record a sound")
        val recorder = ui.top() as SoundRecorderFragment
        // Recorded once the recorder has slid in over the settings (whose list then composes anew on return), as a user would.
        ui.waitFor("the recorder alone") { ui.settings.view == null }
        // The big button by its word, which says what a tap does: record, then stop.
        val word = { w: String -> ArrayList<View>().also { recorder.requireView().findViewsWithText(it, w, View.FIND_VIEWS_WITH_TEXT) }.single() }
        touch(word("Record a sound"))
        // Robolectric's recorder writes nothing: these bytes stand for what the microphone recorded.
        File(app.cacheDir, "mobile_sound_upload.m4a").writeBytes(ByteArray(2048) { it.toByte() })
        touch(word("Stop"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        edits(dialog.window!!.decorView).single().setText("Recorded greeting")
        touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        ui.waitFor("the recorded sound listed") { "Recorded greeting" in ui.texts() }
        assertEquals(true, sounds().single { it.name == "Recorded greeting" }.privateSound)
    }

    private fun sounds() = ValtatixApplication.apiClient.getSounds(true).blockingGet()

    private fun edits(v: View): List<EditText> =
        if (v is EditText) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } }.orEmpty()
}
