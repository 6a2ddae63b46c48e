/*
 * Draws the trailing status icon for a sound row inside a fixed 48 dp box. While progressState is
 * true it shows a small brand-coloured spinner. Otherwise it shows a tinted check mark only when
 * this row is the view model's selected sound, and leaves the box empty for every other row.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.voicemessages.data.Sound
import se.valtatix.android.otg.theme.appBrand

@Composable
private fun AnimatedContentScope.ProgressOrCheckIcon(
    progressState: MutableState<Boolean>,
    row: Sound,
    viewModel: WaitingSoundViewModel,
) {
    // The box keeps a constant 48 dp footprint, so the row's layout does not shift when the icon
    // swaps or disappears. Each child overrides the TopStart default by centring itself
    // explicitly.
    Box(
        modifier = Modifier.size(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (progressState.value) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.colorScheme.appBrand,
                strokeWidth = 2.dp
            )
        } else {
            // Rows are matched by key rather than by object identity, so a different Sound
            // instance with the same key still shows the check.
            if (row.key == viewModel.selected?.key) {
                Image(
                    painter = painterResource(id = R.drawable.baseline_check_24),
                    contentDescription = "",
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appBrand)
                )
            }
        }
    }
}
