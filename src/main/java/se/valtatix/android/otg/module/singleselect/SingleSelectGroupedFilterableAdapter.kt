/*
 * Builds two kinds of rows over a map of groups to items. The GROUP view type gets grey header
 * rows, and every other type gets a SingleSelectHolder wired to the fragment's click handler.
 * Binding lets the base adapter bind first and then renders item rows itself.
 */
package se.valtatix.android.otg.module.singleselect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.SingleSelectListItemBinding
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.FilterableSelectableGroupAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.GroupedAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/** The grouped list of a SingleSelectFragment: group headers over rows; a tap picks the row's item. */
class SingleSelectGroupedFilterableAdapter(
    private val fragment: SingleSelectFragment,
    items: Map<RecyclerViewGroup, List<PresentableItem>>,
) : FilterableSelectableGroupAdapter(fragment, items) {

    override fun supportsEmptyState() = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than GROUP gets an item row.
        return if (viewType == PresentableItem.Types.GROUP) {
            GroupedAdapter.GroupViewHolder(inflater.inflate(R.layout.valtatix_recyclerview_header_grey, parent, false))
        } else {
            SingleSelectHolder(SingleSelectListItemBinding.inflate(inflater, parent, false), fragment.clickHandler())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter binds first, so group headers get whatever it sets; this method then
        // fills item rows.
        super.onBindViewHolder(holder, position)
        (getItemFromPosition(position) as? PresentableItem)?.let {
            // Groups are PresentableItems too, so they are excluded here and keep only the base
            // adapter's binding.
            if (it !is RecyclerViewGroup) (holder as? SingleSelectHolder)?.render(it)
        }
    }
}
