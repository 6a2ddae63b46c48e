/*
 * Adds drag-to-reorder and swipe removal to a selectable list, and reports each change to a
 * listener. Toggling editable attaches or detaches itemTouchHelper. Each drag step swaps entries
 * in the shown list, and a drop hands the reordered list to the listener.
 */
package se.valtatix.android.otg.module.telavoxadapter.ungrouped

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import se.valtatix.android.otg.basecontracts.SelectableEditableListListener
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.features.queue.members.ValtatixTouch
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

abstract class SelectableEditableSortableAdapter(private val selectableEditableList: SelectableEditableListListener, val recyclerView: RecyclerView?, glideInterface: GlideInterface, items: List<PresentableItem>) : SelectableAdapter(glideInterface, items), ValtatixTouch.ItemTouchHelperAdapter {
    var editable = false
        set(value) {
            field = value

            if (!value) {
                itemTouchHelper?.attachToRecyclerView(null)
            }
            else {
                itemTouchHelper?.attachToRecyclerView(recyclerView)
            }

            notifyDataSetChanged()
        }

    override fun onItemDismiss(position: Int) {
        // Only reports the position; the item stays in mItems until the listener updates the
        // adapter.
        selectableEditableList.itemRemoved(position)
    }

    var itemTouchHelper: ItemTouchHelper? = null

    override fun onDrop(fromPosition: Int, toPosition: Int) {
        selectableEditableList.itemIsMoving(false)
        selectableEditableList.listIsChanged(mItems)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swaps just the two positions: moving 1 to 3 exchanges those two items and leaves item 2
        // in place.
        Collections.swap(mItems, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }
}
