/*
 * Makes a SingleSelectHolder row for each item of the filterable base adapter. Each holder gets a
 * click handler built from the fragment. The handler passes non-null taps on to the fragment's
 * presentableItemClicked and hands out the fragment's Glide request manager.
 */
package se.valtatix.android.otg.module.singleselect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import se.valtatix.android.otg.databinding.SingleSelectListItemBinding
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ungrouped.FilterableSelectableAdapter

/** The flat list of a SingleSelectFragment; a tap picks the row's item. */
class SingleSelectFilterableAdapter(private val fragment: SingleSelectFragment, items: List<PresentableItem>) :
    FilterableSelectableAdapter(fragment, items) {

    override fun supportsEmptyState() = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SingleSelectHolder(SingleSelectListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.clickHandler())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position without an item, or a holder of another type, is left unbound.
        getItemFromPosition(position)?.let { (holder as? SingleSelectHolder)?.render(it) }
    }
}

/** Hands a tapped row's item to the fragment. */
internal fun SingleSelectFragment.clickHandler() = object : PresentableItem.PresentableItemClickHandler {
    // Read on each access, so it gives the fragment's request manager as it is at that moment.
    override val requestManager: RequestManager?
        get() = this@clickHandler.requestManager

    override fun presentableItemClicked(itemClicked: PresentableItem?) {
        // A null item is dropped, because the fragment's method takes only non-null items.
        itemClicked?.let { this@clickHandler.presentableItemClicked(it) }
    }
}
