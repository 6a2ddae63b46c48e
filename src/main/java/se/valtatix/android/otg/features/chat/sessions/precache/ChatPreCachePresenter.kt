/*
 * Asks the API client to pre-cache messages for the chat sessions around the visible rows, keeping
 * only the newest request alive. Each call to preCache disposes the previous subscription before
 * subscribing again, and onDestroyView disposes the last one.
 */
package se.valtatix.android.otg.features.chat.sessions.precache

import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.share.ChatSessionItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

class ChatPreCachePresenter(private val mView: ChatPrecacheInterface.View) : ChatPrecacheInterface.Presenter {
    private var preCacheDisposable: Disposable? = null

    /** The visible rows and as many again below them; -1 marks an empty list. */
    override fun preCache(items: List<PresentableItem>, firstLastVisible: Pair<Int, Int>) {
        val sessions = items.filterIsInstance<ChatSessionItem>()
        if (sessions.isEmpty() || firstLastVisible.first < 0) return
        val first = firstLastVisible.first.coerceAtMost(sessions.size - 1)
        // Extends past the last visible row by as many rows as are visible, clamped to the list:
        // first 2 and last 5 give 5 + 4 = 9, capped at size - 1.
        val last = (firstLastVisible.second + (firstLastVisible.second - first + 1)).coerceIn(first, sessions.size - 1)
        val keys = sessions.subList(first, last + 1).map { it.chatSession.key }
        preCacheDisposable?.dispose()
        // Results are ignored and errors are only printed.
        preCacheDisposable = ValtatixApplication.apiClient.preCacheChatMessages(keys)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
        mView.handleSubscription(preCacheDisposable!!)
    }

    override fun getFirstLastVisiblePosition(layoutManager: LinearLayoutManager): Pair<Int, Int> =
        layoutManager.findFirstVisibleItemPosition() to layoutManager.findLastVisibleItemPosition()

    override fun onDestroyView() {
        preCacheDisposable?.dispose()
    }
}
