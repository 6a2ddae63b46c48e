/*
 * Holds a flat list of items for a list adapter and serves the count and lookups by position.
 * setItems replaces the items without redrawing, while updateItemsAndNotify also redraws. Both
 * lock the adapter and then the list.
 */
package se.valtatix.android.otg.module.telavoxadapter.ungrouped

import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ValtatixAdapterBase

abstract class UngroupedAdapter(glideInterface: GlideInterface?, items: List<PresentableItem>?) : ValtatixAdapterBase(glideInterface) {
    @JvmField
    protected var mItems: MutableList<PresentableItem> = ArrayList()

    @Synchronized
    open fun setItems(items: List<PresentableItem>) {
        synchronized(mItems) {
            mItems.clear()
            mItems.addAll(items)
        }
    }

    @Synchronized
    fun updateItemsAndNotify(items: List<PresentableItem>) {
        synchronized(mItems) {
            mItems.clear()
            mItems.addAll(items)
        }

        notifyDataSetChanged()
    }

    @Synchronized
    override fun getItemCount(): Int {
        return mItems.size
    }

    @Synchronized
    override fun getItemFromPosition(position: Int): PresentableItem? {
        // An index outside 0 until getItemCount() throws rather than returning null.
        return mItems[position]
    }

    init {
        // A null list starts the adapter empty.
        if (items != null) {
            mItems.addAll(items)
        }
    }
}
