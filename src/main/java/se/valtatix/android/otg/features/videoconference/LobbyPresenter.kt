/*
 * Adds two lobby requests to VideoConferencePresenter: generating the meeting's pin and changing
 * the conference state. Each request replaces its own earlier one. The old disposable is removed
 * from the view, then the new request is subscribed through deliver and handed to the view. Both
 * kinds of answer reach conferenceReceived, and each kind of failure has its own view callback.
 * The cached lookups read dataProvider's cache. With no dataProvider, no request is sent and a
 * null disposable is passed to the view.
 */
package se.valtatix.android.otg.features.videoconference

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.features.videoconference.contracts.LobbyContract
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * The lobby's presenter: besides the conference requests it asks for the meeting's pin and opens or
 * closes the meeting.
 */
class LobbyPresenter(private val lobbyView: LobbyContract.View) : VideoConferencePresenter(lobbyView), LobbyContract.Presenter {
    /**
     * Holds only the latest pin request; the state request below follows the same rule.
     */
    private var pinDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null

    override fun requestPin(chatSessionEntityKey: ChatSessionEntityKey) {
        // Drops the previous pin request from the view's subscriptions before a new one is made.
        lobbyView.removeSubscription(pinDisposable)
        pinDisposable = deliver(dataProvider?.generatePin(chatSessionEntityKey)) { lobbyView.pinRequestFailed() }
        lobbyView.handleSubscription(pinDisposable)
    }

    override fun changeState(conferenceDTO: ConferenceDTO, state: ConferenceDTO.ConferenceState) {
        // The state is written into the caller's DTO before sending, so that object keeps the new
        // state even when the request fails.
        conferenceDTO.state = state
        lobbyView.removeSubscription(stateDisposable)
        stateDisposable = deliver(dataProvider?.changeState(conferenceDTO)) { lobbyView.requestFailed() }
        lobbyView.handleSubscription(stateDisposable)
    }

    /** The answered conference goes to the view on the main thread; a failure to onFailed. */
    private fun deliver(request: Single<ConferenceDTO>?, onFailed: () -> Unit): Disposable? = request
        ?.subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ conferenceDTO ->
            lobbyView.conferenceReceived(conferenceDTO)
            SubscriberErrorHandler.okRequest(lobbyView.implementersContext)
        }) { throwable ->
            onFailed()
            SubscriberErrorHandler.handleThrowable(lobbyView.implementersContext, log, throwable)
        }

    /**
     * Null when there is no data provider, no cache or no cached conference for the key.
     */
    override fun getCachedChatConference(chatSessionEntityKey: ChatSessionEntityKey): ConferenceDTO? =
        dataProvider?.cache?.getChatConference(chatSessionEntityKey)

    override fun getCachedChatConference(meetingCode: String): ConferenceDTO? =
        dataProvider?.cache?.getChatConference(meetingCode)
}
