/*
 * Runs a video-meeting lobby: a front-camera preview, mic and camera mute toggles, the participant
 * list, the PIN, the dial-in number, the join link and a join button. onViewCreated builds the
 * views from any conference the presenter has cached under the meeting code or chat session key.
 * onResume then requests camera and microphone permission, starts the preview, subscribes to
 * online state, the open flag and the shared mute flags, and starts presenter polling. Poll
 * results come back through conferenceReceived and updateUI, which set the pin and
 * conferenceIsOpen that gate the join button. Joining unbinds the camera and starts
 * VideoConferenceActivity. The args delegate at the end keeps the three start values in the
 * arguments bundle.
 */
package se.valtatix.android.otg.features.videoconference

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.common.util.concurrent.ListenableFuture

import io.reactivex.disposables.Disposable

import java.io.Serializable

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainStartupActivity
import se.valtatix.android.otg.databinding.FragmentLobbyBinding
import se.valtatix.android.otg.features.conference.ConferenceAdapter
import se.valtatix.android.otg.features.conference.ConferenceHelper
import se.valtatix.android.otg.features.videoconference.contracts.LobbyContract
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceMemberItem
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.ktextensions.collapseXY
import se.valtatix.android.otg.shared.ktextensions.expandXY
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.ktextensions.toVisibleOrInvisible
import se.valtatix.android.otg.shared.listeners.SpamChecker
import se.valtatix.android.otg.shared.utils.AnalyticsHelper
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DeviceUtils
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.StateListDrawableBuilder
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.wrapperobjects.ObservableVariable
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.android.otg.theme.withAlpha
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * The presenter created in onViewCreated reports back through conferenceReceived, requestFailed
 * and pinRequestFailed; the fragment itself only renders state and turns clicks into presenter
 * calls or activity starts.
 */
class LobbyFragment : BaseFragment(), LobbyContract.View {

    companion object {
        /**
         * The three assignments go through the args delegate, so each value is written into the
         * arguments bundle rather than a plain field, and survives the framework re-creating the
         * fragment.
         */
        fun newInstance(
            chatSessionEntityKey: ChatSessionEntityKey?,
            meetingCode: String?,
            meetingName: String?,
        ): LobbyFragment {
            return LobbyFragment().apply {
                this.chatSessionEntityKey = chatSessionEntityKey
                this.meetingCode = meetingCode
                this.meetingName = meetingName
            }
        }
    }

    /**
     * Each of these reads and writes the arguments entry whose key is the property name, for
     * example "meetingCode"; an absent entry reads as null.
     */
    private var chatSessionEntityKey by args<ChatSessionEntityKey?>()
    private var meetingCode by args<String?>()
    private var meetingName by args<String?>()

    private var _binding: FragmentLobbyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Copied from the conference in updateUI and never cleared there, so once a pin has arrived a
     * later conference without one keeps the old value; null keeps the join and call buttons
     * disabled.
     */
    private var pin: String? = null

    private lateinit var conferenceAdapter: ConferenceAdapter

    private var conference: ConferenceDTO? = null

    /**
     * Set from the conference state in updateUI; its subscription re-evaluates the join button and
     * moves the owner's switch.
     */
    private var conferenceIsOpen = ObservableVariable(false)

    private var conferenceIsOpenSubscription: Disposable? = null
    private var localVideoMuteSubscription: Disposable? = null
    private var localAudioMuteSubscription: Disposable? = null
    private var onlineSubscription: Disposable? = null
    private lateinit var imagePreview: Preview
    /**
     * Null means no preview is bound: startCamera only binds when this is null, and the join
     * listener unbinds and resets it so the next onResume binds again.
     */
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private lateinit var presenter: LobbyContract.Presenter
    /**
     * Captured once in onViewCreated and used as the preview's target rotation; falls back to 0
     * when the preview has no display yet.
     */
    private var rotation: Int = 0
    private lateinit var conferenceBaseURL: String
    private var surfaceProvider: Preview.SurfaceProvider? = null

    /**
     * Inside conference?.run the conference is the innermost receiver, so number and pin here are
     * the conference's own, not the fragment's pin field; nothing happens while conference is
     * null.
     */
    private val callClickListener = SpamChecker {
        conference?.run {
            val bundle = Bundle().apply {
                // A null member list is reported as 0 participants.
                putInt("participants_count", conferenceMembers?.size ?: 0)
            }
            AnalyticsHelper.trackEvent(requireContext(), "entered_video_meeting_with_call", bundle)
            callConference(number.e164, pin)
        }
    }

    private val callInClickListener = SpamChecker {
        conference?.run {
            // The pin is appended straight onto the country-codes address, and the result is
            // opened with ACTION_VIEW in whatever app handles it.
            val url = ConferenceHelper.COUNTRYCODES_URL + pin
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            requireActivity().startActivity(intent)
        }
    }
    private val shareClickListener = View.OnClickListener {
        // The link is the base chosen in onViewCreated followed by the meeting code, the same
        // shape updateUI shows in videoUrl.
        val lobbyUrl = conferenceBaseURL+conference?.meetingCode
        val text = getString(R.string.joining_information_share_text_copy_header) + "\n\n" +
                getString(R.string.joining_information_share_via_video_copy, lobbyUrl)
        // The shared text is built as: header, blank line, video link line, blank line, phone
        // line, a comma and the pin, a newline, then the more-numbers line with the pin appended
        // after it.
        val formattedText = "$text\n\n" +
                getString(
                    R.string.joining_information_share_via_phone_copy,
                    conference?.number?.e164
                ) +
                "," +
                conference?.pin +
                "\n" +
                getString(
                    R.string.joining_information_share_more_numbers_copy,
                    ConferenceHelper.COUNTRYCODES_URL
                ) +
                "${conference?.pin}"
        // Hands the text to the system chooser as text/plain; the receiving app is whatever the
        // user picks.
        ShareCompat.IntentBuilder.from(requireActivity())
            .setText(formattedText)
            .setType("text/plain")
            .setChooserTitle("Share joining information")
            .startChooser()
    }

    private val micIconClickListener = SpamChecker {
        // Only flips the shared flag; the button state, description and toast are all updated by
        // the subscription in setupAVSubscriptions.
        val audioMuteValue = VideoConferenceUtils.localAudioIsMute.value
        VideoConferenceUtils.localAudioIsMute.value = !audioMuteValue
    }

    private val cameraIconListener = SpamChecker {
        val videoMuteValue = VideoConferenceUtils.localVideoIsMute.value
        VideoConferenceUtils.localVideoIsMute.value = !videoMuteValue
    }

    /**
     * Filled in onResume from the permission result and read by the join listener to set the
     * video-ok and mic-ok extras.
     */
    private var grantedPermissions = arrayOf<String?>()

    /**
     * Attached to the retry button only by disableUIElements(true); without a chat session key it
     * does nothing.
     */
    private val pinRetryButtonListener = SpamChecker {
        chatSessionEntityKey?.run {
            presenter.requestPin(this)
        }
    }

    private val joinClickListener = SpamChecker {

        // get() blocks until the provider future completes. Unbinding releases the camera before
        // the conference activity starts, and nulling the future lets startCamera bind again when
        // this screen resumes.
        cameraProviderFuture?.get()?.unbindAll()
        cameraProviderFuture = null
        val intent = Intent(context, VideoConferenceActivity::class.java).apply {
            chatSessionEntityKey?.run { putExtra("ChatSessionEntityKey", this) }
            // The extra is added only when the meetingCode argument is set, but its value is the
            // meeting code of the current conference, which conferenceReceived also writes back
            // into the argument.
            meetingCode?.run { putExtra("MeetingCode", conference?.meetingCode) }
            meetingName?.run { putExtra("MeetingName", this) }
            putExtra(
                "PhoneNumber",
                VideoConferenceUtils.defaultPhoneNumber
            )
            // Logged-in users join under their own contact title; anyone else joins under the
            // typed name, which is saved so setupLoggedOutState can pre-fill it next time.
            if (presenter.dataProvider?.isLoggedIn == true) {
                putExtra(
                    "UserName",
                    ContactHelper.getContactTitleFromContact(
                        ValtatixApplication.loggedInExtension?.contact,
                        false
                    )
                )
            } else {
                val name = binding.etUsernameInput.text.toString()
                putExtra("UserName", name)
                Utils.getSharedPreferencesEditor(requireContext())
                    .putString("ExternalConferenceUsername", name).apply()
            }
            // Example: with only CAMERA granted in onResume, video-ok is true and mic-ok is false.
            putExtra("video-ok", grantedPermissions.contains(Manifest.permission.CAMERA))
            putExtra("mic-ok", grantedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        }
        val bundle = Bundle().apply {
            putBoolean("audio_muted",VideoConferenceUtils.localAudioIsMute.value)
            putBoolean("video_muted",VideoConferenceUtils.localVideoIsMute.value)
            putInt("participants_count", conference?.conferenceMembers?.size ?: 0)
        }
        AnalyticsHelper.trackEvent(requireContext(), "entered_video_meeting", bundle)
        startActivity(intent)
    }

    /**
     * Shared by the pin, link and number views; it copies the pressed view's text, or null text if
     * the view is not a TextView, and returns true so the long press is consumed.
     */
    private val copyListener = View.OnLongClickListener {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copied text", (it as? TextView)?.text)
        clipboard.setPrimaryClip(clip)

        showSnackBar(getString(R.string.conference_pin_copied))

        return@OnLongClickListener true
    }

    /**
     * Read at construction; the mic toast in setupAVSubscriptions is shown only when an emitted
     * value differs from this, so a value equal to the one held here shows no toast.
     */
    private var oldAudioMuteValue = VideoConferenceUtils.localAudioIsMute.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentLobbyBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The display is null until the view is attached, in which case rotation stays 0.
        rotation = binding.videoPreview.display?.rotation ?: 0
        surfaceProvider = binding.videoPreview.surfaceProvider

        // The meeting code is appended to this base both in the shared text and in the displayed
        // link.
        conferenceBaseURL =
            if (Utils.appIsValtatix(requireContext()))
                "https://meet-one.example/video?room="
            else
                "https://meet-two.example/video?room="

        presenter = LobbyPresenter(this)

        // The meeting code is tried first; the chat session key is used when there is no meeting
        // code or nothing is cached for it.
        val cachedConference = meetingCode?.run {
            presenter.getCachedChatConference(this)
        } ?: chatSessionEntityKey?.run {
            presenter.getCachedChatConference(this)
        }

        if (cachedConference != null) {
            conference = cachedConference
        }

        // Order matters: the presenter must exist before setupLoggedOutState reads its
        // dataProvider, and the adapter before updateUI fills it.
        setupPreviewView()
        setupAdapter()
        setupInteractionListeners()
        setupColors()

        binding.valtatixToolbarView.setUp(this, true)
        binding.valtatixToolbarView.rightProgressbar.visibility = View.VISIBLE

        // Disables join without a retry button, then draws the cached conference with
        // cachedConference = true, which skips the pin request and the full rendering until a
        // polled result arrives.
        setupLoggedOutState()

        disableUIElements(false)

        updateUI(cachedConference = true)
    }

    /**
     * A null login state counts as logged out here, so the name field is shown and the join
     * container gets a small top margin.
     */
    private fun setupLoggedOutState() = with(binding) {
        val loggedIn = presenter.dataProvider?.isLoggedIn
        containerExternalUser.setVisibilityBy(loggedIn != true)

        if (loggedIn != true) {
            with(joinContainer) {
                val layoutParams = layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin =
                    resources.getDimensionPixelSize(R.dimen.margin_small)
                this.layoutParams = layoutParams
            }
        }

        // The saved name is restored before the watcher is added, so this setText does not run
        // handleJoinButton.
        etUsernameInput.setText(Utils.getPreferenceString(requireContext(), "ExternalConferenceUsername", ""))
        buttonJoinConference.isEnabled = false

        etUsernameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // Every edit re-evaluates the join button, which for logged-out users needs a
            // non-empty name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleJoinButton()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending hide runnable reads binding, so it is removed before binding is cleared.
        micOffAnimationHandler.removeCallbacks(micOffHideAnimationRunnable)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. When granted, both permissions are recorded and the preview
        // starts. When denied, only those actually held are kept: for example, camera held but mic
        // refused gives grantedPermissions = [CAMERA], yet the preview views are still hidden.
        askPermission(
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            onPermissionGranted = {
                grantedPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                setViewVisibleByPermission(true)
                startCamera()
            },
            onPermissionDenied = {
                grantedPermissions = arrayOf<String?>(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .filter { p -> ContextCompat.checkSelfPermission(requireContext(), p!!) == PackageManager.PERMISSION_GRANTED }
                    .toTypedArray()
                setViewVisibleByPermission(false)
                PermissionsHelper.displayPermissionsDeniedView(
                    implementersContext,
                    it
                )
            },
            showRationale = false
        )
        // Each setup passes the previous disposable to removeSubscription before subscribing
        // again, so repeated resumes do not stack subscribers.
        setupOnlineSubscription()
        setupConferenceOpenSubscription()
        setupAVSubscriptions()

        // Polling uses the same key preference as the cache lookup, meeting code first.
        meetingCode?.run {
            presenter.requestConferencePeriodically(this)
        } ?: chatSessionEntityKey?.run {
            presenter.requestConferencePeriodically(this)
        }
    }

    override fun conferenceReceived(conferenceDTO: ConferenceDTO?) {
        // The work is moved to the UI thread. The conference's meeting code is written back into
        // the argument so the join intent and later polls use it. Views are refreshed only while
        // the fragment is visible.
        requireActivity().runOnUiThread {
            conference = conferenceDTO
            meetingCode = conference?.meetingCode
            if (isVisible) {
                updateUI(false)
            }
        }
    }

    private fun setupColors() {
        // The first matching state wins: disabled shows the disabled text colour, enabled shows
        // green, and the empty set is the fallback white.
        val colorState = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.text_disabled_color),
                AppColors.appGreen.toArgb(),
                AppColors.appWhite.toArgb(forceLight = true)
            )
        )

        with(binding.noParticipantsLayoutContainer) {
            circleOutlined.background =
                ImageHelperUtils.getOutlinedCircleGrey()
        }

        binding.buttonJoinConference.btn.backgroundTintList = colorState
        binding.callButton.btn.backgroundTintList = colorState

        val backgroundColor = AppColors.appBackground.toArgb()
        val cornerRadius = 4.pixelsFromDp()
        val strokeWidth = 1.pixelsFromDp()
        val strokeColor = AppColors.appOrnament.toArgb()

        // Plain background with an ornament stroke for the selected state; the red variant below
        // fills the normal state. The subscriptions set isSelected to the inverse of muted, so a
        // muted mic or camera shows red.
        val micIconSelected = ImageHelperUtils.getColoredGradientDrawable(
            0,
            backgroundColor,
            strokeWidth,
            strokeColor,
            cornerRadius
        )
        val micIconDeselected = ImageHelperUtils.getColoredGradientDrawable(
            0,
            AppColors.appRed.toArgb(),
            strokeWidth,
            AppColors.appRed.toArgb(),
            cornerRadius
        )

        // mutate() on each use stops the two buttons and the info container from sharing drawable
        // state.
        binding.micButton.background = StateListDrawableBuilder()
            .setSelectedDrawable(micIconSelected.mutate())
            .setNormalDrawable(micIconDeselected.mutate())
            .build()

        binding.cameraButton.background = StateListDrawableBuilder()
            .setSelectedDrawable(micIconSelected.mutate())
            .setNormalDrawable(micIconDeselected.mutate())
            .build()

        binding.infoContainer.background = micIconSelected.mutate()

        binding.conferenceSwitch.setColors(
            thumbColorChecked = AppColors.appBrand.toArgb(),
            thumbColorUnchecked = AppColors.appOrnament.toArgb(),
            trackColorChecked = AppColors.appBrand.withAlpha(),
            trackColorUnchecked = AppColors.appLightGrey.toArgb()
        )
    }

    /**
     * A general failure disables the lobby without offering a pin retry.
     */
    override fun requestFailed() {
        disableUIElements(false)
    }

    /**
     * A failed pin request also shows the retry button, which asks for the pin again by chat
     * session key.
     */
    override fun pinRequestFailed() {
        disableUIElements(true)
    }

    /**
     * Logged-out users have no previous app screen to return to, so back starts
     * MainStartupActivity and finishes this activity.
     */
    override fun onBackBtnClicked() {
        if (presenter.dataProvider?.isLoggedIn == true) {
            super.onBackBtnClicked()
        } else {
            startActivity(Intent(requireContext(), MainStartupActivity::class.java))
            requireActivity().finish()
        }
    }

    private fun setupPreviewView() {
        val screenWidth = DeviceUtils.getScreenWidth(requireContext())
        with(binding.videoPreview) {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = screenWidth
            // Integer division before multiplying: a width of 1080 gives 270 * 3 = 810, and 1081
            // gives 810 too, keeping roughly a 4:3 box to match the preview's target ratio.
            layoutParams.height = screenWidth / 4 * 3
            this.layoutParams = layoutParams
        }
    }

    /**
     * Hides the preview and both toggles together; onResume passes true only when both permissions
     * were granted.
     */
    private fun setViewVisibleByPermission(cameraPermitted: Boolean) = with(binding) {
        previewContainer.setVisibilityBy(cameraPermitted)
        micButton.setVisibilityBy(cameraPermitted)
        cameraButton.setVisibilityBy(cameraPermitted)
    }

    private fun startCamera() {
        // onResume calls this on every resume, but the provider is fetched and the preview bound
        // only when no provider future is held.
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

            imagePreview = Preview.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .setTargetRotation(rotation)
                .build()

            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build()

            // Runs on the main thread once the provider is ready and binds the front-camera
            // preview to this fragment's lifecycle. An IllegalArgumentException from binding, such
            // as no front camera, is only logged, and the preview stays empty.
            cameraProviderFuture?.addListener(
                {
                    try {
                        // Camera provider is now guaranteed to be available
                        cameraProviderFuture?.get()
                            ?.bindToLifecycle(this, cameraSelector, imagePreview)

                        imagePreview.setSurfaceProvider(surfaceProvider)
                    } catch (e: IllegalArgumentException) {
                        log().error("No available camera can be found.")
                    }
                },
                ContextCompat.getMainExecutor(requireContext())
            )
        }
    }

    /**
     * Disables join, hides call-in, and shows the pin spinner while the conference has no pin. The
     * retry flag decides whether the retry button is shown with its listener or hidden with an
     * empty one.
     */
    private fun disableUIElements(retryPin: Boolean) = with(binding) {
        buttonJoinConference.isEnabled = false
        callInButton.visibility = View.GONE
        if (conference?.pin.isNullOrEmpty()) {
            binding.pinRequestProgress.visibility = View.VISIBLE
        }
        if (retryPin) {
            buttonRetryPin.visibility = View.VISIBLE
            buttonRetryPin.setClickListener(pinRetryButtonListener)
        } else {
            buttonRetryPin.visibility = View.GONE
            buttonRetryPin.setClickListener { }
        }
    }

    /**
     * Logged out (exactly false) needs a pin, a non-empty name and an open conference; otherwise,
     * including a null login state, a pin and an open conference suffice. Example: pin "1234",
     * name empty, open, logged out gives disabled.
     */
    private fun handleJoinButton() {
        binding.buttonJoinConference.isEnabled =
            if (presenter.dataProvider?.isLoggedIn == false) {
                pin != null &&
                        !binding.etUsernameInput.text.isNullOrEmpty() &&
                        conferenceIsOpen.value
            } else {
                pin != null && conferenceIsOpen.value
            }
    }

    private fun setupAdapter() = with(binding) {
        participantsRecyclerview.layoutManager =
            LinearLayoutManager(requireContext())

        participantsRecyclerview.itemAnimator =
            DefaultItemAnimator()


        // Starts with an empty list; updateUI replaces the items on every render.
        conferenceAdapter =
            ConferenceAdapter(this@LobbyFragment, requireActivity(), ArrayList())

        conferenceAdapter.addConferenceMemberListener(conferenceListener)

        participantsRecyclerview.adapter = conferenceAdapter
    }

    private fun setupInteractionListeners() {
        binding.micButton.setOnClickListener(micIconClickListener)
        binding.cameraButton.setOnClickListener(cameraIconListener)
        binding.buttonJoinConference.setOnClickListener(joinClickListener)
        binding.lobbyShareInfoButton.setOnClickListener(shareClickListener)
        binding.callButton.setClickListener(callClickListener)
        binding.pinText.setOnLongClickListener(copyListener)
        binding.videoUrl.setOnLongClickListener(copyListener)
        binding.phoneNumber.setOnLongClickListener(copyListener)
        binding.callInButton.setOnClickListener(callInClickListener)
        // A user toggle sends the new open or closed state to the presenter; the subscription
        // later moves the switch with setCheckedSilent.
        binding.conferenceSwitch.setOnCheckedChangeListener(stateListener)
    }

    private fun setupOnlineSubscription() {
        removeSubscription(onlineSubscription)
        onlineSubscription = (activity as? BaseActivity)
            ?.isOnline()
            ?.observable
            ?.subscribe {
                // Online, or offline with a known pin, gives disableUIElements(false); offline
                // with no pin shows the retry button. Example: offline with pin null gives retry
                // visible.
                if (it || conference?.pin != null) {
                    disableUIElements(false)
                } else {
                    disableUIElements(true)
                }
            }
        handleSubscription(onlineSubscription)
    }

    private fun setupConferenceOpenSubscription() {
        removeSubscription(conferenceIsOpenSubscription)
        // Each open or closed change re-evaluates the join button and moves the switch to match.
        conferenceIsOpenSubscription = conferenceIsOpen.observable.subscribe {
            handleJoinButton()
            binding.conferenceSwitch.setCheckedSilent(it)
        }
        handleSubscription(conferenceIsOpenSubscription)
    }

    private fun setupAVSubscriptions() {
        removeSubscription(localAudioMuteSubscription)
        localAudioMuteSubscription = VideoConferenceUtils.localAudioIsMute.observable.subscribe {
            // Selected means unmuted, so the plain background is drawn; muted shows the red normal
            // state.
            binding.micButton.isSelected = !it
            binding.micButton.contentDescription = getString(if (it) R.string.chat_unmute else R.string.meeting_mute)
            // The toast appears only on a real change. Example: held false, emitted true sets the
            // mic-off icon and the muted text, expands the toast, and schedules the hide 3200 ms
            // later.
            if (it != oldAudioMuteValue) {
                val text = when (!it) {
                    true -> getString(R.string.mic_unmuted).also {
                        binding.micToastStateIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_baseline_mic_18
                            )
                        )
                    }

                    false -> getString(R.string.mic_muted).also {
                        binding.micToastStateIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_baseline_mic_off_18
                            )
                        )
                    }
                }
                binding.micStateText.text = text


                binding.toastMicState.expandXY(
                    0L,
                    1F,
                    durationInMs = 200L
                ).start()
                micOffAnimationHandler.postDelayed(micOffHideAnimationRunnable, 3200)
                oldAudioMuteValue = it
            }
        }
        handleSubscription(localAudioMuteSubscription)

        removeSubscription(localVideoMuteSubscription)
        localVideoMuteSubscription = VideoConferenceUtils.localVideoIsMute.observable.subscribe {
            binding.cameraButton.isSelected = !it
            binding.cameraButton.contentDescription = getString(if (it) R.string.meeting_camera_on else R.string.meeting_camera_off)
            // Invisible rather than gone, so the preview keeps its space in the layout while video
            // is muted.
            binding.videoPreview.visibility = (!it).toVisibleOrInvisible()

        }
        handleSubscription(localVideoMuteSubscription)
    }

    /**
     * With cachedConference true only the owner switch, member list and live badge are drawn
     * before join is disabled. With false the pin, links, number, call buttons and open state are
     * rendered as well.
     */
    private fun updateUI(cachedConference: Boolean) {
        conference?.run {
            // The open/closed switch is shown only to the conference owner (the layout hides it until then).
            binding.conferenceStatusSwitchContainer.setVisibilityBy(presenter.conferenceIsMine(this))
            // Members are sorted by join time, newest first.
            conferenceAdapter.setItems(conferenceMembers.sortedByDescending { it.joinTime.time }
                .map {
                    VideoConferenceMemberItem(null, it.key.id.toLong(), it)
                })
            conferenceAdapter.notifyDataSetChanged()
            // A conference without a pin triggers a pin request only on a polled result and only
            // when a chat session key exists.
            if (this.pin != null) {
                this@LobbyFragment.pin = this.pin
            } else if (!cachedConference) {
                chatSessionEntityKey?.run {
                    presenter.requestPin(this)
                }
            }

            with(binding.liveBadgeValue) {
                background =
                    ImageHelperUtils.getColoredGradientDrawable(
                        0,
                        AppColors.appRed.toArgb(),
                        cornerRadius = 4.pixelsFromDp()
                    )

                setVisibilityBy(conferenceMembers.isNotNullOrEmpty())
                // Example: three members give the live string formatted with the localized "3",
                // uppercased; an empty or null list hides the badge and clears its text.
                text = if (conferenceMembers.isNotNullOrEmpty()) getString(
                    R.string.chat_header_video_live,
                    conferenceMembers.size.localizedNumber
                ).uppercase() else ""
            }

            val noParticipants = conferenceMembers.isNullOrEmpty()
            log().debug("### updateUI noParticipants $noParticipants")
            with(binding.noParticipantsLayoutContainer.root) {
                setVisibilityBy(noParticipants)
            }
            binding.participantsRecyclerview.setVisibilityBy(!noParticipants)
            if (!cachedConference) {
                handleJoinButton()
                binding.pinRequestProgress.setVisibilityBy(this@LobbyFragment.pin.isNullOrEmpty())
                binding.pinText.setVisibilityBy(this@LobbyFragment.pin.isNotNullOrEmpty())
                binding.pinText.text = this.pin

                binding.videoUrl.text = getString(R.string.two_string_placeholder_no_space,
                    conferenceBaseURL, this.meetingCode)
                binding.phoneNumber.text =
                    TvxNumber(number?.e164 ?: VideoConferenceUtils.defaultPhoneNumber, null).displayNumber
                // Calling also requires that no conference is already running in
                // VideoConferenceUtils.
                binding.callButton.isEnabled =
                    this@LobbyFragment.pin.isNotNullOrEmpty() && VideoConferenceUtils.onGoingConference == null
                // Setting this emits to the subscription, which updates the join button and the
                // switch.
                conferenceIsOpen.value = state == ConferenceDTO.ConferenceState.open

                binding.valtatixToolbarView.rightProgressbar.visibility = View.GONE

                // Without a conference number the call-in button and number block are hidden, and
                // the link header gets the smaller top margin.
                binding.callInButton.setVisibilityBy(this.number != null && this@LobbyFragment.pin.isNotNullOrEmpty())
                binding.numberExistsContainer.setVisibilityBy(this.number != null)
                (binding.videoLinkHeader.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = if (this@run.number == null) {
                        resources.getDimensionPixelSize(R.dimen.margin_small)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.margin_medium)
                    }
                }
            } else {
                disableUIElements(false)
            }
        }
    }

    /**
     * ConferenceHelper combines number and pin; a null result does nothing. ACTION_DIAL opens the
     * dialer pre-filled and does not place the call.
     */
    private fun callConference(phoneNumber: String, pinCode: String) {
        val nr = ConferenceHelper.getConferenceNumberWithPin(phoneNumber, pinCode)
        nr?.run {
            startActivity(
                Intent(
                    "android.intent.action.DIAL",
                    Uri.parse("tel:" + this.number)
                )
            )
        }
    }

    /**
     * Extensions open their card with their contact, bare contacts open without an extension, and
     * any other type is ignored.
     */
    private fun showInfo(element: Serializable?) {
        element?.run {
            if (this is ExtensionDTO) {
                NavigationUtils.openContactCard(this, contact, requireActivity(), navigationController = navigationController)
            } else if (this is ContactDTO) {
                NavigationUtils.openContactCard(null, this, requireActivity(), navigationController = navigationController)
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the fragment; it only
     * delays the toast collapse.
     */
    private val micOffAnimationHandler = Handler()
    private val micOffHideAnimationRunnable = Runnable {
        binding.toastMicState.collapseXY(
            collapseToPercentage = 0F,
            durationInMs = 100L
        ).start()
    }

    /**
     * Fires on user toggles and asks the presenter to change the conference state; nothing happens
     * while conference is null.
     */
    private val stateListener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
        conference?.run {
            val newState = if (b) {
                ConferenceDTO.ConferenceState.open
            } else {
                ConferenceDTO.ConferenceState.closed
            }
            presenter.changeState(this, newState)
        }
    }

    private val conferenceListener = object : ConferenceAdapter.ConferenceAdapterListener {
        // The cached extension for the contact's key is preferred, so its card is shown; when none
        // is cached, the bare contact is shown.
        override fun onItemClicked(contactDTO: ContactDTO?) {
            contactDTO?.run {
                presenter.dataProvider?.cache?.getExtension((key))?.run {
                    showInfo(this)
                } ?: showInfo(contactDTO)
            }
        }
    }
}

// Stores a value in the fragment's arguments bundle under the property name.
private inline fun <reified T> Fragment.args() = object : ReadWriteProperty<Fragment, T> {
    // Creates an empty bundle first so requireArguments does not throw; a missing key returns
    // null, cast to T.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (arguments == null) {
            arguments = Bundle()
        }
        return requireArguments().get(property.name) as T
    }

    // bundleOf chooses the Bundle put method from the value's runtime type and throws for types a
    // Bundle cannot hold; putAll keeps the other entries.
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        if (arguments == null) {
            arguments = Bundle()
        }
        requireArguments().putAll(bundleOf(property.name to value))
    }
}
