/*
 * Fetches and plays the newest voice message after a voicemail push, running as a foreground
 * service. onStartCommand stores the MWINotice, shows a downloading notification and calls
 * setupClient. setupClient picks the newest message of the extension or shared box, downloads its
 * audio on an IO thread and hands the file to play on the main thread. play, stop and
 * toggleSpeaker each re-post the notification under the same id with the current playing and
 * speaker state. A bound client reaches stop and toggleSpeaker through VoiceMessageServiceBinder.
 */
package se.valtatix.android.otg.module.voicemessageservice

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.gcm.NotificationData
import se.valtatix.android.otg.gcm.NotificationVMUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.entity.VoicemailEntityKey
import se.valtatix.api.internal.tpn.MWINotice
import se.valtatix.api.internal.tpn.MWISharedNotice
import se.valtatix.api.internal.util.RequestConfig

/**
 * Plays the voice message a voicemail push (MWINotice) tells of from its notification: the newest
 * voice message of the logged-in extension (of the shared box an MWISharedNotice names) is
 * downloaded and played, and the notification shows whether it plays and where the sound goes
 * (earpiece or speaker).
 */
class VoiceMessageService : Service() {

    companion object {
        /**
         * These are the intent extra keys: one for the MWINotice itself and one for the push's
         * creation time, which is only logged.
         */
        const val VOICE_MESSAGE = "VoiceMessage"
        const val VOICE_MESSAGE_CREATED_TIME = "VoiceMessageCreatedTime"
        /**
         * Every state uses this one id, so each notify replaces the previous notification instead
         * of adding another.
         */
        private const val NOTIFICATION_ID = 2
    }

    inner class VoiceMessageServiceBinder : Binder() {
        /**
         * Hands a client bound in the same process the service object itself, so it can call the
         * public methods directly.
         */
        val service: VoiceMessageService get() = this@VoiceMessageService
    }

    private val binder = VoiceMessageServiceBinder()
    private var player: MediaPlayer? = null
    private var mwiNotice: MWINotice? = null
    private var speakerOn = false
    /**
     * Holds the download in progress. It is disposed before a new one starts and on teardown, so
     * an older download never reaches play.
     */
    private var fetch: Disposable? = null
    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val audioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        (intent?.getSerializableExtra(VOICE_MESSAGE) as? MWINotice)?.let {
            mwiNotice = it
            startForeground(NOTIFICATION_ID, notification(playing = false, downloading = true))
            setupClient(it, intent.getLongExtra(VOICE_MESSAGE_CREATED_TIME, 0))
        }
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY
    }

    fun setupClient(mwiNotice: MWINotice, createdTime: Long) {
        this.mwiNotice = mwiNotice
        // With nobody logged in nothing is fetched, although the notice has already been stored.
        val key = ValtatixApplication.loggedInKey ?: return
        val apiClient = ValtatixApplication.apiClient
        log().debug("VoiceMessageService playing for push created at $createdTime")
        fetch?.dispose()
        // Returns the uniqueId of the message with the latest receivedDate. A missing date counts
        // as 0, and an empty or null list gives null. For example, dates 100, none and 250 pick
        // the message dated 250.
        fun newest(messages: List<VoiceMessageDTO>?) = messages.orEmpty().maxByOrNull { it.receivedDate?.time ?: 0 }?.uniqueId
        // A shared notice names its box by key string, so the box's voicemail is read and the
        // audio fetched through the shared-box call. Any other notice uses the logged-in
        // extension's own messages.
        fetch = if (mwiNotice is MWISharedNotice) {
            val box = VoicemailEntityKey.fromString(mwiNotice.voicemailEntityKey)
            apiClient.getVoicemail(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), box)
                .flatMap { voicemail -> apiClient.getSharedVoiceMessageAudio(box, newest(voicemail.voiceMessages), cacheDir) }
        } else {
            apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.VOICEMESSAGES), key)
                .flatMap { extension -> apiClient.getVoiceMessageAudio(key, newest(extension.voiceMessages), cacheDir) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ play(it) }, { log().warn("Voice message not fetched", it) })
    }

    private fun play(file: File) {
        // Releases any earlier player first so only one message plays at a time.
        player?.release()
        player = MediaPlayer().apply {
            // Uses the voice-call stream, so the sound goes to the earpiece unless the
            // speakerphone is on.
            setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
            setDataSource(file.absolutePath)
            // When the message ends, stop releases the player and turns off the speaker if this
            // service turned it on.
            setOnCompletionListener { this@VoiceMessageService.stop() }
            prepare()
            start()
        }
        notificationManager.notify(NOTIFICATION_ID, notification(playing = true, downloading = false))
    }

    fun stop() {
        player?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        player = null
        speakerOff()
        // After destroy clears mwiNotice, no notification is posted here, so the cancelled one
        // does not come back.
        if (mwiNotice != null) notificationManager.notify(NOTIFICATION_ID, notification(playing = false, downloading = false))
    }

    @Suppress("DEPRECATION")
    private fun speakerOff() {
        // Only undoes a speakerphone that this service turned on.
        if (speakerOn) { speakerOn = false; audioManager.isSpeakerphoneOn = false }
    }

    @Suppress("DEPRECATION")
    fun toggleSpeaker() {
        speakerOn = !speakerOn
        audioManager.isSpeakerphoneOn = speakerOn
        // The playing flag comes from the player, so toggling during the download or after stop
        // shows a not-playing notification.
        notificationManager.notify(NOTIFICATION_ID, notification(player?.isPlaying == true, false))
    }

    override fun destroy() {
        // mwiNotice is cleared before stop, which keeps stop from re-posting the notification that
        // is cancelled next.
        fetch?.dispose()
        mwiNotice = null
        stop()
        notificationManager.cancel(NOTIFICATION_ID)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Built fresh for each state from the stored notice; the contact comes from NotificationData.
     */
    private fun notification(playing: Boolean, downloading: Boolean) = mwiNotice!!.let {
        val data = NotificationData(it, applicationContext, ValtatixApplication.apiClient, null)
        NotificationVMUtils.createVMNotification(
            applicationContext, notificationManager, it, data.contactDTO, it.alertMessage,
            playing, speakerOn, downloading, true
        )
    }

    override fun onDestroy() {
        // Releases the player and speaker also when the system ends the service without destroy
        // being called.
        fetch?.dispose()
        player?.release()
        speakerOff()
        super.onDestroy()
    }
}
