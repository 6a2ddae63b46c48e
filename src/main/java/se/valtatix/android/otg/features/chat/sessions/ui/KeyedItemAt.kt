/*
 * Keys each index by the item stored there, ignoring the index value.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

internal class KeyedItemAt(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
