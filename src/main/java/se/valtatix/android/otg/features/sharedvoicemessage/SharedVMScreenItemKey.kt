/*
 * Turns an item-based key function into the index-based form a lazy list expects.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

class SharedVMScreenItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
