package se.valtatix.android.otg.gcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.app.Notification
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.ConcurrentHashMap
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.APIClientUtils
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.tpn.AbstractPushNotice
import se.valtatix.api.internal.tpn.ChatMessageReadNotice
import se.valtatix.api.internal.tpn.ChatNewMessageNotice
import se.valtatix.api.internal.tpn.IncomingVoIPCallNotice
import se.valtatix.api.internal.tpn.MWINotice

/**
 * Receives the push messages of the app. A new token is registered with the backend as the push
 * token of this client. Each push is parsed into its notice, which is shown (VoIP calls ring,
 * chats are collected per session with a reply action, voicemails get their player notification,
 * the rest a plain notification) and broadcast locally with its badges.
 */
class GcmService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ClientRegistrationUtils.updateOrRegister(applicationContext, ClientDTO.ClientType.ANDROID, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val presenter = GcmServicePresenter()
        val pushNotice = presenter.createAbstractPushNotice(remoteMessage) ?: return
        val application = ValtatixApplication.instance ?: return
        NotificationUtils.setAlertmessageOnNotification(pushNotice, remoteMessage.data)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationUtils.initChannel(applicationContext, notificationManager)
        val apiClient = APIClientUtils.tryGetAPIClient(this, ValtatixApplication.loggedInExtension != null)
        val gcmData = GCMData(
            pushNotice, presenter.getBadge(remoteMessage), apiClient, application,
            NotificationUtils.isAlertTurnedOn(this), this, notificationManager
        )
        when (pushNotice) {
            is IncomingVoIPCallNotice -> presenter.handleVoipPush(this, notificationManager, gcmData, pushNotice)
            // NotificationData (made with gcmData) has added the notice to its session's messages.
            is ChatNewMessageNotice -> presenter.handleChatNotification(gcmData, pushNotice.isSilent)
            is ChatMessageReadNotice -> GcmServicePresenter.removeReadChatMessage(pushNotice, notificationManager)
            is MWINotice -> notificationManager.notify(
                gcmData.notificationData.notificationId,
                NotificationVMUtils.createVMNotification(
                    this, notificationManager, pushNotice, gcmData.notificationData.contactDTO,
                    pushNotice.alertMessage, false, false, false, !gcmData.alert
                )
            )
            else -> if (gcmData.notificationData.showNotification && !pushNotice.isSilent) showNotification(gcmData)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(NotificationUtils.getBroadcastIntent(gcmData))
    }

    companion object {
        /** Marks an intent that was opened from a push notification. */
        const val GCM_INTENT = "GCM_INTENT"

        /** The entity key (as a string) that the notification is about. */
        const val ENTITY_KEY = "ENTITY_KEY"

        /** The push's data keys: the notice (JSON) and the badge counts (JSON). */
        const val GCM_MESSAGE_PARAM_DATA = "data"
        const val GCM_MESSAGE_PARAM_BADGE = "badge"

        /** The RemoteInput key of the reply typed into a chat notification. */
        const val KEY_TEXT_REPLY = "key_text_reply"

        /** The chat notices not yet read, by chat session key. */
        @JvmField
        val mSessionMessages: MutableMap<String, MutableList<AbstractPushNotice>> = ConcurrentHashMap()

        /** Request code of the next notification PendingIntent. */
        @JvmField
        var counter = 0

        /** Opens the app on the notice's entity. */
        private fun getContentIntent(gcmData: GCMData): PendingIntent {
            val intent = Utils.getStartupIntent(gcmData.context)
            intent.putExtra(GCM_INTENT, "GCM_INTENT")
            intent.putExtra(NotificationUtils.MESSAGE_TYPE, gcmData.pushNotice.type.text)
            intent.putExtra(ENTITY_KEY, gcmData.notificationData.key)
            intent.putExtra("Badge", gcmData.badge)
            counter++
            return PendingIntent.getActivity(gcmData.context, counter, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        fun showNotification(gcmData: GCMData) {
            val data = gcmData.notificationData
            val builder = NotificationUtils.getNotificationBuilder(gcmData.context, NotificationUtils.getChannelFromPushNotice(gcmData.pushNotice))
                .setSmallIcon(data.smallIconResource)
                .setContentTitle(data.messageType)
                .setContentText(gcmData.pushNotice.alertMessage)
                .setContentIntent(getContentIntent(gcmData))
                .setAutoCancel(true)
            if (gcmData.alert) builder.setDefaults(Notification.DEFAULT_ALL)
            gcmData.notificationManager.notify(data.notificationId, builder.build())
        }

        /**
         * One notification per chat session (id 1000 + session id) listing its unread messages,
         * with a reply action; dismissing it forgets the messages.
         */
        fun showChatNotification(gcmData: GCMData, pushType: String, pushNotices: List<AbstractPushNotice?>?, sessionId: String) {
            val presenter = GcmServicePresenter()
            val (title, text) = presenter.getTitleAndTextForChatNotification(pushType, pushNotices)
            val cancelIntent = Intent(gcmData.context, GCMActionReceiver::class.java)
                .setAction(GCMActionReceiver.CANCEL_CHAT_NOTIFICATION)
                .putExtra(GCMActionReceiver.CHAT_SESSION_ID, sessionId)
            val builder = NotificationUtils.getNotificationBuilder(gcmData.context, NotificationUtils.CHANNEL_CHAT_ID)
                .setSmallIcon(Utils.getAppBrandIcon(gcmData.context))
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(presenter.getInboxStyleForChatNotification(pushNotices))
                .setContentIntent(getContentIntent(gcmData))
                .setDeleteIntent(PendingIntent.getBroadcast(gcmData.context, (ChatSessionEntityKey.fromString(sessionId).id as Number).toInt(), cancelIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
            presenter.getReplyChatAction(gcmData, pushType, pushNotices, sessionId)?.let { builder.addAction(it) }
            if (gcmData.alert) builder.setDefaults(Notification.DEFAULT_ALL)
            val notificationId = NotificationUtils.NOTIFICATION_CHAT_ID + (ChatSessionEntityKey.fromString(sessionId).id as Number).toInt()
            gcmData.notificationManager.notify(notificationId, builder.build())
        }

        fun showIncomingVoIPNotification(notificationManager: NotificationManager, gcmData: GCMData, notification: Notification) {
            notificationManager.notify(gcmData.notificationData.notificationId, notification)
        }
    }
}
