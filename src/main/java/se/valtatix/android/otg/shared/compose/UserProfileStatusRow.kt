/*
 * Renders a compact row with a user's avatar and, when the user has an active profile, that
 * profile's description, its end time and a tinted drop-down arrow. The passed extension picks a
 * keyed view model. That view model is told to update each time the row composes. Its extension
 * value feeds the avatar, and its active profile value feeds the texts. The row animates its own
 * size, so text appearing, disappearing or changing length resizes it smoothly rather than
 * jumping.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.spacing
import se.valtatix.api.internal.dto.ExtensionDTO

/** Shows user profile status for the user of [extension]. */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun UserProfileStatusRow(extension: ExtensionDTO, modifier: Modifier = Modifier) {
    // The factory runs only when no view model exists yet for this extension's key in the
    // current owner's store, so each extension gets its own view model.
    val viewModel: UserProfileStatusViewModel =
        viewModel(key = extension.key?.key, factory = UserProfileStatusViewModelFactory(extension))
    // This runs on every composition of this function, not just once, because it sits directly in
    // the composable body.
    viewModel.update()
    // The avatar is built from the view model's extension value, not the parameter, and may be
    // null; ext?.contact then passes null as well.
    val ext: ExtensionDTO? = viewModel.extension.value
    Row(
        modifier = modifier
            .padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.small)
            .animateContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Availability is handed over as the view model's object rather than a read value, so the
        // avatar reads it itself.
        AvatarView(
            viewModel = AvatarViewModel.user(contactDTO = ext?.contact, extensionDTO = ext),
            profileAvailability = viewModel.profileAvailability,
            size = AvatarViewSize.SMALL,
            )

        // When no profile is active, this whole block is skipped and only the avatar shows.
        viewModel.activeProfile.value?.also { profile ->
            Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))
            // A change of description fades the old text out while the new one fades in, both at
            // once.
            AnimatedContent(
                targetState = profile.description,
                transitionSpec = {
                    fadeIn() with fadeOut()
                },
            ) {
                Text(
                    text = it,
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            AnimatedContent(
                targetState = profile.activeUntil,
                transitionSpec = {
                    fadeIn() with fadeOut()
                },
            ) {
                // A null end time becomes an empty string, so the slot stays in place but shows
                // nothing.
                Text(
                    text = it?.toString().orEmpty(),
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }

            // The arrow is 18 dp, set slightly apart from the text and tinted with the theme's
            // icon color.
            Image(
                painter = painterResource(id = R.drawable.baseline_arrow_drop_down_24),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = MaterialTheme.spacing.micro)
                    .size(18.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
            )
        }
    }
}
