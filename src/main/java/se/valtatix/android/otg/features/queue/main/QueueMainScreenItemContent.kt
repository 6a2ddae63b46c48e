/*
 * Renders one queue entry of a lazy list as a stack of rows: a title row with the queue's display
 * number and a call button, a profile status line, a row with the user's own login switch shown
 * only for members, and a clickable members row, followed by a gap. The queue is held in a
 * MutableState and read through item.value inside the composable, so changes to that state cause
 * recomposition and the rows redraw from the new queue. Calls, login toggling and member
 * navigation are passed to callback objects built from the context, the view model or the item
 * state.
 */
package se.valtatix.android.otg.features.queue.main

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.queue.main.model.Queue
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel
import se.valtatix.android.otg.features.queue.main.model.loggedInStateText
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.ProfileStatus
import se.valtatix.android.otg.shared.compose.TvxSwitch
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appPBXQueue
import se.valtatix.android.otg.theme.circleShape
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Regular

/**
 * Has a single operator invoke, so a caller composes an instance like a function, as in
 * QueueMainScreenItemContent(item, context, viewModel)(scope); the three constructor values are
 * all the input the rows use besides theme values and the logged-in extension on
 * ValtatixApplication.
 */
internal class QueueMainScreenItemContent(
    private val item: MutableState<Queue>,
    private val context: Context,
    private val viewModel: QueueMainViewModel,
) {

    /**
     * Emits its rows, status and spacer as siblings with no wrapping layout of its own, so they
     * stack in whatever layout the caller places this content in.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Main title
        Row(
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.small,
                top = MaterialTheme.spacing.small,
                end = MaterialTheme.spacing.small,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A 36dp circle with a 0.25dp mid-grey border; ContentScale.Inside only scales the
            // drawable down if it is larger than the box, never up, so the icon keeps its size
            // inside the circle.
            Image(
                painter = painterResource(id = R.drawable.ic_people_black_24),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = MaterialTheme.spacing.small)
                    .size(36.dp)
                    .border(
                        0.25.dp,
                        MaterialTheme.colorScheme.appMidGrey,
                        circleShape,
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
            )
            // weight(1f) gives the number all width the icon and call button leave over, which
            // keeps the call button at the row's end edge.
            Text(
                text = item.value.displayNumber,
                style = MaterialTheme.typography.h2Regular,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )
            // Takes the contact from the queue's dto; a new CallActionCallback is built on each
            // recomposition of this row.
            CallButton(
                callableDTO = item.value.dto.contact,
                onPhoneIconClick = CallActionCallback(context),
            )
        }
        // Placed under the title row with the same small start, top and end padding as every row
        // here, so all left edges line up.
        ProfileStatus(
            Modifier.padding(
                start = MaterialTheme.spacing.small,
                top = MaterialTheme.spacing.small,
                end = MaterialTheme.spacing.small,
            ),
            item.value.dto,
        )
        // Own login state, only shown when the user is a member of the queue
        if (item.value.userIsMember) {
            // fillMaxWidth makes the row span the full item width, so the weighted label below
            // pushes the switch to the end edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = MaterialTheme.spacing.small,
                        top = MaterialTheme.spacing.small,
                        end = MaterialTheme.spacing.small,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The contact argument is read with a safe call, so when there is no logged-in
                // extension both arguments passed to AvatarViewModel.user are null.
                AvatarView(
                    AvatarViewModel.user(
                        ValtatixApplication.loggedInExtension?.contact,
                        ValtatixApplication.loggedInExtension,
                    ),
                    viewModel.profileAvailability,
                    AvatarViewSize.CHAT,
                    Modifier.padding(end = MaterialTheme.spacing.small),
                )
                // Like the title, weight(1f) lets this label fill the space between the avatar and
                // the switch.
                Text(
                    text = R.string.queue_logged_in.localized,
                    style = MaterialTheme.typography.h2Regular,
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                )
                // loggedIn is reached through two nullable steps, so it is null when the member
                // state holds no entry; nullSafeCheck turns that nullable value into the Boolean
                // the switch needs, and loading is always false here.
                TvxSwitch(
                    checked = item.value.userMember.value?.loggedIn.nullSafeCheck(),
                    onCheckedChange = LoginSwitchedHandler(viewModel),
                    loading = false,
                    checkedColor = MaterialTheme.colorScheme.appPBXQueue,
                )
            }
        }
        // Members
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = MaterialTheme.spacing.small,
                    top = MaterialTheme.spacing.small,
                    end = MaterialTheme.spacing.small,
                )
                .clickable(onClick = OpenQueueMemberAction(context, item)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_headset_mic_black_18dp),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = MaterialTheme.spacing.small)
                    .size(36.dp)
                    .border(
                        0.25.dp,
                        MaterialTheme.colorScheme.appMidGrey,
                        circleShape,
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
            )
            // Text colour is overridden to dark grey on top of the h2 style; weight(1f) pushes the
            // state text and arrow to the end.
            Text(
                text = R.string.members.localized,
                style = MaterialTheme.typography.h2Regular.copy(
                    color = MaterialTheme.colorScheme.appDarkGrey,
                ),
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )
            // The summary is computed from the whole dto by loggedInStateText, with medium space
            // before it and micro space before the arrow.
            Text(
                text = loggedInStateText(item.value.dto),
                style = MaterialTheme.typography.subtitle2Regular.copy(
                    color = MaterialTheme.colorScheme.appDarkGrey,
                ),
                modifier = Modifier
                    .padding(
                        start = MaterialTheme.spacing.medium,
                        end = MaterialTheme.spacing.micro,
                    )
                    .align(Alignment.CenterVertically)
            )
            // An 18dp trailing arrow tinted light grey, with no border, unlike the 36dp circled
            // icons.
            Image(
                painter = painterResource(id = R.drawable.baseline_navigate_next_24),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = MaterialTheme.spacing.micro)
                    .size(18.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
            )
        }
        // The spacer has no content, so its height is just its medium top padding, which sets the
        // gap before the next list item.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.medium)
        )
    }
}
