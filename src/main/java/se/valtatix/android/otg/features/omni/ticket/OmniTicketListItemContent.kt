/*
 * Draws one row of the ticket event list. The row is looked up by its position, and its box gets
 * the app background, full width and item placement animation. The event's class decides which
 * composable is drawn inside, and for message events the subtype decides.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import se.valtatix.android.otg.theme.appBackground

/** Renders one ticket event row, picking the composable that matches the event type. */
internal class OmniTicketListItemContent(private val items: List<OmniTicketEvent>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; an out-of-range index throws from the list lookup before
        // anything is drawn.
        val item = items[index]
        Box(
            modifier = with(scope) {
                // with(scope) is needed because animateItem is only available on
                // LazyItemScope.
                Modifier
                    .background(MaterialTheme.colorScheme.appBackground)
                    .fillMaxWidth()
                    .animateItem(fadeInSpec = null, fadeOutSpec = null)
            },
            contentAlignment = Alignment.TopStart
        ) {
            // Any event class not matched here still gets the styled box, but the box stays empty.
            when (item) {
                is OmniTicketEventIncomingQueueCall -> IncomingQueueCall(data = item)
                is OmniTicketEventCallAnswered -> CallAnswered(data = item)
                is OmniTicketEventCallEnded -> CallEnded(data = item)
                is OmniTicketEventCallAbandoned -> CallAbandoned(data = item)
                is OmniTicketMessageEvent -> {
                    // Message events are split again by subtype, and any subtype value not listed
                    // draws nothing.
                    when (item.subType) {
                        TicketSubtype.SMS -> Sms(data = item)
                        TicketSubtype.InternalNote -> InternalNote(data = item)
                        TicketSubtype.Summary -> Summary(data = item)
                        else -> Unit
                    }
                }

                else -> Unit
            }
        }
    }
}
