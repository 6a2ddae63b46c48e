package se.valtatix.android.otg.features.contacts.ui

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

internal class ContactItemKey(private val group: RecyclerViewGroup) :
    kotlin.Function2<Int, PresentableItem, Any> {

    /**
     * Example: group key A, itemId 7, name Ann, index 2 gives "A-7-Ann+2".
     */
    override fun invoke(index: Int, item: PresentableItem): Any =
        "${group.key}-${item.itemId}-${item.displayName}+$index"
}
