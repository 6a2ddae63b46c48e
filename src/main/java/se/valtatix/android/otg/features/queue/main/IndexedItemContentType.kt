/*
 * Supplies null as the content type for every list index.
 */
package se.valtatix.android.otg.features.queue.main

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

class IndexedItemContentType(private val items: List<PresentableItem>) : (Int) -> Any? {
    // Items don't declare a content type
    override fun invoke(index: Int): Any? {
        // An index outside the list still throws here.
        items[index]
        return null
    }
}
