/*
 * Plays one sound at a time for player views that drive it through the ValtatixEventBus. onCreate
 * registers a headset-plug receiver and subscribes to MediaPlayerCommandEvents on the main thread,
 * and handle dispatches each command. Most commands act only when their uniqueId matches the sound
 * now loaded. The current MediaPlayerSettings object is the shared state: the service writes
 * progress, duration, speed and play state into it and posts it back in each MediaPlayerEvent.
 * stop releases the player, clears current and reports Stopped.
 */
package se.valtatix.android.otg.shared.audio

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.module.mediaplayer.MediaClipPlayState
import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.softphone.VoIPContract

/**
 * Plays one sound at a time for the player views. It takes MediaPlayerCommandEvents from the
 * ValtatixEventBus and answers with MediaPlayerEvents carrying the sound's MediaPlayerSettings.
 */
class MediaPlayerService : Service() {

    /**
     * Set together with current: play installs both and stop clears both.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var current: MediaPlayerSettings? = null
    private var commandSubscription: Disposable? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Re-posts itself only while the state is Playing, so a pause or stop ends the chain at the
     * next tick.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            val settings = current ?: return
            if (settings.mediaClipPlayState == MediaClipPlayState.Playing) {
                settings.progress = player.currentPosition
                post(MediaPlayerEventType.Progress, settings)
                handler.postDelayed(this, PROGRESS_INTERVAL)
            }
        }
    }

    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // State 1 means a headset is plugged in, and a missing extra counts as unplugged.
            MediaPlayerSettings.headSetAvailable = intent.getIntExtra("state", 0) == 1
        }
    }

    /**
     * Clients never bind; they talk to the service only through the event bus.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        registerReceiver(headsetReceiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
        commandSubscription = ValtatixEventBus.publisher
            .filter { it is MediaPlayerCommandEvent }
            .map { it as MediaPlayerCommandEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handle(it) }, { log(this).error("media player command failed $it") })
    }

    override fun onDestroy() {
        commandSubscription?.dispose()
        unregisterReceiver(headsetReceiver)
        // A sound still loaded is stopped so its view receives a Stopped event.
        current?.let { stop(it) }
        super.onDestroy()
    }

    private fun handle(command: MediaPlayerCommandEvent) {
        val settings = command.value
        // The command concerns the loaded sound only if it has the same uniqueId and the player is
        // still alive. For example, Pause for clip B while clip A plays is ignored.
        val isCurrent = current?.uniqueId == settings.uniqueId && mediaPlayer != null
        when (command.event) {
            MediaPlayerCommandEventType.Play -> play(settings)
            MediaPlayerCommandEventType.Pause -> if (isCurrent) pause(settings.progress)
            // Resume for a different or released sound starts it fresh; play seeks to its stored
            // progress once the sound is prepared.
            MediaPlayerCommandEventType.Resume -> if (isCurrent) resume(settings.progress) else play(settings)
            MediaPlayerCommandEventType.Stop -> if (isCurrent) stop(current!!)
            MediaPlayerCommandEventType.GetSettings -> current?.takeIf { isCurrent }?.let { post(MediaPlayerEventType.Settings, it) }
            // Speaker routing applies whether or not the sound is current, and the new route is
            // also posted on the bus.
            MediaPlayerCommandEventType.ToggleSpeaker -> {
                AudioController.setSpeakerOn(this, settings.speakerOn)
                current?.speakerOn = settings.speakerOn
                ValtatixEventBus.post(if (settings.speakerOn) VoIPContract.AudioRoute.LoudSpeaker else VoIPContract.AudioRoute.Earpiece)
            }
            MediaPlayerCommandEventType.Speed -> if (isCurrent) setSpeed(settings.playBackSpeed)
            MediaPlayerCommandEventType.Forward10 -> if (isCurrent) seekBy(SKIP)
            MediaPlayerCommandEventType.Back10 -> if (isCurrent) seekBy(-SKIP)
        }
    }

    private fun play(settings: MediaPlayerSettings) {
        // Stopping the previous sound posts Stopped for it, so its view resets before the new
        // sound starts.
        current?.let { stop(it) }
        current = settings
        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
        val file = settings.file
        val uri = settings.uri
        try {
            when {
                file != null -> player.setDataSource(file.path)
                // A remote sound is requested with the session id as a cookie when one is set;
                // otherwise no headers are sent.
                uri != null -> player.setDataSource(this, uri, settings.jsession?.let { mapOf("Cookie" to "JSESSIONID=$it") })
                else -> throw IllegalStateException("no sound for ${settings.uniqueId}")
            }
            player.setOnPreparedListener { prepared ->
                settings.duration = prepared.duration
                // Stored progress is used only if it lies inside the clip, so 0 and values at or
                // past the end start from the top. For example, progress 30000 in a 60000 ms clip
                // seeks to 30000.
                if (settings.progress in 1 until prepared.duration) prepared.seekTo(settings.progress)
                // Speed is set before start. Setting playback params can start playback, so
                // setSpeed pauses the player again and start then begins playback.
                setSpeed(settings.playBackSpeed)
                prepared.start()
                settings.mediaClipPlayState = MediaClipPlayState.Playing
                post(MediaPlayerEventType.Playing, settings)
                handler.post(progressTicker)
            }
            player.setOnCompletionListener {
                // Progress is reset before stop, so the next play starts from the beginning.
                settings.progress = 0
                stop(settings)
            }
            player.setOnErrorListener { _, _, _ ->
                stop(settings)
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                true
            }
            // Preparation runs asynchronously, and playback begins in the prepared listener above.
            player.prepareAsync()
        } catch (e: Exception) {
            log(this).error("media player could not play ${settings.uniqueId} $e")
            // A bad source ends in a Stopped event, so the view is not left waiting.
            stop(settings)
        }
    }

    private fun pause(progress: Int) {
        val player = mediaPlayer ?: return
        val settings = current ?: return
        if (player.isPlaying) player.pause()
        // Progress comes from the command rather than the player, so the position the view shows
        // is kept.
        settings.progress = progress
        settings.mediaClipPlayState = MediaClipPlayState.Paused
        post(MediaPlayerEventType.Paused, settings)
    }

    private fun resume(progress: Int) {
        val player = mediaPlayer ?: return
        val settings = current ?: return
        player.seekTo(progress)
        player.start()
        settings.mediaClipPlayState = MediaClipPlayState.Playing
        post(MediaPlayerEventType.Playing, settings)
        // Removing the ticker first keeps two ticker chains from running at once.
        handler.removeCallbacks(progressTicker)
        handler.post(progressTicker)
    }

    /**
     * Clears the player and current whatever they hold, then marks the given settings as stopped
     * and reports them.
     */
    private fun stop(settings: MediaPlayerSettings) {
        handler.removeCallbacks(progressTicker)
        mediaPlayer?.release()
        mediaPlayer = null
        current = null
        settings.mediaClipPlayState = MediaClipPlayState.Stopped
        post(MediaPlayerEventType.Stopped, settings)
    }

    private fun setSpeed(speed: Float) {
        val player = mediaPlayer ?: return
        val wasPlaying = player.isPlaying
        player.playbackParams = PlaybackParams().setSpeed(speed)
        // Setting playback params can start a paused player, so it is paused again if it was not
        // playing before.
        if (!wasPlaying) player.pause()
        current?.playBackSpeed = speed
    }

    private fun seekBy(millis: Int) {
        val player = mediaPlayer ?: return
        // Clamped to the clip. For example, at 5000 ms Back10 goes to 0, and at 55000 ms Forward10
        // in a 60000 ms clip goes to 60000.
        val position = (player.currentPosition + millis).coerceIn(0, player.duration)
        player.seekTo(position)
        current?.progress = position
        current?.let { post(MediaPlayerEventType.Progress, it) }
    }

    private fun post(type: MediaPlayerEventType, settings: MediaPlayerSettings) {
        ValtatixEventBus.post(MediaPlayerEvent(type, settings))
    }

    companion object {
        /**
         * Progress is posted twice a second while a sound plays.
         */
        private const val PROGRESS_INTERVAL = 500L
        /**
         * Ten seconds in milliseconds, the step for Forward10 and Back10.
         */
        private const val SKIP = 10000
    }
}
