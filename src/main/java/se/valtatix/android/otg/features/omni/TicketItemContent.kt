/*
 * Renders the lazy-list item at a given index as a swipe row, passing along the navigation
 * controller, the view model, the current list alpha and the ticket callback.
 */
package se.valtatix.android.otg.features.omni

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.api.internal.dto.OmniTicketDTO

private class TicketItemContent(
    private val items: List<OmniTicketListData>,
    private val navController: NavHostController,
    private val viewModel: OmniMainViewModel,
    private val next: (OmniTicketDTO?) -> Unit,
    private val listAlphaDelegate: State<Float>
) {
    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        // The alpha state is read inside the item, so a row recomposes when the alpha changes. The
        // index must lie within the items list, or the lookup throws.
        OmniSwipeRow(
            navController,
            items[index],
            Modifier,
            viewModel,
            listAlphaDelegate.value,
            next,
            index,
        )
    }
}
