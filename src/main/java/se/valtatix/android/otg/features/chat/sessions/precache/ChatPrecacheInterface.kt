package se.valtatix.android.otg.features.chat.sessions.precache

import androidx.recyclerview.widget.LinearLayoutManager
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/**
 * Fetching the messages of the sessions around the visible rows ahead, so that opening one shows
 * its messages from the cache at once.
 */
interface ChatPrecacheInterface {
    interface View : BaseContract.ViewLess

    interface Presenter {
        fun preCache(items: List<PresentableItem>, firstLastVisible: Pair<Int, Int>)
        fun getFirstLastVisiblePosition(layoutManager: LinearLayoutManager): Pair<Int, Int>
        fun onDestroyView()
    }
}
