/*
 * Shows a playback row for one history item: it inflates its layout, builds a presenter around
 * that item's settings and turns taps on play, pause, seek, delete and volume into presenter
 * calls. The presenter answers through the contract callbacks, and updatePlayerUI replays each
 * matching update on the main thread to swap play/pause, size the seek bar and tint the speaker
 * icon. setup must run before any listener fires or callback arrives, because baseView,
 * historyItem and presenter are lateinit. Subscriptions are passed to the hosting voice message
 * view.
 */
package se.valtatix.android.otg.module.mediaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.module_mediaplayer.view.*

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.module.voicemessage.VoiceMessageContract
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.view.ValtatixBtnImageWithProgress

open class ValtatixMediaPlayerView : RelativeLayout, ValtatixMediaplayerContract.View {
    lateinit var baseView: VoiceMessageContract.VoiceMessageView
    /**
     * Tracks which tint the volume icon shows; toggleSpeaker reads it to choose the next state.
     */
    private var speakerOn: Boolean = false
    override lateinit var historyItem: HistoryItem
    private lateinit var presenter: ValtatixMediaplayerContract.Presenter
    private lateinit var mediaPlayerSettings: MediaPlayerSettings

    override fun getViewContext(): Context {
        return context
    }

    /**
     * Lets updatePlayerUI be called from any thread while view changes still run on the main
     * looper.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * Refreshed from MediaPlayerSettings.headSetAvailable on each matching update; while true,
     * volume taps do nothing.
     */
    private var hasHeadset: Boolean = false

    constructor(context: Context) : super(context) {
        setView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setView()
    }

    private fun setView() {
        // Must come first, since the synthetic references such as pause below resolve against the
        // inflated children.
        View.inflate(context, R.layout.module_mediaplayer, this)
        findViewById<ValtatixBtnImageWithProgress>(R.id.delete).setDrawable(
                ImageHelperUtils.getDrawableInColor(
                        context,
                        R.drawable.baseline_delete_forever_black_24, ContextCompat.getColor(context!!, R.color.app_icon)
                )
        )
        pause.setImageDrawable(
                ImageHelperUtils.getDrawableInColor(
                        context,
                        R.drawable.ic_pause_circle_outline_black_24dp, ContextCompat.getColor(context, R.color.app_icon)
                )
        )
    }

    fun setup(baseView: VoiceMessageContract.VoiceMessageView, historyItem: HistoryItem) {
        this.historyItem = historyItem
        this.baseView = baseView
        // Each setup starts from new settings for this item's uniqueId in the Stopped state.
        mediaPlayerSettings = MediaPlayerSettings(historyItem.uniqueId, 0, 0, MediaClipPlayState.Stopped, false, null)
        seekBar1.progress = 0
        presenter = ValtatixMediaPlayerServicePresenter(this, mediaPlayerSettings)
        // Drops any earlier volume listener; setupListeners installs the current one.
        volume.setOnClickListener(null)
        // With no known duration the track length label keeps its previous text.
        if (historyItem.durationInSeconds != null) {
            tracklength.text = DateFormatHelper.formatDuration(historyItem.durationInSeconds!!.toInt())
                    .getString(DateFormatHelper.Duration.FormatType.COLON)
        }
        setupListeners()
        // Starts the icon in the off tint so it matches speakerOn being false.
        publishSpeakerOff()
    }

    override fun setSeekBarEnabled(enabled: Boolean) {
        if (enabled) {
            seekBar1.isEnabled = true
        } else {
            // Disabling goes through stopped, which also shows play again and stops both spinners.
            stopped()
        }
    }

    private fun setupListeners() {
        seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // A drag pauses at the touch-down position and resumes at the release position;
            // changes in between are ignored.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                presenter.resume(seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                presenter.pause(seekBar.progress)
            }

            override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
            ) {
            }
        })
        play.setOnClickListener {
            presenter.play()
            // The spinner runs until publishSoundLoadedAndPlaying or stopped ends it.
            play.startProgress()
            redraw()
        }
        pause.setOnClickListener {
            presenter.pause(seekBar1.progress)
        }

        delete.setOnClickListener {
            deleteAction()
        }
        volume.setOnClickListener {
            // With a headset present the speaker state is not toggled.
            if (!hasHeadset) {
                toggleSpeaker()
            }
        }
    }

    override fun deleted(value: String) {
        // Implement me in subclass
    }

    protected open fun deleteAction() {
        redraw()
        removeSound()
    }

    override fun cancelDelete() {
        delete.stopProgress()
    }

    private fun toggleSpeaker() {
        if (speakerOn) {
            publishSpeakerOff()
        } else {
            publishSpeakerOn()
        }
        // The icon flips locally before the presenter is told, so the tint changes without waiting
        // for an update.
        presenter.toggleSpeaker()
    }

    private fun publishSpeakerOff() {
        volume.setColorFilter(ContextCompat.getColor(volume.context, R.color.app_icon))
        speakerOn = false
        redraw()
    }

    private fun publishSpeakerOn() {
        volume.setColorFilter(volume.context.getBrandingColor(Branding.BRAND))
        speakerOn = true
        redraw()
    }

    open fun removeSound() {
        // Removal starts only inside the confirmation callback; the delete spinner then runs until
        // cancelDelete or stopped.
        baseView.presentConfirmDeleteItems(historyItem.uniqueId) { _, _ ->
            delete.startProgress()

            presenter.removeSound()
        }
    }

    override fun publishSoundLoadedAndPlaying() {
        seekBar1.isEnabled = true
        play.stopProgress()
        publishIsPlaying()
    }

    override fun publishIsPlaying() {
        play.visibility = View.GONE
        pause.visibility = View.VISIBLE
        redraw()
    }

    override fun paused() {
        play.visibility = View.VISIBLE
        pause.visibility = View.GONE
        redraw()
    }

    override fun errorLoading() {
        stopped()
    }

    override fun stopped() {
        paused()
        seekBar1.isEnabled = false
        delete.stopProgress()
        play.stopProgress()
        redraw()
    }

    fun shareSound() {
        // Sharing reuses the delete button's spinner as its busy indicator.
        delete.startProgress()
        redraw()
        presenter.share()
    }

    override fun updatePlayerUI(mediaPlayerSettings: MediaPlayerSettings) {
        // Updates for another uniqueId are dropped, so only this item's row reacts.
        if (mediaPlayerSettings.uniqueId != historyItem.uniqueId) {
            return
        }
        mainThreadHandler.post {
            // Only Playing and Stopped change the buttons; any other state leaves them as they
            // are.
            if (mediaPlayerSettings.mediaClipPlayState == MediaClipPlayState.Playing)
                publishIsPlaying()
            else if (mediaPlayerSettings.mediaClipPlayState == MediaClipPlayState.Stopped) {
                stopped()
            }
            hasHeadset = MediaPlayerSettings.headSetAvailable
            seekBar1.max = mediaPlayerSettings.duration
            seekBar1.progress = mediaPlayerSettings.progress

            // A headset forces the off tint even when the settings say speakerOn, e.g. speakerOn
            // true with a headset still shows app_icon.
            if (MediaPlayerSettings.headSetAvailable) {
                publishSpeakerOff()
                return@post
            }
            if (mediaPlayerSettings.speakerOn) {
                publishSpeakerOn()
            } else {
                publishSpeakerOff()
            }
        }
    }

    /**
     * invalidate redraws and requestLayout remeasures, which visibility swaps between play and
     * pause need.
     */
    protected fun redraw() {
        invalidate()
        requestLayout()
    }

    /**
     * Subscriptions are owned by the host view, which disposes or tracks them.
     */
    override fun removeSubscription(subscription: Disposable) {
        baseView.removeSubscription(subscription)
    }

    override fun handleSubscription(subscription: Disposable) {
        baseView.handleSubscription(subscription)
    }
}
