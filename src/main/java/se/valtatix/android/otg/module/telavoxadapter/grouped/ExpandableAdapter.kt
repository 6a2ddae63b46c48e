/*
 * Adds collapsible group headers to the filterable grouped adapter. Headers are bound with a title
 * and a toggle icon whose angle shows the expanded state. Tapping a header flips that group's
 * isExpanded, tells RecyclerView which child rows appeared or vanished, animates the icon and
 * reports the change to an optional listener. Row positions come from the shared group order and
 * the hidden and expanded flags, so these must match the current list before any notify call.
 */
package se.valtatix.android.otg.module.telavoxadapter.grouped

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.ktextensions.rotate
import se.valtatix.android.otg.shared.ktextensions.rotated90

abstract class ExpandableAdapter(
    glideInterface: GlideInterface,
    items: Map<RecyclerViewGroup, List<PresentableItem>>,
    protected var mExpandableListener: RecycleViewExpandableItemListener?
) : FilterableSelectableGroupAdapter(glideInterface, items) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemFromPosition(position)
        if (item is RecyclerViewGroup) {
            if (holder is GroupViewHolder) {
                val holderGroup = holder
                holderGroup.title.text = item.displayName
                // The group is stored as the view's tag because the click listener from
                // getGroupViewHolder reads it back to know which group to toggle.
                holderGroup.view.tag = item
                holderGroup.iconToggleOptional?.let { icon ->
                    if (item.isExpandable) {
                        if (item.isExpanded.value == true) {
                            icon.visibility = View.VISIBLE
                            // Binding sets the angle directly; only a tap animates it, in
                            // rotateIconByExpandedState.
                            icon.rotation = 0f
                        } else {
                            val rotation = R.dimen.rotation_collapsed.rotated90(icon.context)
                            icon.visibility = View.VISIBLE
                            icon.rotation = rotation
                        }
                    } else {
                        icon.visibility = View.GONE
                    }
                }
            }
        }
    }

    open fun hasVisibleGroups(): Boolean = if (mUnchangedItems.isEmpty()) {
        false
    } else {
        // Only a flag that is exactly false counts as shown, so a null isHidden counts as hidden;
        // an active filter gives true even when every group is hidden.
        val visibleGroups = mUnchangedItems.keys.any { it.isHidden.value == false }
        visibleGroups || mCurrentFiltration.isNotEmpty()
    }

    fun setGroupHidden(groupKey: String, hidden: Boolean) {
        // Keys match case-insensitively, and only the first matching group changes.
        for (group in mUnchangedGroupOrder) {
            if (group.key.equals(groupKey, ignoreCase = true)) {
                group.isHidden.value = hidden
                break
            }
        }
        if (!isFilterApplied()) {
            notifyDataSetChanged()
        }
    }

    private fun toggleCollapsed(group: RecyclerViewGroup?) {
        if (group != null && group.isExpandable) {
            val startPosition = getStartPositionForGroup(group)
            // The new value is true only when the current one is false, so a null state ends up
            // collapsed.
            val expanded = group.isExpanded.value == false
            group.isExpanded.value = expanded
            // The flag changes before the notify calls so the item count RecyclerView reads back
            // already includes or drops the child rows.
            val size = getSafeGroupListSize(group)
            if (group.isExpanded.value == true) {
                // Children sit right after the header: a header at 4 with 3 items inserts or
                // removes rows 5 to 7.
                notifyItemRangeInserted(startPosition + 1, size)
            } else {
                notifyItemRangeRemoved(startPosition + 1, size)
            }
            dispatchToggleGroup(group)
        }
    }

    protected fun getSafeGroupListSize(group: RecyclerViewGroup): Int {
        val groupList = mGroupedItems[group]
        return groupList?.size ?: 0
    }

    protected fun getStartPositionForGroup(recyclerViewGroup: RecyclerViewGroup): Int {
        // Counts the rows ahead of the target, matched by identity. Hidden groups add nothing;
        // other groups add one header row when isVisible, plus all their children when expanded.
        // Example: one shown, expanded group with 3 items ahead gives 4, the target header's
        // position.
        var visibleGroups = 0
        for (i in 0 until mGroupOrder.size) {
            val currentGroup: RecyclerViewGroup = mGroupOrder[i]
            if (currentGroup === recyclerViewGroup) {
                return visibleGroups
            }
            if (currentGroup.isHidden.value == true) {
                continue
            }
            if (currentGroup.isVisible) {
                visibleGroups++
            }
            if (currentGroup.isExpanded.value == true) {
                visibleGroups += getSafeGroupListSize(currentGroup)
            }
        }
        return visibleGroups
    }

    private fun dispatchToggleGroup(group: RecyclerViewGroup?) {
        val listener = mExpandableListener
        // Collapse state is reported only when no filtration is active.
        if (listener != null && mCurrentFiltration.isEmpty() && group != null && group.isExpandable) {
            listener.changeCollapsedGroups(group.key, group.isExpanded.value == true)
        }
    }

    private fun rotateIconByExpandedState(group: RecyclerViewGroup, icon: ImageView) {
        if (group.isExpandable) {
            val rotation = R.dimen.rotation_collapsed.rotated90(icon.context)
            icon.visibility = View.VISIBLE
            if (group.isExpanded.value == true) {
                // Animates over 200 ms toward the angles that binding sets directly; a null
                // expanded flag leaves the icon as it is.
                icon.rotate(0f, 200L)
            } else if (group.isExpanded.value == false) {
                icon.rotate(rotation, 200L)
            }
        }
    }

    protected fun getGroupViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val typeView: View =
            LayoutInflater.from(parent.context).inflate(
                R.layout.valtatix_recyclerview_expandable_header, parent, false
            )
        typeView.setOnClickListener { v ->
            val group = v.tag as RecyclerViewGroup
            // Toggling comes first so the icon turns to match the new state.
            toggleCollapsed(group)
            val icon = v.findViewById<ImageView>(R.id.toggle_icon)
            rotateIconByExpandedState(group, icon)
        }
        return GroupViewHolder(typeView)
    }

    interface RecycleViewExpandableItemListener {
        fun changeCollapsedGroups(groupKey: String?, expanded: Boolean)
    }
}
