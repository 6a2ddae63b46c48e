/*
 * Runs a chat push end to end. The app first registers its push client, then a serialized chat
 * notice is fed straight into GcmService, and the notification it posts is read back through
 * Robolectric's shadow. The reply action's saved intent is filled with remote-input text and
 * handed to GCMActionReceiver, after which the message is read from the server. A second test
 * checks that no notification is posted while the chat list is on screen.
 */
package se.valtatix.android.otg.gcm

import android.app.NotificationManager
import se.valtatix.android.otg.contacts.ContactsTab
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp
import se.valtatix.android.otg.chat.ChatApp.chatsTab
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.SignedIn
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.tpn.ChatNewMessageNotice

/** A chat push shows its notification, and the reply typed into it reaches the chat. */
@RunWith(RobolectricTestRunner::class)
class ChatPushReplyTest : ContactsTab.Server() {

    /**
     * Runs up to 100 rounds, each idling the main looper and sleeping 20 ms while the condition is
     * false, so about two seconds at most. On timeout it returns silently and leaves the failure
     * to the caller's assertion.
     */
    private fun idleUntil(done: () -> Boolean) =
        repeat(100) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

    /** Björn's chat push "Lunch?" arrives, after the app registered its push client as FCM handed it a token. */
    private fun pushLunch(app: ValtatixApplication): NotificationManager {
        ClientRegistrationUtils.updateOrRegister(app, ClientDTO.ClientType.ANDROID, "push-token-1")
        // The push is sent only once the client key is stored, that is, after registration has
        // finished.
        idleUntil { Utils.getPreferenceString(app, Utils.GCM_PROPERTY_CLIENT_KEY, null) != null }
        val notice = ChatNewMessageNotice("chatsession-1", "chatmessage-99", "chatuser-2", "Lunch?", "Björn").apply { isSilent = false }
        val push = RemoteMessage.Builder("app@fcm").addData(GcmService.GCM_MESSAGE_PARAM_DATA, notice.serialize(ClientDTO.ClientType.ANDROID))
            .addData("AlertMessage", "Björn - Lunch?").build()
        // Robolectric creates the service, and its callback is called directly with the built
        // message.
        Robolectric.buildService(GcmService::class.java).create().get().onMessageReceived(push)
        shadowOf(Looper.getMainLooper()).idle()
        return app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Test
    fun chatPushShowsANotificationWhoseReplyReachesTheServer() {
        SignedIn.start()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        val manager = pushLunch(app)
        // The test expects the chat notification under id 1001, titled with the sender name from
        // the notice.
        val shown = shadowOf(manager).getNotification(1001)
        assertEquals("Björn", shown.extras.getString("android.title"))

        // The reply action is the first action with remote inputs. Its pending intent's saved
        // intent stands for what the system would deliver.
        val reply = shadowOf(shown.actions.first { it.remoteInputs?.isNotEmpty() == true }.actionIntent).savedIntent
        // Attaches the typed text under GcmService.KEY_TEXT_REPLY, as the notification's input
        // field would.
        RemoteInput.addResultsToIntent(shown.actions.first { it.remoteInputs?.isNotEmpty() == true }.remoteInputs, reply,
            Bundle().apply { putCharSequence(GcmService.KEY_TEXT_REPLY, "Yes, at noon") })
        GCMActionReceiver().onReceive(app, reply)
        // Waits for the notification to be removed before querying the server.
        idleUntil { shadowOf(manager).getNotification(1001) == null }

        val messages = ValtatixApplication.apiClient.getChatMessages(ChatSessionEntityKey.fromString("chatsession-1"), null, null).blockingGet()
        assertTrue(messages.any { it.message == "Yes, at noon" })
    }

    @Test
    fun chatPushWhileTheAppIsShownOnTheChatListShowsNoNotification() {
        val main = ChatApp.open()
        // Puts the chat list in the foreground before the push arrives.
        main.chatsTab()
        val manager = pushLunch(ApplicationProvider.getApplicationContext<ValtatixApplication>())
        assertNull(shadowOf(manager).getNotification(1001))
    }
}
