package se.valtatix.android.otg.basecontracts

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/** The owner of a list whose rows can be selected, removed and reordered. */
interface SelectableEditableListListener {
    fun itemRemoved(index: Int)
    fun selectItem(index: Int, selected: Boolean)
    fun isItemSelected(item: Int): Boolean
    fun alterItemStatus(item: PresentableItem, status: Boolean?)
    fun itemIsMoving(moving: Boolean) {}
    fun listIsChanged(items: List<PresentableItem>) {}
}
