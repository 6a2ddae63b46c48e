/*
 * Turns a two-argument key function into an index-only lookup over a fixed item list.
 */
package se.valtatix.android.otg.features.service

/**
 * Key lookup for LazyList items
 */
internal class PBXContentItemKeyAt(private val key: (Int, ServiceItem) -> Any, private val items: List<ServiceItem>): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
