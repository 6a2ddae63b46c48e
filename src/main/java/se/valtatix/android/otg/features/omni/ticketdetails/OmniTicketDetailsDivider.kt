package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import se.valtatix.android.otg.shared.compose.TvxDivider

/**
 * Full-width divider used between sections of the ticket details screen.
 */
internal val OmniTicketDetailsDivider: @Composable () -> Unit = {
    TvxDivider(
        modifier = Modifier.fillMaxWidth(),
    )
}
