package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import se.valtatix.android.otg.features.history.LoadingRecords

/**
 * Loading placeholder shown inside an animated visibility block on the ticket details screen,
 * reusing the history screen's [LoadingRecords] with its default colour.
 */
internal val OmniTicketDetailsLoading: @Composable AnimatedVisibilityScope.() -> Unit = {
    LoadingRecords()
}
