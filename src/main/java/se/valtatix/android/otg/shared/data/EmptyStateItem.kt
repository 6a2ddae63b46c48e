package se.valtatix.android.otg.shared.data

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/** The one row a filtered list shows when nothing matches searchTerms. */
class EmptyStateItem(val searchTerms: String) : PresentableItem {
    override var displayName: String? = null

    override val itemId: Long?
        get() = PresentableItem.Types.EMPTY_STATE_ITEM.toLong()
}
