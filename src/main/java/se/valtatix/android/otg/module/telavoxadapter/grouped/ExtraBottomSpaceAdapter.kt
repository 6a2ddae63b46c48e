/*
 * Keeps a trailing group holding one ExtraSpaceItem whose height follows the extra spacing value,
 * so the list can end with blank space. A spacing of zero removes that group. Nothing here
 * notifies RecyclerView of the change.
 */
package se.valtatix.android.otg.module.telavoxadapter.grouped

import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.features.queue.main.model.ExtraSpaceItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

abstract class ExtraBottomSpaceAdapter(glideInterface: GlideInterface, items: Map<RecyclerViewGroup, List<PresentableItem>>?) :
    GroupedAdapter(glideInterface, items) {

    private val extraSpaceGroup = RecyclerViewGroup("EXTRA_SPACE", "", true)
    private var extraSpacing = 0

    private fun addExtraSpace() {
        if (!mGroupedItems.containsKey(extraSpaceGroup)) {
            // "refresh" order
            mGroupOrder.remove(extraSpaceGroup)
            mGroupOrder.add(extraSpaceGroup)
            mGroupedItems[extraSpaceGroup] = mutableListOf(ExtraSpaceItem())
        }
    }

    private fun removeExtraSpace() {
        if (mGroupedItems.containsKey(extraSpaceGroup)) {
            mGroupOrder.remove(extraSpaceGroup)
            mGroupedItems.remove(extraSpaceGroup)
        }
    }

    fun setExtraSpacing(space: Int) {
        extraSpacing = space
        addOrRemoveExtraSpacingView()
    }

    fun addOrRemoveExtraSpacingView(): Boolean {
        // Returns true only when the space group was removed; otherwise the group is added and its
        // item's height is set.
        if (extraSpacing == 0) {
            removeExtraSpace()
            return true
        }
        addExtraSpace()
        mGroupedItems[extraSpaceGroup]?.let {
            (it.firstOrNull() as ExtraSpaceItem?)?.height = extraSpacing
        }
        return false
    }

}
