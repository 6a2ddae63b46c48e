package se.valtatix.android.otg.gcm

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.softphone.SignedIn
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.tpn.ChatNewMessageNotice
import se.valtatix.api.internal.util.RequestConfig

/** O1/O2: a chat push shows its notification, and the reply typed into it reaches the chat. */
@RunWith(RobolectricTestRunner::class)
class ChatPushReplyTest {

    @Test
    fun chatPushShowsANotificationWhoseReplyReachesTheServer() {
        SignedIn.start()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        val notice = ChatNewMessageNotice("chatsession-1", "chatmessage-99", "chatuser-2", "Lunch?", "Björn").apply {
            alertMessage = "Björn - Lunch?"
            isSilent = false
        }
        val push = RemoteMessage.Builder("app@fcm").addData(GcmService.GCM_MESSAGE_PARAM_DATA, notice.serialize(ClientDTO.ClientType.ANDROID)).build()
        Robolectric.buildService(GcmService::class.java).create().get().onMessageReceived(push)
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).getNotification(1001)
        assertEquals("Björn", shown.extras.getString("android.title"))

        val reply = shadowOf(shown.actions.first { it.remoteInputs?.isNotEmpty() == true }.actionIntent).savedIntent
        RemoteInput.addResultsToIntent(shown.actions.first { it.remoteInputs?.isNotEmpty() == true }.remoteInputs, reply,
            Bundle().apply { putCharSequence(GcmService.KEY_TEXT_REPLY, "Yes, at noon") })
        GCMActionReceiver().onReceive(app, reply)
        shadowOf(Looper.getMainLooper()).idle()

        val messages = ValtatixApplication.apiClient.getChatMessages(RequestConfig(), ChatSessionEntityKey.fromString("chatsession-1")).blockingGet()
        assertTrue(messages.any { it.message == "Yes, at noon" })
    }
}
