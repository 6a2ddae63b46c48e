package se.valtatix.android.otg.shared.activity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.features.videoconference.VCService
import se.valtatix.android.otg.shared.utils.ValtatixEventBus

/**
 * An activity with the active-meeting bar: it redraws the bar when it resumes and whenever a video
 * meeting is established or stops.
 */
abstract class ActiveMeetingActivity : BaseActivity() {

    private var conferenceSubscription: Disposable? = null

    abstract fun displayActiveMeeting()

    open fun hideActiveMeeting() {}

    override fun onResume() {
        super.onResume()
        conferenceSubscription = ValtatixEventBus.publisher
            .filter { it == VCService.EVENT_CONFERENCE_ESTABLISHED || it == VCService.EVENT_CONFERENCE_STOPPED }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { displayActiveMeeting() }
    }

    override fun onPause() {
        super.onPause()
        conferenceSubscription?.dispose()
    }
}
