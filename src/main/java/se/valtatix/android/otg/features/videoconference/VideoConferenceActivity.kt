/*
 * Runs the meeting screen. onCreate inflates the layout and wires the bottom-bar buttons to the
 * shared mute flags in VideoConferenceUtils and to leaving. It then starts VCService as a
 * foreground service with this activity's extras plus a "<uuid>-<user name>" display name, and
 * binds to it. Once bound, the service's session reports status changes, which are moved to the UI
 * thread and shown as the participant list. onResume mirrors the mute flags on the buttons.
 * onDestroy detaches the handler and unbinds.
 */
package se.valtatix.android.otg.features.videoconference

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import se.valtatix.android.otg.databinding.ActivityVideoconferenceBinding
import se.valtatix.android.otg.databinding.FragmentVideoconferenceParticipantsBinding
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.videoconference.VideoConferenceStatus

/**
 * The meeting itself, opened from the lobby with the meeting's extras: it starts VCService (the
 * audio call and the video session, under "<uuid>-<user name>") and lists the other participants
 * as the session reports them. The bottom bar mutes the microphone or the camera and leaves.
 */
class VideoConferenceActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoconferenceBinding
    private lateinit var participantsBinding: FragmentVideoconferenceParticipantsBinding
    /**
     * Tapping a row toggles that participant's pinned state.
     */
    private lateinit var adapter: ParticipantsAdapter
    /**
     * Null until the service connects and again after it disconnects, so calls made through it
     * before connection do nothing.
     */
    private var service: VCService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of another type leaves service null and no handler is set.
            service = (binder as? VCService.VCBinder)?.getService()?.also { vcService ->
                participantsBinding.topBarMeetingText.text = vcService.getConferenceName()
                // show touches views, so each status the session reports is posted to the UI
                // thread.
                vcService.session?.changeHandler = { status -> runOnUiThread { show(status) } }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoconferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        participantsBinding = FragmentVideoconferenceParticipantsBinding.inflate(layoutInflater, binding.participantsContainer, true)

        adapter = ParticipantsAdapter(this) { it.togglePinned() }
        participantsBinding.participantsRecyclerview.layoutManager = LinearLayoutManager(this)
        participantsBinding.participantsRecyclerview.adapter = adapter

        participantsBinding.localMuteButton.setOnClickListener {
            // Only flips the shared flag; the button's look follows through the subscription made
            // in onResume.
            VideoConferenceUtils.localAudioIsMute.value = !VideoConferenceUtils.localAudioIsMute.value
        }
        participantsBinding.localMuteVideoButton.setOnClickListener {
            VideoConferenceUtils.localVideoIsMute.value = !VideoConferenceUtils.localVideoIsMute.value
        }
        participantsBinding.localCallButton.setOnClickListener {
            // The activity finishes even when the service is not bound yet, in which case
            // endConference is not called.
            service?.endConference()
            finish()
        }

        // A missing name gives the display name "<uuid>-".
        val userName = intent.getStringExtra(VCService.PARAM_USER_NAME) ?: ""
        val serviceIntent = Intent(this, VCService::class.java).putExtras(intent)
            .putExtra(VCService.PARAM_UUID_DISPLAY_NAME, "${VideoConferenceUtils.uuid}-$userName")
        // Started as well as bound, so unbinding in onDestroy does not by itself end the service.
        ContextCompat.startForegroundService(this, serviceIntent)
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onResume() {
        super.onResume()
        // As the dialer's Mute, Mute shows blue while the microphone is off; Camera, as the lobby's toggle, while the camera is on.
        handleSubscription(VideoConferenceUtils.localAudioIsMute.observable.subscribe { participantsBinding.localMuteButton.isSelected = it })
        // The video flag is inverted, so Camera is selected while video is not muted.
        handleSubscription(VideoConferenceUtils.localVideoIsMute.observable.subscribe { participantsBinding.localMuteVideoButton.isSelected = !it })
    }

    private fun show(status: VideoConferenceStatus) {
        // An empty user list shows the empty-state text in place of the list.
        adapter.swapItems(status.users)
        participantsBinding.participantsViewRootEmptyStateTextview.visibility =
            if (status.users.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // The handler is detached before unbinding so the session no longer calls into this
        // destroyed activity.
        service?.session?.changeHandler = null
        unbindService(connection)
        super.onDestroy()
    }
}
