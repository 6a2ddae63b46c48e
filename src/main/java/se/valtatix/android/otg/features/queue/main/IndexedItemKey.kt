/*
 * Turns an index-and-item key function into an index-only one by looking up the item in the list.
 */
package se.valtatix.android.otg.features.queue.main

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

class IndexedItemKey(
    private val key: (Int, PresentableItem) -> Any,
    private val items: List<PresentableItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
