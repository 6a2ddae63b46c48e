/*
 * Draws a group heading for a lazy list: the key of a map entry, centred between two thin
 * ornament-coloured lines on the app background.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.spacing

@Composable
internal fun LazyItemScope.DateHeader(
    date: Map.Entry<String, List<ExtensionPickerListData>>,
) {
    // animateItem with both fade specs null animates only placement changes, so the header slides
    // when items move but never fades; the background is painted behind the whole row.
    Row(
        modifier = Modifier
            .animateItem(fadeInSpec = null, fadeOutSpec = null)
            .background(MaterialTheme.colorScheme.appBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both rule surfaces take weight 1f, so they split the width left after the text equally
        // and the text stays centred; with empty content and 0.5 dp height they render as
        // hairlines.
        Surface(
            modifier = Modifier
                .padding(start = MaterialTheme.spacing.small)
                .height(0.5.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.appOrnament,
        ) {}
        // Only the entry's key is shown; its list of rows is not read here.
        Text(
            text = date.key,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.small, vertical = MaterialTheme.spacing.small),
            style = MaterialTheme.typography.h3Bold,
        )
        Surface(
            modifier = Modifier
                .padding(end = MaterialTheme.spacing.small)
                .height(0.5.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.appOrnament,
        ) {}
    }
}
