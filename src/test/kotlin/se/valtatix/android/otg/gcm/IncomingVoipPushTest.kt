package se.valtatix.android.otg.gcm

import android.Manifest
import se.valtatix.android.otg.contacts.ContactsTab
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.SipServerStandIn
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.softphone.CancelIncomingCallActionReceiver
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.softphone.ValtatixDialer
import se.valtatix.android.otg.softphone.VoipService
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler
import se.valtatix.android.otg.softphone.pjsip.SipCall
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.tpn.IncomingVoIPCallNotice
import se.valtatix.android.otg.touchWord
import java.time.Duration

/** A VoIP push rings the phone; the call can be answered from the notification or the ringing screen, or declined. */
@RunWith(RobolectricTestRunner::class)
class IncomingVoipPushTest : ContactsTab.Server() {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<ValtatixApplication>()

    @Before
    fun push() {
        SignedIn.start()
        // what the platform does at process start and Robolectric does not: the default process name and
        // the manifest's providers (WorkManager's start-up)
        app.applicationInfo.processName = app.packageName
        // Runs the manifest's start-up provider only when WorkManager is not initialized yet.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java, "se.valtatix.android.otg.androidx-startup")
        // the phone is locked when the push comes (Robolectric's unlocked keyguard calls the dialer's optional callback)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        SipServerStandIn.reset()
        // Both are cleared so that calls left by an earlier test cannot be found by
        // incomingCall().
        CallControl.clear()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        SipServerStandIn.pushCall("push-key-1", "sip:+46709876543@sip.provider.example")
        val notice = IncomingVoIPCallNotice(IncomingVoIPCallNotice.CallEvent.INVITE, "+46709876543", "push-key-1").apply { isSilent = false }
        val push = RemoteMessage.Builder("app@fcm").addData(GcmService.GCM_MESSAGE_PARAM_DATA, notice.serialize(ClientDTO.ClientType.ANDROID)).build()
        // The service callback is called directly with the serialized INVITE notice.
        Robolectric.buildService(GcmService::class.java).create().get().onMessageReceived(push)
        // the push handling, the incoming-call worker and the INVITE run to the ringing call
        repeat(50) { if (incomingCall() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Prefers the ongoing call's uuid. If that gives no call, it takes the first notification
     * action's saved intent and reads the uuid from its "Tvx_incoming_bundle" extra. It returns
     * null when neither path yields a call.
     */
    private fun incomingCall(): SipCall? =
        CallControl.ongoingCall?.uuid?.let { PjSipHandler.getInstance(app).getCall(it) }
            ?: shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
                .firstNotNullOfOrNull { it.actions?.firstOrNull() }?.let { shadowOf(it.actionIntent).savedIntent.getBundleExtra("Tvx_incoming_bundle") }
                ?.getString("Tvx_call_uuid")
                ?.let { PjSipHandler.getInstance(app).getCall(it) }

    @Test
    fun thePushRingsAndTheCallIsAnswered() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // The ringing notification is recognized by its full-screen intent, here and in the other
        // tests.
        assertTrue(notifications.any { it.fullScreenIntent != null })
        assertTrue(SipServerStandIn.isRegistered("push-key-1"))

        // Action index 1 is used as answer; the decline test uses index 0.
        val answer = shadowOf(notifications.first { it.fullScreenIntent != null }.actions[1].actionIntent).savedIntent
        Robolectric.buildActivity(ValtatixDialer::class.java, answer).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records the service the app started, so the service is built from that
        // intent and started by hand.
        Robolectric.buildService(VoipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SipCall.State.STATE_CONFIRMED, incomingCall()?.currentState)
    }

    @Test
    fun theRingingScreensAnswerAnswersTheCall() {
        val ringing = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .first { it.fullScreenIntent != null }.fullScreenIntent
        val dialer = Robolectric.buildActivity(ValtatixDialer::class.java, shadowOf(ringing).savedIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildService(VoipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // taps in the dialer's first second are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The call is still ringing before the tap, so the confirmed state below comes from the
        // tap.
        assertEquals(SipCall.State.STATE_EARLY, incomingCall()?.currentState)

        touchWord(dialer.window.decorView, "Answer")
        // Gives the answer 200 ms of main-looper time to reach the confirmed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(SipCall.State.STATE_CONFIRMED, incomingCall()?.currentState)
    }

    @Test
    fun declineEndsTheRingingCall() {
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .first { it.fullScreenIntent != null }
        val decline: Intent = shadowOf(notification.actions[0].actionIntent).savedIntent
        val ringing = incomingCall()
        assertNotNull("the call rings", ringing)
        // Calls the receiver directly with the decline action's saved intent.
        CancelIncomingCallActionReceiver().onReceive(app, decline)
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildService(VoipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The handler no longer returns a call for the ringing call's uuid, which shows the call
        // was ended.
        assertEquals(null, PjSipHandler.getInstance(app).getCall(ringing!!.uuid))
    }
}
