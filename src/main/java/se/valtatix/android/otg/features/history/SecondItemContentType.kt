/*
 * Turns an item content-type function into an index-based one over its captured items.
 */
package se.valtatix.android.otg.features.history

class SecondItemContentType(
    private val contentType: (HistoryItem) -> Any?,
    private val items: List<HistoryItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
