/*
 * Turns incoming Firebase push messages into app actions: it parses the data payload into push
 * notices and badges, handles incoming VoIP call pushes and builds chat notifications. A VoIP push
 * enters through handleVoipPush, which sets CallControl.couldBeInCall and posts a runnable to the
 * front of the main looper. That runnable checks SIP credentials, shows a full-screen call
 * notification when no call is active, enqueues a SipNotificationWorker and briefly wakes the
 * screen. Chat notices are gathered per session in the shared map GcmService.mSessionMessages by
 * the companion's addChatMessage, read from there when a chat notification is shown, and dropped
 * by removeReadChatMessage. The remaining helpers derive the title, text, inbox lines, reply
 * action and avatar for those chat notifications.
 */
package se.valtatix.android.otg.gcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.telecom.TelecomManager

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.Target
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.LinkedList
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.utils.ClientLogger
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.PhoneAccountUtils
import se.valtatix.android.otg.shared.utils.SIPUsage
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.logVoipInfo
import se.valtatix.android.otg.softphone.CancelIncomingCallActionReceiver
import se.valtatix.android.otg.softphone.SipNotificationWorker
import se.valtatix.android.otg.softphone.ValtatixDialer
import se.valtatix.android.otg.softphone.VoipService
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.tpn.AbstractPushNotice
import se.valtatix.api.internal.tpn.ChatMessageReadNotice
import se.valtatix.api.internal.tpn.ChatNewMessageNotice
import se.valtatix.api.internal.tpn.IncomingVoIPCallNotice
import se.valtatix.api.internal.tpn.PushNoticeType
import se.valtatix.api.internal.util.RequestConfig

class GcmServicePresenter {
    /**
     * Taken once, when the presenter is built, from the application instance; it is null when no
     * instance exists, so every use goes through ?. and the log line is then skipped silently.
     */
    private val mClientLogger: ClientLogger? = ValtatixApplication.instance?.clientLogger

    /**
     * A notice comes back only when the string under GCM_MESSAGE_PARAM_DATA is a JSON object
     * holding both "type" and "data"; a null message, a missing key, a missing field or malformed
     * JSON falls through to the Crashlytics reports and yields null. Example:
     * {"type":..,"data":{..}} is parsed, while {"type":..} alone gives null.
     */
    fun createAbstractPushNotice(aMessage: RemoteMessage?): AbstractPushNotice? {
        if (aMessage != null && aMessage.data != null) {
            if (aMessage.data.containsKey(GcmService.GCM_MESSAGE_PARAM_DATA)) {
                val tmpDataJson = aMessage.data[GcmService.GCM_MESSAGE_PARAM_DATA]
                try {
                    val dataJSON = JSONObject(tmpDataJson)
                    if (dataJSON.has("type") && dataJSON.has("data")) {
                        val dataDataJSON = dataJSON.optJSONObject("data")
                        val dtoType = dataDataJSON.optString("dtotype")
                        val silent = dataJSON.optBoolean("silent", true)
                        // The raw payload string, not dataJSON, is handed over, so
                        // AbstractPushNotice.parse works on the whole payload itself.
                        return AbstractPushNotice.parse(tmpDataJson)
                    }
                } catch (_: JSONException) {
                    // A malformed payload is written to the local log here, before the Crashlytics
                    // report that follows.
                    log(aMessage)
                        .error("Malformed push, JSONException")
                }
                logParseException(aMessage.data[GcmService.GCM_MESSAGE_PARAM_DATA])
            }
        }
        // Every path that returns null reaches this line, including a null message or one without
        // the data key; the report then carries an empty payload text.
        logParseException("")
        return null
    }

    /**
     * Only a null message is screened here; when the badge key is absent, null is what gets passed
     * on to Badge.fromJson.
     */
    fun getBadge(aMessage: RemoteMessage?): Badge? {
        if (aMessage != null)
            return Badge.fromJson(aMessage.data[GcmService.GCM_MESSAGE_PARAM_BADGE])
        return null
    }

    /**
     * The payload text is wrapped in a RuntimeException so that Crashlytics records it as a
     * non-fatal exception, with the data in its message.
     */
    fun logParseException(errMsg: String?) {
        CrashlyticsHelper.logException(RuntimeException("Could not parse pushNotice from payload. Data: $errMsg"))
    }

    /**
     * Builds the main-thread work for one VoIP push. A fresh UUID ties the notification bundle and
     * the worker input to this push. Nothing is done unless incoming-call credentials exist and
     * callEvent is INVITE. The notification appears only when CallControl reports no active call,
     * but the worker is enqueued and the screen is woken in either case.
     */
    private fun getCallRunnable(
        context: Context,
        notificationManager: NotificationManager,
        gcmData: GCMData,
        notice: IncomingVoIPCallNotice
    ) = Runnable {
        mClientLogger?.logTime("Time stamp call runnable running")
        mClientLogger?.logInfo("Handling push on main-thread")
        val uuid = UUID.randomUUID().toString()
        // Read when the runnable runs, not when it is posted, so a call that starts in between
        // suppresses the notification; the same value goes to the worker as SIP_DATA_SHOW.
        val showNotification = !CallControl.isInCall()
        logVoipInfo("handleVoipPush for $uuid (showNotification?: $showNotification)")
        if (PhoneAccountUtils.getCredentials(SIPUsage.IncomingCall) != null) {
            mClientLogger?.logInfo("Got credentials, continuing")
            val callEvent =
                IncomingVoIPCallNotice.CallEvent.fromString(
                    notice.getData(ClientDTO.ClientType.ANDROID)
                        .getString("callEvent")
                )
            // Caller id and registration id fall back to empty strings when they are absent or not
            // strings, so the code below always has non-null values to put in the bundle and
            // worker data.
            val contactId =
                notice.getData(ClientDTO.ClientType.ANDROID)["callerId"] as? String
                    ?: ""
            val sipRegIdentifier =
                notice.getData(ClientDTO.ClientType.ANDROID)["sipRegIdentifier"] as? String
                    ?: ""
            // Only an INVITE sets anything up; any other callEvent leaves the runnable having only
            // logged.
            if (callEvent === IncomingVoIPCallNotice.CallEvent.INVITE) {
                val before = System.currentTimeMillis()
                // The caller address is a sips URI built from the caller id; an empty id gives a
                // URI with an empty user part.
                val caller =
                    Uri.parse("sips:${contactId}@sip.voipdomain.example")
                // This bundle travels inside all three notification intents as
                // Tvx_incoming_bundle, so the dialer and the cancel receiver see the same uuid,
                // caller and registration id.
                val incomingData = Bundle()
                //put exta in bundle to know that this is triggered by a pushMessage
                incomingData.putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS, caller)
                incomingData.putBoolean("Tvx_initiated_from_push", true)
                incomingData.putString("Tvx_call_uuid", uuid)
                incomingData.putString("SIP_DATA_CALLER_ID", contactId)
                incomingData.putString("Tvx_reg_id", sipRegIdentifier)

                if (showNotification) {
                    val tvxNumber =
                        TvxNumber(contactId, null)
                    // When TvxNumber gives no displayNumber, the localized unknown-number text is
                    // shown in the notification instead.
                    val displayNumber: String =
                        tvxNumber.displayNumber ?: context.getString(R.string.call_unknown_number)

                    getVoipNotification(context, incomingData, displayNumber).also {
                        mClientLogger?.logInfo("Showing notification (${it.priority}) ")
                        logVoipInfo("voip notification created priority ${it.priority}")
                        mClientLogger?.logTime("Time stamp show notification")
                        GcmService.showIncomingVoIPNotification(
                            notificationManager,
                            gcmData,
                            it
                        )
                    }
                }

                // Setup, worker enqueue and wake lock are each timed from their own start stamp
                // and logged separately.
                val setupNotification = System.currentTimeMillis() - before
                mClientLogger?.logTime("Time elapsed for setup notification $setupNotification")
                val timeWithoutWorkerManager = System.currentTimeMillis()
                // A failure to build or enqueue the work is sent to Crashlytics and not rethrown,
                // so the wake lock below is still taken.
                try {
                    val dataBuilder = Data.Builder()
                    dataBuilder.putString("SIP_DATA_UUID", uuid)
                    dataBuilder.putString("SIP_DATA_REGID", sipRegIdentifier)
                    dataBuilder.putBoolean(
                        "SIP_DATA_SHOW",
                        showNotification
                    )
                    dataBuilder.putString("SIP_DATA_CALLER_ID", contactId)
                    // Expedited execution is requested; RUN_AS_NON_EXPEDITED_WORK_REQUEST makes
                    // WorkManager run it as ordinary work when the expedited quota is used up,
                    // rather than rejecting it. The tag lets all such requests be queried or
                    // cancelled together.
                    val request = context.let { ctx ->
                        OneTimeWorkRequest.Builder(SipNotificationWorker::class.java).addTag(
                            "SIP_WORKER_TAG"
                        ).setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .setInputData(dataBuilder.build()).build()
                    }

                    context.let { WorkManager.getInstance(it).enqueue(request) }
                } catch (e: java.lang.Exception) {
                    CrashlyticsHelper.logException(e)
                }

                val workerManagerTime =
                    System.currentTimeMillis() - timeWithoutWorkerManager
                mClientLogger?.logTime("Time elapsed for create call work request $workerManagerTime")
                val timeWithoutWakeLock = System.currentTimeMillis()
                // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is taken, and
                // ON_AFTER_RELEASE keeps it on a little after the lock ends.
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                val wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.FULL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    context.packageName + ":incoming_call"
                )

                val WAKE_LOCK_TIME = 1000L
                // A timed acquire ends by itself after one second, so no release call is needed
                // here.
                wl.acquire(WAKE_LOCK_TIME)
                val wakeLockTime = System.currentTimeMillis() - timeWithoutWakeLock
                mClientLogger?.logTime("Time elapsed for wakeLock $wakeLockTime")
            }
        }
    }

    /**
     * Entry point for an incoming VoIP push. couldBeInCall is set before the runnable is posted
     * and acts as a gate: while it or an active call holds, further pushes are only logged and
     * dropped, so duplicate pushes for one call post no second runnable. Nothing in this class
     * clears the flag. postAtFrontOfQueue puts the runnable ahead of any pending main-thread
     * messages.
     */
    fun handleVoipPush(
        context: Context,
        notificationManager: NotificationManager,
        gcmData: GCMData,
        notice: IncomingVoIPCallNotice
    ) {
        mClientLogger?.logInfo("Trying to handle push")
        if (!CallControl.couldBeInCall && !CallControl.isInCall()) {
            // The cache restore is launched in the background and not awaited, so the call
            // runnable may run before it has finished.
            if (!ValtatixApplication.apiClient.cache.hasRestoredVoipUICache()) {
                GlobalScope.launch {
                    ValtatixApplication.apiClient.cache.restoreCacheNeededForVoipUI()
                }
            }
            mClientLogger?.logInfo("Push incoming call received")
            CallControl.couldBeInCall = true
            Handler(Looper.getMainLooper()).postAtFrontOfQueue(
                getCallRunnable(context, notificationManager, gcmData, notice)
            )
        } else {
            logVoipInfo("could be in call, ignoring")
            mClientLogger?.logInfo("Push has been received previously and first call is being handled or already in call, ignoring")
        }
    }

    /**
     * Builds the incoming-call notification on the VOIP_INCOMING_CALL_NO_SOUND channel with high
     * priority, call category, vibration and public visibility. Without a bundle it carries only
     * text and icon; with one it also gets a full-screen intent, a delete intent and Decline and
     * Answer actions.
     */
    private fun getVoipNotification(
        context: Context,
        incomingData: Bundle? = null,
        callerId: String
    ): Notification {
        val contentText: String = context.getString(R.string.call_incoming) + " (" + callerId + ")"
        val appIcon = Utils.getAppBrandIcon(context)
        val incomingNotificationBuilder: NotificationCompat.Builder =
            NotificationUtils.getNotificationBuilder(context, "VOIP_INCOMING_CALL_NO_SOUND")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(contentText)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(VoipService.voipVibrationPattern)
                .setOngoing(true)
                .setLocalOnly(true)
                .setAutoCancel(true)
                .setSmallIcon(appIcon)


        if (incomingData != null) {
            // Decline goes to a broadcast receiver, while answering and the full-screen view both
            // open ValtatixDialer, each with its own action-response value, so every target can
            // tell which path started it.
            val cancelCallIntent: Intent =
                Intent(context, CancelIncomingCallActionReceiver::class.java).also {
                    it.putExtra(
                        "Tvx_param_call_action_response",
                        "Tvx_action_cancel_call"
                    )
                    it.putExtra("Tvx_incoming_bundle", incomingData)
                    it.action = "CANCEL_CALL"
                }
            // The request codes 1201, 112 and 111 keep the three PendingIntents apart. Intent
            // extras do not count when pending intents are matched, so the two ValtatixDialer
            // intents would otherwise collapse into one. FLAG_UPDATE_CURRENT replaces the extras,
            // so the newest incoming bundle wins.
            val declinePendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context,
                1201,
                cancelCallIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val receiveCallIntent: Intent =
                Intent(context, ValtatixDialer::class.java).also {
                    // NEW_TASK together with CLEAR_TASK makes the dialer start at the root of a
                    // fresh task, clearing any activities already in it.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.putExtra(
                        "Tvx_param_call_action_response",
                        "Tvx_action_receive_call"
                    )
                    it.putExtra("Tvx_incoming_bundle", incomingData)
                }
            val receivePendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    112,
                    receiveCallIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            val fullScreenIntent: Intent =
                Intent(context, ValtatixDialer::class.java).also {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.putExtra(
                        "Tvx_param_call_action_response",
                        "Tvx_action_incoming_call"
                    )
                    it.putExtra("Tvx_incoming_bundle", incomingData)
                }
            val fullScreenPendingIntent: PendingIntent = PendingIntent.getActivity(
                context,
                111,
                fullScreenIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The decline intent is also the delete intent, so swiping the notification away has
            // the same effect as pressing Decline.
            incomingNotificationBuilder
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setDeleteIntent(declinePendingIntent)
                .addAction(
                    R.drawable.ic_baseline_call_end_24,
                    context.getString(R.string.decline),
                    declinePendingIntent
                )
                .addAction(
                    R.drawable.ic_call_black_24dp,
                    context.getString(R.string.answer),
                    receivePendingIntent
                )
        }

        return incomingNotificationBuilder.build()
    }


    /**
     * Only ChatNewMessageNotice pushes with a session key do anything; others are ignored.
     * isSilent true suppresses just the notification, while null or false lets it show. The
     * session is precached in both cases. The notification is given the notices that
     * addChatMessage has collected for this session in GcmService.mSessionMessages.
     */
    fun handleChatNotification(gcmData: GCMData, isSilent: Boolean? = null) {
        val newMessageNotice = gcmData.pushNotice as? ChatNewMessageNotice
        if (newMessageNotice != null) {
            val pushSessionId = newMessageNotice.sessionKey
            if (pushSessionId != null) {
                //if we are not in the relevant chat, always show notification
                if (shouldShowChatNotification(pushSessionId) && isSilent != true) {
                    val pushType = PushNoticeType.CHAT_NEW_MESSAGE.text
                    GcmService.showChatNotification(
                        gcmData,
                        pushType,
                        GcmService.mSessionMessages[pushSessionId],
                        pushSessionId
                    )
                }
                precacheChatSessionMessages(gcmData.apiClient, pushSessionId)
            }
        }
    }

    /**
     * Starts from true and returns false in two cases: the open chat fragment shows this same
     * session, or the main activity has no chat fragment and activityIsResumed is true or null,
     * since != false counts null as resumed. Example: fragment open on session "A", push for "B"
     * gives true. Without an app instance or main activity the result is always true.
     */
    private fun shouldShowChatNotification(pushSessionId: String): Boolean {
        var showNotification = true
        val instance = ValtatixApplication.instance
        if (instance != null) {
            val mainActivity = instance.mainActivityRef
            if (mainActivity != null) {
                val chatFragment =
                    mainActivity.chatMessagesFragment
                if (chatFragment != null) {
                    if (chatFragment.chatSessionId == pushSessionId) {
                        showNotification = false
                    }
                } else if (ValtatixApplication.instance?.activityIsResumed != false) {
                    showNotification = false
                }
            }
        }
        return showNotification
    }

    /**
     * Starts two independent requests on the io scheduler; nothing happens when apiClient is null.
     * The chat session with its contacts is posted to ValtatixEventBus on the main thread so
     * listeners can refresh, while the message precache result is dropped. Errors from either
     * request are only logged.
     */
    private fun precacheChatSessionMessages(apiClient: APIClient?, sessionKey: String) {
        val requestMessages = ArrayList<ChatSessionEntityKey>()
        requestMessages.add(ChatSessionEntityKey.fromString(sessionKey))
        if (apiClient != null) {
            apiClient.getChatSession(
                RequestConfig(
                    RequestConfig.RequestParam.ALL,
                    RequestConfig.RequestParam.CONTACT
                ),
                ChatSessionEntityKey.fromString(sessionKey)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ data ->
                    ValtatixEventBus.post(data)
                }) { error ->
                    log(this@GcmServicePresenter)
                        .error("performed precache chatsession on notification - error $error")
                }
            // requestMessages holds just this one session key.
            apiClient.preCacheChatMessages(requestMessages)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    //did nothing
                }) { error ->
                    log(this@GcmServicePresenter).error("performed precache chatmessages on notification - error $error")
                }
        }
    }

    /**
     * Returns a reply action only for new-message chat notifications with a notice list and a
     * session key, otherwise null. The last notice is expected to be a ChatNewMessageNotice; its
     * messageKey goes into the intent as messageid, and it stays empty when the list is empty.
     */
    fun getReplyChatAction(
        gcmData: GCMData,
        type: String,
        pushNotices: List<AbstractPushNotice?>?,
        entityKey: String?
    ): NotificationCompat.Action? {
        if (type == PushNoticeType.CHAT_NEW_MESSAGE.text && pushNotices != null && entityKey != null) {
            var lastMessage = ""
            if (pushNotices.isNotEmpty()){
                lastMessage = (pushNotices[pushNotices.size-1] as ChatNewMessageNotice).messageKey
            }

            val actionReceiver = Intent(gcmData.context, GCMActionReceiver::class.java)
            actionReceiver.action = "reply"
            actionReceiver.putExtra("sessionid", entityKey)
            actionReceiver.putExtra("messageid", lastMessage)

            // FLAG_MUTABLE lets the system add the RemoteInput reply text to the intent.
            // FLAG_CANCEL_CURRENT with a request code taken from the session key replaces any
            // earlier reply intent for the same session, so it carries the newest message id.
            val replyPendingIntent = PendingIntent.getBroadcast(
                gcmData.context,
                entityKey.hashCode(),
                actionReceiver,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            // The RemoteInput is keyed by GcmService.KEY_TEXT_REPLY, the same key getMessageText
            // uses to read the typed reply back out of the intent.
            val replyLabel = gcmData.context.resources.getString(R.string.reply_label)
            val remoteInput = RemoteInput
                .Builder(GcmService.KEY_TEXT_REPLY)
                .setLabel(replyLabel)
                .build()

            return NotificationCompat.Action
                .Builder(
                    R.drawable.ic_baseline_send_24,
                    gcmData.context.getString(R.string.reply_label),
                    replyPendingIntent
                )
                .addRemoteInput(remoteInput)
                .build()
        } else {
            return null
        }
    }

    /**
     * Both parts come from the last notice's alert. For a new-message push, the title runs up to
     * the last " -" and the text starts after the last "-". Example: "Anna - Hi" gives title
     * "Anna" and text " Hi", which keeps the leading space. Without " - ", the title is cut at the
     * first colon ("Bob: ok" gives "Bob") and the text is the whole alert. With no notices both
     * are empty, and for other types both are the whole alert.
     */
    fun getTitleAndTextForChatNotification(
        type: String,
        pushNotices: List<AbstractPushNotice?>?
    ): Pair<String, String> {
        var alertMessage = if (pushNotices == null) "" else (pushNotices.lastOrNull()?.alertMessage ?: "")
        val contentText: String
        var contentTitle = alertMessage

        if (type == PushNoticeType.CHAT_NEW_MESSAGE.text) {
            if (alertMessage.isNotEmpty() && alertMessage.contains(" - ")) {
                val substringEnd = alertMessage.lastIndexOf(" -")
                contentTitle = alertMessage.substring(0, substringEnd)
                val substringStart = alertMessage.lastIndexOf("- ") + 1 //+1 due to space
                contentText = alertMessage.substring(substringStart)
            } else if (pushNotices != null && pushNotices.size > 0) {
                contentTitle =
                    pushNotices[pushNotices.size - 1]?.alertMessage ?: ""
                if (contentTitle.contains(":")) {
                    val substringEnd = contentTitle.indexOf(":")
                    contentTitle = contentTitle.substring(0, substringEnd)
                }
                contentText = pushNotices[pushNotices.size - 1]?.alertMessage ?: ""
            } else {
                contentText = alertMessage
            }
        } else { //we got a push message combine contentTitle and text fully
            contentText = alertMessage
        }
        return Pair(contentTitle, contentText)
    }

    /**
     * Adds one inbox line per notice whose alert is not null, skipping null notices. When a line
     * contains "- ", everything up to the first such dash is dropped, so "Anna - Hi" becomes "
     * Hi"; this uses the first separator, while the title logic uses the last.
     */
    fun getInboxStyleForChatNotification(
        pushNotices: List<AbstractPushNotice?>?
    ): NotificationCompat.InboxStyle {
        val inboxStyle = NotificationCompat.InboxStyle()
        val it = pushNotices?.iterator()
        if (it != null) {
            while (it.hasNext()) {
                var message = it.next()?.alertMessage
                if (message != null){
                    if (message.isNotEmpty() && message.contains("- ")) {
                        message = message.substring(message.indexOf("- ") + 1)
                    }
                    inboxStyle.addLine(message)
                }
            }
        }
        return inboxStyle
    }

    companion object {
        /**
         * Notices missing a message key or session key are ignored. Notices are appended in
         * arrival order without checking for duplicates, so the last element is the newest, which
         * the title and reply helpers read. The first notice for a session creates a new
         * LinkedList in the shared map.
         */
        fun addChatMessage(chatNewMessageNotice: ChatNewMessageNotice?) {
            if (chatNewMessageNotice != null && chatNewMessageNotice.messageKey != null
                && chatNewMessageNotice.sessionKey != null && chatNewMessageNotice.messageKey != null
            ) {
                val mapKey = chatNewMessageNotice.sessionKey
                if (GcmService.mSessionMessages.containsKey(mapKey)) {
                    val list = GcmService.mSessionMessages[mapKey]
                    list?.add(chatNewMessageNotice)
                } else { //create a new list
                    val newList: MutableList<AbstractPushNotice> = LinkedList<AbstractPushNotice>()
                    newList.add(0, chatNewMessageNotice)
                    GcmService.mSessionMessages[mapKey] = newList
                }
            }
        }

        /**
         * Drops every collected notice for the session and cancels its notification, whose id is
         * the session entity's numeric id plus 1000. Example: session id 42 cancels notification
         * 1042. The id has to be a Number for the cast to succeed.
         */
        fun removeReadChatMessage(
            chatMessageReadNotice: ChatMessageReadNotice,
            notificationManager: NotificationManager
        ) {
            val sessionKey = chatMessageReadNotice.sessionKey
            if (sessionKey != null) {
                if (GcmService.mSessionMessages.containsKey(sessionKey)) {
                    GcmService.mSessionMessages.remove(sessionKey)
                }
                val sessionid = ChatSessionEntityKey.fromString(chatMessageReadNotice.sessionKey)
                    .id
                notificationManager.cancel((sessionid as Number).toInt() + 1000)
            }
        }

        /**
         * Reads the reply text typed into the notification's RemoteInput from the broadcast
         * intent; the result is null when the intent carries no remote-input results.
         */
        fun getMessageText(intent: Intent): String? {
            val remoteInput = android.app.RemoteInput.getResultsFromIntent(intent)
            return remoteInput?.getString(GcmService.KEY_TEXT_REPLY)
        }

        /**
         * Returns a runnable that loads the contact's avatar through Glide, using an authorized
         * URL and a circle crop. Each callback sets the large icon itself, posts nb under
         * notificationID and returns true, so Glide does not pass the result on to
         * notificationTarget.
         */
        fun getNotificationGlideImageRunnable(
            gcmData: GCMData,
            nb: NotificationCompat.Builder,
            notificationTarget: NotificationTarget,
            fallbackImage: Int, notificationID: Int
        ) = Runnable {
            Glide.with(gcmData.context)
                .asBitmap()
                .circleCrop()
                .dontAnimate()
                .load(
                    GlideHelper.getGlideURLWithAuthorization(
                        ValtatixApplication.apiClient
                            .getAvatarURL(gcmData.notificationData.contactDTO),
                        gcmData.context
                    )
                )
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // With a contact, a generated placeholder image for that contact becomes
                        // the icon; without one, fallbackImage tinted dark grey is used.
                        if (gcmData.notificationData.contactDTO != null) {
                            val resource: Drawable? =
                                ImageHelperUtils.getImageForContactWithoutAvatarResource(
                                    gcmData.context,
                                    gcmData.notificationData.contactDTO, null
                                )
                            nb.setLargeIcon(
                                if (resource != null) ImageHelperUtils.getBitmapFromDrawable(resource) else null
                            )
                        } else { //fall back to the given image
                            try {
                                val respResource: Drawable = fallbackImage.let { icon ->
                                    ImageHelperUtils.getDrawableInColor(
                                        gcmData.context,
                                        icon, AppColors.appDarkGrey.toArgb()
                                    )
                                }!!
                                nb.setLargeIcon(ImageHelperUtils.getBitmapFromDrawable(respResource))
                            } catch (e: UninitializedPropertyAccessException) {
                                // On this exception the colors are initialised again when an app
                                // context exists; the notification below is still posted, with
                                // whatever large icon nb already had.
                                log(this)
                                    .error("UninitializedPropertyAccessException creating drawable for notification")
                                if (ValtatixApplication.appContext != null) {
                                    AppColors.initiateAllTheColors()
                                }
                            }
                        }
                        gcmData.notificationManager.notify(notificationID, nb.build())
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The loaded bitmap becomes the large icon, and the notification is posted
                        // again under the same id so the avatar replaces the one already shown.
                        nb.setLargeIcon(resource)
                        gcmData.notificationManager.notify(notificationID, nb.build())
                        return true
                    }
                })
                .into(notificationTarget)
        }
    }
}
