/*
 * Fetches conference details and the media server list through RxJava streams and passes each
 * result or failure to the view, using the view's context for error handling. Each request kind
 * has its own Disposable field. Before a new stream is built, the view is asked to remove the old
 * one of that kind, and the new one is then handed to the view. Conference data comes from the
 * data provider, which may be null, so every chain is null-safe. The server list comes straight
 * from the application's API client and is stored in a static field on VideoSession.
 */
package se.valtatix.android.otg.features.videoconference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.videoconference.contracts.VideoConferenceContract
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.videoconference.VideoSession
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

open class VideoConferencePresenter(val mView: VideoConferenceContract.View) : VideoConferenceContract.Presenter {
    private var conferenceDisposable: Disposable? = null
    private var periodicConferenceDisposable: Disposable? = null
    private var kmsServersDisposable: Disposable? = null


    override val dataProvider: VideoConferenceDataProvider? = VideoConferenceDataProvider()
    protected val log: Logger = log(this)

    /**
     * Compares the inner key value against each cached conference and collects the matches. It
     * returns false when the provider or its conference list is null, otherwise the
     * isNotNullOrEmpty result for the matches.
     */
    override fun conferenceIsMine(conferenceDTO: ConferenceDTO): Boolean {
        val cachedConferences = dataProvider?.cache?.conferences ?: return false
        val conferenceList = ArrayList<ConferenceDTO>()

        for (cachedConference in cachedConferences) {
            if (cachedConference.key.key == conferenceDTO.key.key) {
                conferenceList.add(cachedConference)
            }
        }

        return isNotNullOrEmpty(conferenceList)
    }

    /**
     * With a null meeting code nothing happens, and any earlier periodic stream stays as it is.
     */
    override fun requestConferencePeriodically(meetingCode: String?) {
        if (meetingCode != null) {
            mView.removeSubscription(periodicConferenceDisposable)
            // retryWhen comes before repeatWhen. Errors are resubscribed under the retry policy
            // and normal completions under the repeat policy, both given 5000 and the view's
            // context. Results are observed on the single scheduler, not the main thread.
            periodicConferenceDisposable = dataProvider?.requestConference(meetingCode)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(Schedulers.single())
                    ?.retryWhen { throwableFlowable -> ObservableHelper.getRetryWhenPolicy(throwableFlowable, 5000, mView.implementersContext) }
                    ?.repeatWhen { objectFlowable -> ObservableHelper.getRepeatWhenPolicy(objectFlowable, 5000, mView.implementersContext) }
                    ?.subscribe({ conferenceDTO ->
                        mView.conferenceReceived(conferenceDTO)
                        SubscriberErrorHandler.okRequest(mView.implementersContext)
                    }) { throwable ->
                        mView.requestFailed()
                        // Reached only when the retry policy stops retrying and lets the error
                        // through.
                        SubscriberErrorHandler.handleThrowable(mView.implementersContext, log, throwable)
                    }
            mView.handleSubscription(periodicConferenceDisposable)
        }
    }

    /**
     * Unlike the meeting-code overload, there is no null check, so a null key goes straight to the
     * provider.
     */
    override fun requestConferencePeriodically(chatSessionEntityKey: ChatSessionEntityKey?) {
        mView.removeSubscription(periodicConferenceDisposable)
        periodicConferenceDisposable = dataProvider?.requestConference(chatSessionEntityKey)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.single())
                ?.retryWhen { throwableFlowable -> ObservableHelper.getRetryWhenPolicy(throwableFlowable, 5000, mView.implementersContext) }
                ?.repeatWhen { objectFlowable -> ObservableHelper.getRepeatWhenPolicy(objectFlowable, 5000, mView.implementersContext) }
                ?.subscribe({ conferenceDTO ->
                    mView.conferenceReceived(conferenceDTO)
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }) { throwable ->
                    mView.requestFailed()
                    SubscriberErrorHandler.handleThrowable(mView.implementersContext, log, throwable)
                }
        mView.handleSubscription(periodicConferenceDisposable)
    }

    /**
     * A cached conference, if there is one, is delivered at once. The network request still runs,
     * so the view can get conferenceReceived twice: first cached, then fresh.
     */
    override fun requestConference(meetingCode: String) {
        val cachedConference = dataProvider?.cache?.getChatConference(meetingCode)
        if (cachedConference != null) {
            log(this).debug("### conference found cached conference")
            mView.conferenceReceived(cachedConference)
        }
        mView.removeSubscription(conferenceDisposable)
        // This is a one-shot request with no retry or repeat. It is observed on the main thread,
        // unlike the periodic variants.
        conferenceDisposable = dataProvider?.requestConference(meetingCode)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({conferenceDTO ->
                    mView.conferenceReceived(conferenceDTO)
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }) { throwable ->
                    mView.requestFailed()
                    SubscriberErrorHandler.handleThrowable(mView.implementersContext, log, throwable)
                }
        mView.handleSubscription(conferenceDisposable)
    }

    /**
     * Uses the application-wide API client directly rather than the data provider. The retryWhen
     * sits before subscribeOn here, but the scheduler still applies to the whole upstream.
     */
    override fun requestKmsServers() {
        val call = ValtatixApplication.apiClient.kmsServers

        mView.removeSubscription(kmsServersDisposable)
        kmsServersDisposable =
                call
                        .retryWhen { throwableFlowable -> ObservableHelper.getRetryWhenPolicy(throwableFlowable, 5000, mView.implementersContext) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({list ->

                            VideoSession.SOCKET_URLS_LIST = list
                            SubscriberErrorHandler.okRequest(mView.implementersContext)
                        }, { throwable ->
                            SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(this@VideoConferencePresenter), throwable)
                            // On final failure the static list is cleared, so a list from an
                            // earlier success is not kept.
                            VideoSession.SOCKET_URLS_LIST = null
                        })


        mView.handleSubscription(kmsServersDisposable)
    }
}
