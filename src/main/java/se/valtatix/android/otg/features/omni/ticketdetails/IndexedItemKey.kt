/*
 * Turns an (index, item) key function into an index-only one over items; an out-of-range index
 * throws.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

private class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key(index, items[index])
}
