package se.valtatix.android.otg.module.telavoxadapter.grouped

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ValtatixAdapterBase

/**
 * Lists groups in mGroupOrder: each visible group gives its header row, and each expanded group
 * its items (from mGroupedItems) under it. Hidden groups give no rows.
 */
abstract class GroupedAdapter(glideInterface: GlideInterface?, items: Map<RecyclerViewGroup, List<PresentableItem>>?) :
    ValtatixAdapterBase(glideInterface) {

    @JvmField
    protected var mGroupedItems: MutableMap<RecyclerViewGroup, List<PresentableItem>> = LinkedHashMap()

    @JvmField
    protected var mGroupOrder: MutableList<RecyclerViewGroup> = ArrayList()

    init {
        if (items != null) mGroupedItems.putAll(items)
    }

    open fun setItems(items: Map<RecyclerViewGroup, List<PresentableItem>>?) {
        mGroupedItems.clear()
        if (items != null) mGroupedItems.putAll(items)
    }

    open fun setGroupOrder(groupOrder: MutableList<RecyclerViewGroup>?) {
        mGroupOrder.clear()
        if (groupOrder != null) mGroupOrder.addAll(groupOrder)
    }

    /** The rows in order: a group (header) or an item, each with the group it belongs to. */
    private fun rows(): List<Pair<RecyclerViewGroup, Any>> {
        val rows = ArrayList<Pair<RecyclerViewGroup, Any>>()
        for (group in mGroupOrder) {
            if (group.isHidden.value) continue
            if (group.isVisible) rows.add(group to group)
            if (group.isExpanded.value) mGroupedItems[group]?.forEach { rows.add(group to it) }
        }
        return rows
    }

    override fun getItemCount(): Int = rows().size

    override fun getItemFromPosition(position: Int): Any? = rows().getOrNull(position)?.second

    /** True for the last item row of its group. */
    fun isLastItemInGroup(position: Int): Boolean {
        val rows = rows()
        val row = rows.getOrNull(position) ?: return false
        if (row.second is RecyclerViewGroup) return false
        return mGroupedItems[row.first]?.lastOrNull() === row.second
    }

    /** Shows the extra bottom margin only under the last row of a group. */
    fun addExtraMarginIfNeeded(isLastItemInGroup: Boolean, marginView: View?) {
        marginView?.visibility = if (isLastItemInGroup) View.VISIBLE else View.GONE
    }

    /** A group header row; subclasses create their item rows and hand the rest here. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.valtatix_recyclerview_header_grey, parent, false))

    class GroupViewHolder(@JvmField val view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val title: TextView = view.findViewById(R.id.title)

        /** The expand/collapse arrow, in expandable headers only. */
        @JvmField
        val iconToggleOptional: ImageView? = view.findViewById(R.id.toggle_icon)
    }
}
