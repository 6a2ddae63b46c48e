/*
 * Draws thin rules 0.5 dp thick in the theme's ornament colour, inset horizontally by the inner
 * padding. The two composables differ only in their default modifier: one stretches to full width,
 * the other adds no width rule of its own. Passing any modifier replaces the whole default,
 * padding included.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.spacing

@Composable
fun TvxDivider(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding),
) {
    Divider(
        modifier = modifier,
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.appOrnament
    )
}

@Composable
fun TvxDividerDynamicWidth(
    modifier: Modifier = Modifier
        .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding)
) {
    Divider(
        modifier = modifier,
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.appOrnament
    )
}
