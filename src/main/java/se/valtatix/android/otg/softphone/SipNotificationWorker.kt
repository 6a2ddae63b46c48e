/*
 * Background worker that gets an incoming SIP call ready from push data and can start ringing. It
 * first refreshes the SIP server list when it is missing or stale. It then sets up the
 * PjSipHandler endpoint on the main thread and prepares the call with the uuid, registration id
 * and caller id. If the show flag is set, it turns on speaker audio and plays the incoming sound.
 * getForegroundInfo supplies a silent notification for foreground runs, with a microphone service
 * type from API R on.
 */
package se.valtatix.android.otg.softphone

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.gcm.NotificationData
import se.valtatix.android.otg.gcm.NotificationUtils
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.utils.ClientLogger
import se.valtatix.android.otg.shared.utils.SIPUsage
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler

/**
 * Prepares an incoming SIP call from a push and starts ringing when requested
 */
class SipNotificationWorker(val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context,
    workerParams) {

    /**
     * Keys read from the worker's input Data. The uuid and regid are both needed for call setup.
     * Show defaults to false, and the caller id may be absent.
     */
    companion object {
        const val SIP_DATA_UUID = "SIP_DATA_UUID"
        const val SIP_DATA_REGID = "SIP_DATA_REGID"
        const val SIP_DATA_SHOW = "SIP_DATA_SHOW"
        const val SIP_DATA_CALLER_ID = "SIP_DATA_CALLER_ID"
    }

    /**
     * Null when the application instance is missing. Every log call goes through ?. so logging is
     * then skipped.
     */
    val logger: ClientLogger? = ValtatixApplication.instance?.clientLogger

    val handler = Handler(Looper.getMainLooper())

    /**
     * Always returns success. A missing id or a skipped ring still counts as a completed run.
     */
    override suspend fun doWork(): Result {
        logger?.logTime("Time stamp worker doWork")
        val inputData = inputData
        var timeElapsed: Long
        var now: Long
        // The block runs only when assertNonNull yields a value, which is split into uuid and
        // regId. Otherwise setup is skipped, but the ringing step below still runs.
        assertNonNull(inputData.getString(SIP_DATA_UUID), inputData.getString(SIP_DATA_REGID))?.let { (uuid, regId) ->
            val pjSipHandler = PjSipHandler.getInstance(context)

            // Fetches servers when no list is loaded or the last update is older than five
            // minutes. This happens before endpoint setup, so setup sees the fresh list.
            if (ValtatixApplication.instance?.SIP_SERVERS_LIST == null || serversNeedUpdate()) {
                now = System.currentTimeMillis()
                val apiClient = ValtatixApplication.apiClient
                apiClient.fetchSipServers()
                timeElapsed = System.currentTimeMillis() - now
                logger?.logTime("Time elapsed for setup endpoint $timeElapsed")
            }

            // Endpoint setup
            now = System.currentTimeMillis()
            // Suspends the worker until endpoint setup finishes on the main thread. Only then is
            // prepareForCall called.
            withContext(Dispatchers.Main) {
                pjSipHandler.clientLogger?.logInfo("Setting up endpoint")
                pjSipHandler.setupEndpoint()
            }
            timeElapsed = System.currentTimeMillis() - now
            logger?.logTime("Time elapsed for setup endpoint $timeElapsed")

            now = System.currentTimeMillis()
            // Runs on the worker's own dispatcher, not on Main.
            pjSipHandler.prepareForCall(uuid, SIPUsage.IncomingCall, regId, inputData.getString(SIP_DATA_CALLER_ID))
            timeElapsed = System.currentTimeMillis() - now
            logger?.logTime("Time elapsed for prepare call $timeElapsed")
        }

        withContext(Dispatchers.Main) {
            // Speaker audio is started before the ring sound is handled.
            if (inputData.getBoolean(SIP_DATA_SHOW, false)) {
                PjSipHandler.getInstance(context).startAudioWithSpeakerOn()
                val ringerStart = System.currentTimeMillis()
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                CallControl.handleIncomingSound(context, audioManager)
                logger?.logInfo("Handled ringing sound")
                val ringerElapsed = System.currentTimeMillis() - ringerStart
                logger?.logTime("Time elapsed for ringer $ringerElapsed")
            }
        }
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationUtils.initChannel(context, notificationManager)
        // From API R on, the foreground type declares microphone use. Older versions get the plain
        // two-argument ForegroundInfo.
        return if (sdkMoreThanOrEqual(Build.VERSION_CODES.R))
            ForegroundInfo(
                NotificationData.NOTIFICATION_INCOMING_CALL_PREPARE_ID,
                createNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
        else ForegroundInfo(
            NotificationData.NOTIFICATION_INCOMING_CALL_PREPARE_ID,
            createNotification()
        )

    }

    /**
     * A silent, local-only call-category notification whose text shows the initializing state.
     */
    private fun createNotification(): Notification {
        val builder =
            NotificationUtils.getNotificationBuilder(applicationContext, "VOIP_INCOMING_CALL_NO_SOUND")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.voip_state_initializing))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setChannelId("DEFAULT")
                .setLocalOnly(true)
                .setSilent(true)
                .setAutoCancel(true)
        return builder.build()
    }

    /**
     * The check is strictly greater-than. With no recorded time the default is 0, so diff equals
     * the current epoch millis and is true. Updated 240000 ms ago gives 240000 > 300000, which is
     * false. Exactly 300000 ms is also false.
     */
    private fun serversNeedUpdate(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastUpdated = ValtatixApplication.instance?.SIP_SERVERS_UPDATED_TIME ?: 0L
        val diff = currentTime - lastUpdated
        val fiveMinutes = 1000L * 60 * 5
        return diff > fiveMinutes
    }

}
