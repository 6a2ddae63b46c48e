/*
 * Holds one prebuilt composable lambda that draws a small tinted search icon. Because it is a val
 * in an object, every caller shares the same lambda instance.
 */
package se.valtatix.android.otg.shared.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.appIcon

object ComposableSingletonsSearchViewKt {
    internal val lambda1: @Composable () -> Unit =
        @Composable {
            // Padding of 12 dp before and 6 dp after an 18 dp square gives the icon a 36 dp wide
            // footprint. The empty content description gives it no spoken label, and the tint is
            // read from the theme's appIcon color when it composes.
            Image(
                painter = painterResource(id = R.drawable.ic_search_white_24dp),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 12.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                    .size(18.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
            )
        }
}
