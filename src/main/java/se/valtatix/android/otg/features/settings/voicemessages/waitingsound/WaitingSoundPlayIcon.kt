/*
 * Composable that draws a bordered square control around a small brand-tinted icon, which plays
 * the row's sound when tapped. It is declared on AnimatedVisibilityScope, so callers must invoke
 * it from inside animated-visibility content.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.voicemessages.data.Sound
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appOrnament

@Composable
internal fun AnimatedVisibilityScope.WaitingSoundPlayIcon(
    viewModel: WaitingSoundViewModel,
    row: Sound,
) {
    // Padding comes after size, so the border encloses the inner 36 dp square (48 minus 6 on each
    // side), not the full 48 dp.
    Box(
        modifier = Modifier
            .size(48.dp)
            .padding(6.dp)
            .border(1.dp, MaterialTheme.colorScheme.appOrnament, shape = RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_mode_edit_white_24dp),
            contentDescription = "",
            modifier = Modifier
                .size(18.dp)
                .clickable(onClick = PlaySoundAction(viewModel, row)),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appBrand)
        )
    }
}
