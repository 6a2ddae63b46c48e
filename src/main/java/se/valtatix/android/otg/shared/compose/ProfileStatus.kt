/*
 * Renders a full-width row showing the active profile of a refer, queue or channel item: a clock
 * icon, a status text, and an arrow shown only when the user may change profiles. The item's type
 * decides which profile is read and whether settings are allowed. That one flag gates both the
 * click action and the arrow, so a visible arrow always means the tap navigates. Tapping an
 * allowed row pushes a profile fragment built from the item onto the main activity's navigation
 * stack. The text comes from profileStatusText, which falls back to a localized open string when
 * there is no active profile.
 */
package se.valtatix.android.otg.shared.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import java.io.Serializable
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.circleShape
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subTitle1RegularSpan
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO

@Composable
fun ProfileStatus(
    modifier: Modifier = Modifier,
    item: Serializable,
) {
    // Any item that is not one of the three DTO types yields null here, so the row shows the open
    // text.
    val profileDTO = when (item) {
        is ReferDTO -> item.activeProfile
        is QueueDTO -> item.activeProfile
        is ChannelDTO -> item.activeProfile
        else -> null
    }
    // Profiles must be non-empty in every case. For a ReferDTO the permission comes from the
    // logged-in extension's admin flag, not from the item. Queues and channels use their own
    // editable flag. A null flag or a null logged-in extension counts as false.
    val allowSettings = when(item) {
        is ReferDTO -> item.profiles.isNotNullOrEmpty() && ValtatixApplication.loggedInExtension?.admin == true
        is QueueDTO -> item.profiles.isNotNullOrEmpty() && item.editable == true
        is ChannelDTO -> item.profiles.isNotNullOrEmpty() && item.editable == true
        else -> false
    }
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The row stays clickable even when settings are not allowed, and the tap then
                // does nothing. Navigation also needs the context to be a MainActivity; otherwise
                // the safe cast gives null and the tap is ignored.
                if (allowSettings) {
                    (context as? MainActivity)?.let { mainActivity ->
                        mainActivity.navigationController.push(
                            mainActivity,
                            NavigationUtils.getBundledProfileFragment(item),
                            true,
                            FragmentTransitionAnimation.FromEnd
                        )
                    }
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The clock icon sits inside a 36 dp circle with a thin grey border, centred vertically
        // regardless of the row's top alignment.
        Image(
            painter = painterResource(id = R.drawable.ic_access_time_black_24dp),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = MaterialTheme.spacing.small)
                .size(36.dp)
                .border(
                    width = 0.25.dp,
                    color = MaterialTheme.colorScheme.appMidGrey,
                    shape = circleShape
                ),
            alignment = Alignment.Center,
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.appIcon)
        )

        // A weight of 1 with fill set to true makes the text take all remaining width, which
        // pushes the optional arrow to the row's end.
        Text(
            text = profileStatusText(profileDTO),
            modifier = Modifier
                .weight(1.0f, true)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.h2Bold,
        )
        if (allowSettings) {
            Image(
                painter = painterResource(id = R.drawable.baseline_navigate_next_24),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = MaterialTheme.spacing.micro)
                    .size(18.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.appLightGrey)
            )
        }
    }
}

/**
 * Builds the status text: the open string when there is no profile, otherwise the profile
 * description, followed by " until " and a brief date when activeUntil is set. It is composable
 * because the date formatting reads the current context.
 */
@Composable
private fun profileStatusText(profileDTO: ProfileDTO?): AnnotatedString {
    val activeUntil = profileDTO?.activeUntil
    return buildAnnotatedString {
        if (profileDTO == null) {
            append(R.string.open.localized)
        } else {
            // The description is appended first at index 0, so its length marks where the
            // secondary style begins. For example, "Lunch" followed by " until 13:00" gives a
            // styled range from 5 to 17. Without activeUntil, start equals length and the style
            // covers nothing.
            val description = profileDTO.description
            append(description)

            if (activeUntil != null) {
                append(" ")
                append(R.string.until.localized)
                append(" ")
                // The date is formatted with the composition's current context.
                append(DateFormatHelper.formatBrief(LocalContext.current, activeUntil, false))
            }

            // Everything after the description gets the secondary style
            addStyle(
                style = MaterialTheme.typography.subTitle1RegularSpan.copy(
                    color = MaterialTheme.colorScheme.appDarkGrey
                ),
                start = profileDTO.description.length,
                end = length,
            )
        }
    }
}
