/*
 * Holds composable lambdas as object-level vals, so each lambda is created once and the same
 * instance is reused wherever it is referenced. lambda_1 draws a close icon tinted with the
 * theme's on-brand icon colour. lambda_2 and lambda_3 draw nothing.
 */
package se.valtatix.android.otg.features.omni.ticket.sheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.getAppIconOnBrand

internal object ComposableSingletonsMultipleExtensionsPickerScreenKt {

    /**
     * ContentScale.Inside shrinks the icon if it is larger than the full-height, 18 dp wide box,
     * but never enlarges it.
     */
    internal val lambda_1: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(id = R.drawable.baseline_close_18),
                contentDescription = "",
                modifier = Modifier.fillMaxHeight().width(18.dp),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.getAppIconOnBrand()),
            )
        }

    /**
     * Empty body, so this lambda and the one below emit no UI.
     */
    internal val lambda_2: @Composable () -> Unit = {}

    internal val lambda_3: @Composable () -> Unit = {}
}
