/*
 * Shows a flat list of items in single-select rows, and every row holder passes its taps to
 * clickHandler.
 */
package se.valtatix.android.otg.shared.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.databinding.SingleSelectListItemBinding
import se.valtatix.android.otg.module.singleselect.SingleSelectHolder
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ungrouped.UngroupedAdapter

/** A list of colleagues with their presence; a tap goes to clickHandler. */
class ExtensionAdapter(items: List<PresentableItem>, private val clickHandler: PresentableItem.PresentableItemClickHandler) :
    UngroupedAdapter(clickHandler, items) {

    /**
     * Every view type gets this same holder, so group or empty-state items are drawn as ordinary
     * rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SingleSelectHolder(SingleSelectListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), clickHandler)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position without an item binds nothing, and the recycled row keeps what it showed
        // before.
        getItemFromPosition(position)?.let { (holder as SingleSelectHolder).render(it) }
    }
}
