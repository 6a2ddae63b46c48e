/*
 * Holds four prebuilt composable lambdas as fields of a singleton object, so exactly one instance
 * of each exists. Three take AnimatedVisibilityScope as receiver, so they can only be called as
 * AnimatedVisibility content. The fourth takes ColumnScope as receiver. The lambdas show, in turn,
 * a revoke error box, a credential-added card, a "check your inbox" confirmation row, and a
 * centered grey hint. The object keeps no state, and the lambdas can be invoked in any order.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.RevokeErrorBox
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.appIconOnBrand
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appTextOnBrand
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.subtitle2Regular

object ComposableSingletons {
    /**
     * Renders nothing but RevokeErrorBox, so any animation comes from the enclosing
     * AnimatedVisibility.
     */
    internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        RevokeErrorBox()
    }

    /**
     * Same shape as lambda1, but shows UserCredentialAddedCard.
     */
    internal val lambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
        UserCredentialAddedCard()
    }

    /**
     * Needs a ColumnScope receiver, so it must be placed inside a Column. The row fills the width
     * and centers the icon vertically against the two lines of text.
     */
    internal val lambda3: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.spacing.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draws the check drawable at 24.dp with ContentScale.Inside, which keeps it from
            // being scaled up, and tints it with the on-brand icon color.
            Image(
                painterResource(R.drawable.baseline_check_circle_white_24),
                "",
                Modifier.size(24.dp),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.appIconOnBrand
                )
            )
            // The start padding separates the text from the icon by one medium spacing.
            Column(
                modifier = Modifier.padding(start = MaterialTheme.spacing.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title and subtitle both copy their typography but override the color with
                // appTextOnBrand, so they stay readable on the brand background.
                Text(
                    text = R.string.check_your_inbox.localized,
                    style = MaterialTheme.typography.h2Bold.copy(
                        color = MaterialTheme.colorScheme.appTextOnBrand
                    )
                )
                // Takes up no space except its 2.dp top padding, which makes a 2.dp gap between
                // the two texts.
                Spacer(modifier = Modifier.padding(top = 2.dp))
                Text(
                    text = R.string.check_your_inbox_subtitle.localized,
                    style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appTextOnBrand
                    )
                )
            }
        }
    }

    /**
     * The horizontal padding is small spacing added to itself, twice the vertical padding.
     */
    internal val lambda4: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacing.small + MaterialTheme.spacing.small,
                vertical = MaterialTheme.spacing.small
            ),
            color = MaterialTheme.colorScheme.appMidGrey,
            text = R.string.change_email_action_description.localized,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2Regular
        )
    }
}
