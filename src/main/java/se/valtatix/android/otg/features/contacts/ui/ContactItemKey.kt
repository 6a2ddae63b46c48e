/*
 * Builds lazy-list item keys that combine group, item and position.
 */
package se.valtatix.android.otg.features.contacts.ui

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

internal class ContactItemKey(private val group: RecyclerViewGroup) : (Int, PresentableItem) -> Any {
    override fun invoke(index: Int, item: PresentableItem): Any {
        // Example: group key "A", itemId 7, name "Ann" and index 2 give "A-7-Ann+2".
        return "${group.key}-${item.itemId}-${item.displayName}+${index}"
    }
}
