/*
 * Binds one row's ticket to a ticket callback, so a swipe row can run it as a no-argument action.
 */
package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.api.internal.dto.OmniTicketDTO

internal class SwipeRowSelectAction(
    private val next: (OmniTicketDTO) -> Unit,
    private val ticket: OmniTicketListData
) : Function0<Unit> {
    override fun invoke() {
        // Forwards this row's ticket to the callback.
        next(ticket.ticket)
    }
}
