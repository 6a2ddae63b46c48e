/*
 * Plays one history item's audio clip inside a MotionLayout card. It sends commands as
 * MediaPlayerCommandEvent on the event bus and redraws itself from MediaPlayerEvent settings that
 * come back with the same uniqueId. setup must run first: it stores the callbacks, starts the
 * media player service, asks for this clip's settings, builds the presenter and fills the card.
 * The bus subscriptions created in init then feed updatePlayerUI and the speaker icon.
 * MotionLayout transitions switch currentUiState between maximized, minimized and hidden. That
 * state decides the height reported to the host, the role of the right button and whether updateUI
 * closes the player.
 */
package se.valtatix.android.otg.module.audioplayer

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.AudioPlayerViewBinding
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.module.mediaplayer.MediaClipPlayState
import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings
import se.valtatix.android.otg.module.mediaplayer.ValtatixAudioPlayerContract
import se.valtatix.android.otg.module.mediaplayer.ValtatixAudioPlayerServicePresenter
import se.valtatix.android.otg.module.voicemessage.SharedVoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.shared.audio.MediaPlayerCommandEvent
import se.valtatix.android.otg.shared.audio.MediaPlayerCommandEventType
import se.valtatix.android.otg.shared.audio.MediaPlayerEvent
import se.valtatix.android.otg.shared.audio.MediaPlayerEventType
import se.valtatix.android.otg.shared.dialog.okCancelDialog
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.listeners.MainActivityInterface
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.sdkLessThan
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.softphone.VoIPContract
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

/**
 * Holds one clip's state in mediaPlayerSettings, which is replaced whenever a matching settings
 * event arrives. Many methods read the lateinit historyItem and mediaPlayerSettings, so bus
 * events, detaching or taps before setup would throw.
 */
class ValtatixAudioPlayer : MotionLayout, MotionLayout.TransitionListener, ValtatixAudioPlayerContract.View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var playerViewController: MainActivityInterface.PlayerViewController

    private lateinit var motionLayout: MotionLayout

    /**
     * Starts maximized, so the first dispatchPlayerSize reports the full card height; only
     * onTransitionCompleted and onDetachedFromWindow change it.
     */
    private var currentUiState: AnimationState = AnimationState.MAXIMIZED

    /**
     * True between onTransitionStarted and onTransitionCompleted; it stops updateUI from
     * re-showing labels that the transition has hidden.
     */
    private var inTransaction = false

    /**
     * Owns both bus subscriptions; clearing it in onDetachedFromWindow disposes them, and they are
     * created only from init.
     */
    private val subscriptions = CompositeDisposable()

    private var eventSubscription: Disposable? = null

    private var routeSubscription: Disposable? = null

    /**
     * Subscribes to media player events and audio route changes
     */
    private fun initEventSubscription() {
        // Removing the old subscription from the composite also disposes it, so calling this again
        // does not leave a second live listener.
        removeSubscription(eventSubscription)
        eventSubscription = ValtatixEventBus.publisher
            .filter { busEvent -> busEvent is MediaPlayerEvent }
            .map { busEvent -> busEvent as MediaPlayerEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val settings = event.value as MediaPlayerSettings

                // Events for other clips share the bus and are ignored here; updatePlayerUI
                // repeats the same uniqueId check for calls from the presenter.
                if (settings.isThisSoundsSettings()) {
                    updatePlayerUI(settings)
                    when (event.event) {
                        MediaPlayerEventType.Stopped -> stopped()
                        MediaPlayerEventType.Playing -> publishSoundLoadedAndPlaying()
                        else -> {
                        }
                    }
                }
            }

        handleSubscription(eventSubscription)

        removeSubscription(routeSubscription)
        routeSubscription = ValtatixEventBus.publisher
            .filter { event -> event is VoIPContract.AudioRoute }
            .map { event -> event as VoIPContract.AudioRoute }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { route ->
                log().debug("### updateSpeakerBtnUI received route ${route.name}")
                // Only the bus changes the speaker icon, so toggleSpeaker's tap shows up once a
                // route event comes back.
                updateSpeakerBtnUI(route)
            }
        handleSubscription(routeSubscription)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Installs the grey and green layered drawable and resets to zero without animation;
        // updateUI sets the same drawable again each time.
        binding.audioPlayerSeekbar.progressDrawable = customProgressDrawable
        binding.audioPlayerSeekbar.setProgress(0, false)
    }

    override val viewContext: Context
        get() = context

    internal lateinit var presenter: ValtatixAudioPlayerContract.Presenter

    internal lateinit var mediaPlayerSettings: MediaPlayerSettings

    override lateinit var historyItem: HistoryItem

    /**
     * The binding inflates the layout into this view itself during construction, so child views
     * exist before init and onFinishInflate run.
     */
    private val binding: AudioPlayerViewBinding =
        AudioPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var altClickAction: () -> Unit = { }

    private var audioPlayedCallBack: () -> Unit = { }

    private var playerSizeChangedCallBack: (playerSize: Int) -> Unit = {}

    /**
     * The SeekBar locates its layers by the background and progress ids. It clips the green layer
     * horizontally from the start edge according to progress, over the grey track.
     */
    private val customProgressDrawable: Drawable = run {
        val progressDrawable = ColorDrawable(AppColors.appGreen.toArgb())
        val backgroundDrawable = ColorDrawable(AppColors.appAlwaysMediumGrey.toArgb())
        val progressShape = ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
        LayerDrawable(arrayOf(backgroundDrawable, progressShape)).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    init {
        // The view stays hidden until setup makes it visible.
        visibility = View.GONE
        initEventSubscription()
    }

    fun setup(
        playerViewController: MainActivityInterface.PlayerViewController,
        item: HistoryItem,
        alternativeAction: () -> Unit,
        audioPlayedCallBack: () -> Unit,
        playerSizeChangedCallback: (playerSize: Int) -> Unit = {}
    ) {
        visibility = View.VISIBLE
        this.playerViewController = playerViewController
        playerViewController.startMediaPlayerService()
        altClickAction = alternativeAction
        this.audioPlayedCallBack = audioPlayedCallBack
        this.playerSizeChangedCallBack = playerSizeChangedCallback
        historyItem = item
        // A stopped placeholder keyed to this item's uniqueId; the GetSettings reply replaces it
        // through updatePlayerUI when it arrives.
        mediaPlayerSettings = MediaPlayerSettings(
            historyItem.uniqueId,
            0,
            0,
            1.0f,
            MediaClipPlayState.Stopped,
            false,
            null
        )

        // Request the current settings for this sound
        postEvent(MediaPlayerCommandEventType.GetSettings, mediaPlayerSettings)
        // The presenter receives the same settings instance this view holds until a bus event
        // replaces it.
        presenter = ValtatixAudioPlayerServicePresenter(this, mediaPlayerSettings)
        setAudioContactInfo()
        setDurationText()
        // Reports 230 dp while maximized, or 0 if the view was detached before, which left the
        // state hidden.
        dispatchPlayerSize()
        // updateUI can close the player at once: a CALL_RECORD item or a hidden state removes it
        // here.
        updateUI()

        // Show availability status if there is one, otherwise hide it
        if (binding.audioPlayerStatus.showLiveStatus(historyItem.extensionDTO)) {
            binding.audioPlayerStatus.showStatus()
        } else {
            binding.audioPlayerStatus.hideStatus()
        }
    }

    private fun removeTransitionListener() {
        motionLayout.removeTransitionListener(this)
    }


    private fun setupTransitionListener() {
        // The transition listener is attached to the view found by this id, and close and
        // removeTransitionListener detach it from the same view.
        motionLayout = findViewById(R.id.audio_player_card_root)
        motionLayout.setTransitionListener(this)
    }

    override fun onAttachedToWindow() {
        // Click listeners and the transition listener are bound on each attach, before
        // MotionLayout's own attach work.
        setupStaticInteractions()
        setupTransitionListener()
        dispatchPlayerSize()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Detaching pauses at the SeekBar position, reports size 0 through the hidden state, then
        // drops bus listeners and the transition listener.
        pause()
        currentUiState = AnimationState.HIDDEN
        dispatchPlayerSize()
        subscriptions.clear()
        removeTransitionListener()
        super.onDetachedFromWindow()
    }

    /**
     * Returning true takes a touch that lands outside the card while no transition runs, so child
     * views never see it. Touches on the card, or any touch during a transition, go to
     * MotionLayout's normal handling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return ev?.let {
            // Progress strictly between 0 and 1 means a transition is under way; 0 and 1 are the
            // resting states.
            val isInTransition = this.motionLayout.progress > 0 && this.motionLayout.progress < 1

            val isInsideTargetView = binding.audioPlayerCard.touchEventInsideTargetView(ev)

            return@let if (isInTransition || isInsideTargetView) {
                super.onInterceptTouchEvent(ev)
            } else {
                true
            }
        } ?: super.onInterceptTouchEvent(ev)
    }

    private fun View.touchEventInsideTargetView(ev: MotionEvent): Boolean {
        // Compares the event's coordinates, which are relative to this layout, with the card's
        // edges, which are relative to its parent. The test therefore holds only while the card
        // sits directly in this layout. The edges themselves count as outside.
        return ev.x > left && ev.x < right && ev.y > top && ev.y < bottom
    }

    private fun setAudioContactInfo() {
        // Only the first value of the title and subtitle pair is used, as the card title.
        val (caption) = getTitleAndSubTitle(historyItem.contact, historyItem.number)
        binding.audioPlayerTitle.text = caption

        // Fetch avatar with fallback
        binding.audioPlayerStatus.fetchAvatarWithFallback(historyItem.contact, R.drawable.ic_valtatix_unknown_contact_36)

        // For today the subtitle is just the time; for other days it is the date text, a space,
        // then the time. A clip received today therefore shows only its hour and minute. Any other
        // day shows the date text followed by " " and the time. !! throws if the date helper
        // returns null.
        historyItem.receivedTime?.let {
            val timeForTodaySectionHeading: String
            val weekSectionHeading: String
            if (DateUtils.isToday(it.time)) {
                timeForTodaySectionHeading = ""
                weekSectionHeading = DateFormatHelper.formatDateToHourMinute(it)
            } else {
                timeForTodaySectionHeading = DateFormatHelper.getTimeForTodayAndShortDateForThisWeek(
                    context,
                    it
                )!!
                weekSectionHeading = " ${DateFormatHelper.formatDateToHourMinute(it)}"
            }
            val subtitle = context.getString(
                R.string.two_string_placeholder_no_space,
                timeForTodaySectionHeading,
                weekSectionHeading
            )
            binding.audioPlayerSubtitle.text = subtitle
        }
    }

    private fun setDurationText() {
        // The item's length in seconds, shown in the helper's COLON format; it does not change
        // while the clip plays.
        val durationInSeconds = historyItem.durationInSeconds
        val durationString =
            DateFormatHelper.formatDuration(durationInSeconds).getString(DateFormatHelper.Duration.FormatType.COLON)
        binding.audioPlayerDuration.text = durationString
    }

    private fun dispatchPlayerSize() {
        // Converts the state to a height in pixels: 230 dp maximized, 74 dp minimized, 0 for
        // hidden. The host receives it through the callback, whose default does nothing.
        val playerSize = when (currentUiState) {
            AnimationState.MAXIMIZED -> 230.pixelsFromDp()
            AnimationState.MINIMIZED -> 74.pixelsFromDp()
            else -> 0
        }
        playerSizeChangedCallBack(playerSize)
    }

    private fun updateUI() {
        setupDynamicInteractions()
        // Interactions are rebound before the close check so the listeners always match the
        // current state. Hidden state and CALL_RECORD items never stay on screen.
        if (currentUiState == AnimationState.HIDDEN || historyItem.type == HistoryItem.HistoryItemType.CALL_RECORD) {
            close()
            return
        }

        // Every speed uses the same string resource with a localized number. A speed outside the
        // seven listed values is shown as 2.0.
        binding.audioPlayerPlaybackSpeed.text = // No playback speed text below api 23
            if (sdkLessThan(Build.VERSION_CODES.M)) "" else when (mediaPlayerSettings.playBackSpeed) {
                0.5f -> context.getString(
                    R.string.menu_item_playback_0_5,
                    0.5.localizedNumber
                )
                0.75f -> context.getString(
                    R.string.menu_item_playback_0_5,
                    0.75.localizedNumber
                )
                1.0f -> context.getString(
                    R.string.menu_item_playback_0_5,
                    1.0.localizedNumber
                )
                1.25f -> context.getString(
                    R.string.menu_item_playback_0_5,
                    1.25.localizedNumber
                )
                1.5f -> context.getString(
                    R.string.menu_item_playback_0_5,
                    1.5.localizedNumber
                )
                1.75f -> context.getString(
                    R.string.menu_item_playback_0_5,
                    1.75.localizedNumber
                )
                else -> context.getString(
                    R.string.menu_item_playback_0_5,
                    2.0.localizedNumber
                )
            }
        // Progress is in milliseconds and integer division truncates: 61999 ms shows as 61
        // seconds.
        val progressFormatedTime =
            (mediaPlayerSettings.progress / 1000)
        val progressString =
            DateFormatHelper.formatDuration(progressFormatedTime).getString(DateFormatHelper.Duration.FormatType.COLON)
        binding.audioPlayerProgressMinimized.text = progressString
        binding.audioPlayerProgress.text = progressString

        // During a transition onTransitionStarted has hidden these labels, and
        // onTransitionCompleted calls updateUI again to set them.
        if (!inTransaction) {
            binding.audioPlayerProgress.setVisibilityBy(currentUiState == AnimationState.MAXIMIZED)
            binding.audioPlayerDuration.setVisibilityBy(currentUiState == AnimationState.MAXIMIZED)
        }

        // max must be set before progress, because SeekBar clamps progress to the current max.
        // Starting from max 0, setting progress 5000 first would leave it at 0.
        binding.audioPlayerSeekbar.apply {
            progressDrawable = customProgressDrawable
            max = mediaPlayerSettings.duration
            progress = mediaPlayerSettings.progress
        }

        // The alternative button's icon and the word under it, which names what it does for this item.
        val (altIcon, altWord) = when (historyItem.type) {
            HistoryItem.HistoryItemType.VOICEMESSAGE -> getIconInColor(R.drawable.ic_baseline_delete_forever_white_24) to R.string.delete
            HistoryItem.HistoryItemType.RECORDED_CALL -> getIconInColor(R.drawable.ic_baseline_share_white_24) to R.string.share
            HistoryItem.HistoryItemType.SHARED_VOICEMESSAGE -> getIconInColor(R.drawable.ic_baseline_more_vert_white_24) to R.string.contactcard_more_options
            else -> null to null
        }
        // Item types not matched above leave the previous icon and word in place.
        altIcon?.let { binding.audioPlayerAlternativeIcon.setDrawable(it) }
        altWord?.let { findViewById<TextView>(R.id.audio_player_alternative_word).setText(it) }

        // The words name what a tap does: the big button's, and the minimized right button's (its contentDescription,
        // which its word shows); maximized, the right button closes.
        val controlWord = findViewById<TextView>(R.id.audio_player_control_word)
        // Play states other than these leave both buttons' icons and words unchanged.
        when (mediaPlayerSettings.mediaClipPlayState) {
            MediaClipPlayState.Paused, MediaClipPlayState.Stopped -> {
                controlWord.setText(R.string.chatword_play)
                binding.audioPlayerControlButton.setDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_baseline_play_circle_white_72
                    )!!
                )
                binding.audioPlayerRightControlButton.setAltImageResource(R.drawable.ic_baseline_play_arrow_white_32)
            }
            MediaClipPlayState.Playing -> {
                controlWord.setText(R.string.chatword_pause)
                binding.audioPlayerControlButton.setDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_baseline_pause_circle_white_72
                    )!!
                )
                binding.audioPlayerRightControlButton.setAltImageResource(R.drawable.ic_baseline_pause_white_32)
            }
            else -> {
            }
        }
        // Must follow the play state block, because minimized it copies the word that block just
        // set.
        binding.audioPlayerRightControlButton.contentDescription =
            if (currentUiState == AnimationState.MAXIMIZED) context.getString(R.string.flow_finish_close) else controlWord.text
    }

    /**
     * Loudspeaker shows the speaker icon in green, earpiece the same icon in white, Bluetooth its
     * own icon in its own color.
     */
    private fun updateSpeakerBtnUI(route: VoIPContract.AudioRoute) {
        log().debug("### updateSpeakerBtnUI ${route.name}")
        binding.audioPlayerSpeaker.setImageDrawable(
            when (route) {
                VoIPContract.AudioRoute.LoudSpeaker -> getIconInColor(
                    R.drawable.ic_speaker_white_32dp,
                    AppColors.appGreen.toArgb()
                )
                VoIPContract.AudioRoute.Earpiece -> getIconInColor(
                    R.drawable.ic_speaker_white_32dp
                )
                VoIPContract.AudioRoute.Bluetooth -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_baseline_bluetooth_audio_white_32
                )
            }
        )
    }

    /**
     * !! throws if the helper returns no drawable; the default tint is white, forced to the light
     * variant.
     */
    @Suppress("SameParameterValue")
    private fun getIconInColor(icon: Int, color: Int = AppColors.appWhite.toArgb(forceLight = true)): Drawable {
        return ImageHelperUtils.getDrawableInColor(context, icon, color)!!
    }

    private fun pause() {
        // Copies the SeekBar position into the settings so the Pause command carries where
        // playback stopped.
        mediaPlayerSettings.progress = binding.audioPlayerSeekbar.progress
        postEvent(
            MediaPlayerCommandEventType.Pause,
            mediaPlayerSettings
        )
    }

    private fun resume() {
        postEvent(
            MediaPlayerCommandEventType.Resume,
            mediaPlayerSettings
        )
    }

    /**
     * Starts the button's spinner. It is stopped by publishSoundLoadedAndPlaying, stopped,
     * errorLoading or stopAllProgress. Minimized, a small spinner replaces the right button until
     * then.
     */
    private fun play() {
        binding.audioPlayerControlButton.startProgress()
        if (currentUiState == AnimationState.MINIMIZED) {
            binding.audioPlayerSmallPlayProgress.visibility = View.VISIBLE
            binding.audioPlayerRightControlButton.visibility = View.INVISIBLE
        }
        // With a file already in the settings the service is told to play; otherwise the presenter
        // loads the item first.
        if (mediaPlayerSettings.file != null) {
            postEvent(
                MediaPlayerCommandEventType.Play,
                mediaPlayerSettings
            )
        } else {
            presenter.loadAndPlay(historyItem)
        }
    }

    private fun toggleSpeaker() {
        // Flips the flag locally before posting; the icon changes only when an AudioRoute event
        // comes back.
        mediaPlayerSettings.speakerOn = !(mediaPlayerSettings.speakerOn)
        postEvent(
            MediaPlayerCommandEventType.ToggleSpeaker,
            mediaPlayerSettings
        )
    }

    /**
     * Every command carries the whole settings object, so fields changed just before the call,
     * such as progress, speed or speaker, travel with it.
     */
    internal fun postEvent(event: MediaPlayerCommandEventType, value: MediaPlayerSettings) {
        ValtatixEventBus.post(
            MediaPlayerCommandEvent(
                event,
                value
            )
        )
    }

    /**
     * Paused resumes, Stopped starts playback, Playing pauses, and any other state does nothing.
     * audioPlayedCallBack runs after every tap, whichever branch ran.
     */
    private fun playPauseClicked() {
        when (mediaPlayerSettings.mediaClipPlayState) {
            MediaClipPlayState.Paused -> resume()
            MediaClipPlayState.Stopped -> play()
            MediaClipPlayState.Playing -> pause()
            else -> {
            }
        }
        audioPlayedCallBack()
    }

    private fun showSpeedPopup() {
        val popup = PopupMenu(context, binding.audioPlayerPlaybackSpeed)
        popup.inflate(R.menu.menu_audio_player_playback_speed_options)

        // The titles are filled in at runtime so each number is localized; all items share one
        // format string.
        popup.menu.findItem(R.id.menu_item_0_5).title =
            context.getString(R.string.menu_item_playback_0_5, 0.5.localizedNumber)
        popup.menu.findItem(R.id.menu_item_0_75).title =
            context.getString(R.string.menu_item_playback_0_5, 0.75.localizedNumber)
        popup.menu.findItem(R.id.menu_item_1_0).title =
            context.getString(R.string.menu_item_playback_0_5, 1.0.localizedNumber)
        popup.menu.findItem(R.id.menu_item_1_25).title =
            context.getString(R.string.menu_item_playback_0_5, 1.25.localizedNumber)
        popup.menu.findItem(R.id.menu_item_1_5).title =
            context.getString(R.string.menu_item_playback_0_5, 1.5.localizedNumber)
        popup.menu.findItem(R.id.menu_item_1_75).title =
            context.getString(R.string.menu_item_playback_0_5, 1.75.localizedNumber)
        popup.menu.findItem(R.id.menu_item_2_0).title =
            context.getString(R.string.menu_item_playback_0_5, 2.0.localizedNumber)

        popup.setOnMenuItemClickListener { item ->
            mediaPlayerSettings.playBackSpeed = when (item.itemId) {
                R.id.menu_item_0_5 -> 0.5f
                R.id.menu_item_0_75 -> 0.75f
                R.id.menu_item_1_0 -> 1.0f
                R.id.menu_item_1_25 -> 1.25f
                R.id.menu_item_1_5 -> 1.5f
                R.id.menu_item_1_75 -> 1.75f
                else -> 2.0f
            }
            postEvent(
                MediaPlayerCommandEventType.Speed,
                mediaPlayerSettings
            )
            // Redraws the speed label at once instead of waiting for the service's settings event.
            updateUI()
            true
        }
        popup.show()
    }

    private fun setupStaticInteractions() {
        // The speed button is wired only from API 23, matching the empty label that updateUI shows
        // below it.
        if (sdkMoreThanOrEqual(Build.VERSION_CODES.M)) {
            binding.audioPlayerPlaybackSpeed.setSafeOnClickListener { showSpeedPopup() }
        }
        binding.audioPlayerControlButton.setSafeOnClickListener { playPauseClicked() }
        binding.audioPlayerSpeaker.setSafeOnClickListener { toggleSpeaker() }
        binding.audioPlayerForward10.setSafeOnClickListener {
            postEvent(
                MediaPlayerCommandEventType.Forward10,
                mediaPlayerSettings
            )
        }
        binding.audioPlayerReplay10.setSafeOnClickListener {
            postEvent(
                MediaPlayerCommandEventType.Back10,
                mediaPlayerSettings
            )
        }
        // Nothing is sent while dragging: touching the bar pauses, and lifting resumes from the
        // new position.
        binding.audioPlayerSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mediaPlayerSettings.progress = seekBar.progress
                pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mediaPlayerSettings.progress = seekBar.progress
                // Resume is posted after any drag, even if the clip was paused before it.
                resume()
            }
        })
    }

    /**
     * Runs on every updateUI. Maximized, the right button closes and the alternative icon acts by
     * item class; minimized, the right button plays or pauses and the alternative icon does
     * nothing.
     */
    private fun setupDynamicInteractions() {
        log().debug("### setting up dynamix interactions state $currentUiState")

        if (currentUiState == AnimationState.MAXIMIZED) {
            binding.audioPlayerRightControlButton.setSafeOnClickListener { close() }
            binding.audioPlayerAlternativeIcon.setSafeOnClickListener {
                val historyItemType = historyItem
                // Checked in this order. CallRecord shares with a spinner, SharedVoiceMessage only
                // calls back, and VoiceMessage asks to confirm a delete. Any other item does
                // nothing.
                when (historyItemType) {
                    is CallRecord -> {
                        binding.audioPlayerAlternativeIcon.startProgress()
                        presenter.share()
                        altClickAction()
                    }
                    is SharedVoiceMessage -> {
                        altClickAction()
                    }
                    is VoiceMessage -> {
                        // Only after confirmation is playback stopped and removal requested; the
                        // presenter's deleted callback then runs the alternative action and closes
                        // the player.
                        okCancelDialog(
                            context,
                            R.string.title_dialog_confirm_delete_single_voice_message,
                            R.string.msg_dialog_confirm_delete_single_voice_message
                        ) {
                            // stop player
                            postEvent(
                                MediaPlayerCommandEventType.Stop,
                                mediaPlayerSettings
                            )
                            //  remove voice clip
                            presenter.removeSound()
                        }.show()
                    }
                }
            }
        } else {
            binding.audioPlayerRightControlButton.setSafeOnClickListener { playPauseClicked() }
            binding.audioPlayerAlternativeIcon.setSafeOnClickListener { }
        }
    }

    /**
     * Pauses, detaches the transition listener and stops the service before the host removes the
     * player. Removal then leads to onDetachedFromWindow, which pauses again.
     */
    private fun close() {
        pause()
        motionLayout = findViewById(R.id.audio_player_card_root)
        motionLayout.removeTransitionListener(this)

        playerViewController.stopMediaPlayerService()
        playerViewController.removeAudioPlayer()
    }

    private enum class AnimationState {
        HIDDEN, MINIMIZED, MAXIMIZED
    }

    /**
     * Settings belong to this player only when their uniqueId equals the item's.
     */
    private fun MediaPlayerSettings.isThisSoundsSettings(): Boolean {
        return this.uniqueId == historyItem.uniqueId
    }

    // region MotionLayout Transition Listener

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        // Leaving the maximized state hides the progress and duration labels for the length of the
        // transition.
        inTransaction = true

        if (startId == R.id.audio_player_state_maximized) {
            binding.audioPlayerProgress.visibility = View.GONE
            binding.audioPlayerDuration.visibility = View.GONE
        }
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        inTransaction = false

        // Any constraint set other than the two named ones counts as hidden, and the following
        // updateUI then closes the player.
        currentUiState = when (currentId) {
            R.id.audio_player_state_maximized -> {
                AnimationState.MAXIMIZED
            }
            R.id.audio_player_state_minimized -> {
                AnimationState.MINIMIZED
            }
            else -> {
                AnimationState.HIDDEN
            }
        }
        dispatchPlayerSize()
        updateUI()
    }

    // endregion MotionLayout Transition Listener

    override fun stopped() {
        // A stopped clip cannot be scrubbed until publishSoundLoadedAndPlaying enables the bar
        // again.
        binding.audioPlayerSeekbar.isEnabled = false
        binding.audioPlayerAlternativeIcon.stopProgress()
        binding.audioPlayerControlButton.stopProgress()
        if (currentUiState == AnimationState.MINIMIZED) {
            binding.audioPlayerSmallPlayProgress.visibility = View.INVISIBLE
            binding.audioPlayerRightControlButton.visibility = View.VISIBLE
        }
    }

    override fun publishSoundLoadedAndPlaying() {
        binding.audioPlayerControlButton.stopProgress()
        if (currentUiState == AnimationState.MINIMIZED) {
            binding.audioPlayerSmallPlayProgress.visibility = View.INVISIBLE
            binding.audioPlayerRightControlButton.visibility = View.VISIBLE
        }
        binding.audioPlayerSeekbar.isEnabled = true
    }

    override fun updatePlayerUI(settings: MediaPlayerSettings) {
        // Guards direct presenter calls as well, so a foreign clip's settings never replace this
        // one's.
        if (!settings.isThisSoundsSettings()) return
        mediaPlayerSettings = settings
        updateUI()
    }

    override fun deleted(uniqueId: String) {
        // The uniqueId is not checked; the alternative action runs before the player closes.
        altClickAction.invoke()
        close()
    }

    override fun errorLoading() {
        stopAllProgress()
    }

    override fun stopAllProgress() {
        binding.audioPlayerAlternativeIcon.stopProgress()
        binding.audioPlayerControlButton.stopProgress()
        if (currentUiState == AnimationState.MINIMIZED) {
            binding.audioPlayerSmallPlayProgress.visibility = View.INVISIBLE
            binding.audioPlayerRightControlButton.visibility = View.VISIBLE
        }
    }

    override fun setSeekBarEnabled(enabled: Boolean) {
        binding.audioPlayerSeekbar.isEnabled = enabled
    }

    override fun removeSubscription(subscription: Disposable?) {
        // CompositeDisposable.remove also disposes the subscription it removes.
        subscription?.let { currentSubsription -> subscriptions.remove(currentSubsription) }
    }

    override fun handleSubscription(subscription: Disposable?) {
        subscription?.let { currentSubsription -> subscriptions.add(currentSubsription) }
    }
}
