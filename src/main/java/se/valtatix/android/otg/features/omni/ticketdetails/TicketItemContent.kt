/*
 * Renders the row at a given index as a TicketDetailRow; the item is cast to OmniTicketListData,
 * so a null or any other item type throws.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import se.valtatix.android.otg.features.omni.main.OmniTicketListData

private class TicketItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        TicketDetailRow(items[index] as OmniTicketListData)
    }
}
