/*
 * Computes a key from both an index and the list item at that index.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

internal class IndexedKeyAt(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
