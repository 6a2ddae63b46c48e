/*
 * Turns the grouped map into rows through GroupedAdapter. Group entries become date header rows,
 * and every other entry becomes a call row rendered by QueueCallDetailHolder, which also receives
 * the view.
 */
package se.valtatix.android.otg.features.queue.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.QueueCallDetailsRowBinding
import se.valtatix.android.otg.features.queue.main.QueueMainContract
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.GroupedAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/** One caller's calls to a queue, grouped by day. */
class QueueCallDetailsAdapter(
    private val view: QueueMainContract.View,
    items: Map<RecyclerViewGroup, List<PresentableItem>>
) : GroupedAdapter(view, items) {

    /**
     * Anything that is not a RecyclerViewGroup gets the historic queue call type.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItemFromPosition(position) is RecyclerViewGroup) PresentableItem.Types.GROUP
        else PresentableItem.Types.QUEUE_HISTORIC_CALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == PresentableItem.Types.GROUP) {
            // Headers reuse the shared date group header layout inside a GroupViewHolder.
            GroupViewHolder(inflater.inflate(R.layout.section_date_group_header, parent, false))
        } else {
            QueueCallDetailHolder(QueueCallDetailsRowBinding.inflate(inflater, parent, false), view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemFromPosition(position)
        when {
            // A holder and an item that do not match bind nothing. A call row needs a
            // QueueCallRecordItem, and a header shows the group's displayName.
            holder is QueueCallDetailHolder && item is QueueCallRecordItem -> holder.renderView(item)
            holder is GroupViewHolder && item is RecyclerViewGroup -> holder.title.text = item.displayName
        }
    }
}
