/*
 * Draws an avatar as stacked layers in one sized Box. A clipped inner box holds the initials on
 * their colour, with the Glide-loaded picture drawn over them. A sibling box outside the clip
 * holds the availability dot. All content comes from the AvatarViewModel except availability,
 * which the caller may pass as its own State, and the private colour mapping turns each
 * ProfileAvailability into a theme colour for the dot.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appGreen
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.appWhite
import se.valtatix.android.otg.theme.appYellow

/**
 * A user's or chat session's picture, over its initials on the contact's colour while the picture
 * is missing or loading, with the user's availability as a dot at the bottom end.
 */
@Composable
fun AvatarView(
    viewModel: AvatarViewModel,
    profileAvailability: State<ProfileAvailability?> = viewModel.profileAvailability(),
    size: AvatarViewSize = AvatarViewSize.DEFAULT,
    modifier: Modifier = Modifier,
) {
    // Read here because imageModel below is a plain lambda, not a composable one, so it cannot
    // read LocalContext itself.
    val context = LocalContext.current
    Box(modifier = modifier.size(size.size())) {
        // Only this box is clipped to the view model's corner percent; the dot's box lies outside
        // it, so the rounded corners do not cut the dot off.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(viewModel.roundedCornerPercent())),
            contentAlignment = Alignment.Center,
        ) {
            // A pair of text and colour; when it is null the background falls back to super light
            // grey and no text is drawn.
            val initials = viewModel.initials()
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(initials?.second ?: MaterialTheme.colorScheme.appSuperLightGrey),
                contentAlignment = Alignment.Center,
            ) {
                initials?.let { Text(text = it.first, style = size.textStyle(), color = MaterialTheme.colorScheme.appWhite) }
            }
            // Drawn after the initials box, so within this Box a loaded picture lies on top and
            // the initials show only where the image draws nothing.
            GlideImage(
                imageModel = { viewModel.glideURL(context) },
                modifier = Modifier.fillMaxSize(),
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            )
        }
        // A null value draws no dot, and reading value here makes the avatar recompose when the
        // State changes.
        profileAvailability.value?.let { availability ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(size.availabilityOuterSize())
                    .background(MaterialTheme.colorScheme.appBackground, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Centred in the circle painted in the app background colour, which lies between
                // this dot and the picture behind it.
                Box(
                    modifier = Modifier
                        .size(size.availabilityInnerSize())
                        .background(availability.color(), CircleShape),
                )
            }
        }
    }
}

/**
 * A when expression over the enum, so a new constant does not compile until it gets a colour here.
 */
@Composable
private fun ProfileAvailability.color(): Color = when (this) {
    ProfileAvailability.AVAILABLE -> MaterialTheme.colorScheme.appGreen
    ProfileAvailability.CALLING -> MaterialTheme.colorScheme.appYellow
    ProfileAvailability.INCALL -> MaterialTheme.colorScheme.appRed
    ProfileAvailability.UNAVAILABLE -> MaterialTheme.colorScheme.appMidGrey
    ProfileAvailability.UNKNOWN -> MaterialTheme.colorScheme.appLightGrey
}
