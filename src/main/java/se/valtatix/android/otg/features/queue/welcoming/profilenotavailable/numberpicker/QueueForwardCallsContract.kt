package se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.numberpicker

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/** The colleague picker that chooses the number a queue forwards its calls to while unavailable. */
interface QueueForwardCallsContract {
    interface View : BaseContract.View {
        /** The colleagues, grouped, with the groups in the order to show them. */
        fun itemsUpdated(groupOrder: MutableList<RecyclerViewGroup>, items: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>>)
    }

    interface Presenter {
        fun getData()
    }
}
