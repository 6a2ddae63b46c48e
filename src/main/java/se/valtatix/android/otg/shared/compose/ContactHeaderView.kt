/*
 * Renders a tappable header row for a ticket's visitor, built from an avatar, a one-line title
 * with an optional lookup badge, a subtitle and a call button. All displayed data comes from the
 * OmniTicketDetailsViewModel passed in, read directly on each composition. Tapping the row goes
 * through openContactCard. The call button hands its non-null result to MainActivity.callAction.
 * Both paths cast the composition's context to MainActivity and do nothing when that cast fails.
 */
package se.valtatix.android.otg.shared.compose

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.omni.ticketdetails.OmniTicketDetailsViewModel
import se.valtatix.android.otg.shared.ktextensions.isLookup
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.subtitle2Regular

@Composable
fun ContactHeaderView(viewModel: OmniTicketDetailsViewModel, modifier: Modifier = Modifier) {
    // Both click handlers below take this context and cast it to MainActivity. Hosted in any other
    // context, taps have no effect.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole row, avatar and text included, opens the contact card. animateContentSize
        // animates the row's size when its content changes, for example when the lookup badge
        // appears or disappears.
        Row(
            modifier = Modifier.animateContentSize().clickable { openContactCard(context, viewModel) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AvatarView(
                AvatarViewModel.user(viewModel.ticket.visitorDetails, null),
                mutableStateOf(null),
                AvatarViewSize.DEFAULT,
            )
            Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))

            // weight(1f) gives the text column all the width left after the avatar, the spacers
            // and the call button. That keeps the button at the row's end, however short the title
            // is.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The title is capped at 160dp and one line, so a long name ends in an
                    // ellipsis. This leaves room for the lookup badge beside it.
                    Text(
                        viewModel.title,
                        modifier = Modifier.widthIn(max = 160.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.subtitle1Regular
                            .copy(color = MaterialTheme.colorScheme.appDarkGrey),
                    )

                    // contact is nullable, hence the comparison with true. A null contact shows no
                    // badge, the same as a contact that is not a lookup.
                    if (viewModel.contact?.isLookup() == true) {
                        Spacer(modifier = Modifier.size(2.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_valtatix_lookup_18),
                            contentDescription = "",
                            modifier = Modifier
                                .size(MaterialTheme.size.medium)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
                        )
                        // This trailing spacer applies only when the badge is shown, so a title
                        // without a badge has no extra gap after it.
                        Spacer(modifier = Modifier.size(MaterialTheme.spacing.small))
                    }
                }
                // The subtitle is limited to one line but sets no overflow, so Compose's default
                // clipping cuts long text at the edge instead of showing an ellipsis.
                Text(
                    viewModel.subTitle,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle2Regular
                        .copy(color = MaterialTheme.colorScheme.appMidGrey),
                )
            }
            Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))
            CallButton(
                Modifier
                    .size(MaterialTheme.size.xxLarge)
                    .align(Alignment.CenterVertically),
                viewModel.ticket.visitorDetails,
            ) {
                // CallButton passes a nullable value to this lambda. Null is dropped, and a
                // non-null value reaches callAction only when the context is a MainActivity.
                it?.let {
                    (context as? MainActivity)?.callAction(it)
                }
            }
        }
    }
}

/**
 * Does nothing unless the context is MainActivity. A contact without a key opens with no
 * extension.
 */
private fun openContactCard(context: Context, model: OmniTicketDetailsViewModel) {
    (context as? MainActivity)?.let { activity ->
        NavigationUtils.openContactCard(
            model.contact?.key?.let(model::getExtension),
            model.contact,
            activity,
            navigationController = activity.navigationController,
        )
    }
}
