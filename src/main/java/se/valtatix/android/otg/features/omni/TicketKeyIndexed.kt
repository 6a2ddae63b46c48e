/*
 * Turns a key function that takes an index and an item into one that takes only an index, by
 * looking up the item first.
 */
package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniTicketListData

private class TicketKeyIndexed(
    private val key: (Int, OmniTicketListData) -> Any,
    private val items: List<OmniTicketListData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
