/*
 * Callback that builds the ticket-details route from the view model's current ticket key, logs it,
 * and navigates there.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.layout.RowScope
import androidx.navigation.NavHostController

import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.utils.log

internal class NavigateToTicketDetails(
    private val viewModel: OmniTicketViewModel,
    private val scope: RowScope,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The route is the destination's base route, a slash and the ticket's key; for a key of 42
        // that gives base/42.
        val route = "${AppDestination.TicketDetails.route}/${viewModel.ticket.key.key}"
        scope.log().debug("### navigating to route $route")
        navHostController.navigate(route)
    }
}
