/*
 * Maps a list index to a content type by applying the given function to the item at that index.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

internal class ContentTypeItemAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
