/*
 * Handles broadcasts from notification actions by comparing the intent action, ignoring case, with
 * the companion constants; any other action is ignored. A chat reply is sent through the API
 * client, and only after the send succeeds are the chat notification and the session's cached
 * notices cleared. A chat cancel just drops those cached notices. Voice message actions reach an
 * already running VoiceMessageService through peekService to stop it, re-point it, toggle its
 * speaker or destroy it. A tap on a voice message notification tears the player down and opens the
 * startup activity with the notice's details.
 */
package se.valtatix.android.otg.gcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.voicemessageservice.VoiceMessageService
import se.valtatix.android.otg.shared.utils.APIClientUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.tpn.AbstractPushNotice
import se.valtatix.api.internal.tpn.MWINotice

class GCMActionReceiver : BroadcastReceiver() {

    /**
     * The action constants are matched in onReceive, and the remaining keys name extras read from
     * the intent.
     */
    companion object {
        const val CLICKED_VOICEMESSAGE = "clicked_voicemessage"
        const val CLICKED_VOICEMESSAGE_KEY = "key"
        const val CLICKED_VOICEMESSAGE_TITLE = "title"
        const val CANCEL_CHAT_NOTIFICATION = "cancel"
        const val CANCEL_VOICEMESSAGE = "cancel_voicemessage"
        const val CHAT_SESSION_ID = "sessionid"
        const val REPLY = "reply"
        const val MWI_NOTICE = "mwinotice"
        const val PUSH_NOTICE_CREATED_TIME = "pushnoticecreatedtime"
        const val PLAY_VOICEMESSAGE = "play_voicemessage"
        const val STOP_VOICEMESSAGE = "stop_voicemessage"
        const val SPEAKER_VOICEMESSAGE = "speaker_voicemessage"

    }

    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action

        // The checks run in order and at most one handler runs; a null action matches none of
        // them.
        if (CANCEL_CHAT_NOTIFICATION.equals(action, ignoreCase = true)) {
            handleCancelAction(intent)
        } else if (REPLY.equals(action, ignoreCase = true)) {
            handleReplyAction(intent, context)
        } else if (PLAY_VOICEMESSAGE.equals(action, ignoreCase = true)) {
            handlePlayVoicemessageAction(intent, context)
        } else if (STOP_VOICEMESSAGE.equals(action, ignoreCase = true)) {
            handleStopVoicemessageAction(context)
        } else if (SPEAKER_VOICEMESSAGE.equals(action, ignoreCase = true)) {
            handleSpeakerAction(context)
        } else if (CANCEL_VOICEMESSAGE.equals(action, ignoreCase = true)) {
            handleCancelVoicemessageAction(context)
        } else if (CLICKED_VOICEMESSAGE.equals(action, ignoreCase = true)) {
            handleVoicemessageClickedAction(intent, context)
        }
    }

    /**
     * Builds a chat message from the reply text and posts it under the session key and the client
     * key stored in preferences.
     */
    private fun handleReplyAction(
        intent: Intent,
        context: Context
    ) {

        // Without a session id nothing is sent.
        if (intent.hasExtra(CHAT_SESSION_ID)) {
            // A malformed session id or client key throws here, and the exception is only logged
            // at trace level.
            try {
                val sessionId =
                    intent.getStringExtra(CHAT_SESSION_ID)
                val chatSessionKey =
                    ChatSessionEntityKey.fromString(sessionId)
                val clientKey = AccountClientEntityKey.fromString(
                    Utils.getPreferenceString(
                        context.applicationContext, Utils.GCM_PROPERTY_CLIENT_KEY, null
                    )
                )
                val chatMessageDTO = ChatMessageDTO()
                val messsage = GcmServicePresenter.getMessageText(intent)
                chatMessageDTO.message = messsage

                // When no API client is returned, the chained calls below are skipped and nothing
                // is sent.
                val apiClient = APIClientUtils.tryGetAPIClient(
                    context,
                    ValtatixApplication.loggedInExtension != null
                )
                // The request runs on an IO thread and its callbacks run on the main thread.
                apiClient?.newChatMessage(
                    chatSessionKey, clientKey, chatMessageDTO
                )?.subscribeOn(Schedulers.io())?.observeOn(
                    AndroidSchedulers.mainThread()
                )?.subscribe(object : DisposableSingleObserver<ChatMessageDTO>() {
                    override fun onSuccess(chatMessageDTO: ChatMessageDTO) {
                        try {
                            // For a session key whose id is 42, the cancel call below targets
                            // notification 1042.
                            val notificationManager = context.getSystemService(
                                Context.NOTIFICATION_SERVICE
                            ) as NotificationManager
                            // Chat notifications are posted under the session id offset by 1000
                            notificationManager.cancel(
                                1000 + chatSessionKey.id.toInt()
                            )
                            // Removing the entry drops the notices gathered for this chat, so the
                            // next notice for it starts a fresh list.
                            if (sessionId != null && GcmService.mSessionMessages != null) {
                                val sessionMessages =
                                    GcmService.mSessionMessages as ConcurrentHashMap<String?, List<AbstractPushNotice?>?>
                                if (sessionMessages.containsKey(sessionId)) {
                                    sessionMessages.remove(sessionId)
                                }
                            }
                        } catch (e: Exception) {
                            log().trace("", e)
                        }
                    }

                    // On failure the notification and the cached notices stay in place, and the
                    // error goes to the shared handler.
                    override fun onError(throwable: Throwable) {
                        log().debug("Failed sending chat message", throwable)
                        SubscriberErrorHandler.handleThrowable(
                            context,
                            log(),
                            throwable
                        )
                    }
                })
            } catch (e: Exception) {
                log().trace("", e)
            }
        }
    }

    private fun handleCancelAction(intent: Intent) {

        // Clears only the cached notices for the dismissed chat; no notification is cancelled
        // here.
        if (intent.hasExtra(CHAT_SESSION_ID)) {
            (GcmService.mSessionMessages as MutableMap<String?, List<AbstractPushNotice?>?>)
                .remove(intent.getStringExtra(CHAT_SESSION_ID))
        }
    }

    /**
     * If no player is running, a new one is started with the notice and its created time, which
     * defaults to 0. Otherwise the running player is stopped and set up with the new notice, and
     * it stays stopped when the intent carries no notice.
     */
    private fun handlePlayVoicemessageAction(intent: Intent, context: Context) {

        if (getVoiceMessagePlayerService(context) == null) {
            NotificationVMUtils.startVoicemessagePlayer(
                context,
                intent.getSerializableExtra(MWI_NOTICE) as MWINotice?,
                intent.getLongExtra(PUSH_NOTICE_CREATED_TIME, 0)
            )
        } else {
            val voicemessageService = getVoiceMessagePlayerService(context)!!
            voicemessageService.stop()

            if (intent.getSerializableExtra(MWI_NOTICE) != null) {
                val mwinotice = intent.getSerializableExtra(MWI_NOTICE) as MWINotice
                voicemessageService.setupClient(
                    mwinotice,
                    intent.getLongExtra(PUSH_NOTICE_CREATED_TIME, 0)
                )
            }
        }
    }

    /**
     * Any running player is destroyed before the activity is opened.
     */
    private fun handleVoicemessageClickedAction(intent: Intent, context: Context) {
        getVoiceMessagePlayerService(context)?.destroy()

        // On Android 12 and later the method returns here unless the main activity reference is
        // set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && ValtatixApplication.instance?.mainActivityRef == null) return

        // The notice extra has to be present and be an MWINotice for this cast to succeed.
        var mwinotice: AbstractPushNotice = intent.getSerializableExtra(MWI_NOTICE) as MWINotice

        var action = intent.getStringExtra(CLICKED_VOICEMESSAGE_TITLE)
        var entityKey = intent.getStringExtra(CLICKED_VOICEMESSAGE_KEY)

        var messageType = mwinotice.type.text

        // From here on, intent names the new startup intent and no longer the received one, and
        // its action is the title extra.
        var intent = Utils.getStartupIntent(context)
        intent?.action = action
        intent.putExtra(GcmService.GCM_INTENT, "GCM_INTENT")
        intent.putExtra("MessageType", messageType)
        intent.putExtra(GcmService.ENTITY_KEY, entityKey)
        intent.putExtra("Message", mwinotice.alertMessage)

        // A new request code for each click keeps PendingIntents distinct, so FLAG_UPDATE_CURRENT
        // does not replace the extras of an earlier one.
        GcmService.counter++

        var pendingIntent = PendingIntent.getActivity(context, GcmService.counter, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        try {
            // Sending the pending intent at once opens the activity as if the user had tapped it.
            pendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }

    }

    private fun handleSpeakerAction(context: Context) {
        getVoiceMessagePlayerService(context)?.toggleSpeaker()
    }

    private fun handleCancelVoicemessageAction(context: Context) {
        getVoiceMessagePlayerService(context)?.destroy()
    }

    private fun handleStopVoicemessageAction(context: Context) {
        getVoiceMessagePlayerService(context)?.stop()
    }

    /**
     * peekService only returns a binder for a service that is already bound and never starts it,
     * so every handler that calls this does nothing when no player exists.
     */
    private fun getVoiceMessagePlayerService(context: Context): VoiceMessageService? {
        val binder = peekService(context, Intent(context, VoiceMessageService::class.java)) as? VoiceMessageService.VoiceMessageServiceBinder ?: return null
        return binder.service
    }
}
