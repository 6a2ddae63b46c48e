/*
 * Both public calls build an api request for the session key fixed at construction and pass it to
 * subscribe. subscribe runs the request on the io scheduler, calls the caller's callback on the
 * main thread, then does the shared ok or error handling. It registers the disposable with the
 * view, so each call starts one request at once.
 */
package se.valtatix.android.otg.features.chat.messages

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.contracts.ChatMessagesContract
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatContentFilter
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * The message requests of one chat session: newer messages since a key, and older history before
 * one. Results come back on the main thread; the subscriptions live as long as the view's.
 */
class ChatMessagesRequestHandler(
    private val mView: ChatMessagesContract.View,
    private val mSessionEntityKey: ChatSessionEntityKey,
) {
    /**
     * A null since is passed on as is. contentFilter null asks for no filter.
     */
    fun getMessages(
        since: ChatMessageEntityKey?,
        contentFilter: ChatContentFilter?,
        onSuccess: (List<ChatMessageDTO>) -> Unit,
        onError: (Throwable) -> Unit,
    ) = subscribe(ValtatixApplication.apiClient.getChatMessages(mSessionEntityKey, since, contentFilter), onSuccess, onError)

    fun getHistory(
        before: ChatMessageEntityKey,
        contentFilter: ChatContentFilter?,
        onSuccess: (List<ChatMessageDTO>) -> Unit,
        onError: (Throwable) -> Unit,
    ) = subscribe(ValtatixApplication.apiClient.getChatMessageHistory(mSessionEntityKey, before, contentFilter), onSuccess, onError)

    private fun subscribe(
        request: Single<List<ChatMessageDTO>>,
        onSuccess: (List<ChatMessageDTO>) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // The caller's callback runs before the shared handling, so onError sees the throwable
        // before SubscriberErrorHandler does.
        val disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess(it)
                SubscriberErrorHandler.okRequest(mView.implementersContext)
            }, {
                onError(it)
                SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(this), it)
            })
        mView.handleSubscription(disposable)
    }
}
