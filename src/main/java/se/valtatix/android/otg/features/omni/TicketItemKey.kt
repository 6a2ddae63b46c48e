/*
 * Builds a list item key from the item's inner key and its index; for example, inner key "abc" at
 * index 2 gives "abc+2".
 */
package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniTicketListData

private class TicketItemKey : Function2<Int, OmniTicketListData, String> {
    override fun invoke(index: Int, item: OmniTicketListData): String {
        return item.key.key + "+" + index
    }
}
