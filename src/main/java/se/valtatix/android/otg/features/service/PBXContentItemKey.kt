/*
 * Builds lazy-list keys by joining an item's id and its index, e.g. "42+3".
 */
package se.valtatix.android.otg.features.service

internal object PBXContentItemKey: (Int, ServiceItem) -> Any {
    override fun invoke(index: Int, item: ServiceItem): Any {
        return item.itemId.toString() + "+" + index
    }
}
