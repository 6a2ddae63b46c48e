/*
 * Maps an index to a key by applying key to that list item.
 */
package se.valtatix.android.otg.features.history.historydetail

private class ItemsKeyLookup(val key: (item: Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
