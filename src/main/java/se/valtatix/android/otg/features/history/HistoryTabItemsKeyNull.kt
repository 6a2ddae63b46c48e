/*
 * Returns null for every item, so lazy-list rows get no custom key.
 */
package se.valtatix.android.otg.features.history

object HistoryTabItemsKeyNull : (Any?) -> Any?{
    override fun invoke(item: Any?): Any? = null
}
