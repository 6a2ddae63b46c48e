/*
 * A bar for the video meeting in progress. setup starts the time counter from startedAt and sets a
 * tap listener that reopens VideoConferenceActivity with the meeting's fields as VCService extras,
 * then shows the bar. Calling setup again replaces the listener and restarts the counter. hide
 * stops the counter and hides the bar.
 */
package se.valtatix.android.otg.module.activecall

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import se.valtatix.android.otg.databinding.ActiveVideoconferenceLayoutBinding
import se.valtatix.android.otg.features.videoconference.OnGoingConference
import se.valtatix.android.otg.features.videoconference.VCService
import se.valtatix.android.otg.features.videoconference.VideoConferenceActivity

/**
 * The bar that tells of the video meeting in progress and how long it has lasted; a tap opens the
 * meeting again.
 */
class ActiveVideoConferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = ActiveVideoconferenceLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = View.GONE
    }

    fun setup(onGoingConference: OnGoingConference) {
        binding.timeCounter.setStartDate(onGoingConference.startedAt)
        setOnClickListener {
            context.startActivity(Intent(context, VideoConferenceActivity::class.java).apply {
                // The key is put only when present; the other extras are put even when null.
                onGoingConference.key?.let { putExtra(VCService.PARAM_CHAT_SESSION_KEY, it) }
                putExtra(VCService.PARAM_MEETING_CODE, onGoingConference.meetingCode)
                putExtra(VCService.PARAM_PHONE_NUMBER, onGoingConference.phoneNumber)
                // VideoConferenceActivity replaces this extra with
                // "<VideoConferenceUtils.uuid>-<user name>" before it starts the service.
                putExtra(VCService.PARAM_UUID_DISPLAY_NAME, onGoingConference.uuid)
                putExtra(VCService.PARAM_VIDEO_PERMITTED, onGoingConference.videoPermitted)
                putExtra(VCService.PARAM_AUDIO_PERMITTED, onGoingConference.audioPermitted)
            })
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        binding.timeCounter.stopTimer()
        visibility = View.GONE
    }
}
