/*
 * Maps every valid index to a null content type.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

private class NoContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The read makes an out-of-range index throw before null is returned.
        items[index]
        return null
    }
}
