/*
 * Drives the conference screen by repeatedly fetching one conference and by sending state changes
 * back to the server. The polling chain retries on errors and repeats after each completion, using
 * ObservableHelper policies with a 5000 value and the view's context. The view owns the
 * subscriptions through handleSubscription and removeSubscription. Each poll result goes to
 * updateConference. A state-change response goes to conferenceStateChanged, followed by
 * updateUIByState.
 */
package se.valtatix.android.otg.features.conference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ConferenceEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ConferencePresenter(private val mView: ConferenceContract.View) : ConferenceContract.Presenter {
    /**
     * Holds the current polling chain so that a new start can replace it.
     */
    private var mConferencePeriodicSubscription: Disposable? = null

    override fun startPeriodicConferenceRequest(key: ConferenceEntityKey) {
        // Removes the previous poll before starting another, so only one polling chain per
        // presenter is active.
        mView.removeSubscription(mConferencePeriodicSubscription)
        // Requests all fields, live data and contact details for each poll.
        val requestConfig = RequestConfig(
            RequestConfig.RequestParam.ALL,
            RequestConfig.RequestParam.LIVE,
            RequestConfig.RequestParam.CONTACT
        )
        val observable = ValtatixApplication.apiClient.getConference(requestConfig, key)
            .observeOn(AndroidSchedulers.mainThread())

        mConferencePeriodicSubscription = observable
            .retryWhen { t -> ObservableHelper.getRetryWhenPolicy(t, 5000, mView.implementersContext) }
            .repeatWhen { t -> ObservableHelper.getRepeatWhenPolicy(t, 5000, mView.implementersContext) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto ->
                mView.updateConference(dto)
                SubscriberErrorHandler.okRequest(mView.implementersContext)
            }) { t ->
                SubscriberErrorHandler.handleThrowable(
                    mView.implementersContext,
                    BaseFragment.LOG,
                    t
                )
            }
        mView.handleSubscription(mConferencePeriodicSubscription)
    }

    override fun requestConferenceStateChange(conference: ConferenceDTO) {
        // Only the live parameter is requested for the update response.
        val requestConfig = RequestConfig(RequestConfig.RequestParam.LIVE)
        mView.handleSubscription(
            mView.apiClient
                .updateConference(requestConfig, conference)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ dto ->
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                    // A response without a state changes nothing in the view. Any state other than
                    // open is reported as closed, so an unexpected value shows as closed.
                    if (dto != null && dto.state != null) {
                        mView.conferenceStateChanged(
                            if (dto.state == ConferenceDTO.ConferenceState.open) ConferenceDTO.ConferenceState.open
                            else ConferenceDTO.ConferenceState.closed
                        )
                        // Redraws the UI only after the new state has been handed to the view.
                        mView.updateUIByState()
                    }
                }
                ) { t ->
                    SubscriberErrorHandler.handleThrowable(
                        mView.implementersContext,
                        log(),
                        t
                    )
                }
        )
    }
}
