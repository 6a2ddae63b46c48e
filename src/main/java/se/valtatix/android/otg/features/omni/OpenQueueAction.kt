/*
 * Navigates to the queue screen for a ticket's origin; the route is the queue route, then a slash,
 * then the origin key as a path segment.
 */
package se.valtatix.android.otg.features.omni

import androidx.navigation.NavHostController
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.navigation.AppDestination

internal class OpenQueueAction(
    private val navController: NavHostController,
    private val ticket: OmniTicketListData
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(
            AppDestination.QueueMain.route + "/" + ticket.origin.key
        )
    }
}
