package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniTicketListData

private class TicketContentTypeIndexed(
    private val items: List<OmniTicketListData>
) : (Int) -> Any? {
    /**
     * Returns null for every valid index; an out-of-range index still throws.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        // All rows share the unspecified content type
        return null
    }
}
