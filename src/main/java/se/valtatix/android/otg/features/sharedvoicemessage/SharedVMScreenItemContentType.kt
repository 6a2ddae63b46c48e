/*
 * Turns an item-based content-type function into the index-based form a lazy list expects.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

class SharedVMScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
