/*
 * Turns an (index, item) key function into a key-by-index function by reading items[index], so an
 * out-of-range index throws.
 */
package se.valtatix.android.otg.features.contacts.ui

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

internal class KeyedItemLookup(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<PresentableItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
