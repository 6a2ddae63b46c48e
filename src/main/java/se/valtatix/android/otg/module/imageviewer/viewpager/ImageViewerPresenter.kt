/*
 * Fetches chat messages for the image viewer through the app's api client. getMessages fetches
 * messages relative to a given message key, and getHistory fetches those before the last entry of
 * the shared list. Both requests go through publish. publish runs the request on the io scheduler
 * and handles the result on the main thread. It merges new messages into the same mutable list the
 * presenter was given, sorts it and passes it to the view. The view keeps the subscription through
 * handleSubscription.
 */
package se.valtatix.android.otg.module.imageviewer.viewpager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.details.content.ChatDetailsContentContract
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatContentFilter
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * Loads more image messages of a chat for the gallery: older ones before the oldest shown, and
 * newer ones since a message. The view gets the whole list, newest first.
 */
class ImageViewerPresenter(
    private val mView: ChatDetailsContentContract.ViewImageFetcher,
    private val chatSessionEntityKey: ChatSessionEntityKey,
    private val images: MutableList<ChatMessageDTO>,
) : ChatDetailsContentContract.Presenter {

    override fun getMessages(chatMessageEntityKey: ChatMessageEntityKey, contentFilter: ChatContentFilter?) =
        publish(ValtatixApplication.apiClient.getChatMessages(chatSessionEntityKey, chatMessageEntityKey, contentFilter))

    override fun getHistory(contentFilter: ChatContentFilter?) {
        // After each merge the list is newest first, so its last entry is the oldest message. With
        // an empty list there is nothing to page back from, so the view gets an error and no
        // request is sent.
        val oldest = images.lastOrNull()?.key ?: return mView.errorFetchingItems()
        publish(ValtatixApplication.apiClient.getChatMessageHistory(chatSessionEntityKey, oldest, contentFilter))
    }

    private fun publish(request: io.reactivex.Single<List<ChatMessageDTO>>) {
        mView.handleSubscription(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val known = images.map { it.key }.toSet()
                    // Messages already in the list by key are skipped, so overlapping pages add
                    // nothing twice. Duplicates inside one result are both kept.
                    images.addAll(result.filter { it.key !in known })
                    // Sorts by sent, descending, because the arguments are swapped: sent 10 and 20
                    // end up as 20, 10. A null sent sorts last.
                    images.sortWith { o1, o2 -> compareValues(o2.sent, o1.sent) }
                    mView.itemsReceived(images)
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }, {
                    // On failure the list is left unchanged.
                    mView.errorFetchingItems()
                    SubscriberErrorHandler.handleThrowable(mView.implementersContext, log(this), it)
                })
        )
    }
}
