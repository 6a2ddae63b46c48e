package se.valtatix.android.otg.softphone

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.SipServerStandIn
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.softphone.VoIPContract.CallUIState
import se.valtatix.android.otg.softphone.pjsip.CallControl

/** M1: a number dialled in the dialer reaches the SIP server, and the dialer follows the call. */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallTest {

    @Test
    fun dialledNumberReachesTheSipServerAndTheDialerShowsTheCallsStates() {
        SignedIn.start()
        SipServerStandIn.reset()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)

        val dialer = Robolectric.buildActivity(
            ValtatixDialer::class.java,
            Intent(app, ValtatixDialer::class.java).putExtra("Tvx_outgoing_number", "+46701234567")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the dialer starts VoipService for the call, as the platform then would
        val started = shadowOf(app).nextStartedService
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(SipServerStandIn.dialled().last().uri.startsWith("sips:+46701234567@"))
        SipServerStandIn.answerCall()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CallUIState.StateActive, CallControl.uiState.value)

        SipServerStandIn.endCall(200, "OK")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CallUIState.StateDisconnected, CallControl.uiState.value)
        assertTrue(dialer.isFinishing || !SipServerStandIn.dialled().last().isActive)
    }
}
