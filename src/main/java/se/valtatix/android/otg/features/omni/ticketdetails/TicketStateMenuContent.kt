/*
 * Builds the ticket status dropdown from the ticket state enum, leaving out UNKNOWN. Each entry
 * draws its row with TicketStateItemContent and gets its own TicketStateItemClick, so one click
 * closes the menu and requests that entry's state.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import se.valtatix.android.otg.shared.utils.isDarkModeEnabled
import se.valtatix.api.internal.dto.OmniTicketDTO

// One menu entry per selectable ticket state
@Composable
internal fun ColumnScope.TicketStateMenuContent(
    viewModel: OmniTicketDetailsViewModel
) {
    // values() returns constants in declaration order, so the menu lists states in that order.
    OmniTicketDTO.TicketState.values()
        .filterNot { status -> status == OmniTicketDTO.TicketState.UNKNOWN }
        .forEach { status ->
            DropdownMenuItem(
                text = { TicketStateItemContent(status, viewModel) },
                onClick = TicketStateItemClick(viewModel, status),
                colors = MenuDefaults.itemColors(
                    textColor = if (isDarkModeEnabled(LocalContext.current)) Color.White else Color.Black
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
}
