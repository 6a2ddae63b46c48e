package se.valtatix.android.otg.softphone

import android.Manifest
import se.valtatix.android.otg.contacts.ContactsTab
import android.app.KeyguardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.SipServerStandIn
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.videoconference.LobbyActivity
import se.valtatix.android.otg.softphone.VoIPContract.CallUIState
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.util.RequestConfig
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord
import java.time.Duration

/**
 * A number called from the app reaches the SIP server, and the dialer follows the call: its keypad sends digits, its hang-up ends it;
 * a call placed through the exchange shows in the lobby's call bar.
 */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallTest : ContactsTab.Server() {
    /**
     * Runs the main looper twenty times with a 20 ms sleep after each run, so one call spends at
     * least 400 ms letting background work post its results.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun calledNumberReachesTheSipServerAndTheDialerShowsTheCallsStates() {
        SignedIn.start()
        SipServerStandIn.reset()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        // Both audio permissions are granted before the call, so the softphone path can start its
        // microphone service without a request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        ValtatixApplication.userSettings.setCallMethod(ValtatixApplication.loggedInKey, UserSettings.CallMethod.SOFTPHONE)
        // Robolectric's keyguard calls the platform's optional dismiss callback unless the phone is locked
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.callAction(NumberDTO().apply { number = "+46701234567" })
        // The dialer and then VoipService are built from the intents the app started, with idle
        // passes between so each can post its work.
        val dialer = Robolectric.buildActivity(ValtatixDialer::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        Robolectric.buildService(VoipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idle()

        // The call must reach SIP as a sips URI for the number, whatever host follows the @.
        assertTrue(SipServerStandIn.dialled().last().uri.startsWith("sips:+46701234567@"))
        SipServerStandIn.answerCall()
        idle()
        // After answerCall and a looper pass, the UI state must have moved to active.
        assertEquals(CallUIState.StateActive, CallControl.uiState.value)

        // the user waits a second (taps in the first are dropped), opens the keypad and presses 5 and #
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        val screen = dialer.window.decorView
        touchWord(screen, "Keypad")
        // The 200 ms lets the keypad open before its keys are found by their words.
        looper.idleFor(Duration.ofMillis(200))
        touchWord(screen, "5")
        touchWord(screen, "#")
        idle()
        assertEquals("5#", SipServerStandIn.dialled().last().dtmf.toString())

        touchWord(screen, "Hang up")
        looper.idleFor(Duration.ofMillis(200))
        idle()
        assertEquals(CallUIState.StateDisconnected, CallControl.uiState.value)
        assertTrue(dialer.isFinishing || !SipServerStandIn.dialled().last().isActive)
    }

    @Test
    fun dialBackHasTheExchangeCallAndAskOffersTheMethods() {
        SignedIn.start()
        val key = ValtatixApplication.loggedInKey
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        ValtatixApplication.userSettings.setCallMethod(key, UserSettings.CallMethod.ASK)
        main.callAction(NumberDTO().apply { number = "+46701234569" })
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's first row is taken once the list has laid it out. It must start a system
        // ACTION_CALL intent.
        touch(waitFor("the methods") { ask.listView.getChildAt(0) }) // "Call directly"
        assertEquals(Intent.ACTION_CALL, shadowOf(main).nextStartedActivity.action)

        ValtatixApplication.userSettings.setCallMethod(key, UserSettings.CallMethod.DIAL_BACK)
        main.callAction(NumberDTO().apply { number = "+46701234568" })
        // Dial back opens no dialer, so the server's live extension is polled until an active call
        // carries the called number in E.164 form.
        waitFor("the call on the exchange") {
            ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.LIVE), key).blockingGet()
                .activeCalls?.any { it.number?.e164 == "+46701234568" }
        }
        // a meeting's lobby, opened by its link, shows the call in its bar: the number called and that it is outgoing
        val lobby = Robolectric.buildActivity(LobbyActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://meet-one.example/video?room=123456789"))).setup().get()
        // shown() finds each text in the lobby's view tree.
        ContactsTab.shown(lobby.window.decorView, "+46701234568")
        ContactsTab.shown(lobby.window.decorView, "Outgoing call")
    }
}
