package se.valtatix.android.otg.features.service

/**
 * Content type lookup for LazyList items, all items share the same (null) content type
 */
internal class PBXContentType(private val items: List<ServiceItem>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read makes an out-of-range index throw, like the key lookup.
        items[index]
        return null
    }
}
