/*
 * Draws one sticky-style header row in a lazy list for a group of ticket events: the group title
 * sits between two thin ornament-coloured rules. Only the entry's key is read; its event list is
 * ignored. The item animates placement only, because both fade specs are null.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.spacing

// Group title with a thin line on each side
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LazyItemScope.OmniGroupHeader(
    date: Map.Entry<OmniTicketViewModel.Group, List<OmniTicketEvent>>
) {
    // animateItem needs the LazyItemScope receiver and the experimental opt-in. The
    // background keeps the header opaque over list content.
    Row(
        modifier = Modifier
            .animateItem(fadeInSpec = null, fadeOutSpec = null)
            .background(MaterialTheme.colorScheme.appBackground),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both rules carry weight 1f, so they split the width left after the text equally and the
        // title stays centred. The empty Surface at 0.5dp height is the line itself.
        Surface(
            modifier = Modifier
                .padding(start = MaterialTheme.spacing.small)
                .height(0.5.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.appOrnament,
        ) {}

        // The text is unweighted, so the Row measures it first at its natural width before the
        // rules share what remains.
        Text(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacing.small,
                vertical = MaterialTheme.spacing.small,
            ),
            text = date.key.title,
            style = MaterialTheme.typography.h3Bold,
        )

        // Mirrors the left rule, using end padding in place of start padding so the gaps at both
        // edges match.
        Surface(
            modifier = Modifier
                .padding(end = MaterialTheme.spacing.small)
                .height(0.5.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.appOrnament,
        ) {}
    }
}
