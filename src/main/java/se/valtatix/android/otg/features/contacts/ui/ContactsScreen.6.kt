package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.size

// A round bordered box that shows the alternative content if given, otherwise the tinted icon.
@Composable
fun CircleIcon(
    iconResourceId: Int? = null,
    tint: Color = MaterialTheme.colorScheme.appIcon,
    alternativeContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // RoundedCornerShape(50) rounds each corner by 50 percent, and the size is square, so the
    // border is a full circle.
    Box(
        modifier = Modifier
            .size(MaterialTheme.size.xxLarge)
            .border(width = 0.25.dp, color = MaterialTheme.colorScheme.appMidGrey, shape = RoundedCornerShape(50)),
        contentAlignment = Alignment.Center
    ) {
        // Alternative content takes priority over the icon; with neither given, only the empty
        // bordered circle is drawn.
        if (alternativeContent != null) {
            alternativeContent()
        } else if (iconResourceId != null) {
            // A null content description marks the icon as decorative for accessibility services.
            Image(
                painter = painterResource(iconResourceId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(tint),
            )
        }
    }
}
