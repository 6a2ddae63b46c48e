/*
 * Looks up the item at an index and returns the key function's result for it.
 */
package se.valtatix.android.otg.features.history

class ListItemKey(
    private val key: (item: HistoryItem) -> Any,
    private val items: List<HistoryItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
