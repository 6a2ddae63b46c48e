/*
 * Maps a list index to the content type of the history item at that index.
 */
package se.valtatix.android.otg.features.history

class HistoryTabItemsContentType(
    private val contentType: (HistoryItem) -> Any?,
    private val items : List<HistoryItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
