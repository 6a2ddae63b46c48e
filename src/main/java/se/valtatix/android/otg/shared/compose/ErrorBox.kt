/*
 * Shows an error message as a full-width red card with a white error icon and white text side by
 * side. The message defaults to the localized general error string, so callers only pass text when
 * they need a specific one.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular

/**
 * Any caller modifier comes first in the chain, and the card's width, spacing and clipping are
 * added after it.
 */
@Composable
fun RevokeErrorBox(
    modifier: Modifier = Modifier,
    errorMessage: String = R.string.error_general.localized,
) {
    // Padding comes before clip, so the top and side spacing stays outside the rounded shape and
    // only the card itself gets the theme's medium corner radius.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.spacing.medium)
            .padding(horizontal = MaterialTheme.spacing.medium)
            .clip(RoundedCornerShape(MaterialTheme.size.medium)),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.appRed),
    ) {
        // Centers the icon vertically against the text, which matters when a long message wraps to
        // several lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon is fixed at 24dp and tinted white so it reads on the red container whatever
            // its drawable color, and ContentScale.Inside never scales it up.
            Image(
                painter = painterResource(R.drawable.ic_error_white_24dp),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(Color.White),
            )
            // The start padding separates the text from the icon, and fillMaxWidth lets it take
            // the rest of the row and wrap there.
            Text(
                text = errorMessage,
                modifier = Modifier
                    .padding(start = MaterialTheme.spacing.small)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.subtitle1Regular.copy(color = Color.White),
            )
        }
    }
}
