/*
 * Draws one row of the ticket state menu: a 24dp marker slot, a small theme gap, and the state's
 * localized label. Because the checked and unchecked branches take the same width, labels line up
 * in every row of the menu.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.spacing
import se.valtatix.api.internal.dto.OmniTicketDTO

// Shows a check mark next to the ticket's current state, otherwise an equally wide gap
@Composable
internal fun TicketStateItemContent(
    state: OmniTicketDTO.TicketState,
    viewModel: OmniTicketDetailsViewModel,
) {
    Row(verticalAlignment = Alignment.Top) {
        // The ticket held by the view model supplies the current state, so the mark moves whenever
        // that ticket's state changes and the row recomposes.
        if (state == viewModel.ticket.state) {
            Image(
                painterResource(R.drawable.baseline_check_24),
                contentDescription = "",
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
                modifier = Modifier.size(24.dp)
            )
        } else {
            Spacer(modifier = Modifier.size(24.dp))
        }

        // Micro spacing from the theme keeps the label off the marker slot.
        Spacer(modifier = Modifier.size(MaterialTheme.spacing.micro))

        Text(
            text = if (state == OmniTicketDTO.TicketState.OPEN) {
                R.string.open.localized
            } else {
                R.string.omni_ticket_status_closed.localized
            },
            style = MaterialTheme.typography.h2Regular
        )
    }
}
