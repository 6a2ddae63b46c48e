/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package se.valtatix.android.otg.features.history.historydetail

private class ItemsContentTypeLookup(
    val contentType: (value: Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? = contentType(items[index])
}
