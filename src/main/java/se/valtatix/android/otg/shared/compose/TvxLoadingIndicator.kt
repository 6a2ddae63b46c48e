/*
 * Shows an 18 dp circular progress spinner whose arc runs over a full ornament-coloured ring, so
 * the track stays visible while it spins. The described variant emits a bold caption and the
 * spinner as siblings with no Row or Column, so the caller's layout decides how they line up.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.spacing

@Composable
fun TvxLoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.appBrand,
) {
    // Read here because the drawBehind lambda is not composable and cannot reach MaterialTheme
    // itself.
    val appOrnament = MaterialTheme.colorScheme.appOrnament
    val strokeWidth = 2.dp
    // The backplate radius is half the width minus half the stroke, so the ring stays inside the
    // box: at density 2 the box is 36 px and the stroke 4 px, giving radius 16 px, with the stroke
    // spanning 14 to 18 px from the centre.
    CircularProgressIndicator(
        modifier = modifier
            .size(18.dp)
            .drawBehind(
                onDraw = {
                    // full ring drawn behind the indicator as its backplate
                    drawCircle(
                        color = appOrnament,
                        radius = size.width / 2 - strokeWidth.toPx() / 2,
                        style = Stroke(strokeWidth.toPx())
                    )
                }
            ),
        color = color,
        strokeWidth = strokeWidth,
    )
}

@Composable
fun TvxLoadingIndicatorWithDescription(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.appBrand,
    textValue: String
) {
    Text(
        text = textValue,
        style = MaterialTheme.typography.h3Bold
            .copy(
                color = MaterialTheme.colorScheme.appIcon
            )
    )

    // Only the spinner receives the caller's modifier, with micro start padding appended to
    // separate it from the caption.
    TvxLoadingIndicator(
        modifier = modifier.padding(start = MaterialTheme.spacing.micro),
        color = color
    )
}
