/*
 * Each of the three dots gets its own animateFloat on one shared infinite transition, and the dots
 * differ only in start offset, which staggers their pulses. Sizes are animated as plain floats
 * between minSize and maxSize, and SpaceEvenly spreads the dots across width.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Three dots that grow and shrink in turn while something is on its way (a note being sent). */
@Composable
fun DotsPulsing(width: Dp, maxSize: Dp, minSize: Dp, offset: Dp, duration: Int, dotColor: Color) {
    val transition = rememberInfiniteTransition(label = "dots")
    Row(
        modifier = Modifier.width(width).offset(y = offset),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each half of a pulse takes duration/2 ms and Reverse brings it back, so a full
        // grow-and-shrink lasts duration; dot index starts index*duration/6 ms later. For duration
        // 1200: 600 ms per half, with offsets of 0, 200 and 400 ms.
        repeat(3) { index ->
            val size by transition.animateFloat(
                initialValue = minSize.value,
                targetValue = maxSize.value,
                animationSpec = infiniteRepeatable(
                    tween(duration / 2),
                    RepeatMode.Reverse,
                    StartOffset(index * duration / 6)
                ),
                label = "dot$index"
            )
            // The animated float holds dp units taken from the Dp values, so it is turned back
            // into dp for the box size.
            Box(Modifier.size(size.dp).background(dotColor, CircleShape))
        }
    }
}
