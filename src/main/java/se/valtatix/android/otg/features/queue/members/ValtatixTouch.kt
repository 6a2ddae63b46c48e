/*
 * Turns RecyclerView touch gestures into adapter callbacks. Vertical drags report each swap
 * through onItemMove, and horizontal swipes report onItemDismiss. When a gesture ends, clearView
 * reports one onDrop spanning the whole drag. The only state is dragFrom, which is set on the
 * first move and reset after every gesture.
 */
package se.valtatix.android.otg.features.queue.members

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to reorder and swipe to remove rows of a list; the adapter hears each step, the swipe and
 * the drop.
 */
class ValtatixTouch(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /**
     * Implemented by the list's adapter; every position it receives is a bindingAdapterPosition.
     */
    interface ItemTouchHelperAdapter {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemDismiss(position: Int)
        fun onDrop(fromPosition: Int, toPosition: Int)
    }

    /**
     * Start of the current drag; NO_POSITION means no move has happened since the last clearView.
     */
    private var dragFrom = RecyclerView.NO_POSITION

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Kept only on the first move, so after moves 2→3 and 3→4 the drop reports 2 to 4.
        if (dragFrom == RecyclerView.NO_POSITION) dragFrom = viewHolder.bindingAdapterPosition
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A swipe with no moves leaves dragFrom unset, so no drop is reported for it.
        if (dragFrom != RecyclerView.NO_POSITION) adapter.onDrop(dragFrom, viewHolder.bindingAdapterPosition)
        dragFrom = RecyclerView.NO_POSITION
    }
}
