/*
 * Reports no content type for any index.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

internal class IndexedNoContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is still read, so an out-of-range index throws.
        items[index]
        return null
    }
}
