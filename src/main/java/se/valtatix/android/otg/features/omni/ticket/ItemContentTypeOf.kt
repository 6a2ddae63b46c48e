/*
 * Maps a list index to the content type of that item.
 */
package se.valtatix.android.otg.features.omni.ticket

class ItemContentTypeOf(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
