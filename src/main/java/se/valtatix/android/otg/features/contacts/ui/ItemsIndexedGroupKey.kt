/*
 * Maps any index to the group's key, so every item in one group gets the same key.
 */
package se.valtatix.android.otg.features.contacts.ui

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

class ItemsIndexedGroupKey(
    private val items: List<PresentableItem>,
    private val group: RecyclerViewGroup
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
       val item = items[index]

        return group.key
    }
}
