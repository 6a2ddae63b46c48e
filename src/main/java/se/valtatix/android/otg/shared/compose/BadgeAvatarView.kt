/*
 * Layers a red count badge over an AvatarView in one Box and hides the badge when the count is not
 * positive.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appWhite
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing

/** An AvatarView with the number of unread items in a red badge at its top end (none at 0). */
@Composable
fun BadgeAvatarView(
    viewModel: AvatarViewModel,
    availability: State<ProfileAvailability?> = viewModel.profileAvailability(),
    size: AvatarViewSize = AvatarViewSize.DEFAULT,
    badgeNumber: Int = 0,
) {
    Box {
        // No modifier is passed, so the Box takes the avatar's size and the badge aligns to the
        // avatar's own top end corner.
        AvatarView(viewModel = viewModel, profileAvailability = availability, size = size)
        // Negative counts show no badge either.
        if (badgeNumber > 0) {
            // Modifier order matters here. background comes before defaultMinSize and padding, so
            // the red circle spans both the minimum width and the side padding. One digit gets at
            // least the medium width, while longer counts widen the shape into a pill.
            Text(
                text = badgeNumber.localizedNumber,
                style = MaterialTheme.typography.h3Bold,
                color = MaterialTheme.colorScheme.appWhite,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(MaterialTheme.colorScheme.appRed, CircleShape)
                    .defaultMinSize(minWidth = MaterialTheme.size.medium)
                    .padding(horizontal = MaterialTheme.spacing.nano),
            )
        }
    }
}
