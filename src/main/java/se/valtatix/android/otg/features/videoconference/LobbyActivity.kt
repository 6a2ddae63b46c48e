/*
 * Works out which meeting to open from the launching intent, either a deep link carrying a room
 * query parameter or extras with a meeting code, chat session key and name. When it has a code it
 * asks the presenter for the conference; the presenter answers through conferenceReceived or
 * requestFailed. Camera and microphone permissions are asked before LobbyFragment is shown. While
 * resumed with a logged-in extension, the extension is polled live, and each result redraws the
 * ongoing conference or phone call banner. A call banner also fetches that call's widgets after a
 * delay.
 */
package se.valtatix.android.otg.features.videoconference

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActivityLobbyBinding
import se.valtatix.android.otg.features.videoconference.contracts.VideoConferenceContract
import se.valtatix.android.otg.shared.activity.ActiveMeetingActivity
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class LobbyActivity : ActiveMeetingActivity(), VideoConferenceContract.View {

    /**
     * Built with this activity as its view, so presenter results return through the overridden
     * contract methods below.
     */
    private val presenter: VideoConferenceContract.Presenter = VideoConferencePresenter(this)

    /** View binding - access views via binding.xxx */
    private val binding get() = _binding!!
    /**
     * Set only from onCreate to onDestroy; reading binding outside that window fails on the !!
     * with a NullPointerException.
     */
    private var _binding: ActivityLobbyBinding? = null

    private var presenceSubscription: Disposable? = null
    private var callWidgetSubscription: Disposable? = null

    private var meetingCode: String? = null
    private var meetingName: String? = null
    private var chatSessionEntityKey: ChatSessionEntityKey? = null

    /**
     * Holds the lobby once shown; while it is null, onResume parses the intent again.
     */
    private var fragment: Fragment? = null

    private val onPermissionGranted: (permissions: Array<String>) -> Unit = {
        startLobby()
    }
    /**
     * Only a denied RECORD_AUDIO blocks the lobby: if only CAMERA is denied, the lobby still
     * starts.
     */
    private val onPermissionDenied: (permissions: Array<String>) -> Unit = {
        if (it.contains(Manifest.permission.RECORD_AUDIO))
            PermissionsHelper.displayPermissionsDeniedView(implementersContext, it)
        else startLobby()
    }

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityLobbyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()

        // With no logged-in extension nothing is polled, and the meeting banner is drawn once from
        // the current state.
        ValtatixApplication.loggedInExtension?.let {
            subscribePeriodicExtensionLive(it.getKey() as ExtensionEntityKey)
        } ?: run {
            displayActiveMeeting()
        }

        // The current intent is read again on a resume only while no lobby is shown, so a shown
        // lobby is kept.
        if (fragment == null) setupEnvironment(intent)
        // Requested on every resume, whether or not the intent was read again.
        presenter.requestKmsServers()
    }

    override fun onDestroy() {
        super.onDestroy()

        fragment = null
        _binding = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that a later onResume, which reads intent, sees this intent rather than the
        // one that started the activity.
        setIntent(intent)
        setupEnvironment(intent)
    }

    override fun conferenceReceived(conferenceDTO: ConferenceDTO?) {
        conferenceDTO?.let {
            // A conference without a meeting code keeps the code taken from the intent.
            it.meetingCode?.let {
                meetingCode = it
            }
            askForPermission()
        }
    }

    override fun requestFailed() {
        Toast.makeText(this, getString(R.string.error_general), Toast.LENGTH_LONG).show()
        finish()
    }

    private fun askForPermission() {
        askPermission(
                listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                ).toTypedArray(),
                onPermissionGranted, onPermissionDenied
        )
    }

    private fun startLobby() {
        fragment = LobbyFragment.newInstance(chatSessionEntityKey, meetingCode, meetingName)
        // replace leaves one lobby in the container, so a new intent that restarts the lobby does
        // not stack fragments.
        supportFragmentManager.beginTransaction().replace(R.id.lobby_container, fragment!!).commit()
    }

    private fun setupEnvironment(intent: Intent?) {
        intent?.let {
            val action = it.action
            val data = it.data

            // A missing name extra keeps the name from an earlier intent.
            it.getStringExtra("MeetingName")?.let { name -> meetingName = name }

            // Check intent action is for handling deep links.
            if (Intent.ACTION_VIEW == action && data != null) {
                // Get the value of room
                val room = data.getQueryParameter("room")
                // Skipping an unchanged room stops the same deep link, read again by a resume before
                // the lobby shows or by a new intent, from requesting the conference again.
                if (room != null && room != meetingCode) {
                    meetingCode = room
                    presenter.requestConference(room)
                }
                // A deep link never reads the extras below, even when its room is skipped.
                return
            } else {
                if (it.hasExtra("ChatSessionEntityKey"))
                    chatSessionEntityKey = it.getSerializableExtra("ChatSessionEntityKey") as ChatSessionEntityKey

                // Without a code extra, the permissions are asked at once, and the lobby opens
                // with whatever code is already held, possibly null.
                if (it.hasExtra("MeetingCode")) {
                    val code = it.getStringExtra("MeetingCode")
                    meetingCode = code
                    presenter.requestConference(code!!)
                } else askForPermission()
            }
        }
    }

    private fun fetchCallwidgets(call: ActiveCallDTO) {
        // A fetch still pending is kept, so the redraw of each presence poll does not restart its
        // delay; a finished one is dropped before the next starts.
        if (callWidgetSubscription?.isDisposed == false) return
        // The widget request is delayed 10 seconds, retried under a 5000 policy, run on the IO
        // scheduler and delivered on the main thread.
        ValtatixApplication.apiClient
                .getCallWidgets(call)
                .let {
                    removeSubscription(callWidgetSubscription)

                    callWidgetSubscription =
                            it.delay(10L, TimeUnit.SECONDS)
                                    .retryWhen { obs -> ObservableHelper.getRetryWhenPolicy(obs, 5000, this) }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // Runs on the main thread, and binding assumes the
                                        // activity has not been destroyed yet.
                                        binding.activeCall.callWidgetsFetched()

                                        SubscriberErrorHandler.okRequest(this)
                                    }, { t: Throwable ->
                                        SubscriberErrorHandler.handleThrowable(this, log, t)
                                    })

                    handleSubscription(callWidgetSubscription)
                }
    }

    override fun displayActiveMeeting() {
        log.debug("### displayActiveMeeting")

        val onGoingConference = VideoConferenceUtils.getOnGoingConference()
        // True when the logged-in extension has at least one active call.
        val onGoingCall = nullSafeCheck(ValtatixApplication.loggedInExtension?.activeCalls?.isNotNullOrEmpty())

        log.debug("### onGoingConference $onGoingConference onGoingCall $onGoingCall")
        // The bar colour is set before the banners; with no logged-in extension it is set again
        // below to false, false.
        updateInCallSystemBarColor(onGoingConference != null, onGoingCall)

        // An ongoing conference takes precedence: while one exists, the phone call banner is left
        // untouched.
        if (onGoingConference != null) {
            binding.activeVoip.setup(onGoingConference)

        } else {
            binding.activeVoip.hide()

            ValtatixApplication.loggedInExtension?.let {
                it.activeCalls.let { calls ->
                    if (calls.isNullOrEmpty()) {
                        binding.activeCall.hideActiveCall()
                        binding.activeCall.stopAnimatingIcon()

                    } else {
                        // Only the first active call is shown, and the timer and icon animation
                        // start only when that call is UP; a call in another state shows the
                        // banner without them.
                        if (calls[0].state == ActiveCallDTO.ActiveCallState.UP) {
                            binding.activeCall.startTimer(calls[0].startTime)
                            binding.activeCall.startAnimatingIcon()
                        }

                        binding.activeCall.display()
                        fetchCallwidgets(calls[0])
                    }
                }

            } ?: kotlin.run {
                updateInCallSystemBarColor(false, false)
                binding.activeCall.hideActiveCall()
            }

            binding.activeVoip.hide()
        }
    }

    override fun hideActiveMeeting() {
        binding.activeCall.hideActiveCall()
    }

    /**
     * The previous poll is dropped first, so each resume leaves a single poll running rather than
     * stacking them.
     */
    private fun subscribePeriodicExtensionLive(loggedInExtensionKey: ExtensionEntityKey) {
        removeSubscription(presenceSubscription)

        // After an error the request is retried under a 3000 policy, and after it completes it is
        // repeated under a 3000 policy, so it keeps polling; each emission redraws the banners.
        presenceSubscription =
                ValtatixApplication.apiClient
                        .getExtension(RequestConfig(RequestConfig.RequestParam.LIVE), loggedInExtensionKey)
                        .retryWhen { obs -> ObservableHelper.getRetryWhenPolicy(obs, 3000, this) }
                        .repeatWhen { obs -> ObservableHelper.getRepeatWhenPolicy(obs, 3000, this) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            SubscriberErrorHandler.okRequest(this)

                            displayActiveMeeting()
                        }, { t: Throwable ->
                            SubscriberErrorHandler.handleThrowable(this, log, t)
                        })

        handleSubscription(presenceSubscription)
    }

    /**
     * Hands the contract the activity itself as its view.
     */
    override val viewActivity get() = this
}
