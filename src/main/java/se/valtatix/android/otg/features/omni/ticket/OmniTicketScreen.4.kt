package se.valtatix.android.otg.features.omni.ticket

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.body
import se.valtatix.android.otg.theme.h3Medium
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.ChatUserEntityKey

/**
 * Lays out a ticket's summary: its icon, its highlighted message text and
 * its date, and shows a loading indicator at the bottom end while loading.
 */
@Composable
fun Summary(data: OmniTicketMessageEvent) {
    // The vertical padding is half of the medium spacing. For example, a medium of 16 dp gives 8
    // dp above and below.
    Row(
        modifier = Modifier.padding(
            horizontal = MaterialTheme.spacing.small,
            vertical = MaterialTheme.spacing.medium / 2
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // These locals are read here, during composition, because CompositionLocal values cannot
        // be read inside the non-composable action callback below.
        val localContext = LocalContext.current
        val localUriHandler = LocalUriHandler.current
        Image(
            painter = painterResource(id = R.drawable.baseline_subject_24),
            contentDescription = "SummaryIcon",
            modifier = Modifier.size(36.dp),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appMidGrey)
        )
        // The Box lets the loading indicator overlay the text column and the date instead of being
        // laid out after them.
        Box(
            modifier = Modifier.padding(start = MaterialTheme.spacing.small)
        ) {
            Row {
                // The weight makes this column take all width left after the date, so the date
                // keeps its natural width at the row's end and long text wraps instead of pushing
                // it off.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier.padding(
                                start = MaterialTheme.spacing.small,
                                top = 0.dp,
                                end = MaterialTheme.spacing.micro,
                                bottom = 0.dp
                            ),
                            text = R.string.summary.localized,
                            style = MaterialTheme.typography.h3Medium.copy(
                                color = MaterialTheme.colorScheme.appMidGrey
                            )
                        )
                    }
                    // Every "TVX-Summary:" marker is stripped from the shown text, not only a
                    // leading one. The styling ranges are passed through unchanged.
                    ChatMessageText(
                        text = data.message.replace("TVX-Summary:",""),
                        messageStylings = data.messageStylings,
                        style = MaterialTheme.typography.body.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey
                        ),
                        modifier = Modifier.padding(
                            horizontal = MaterialTheme.spacing.small,
                            vertical = 0.dp
                        )
                            .padding(
                                start = 0.dp,
                                top = MaterialTheme.spacing.micro,
                                end = 0.dp,
                                bottom = MaterialTheme.spacing.tiny
                            )
                            .fillMaxWidth(),
                        onActionInvoked = { action ->
                            when (val type = action.type) {
                                is ChatMessageHighlightType.email -> {
                                    // ACTION_SENDTO with a bare "mailto:" URI limits the chooser
                                    // to email apps. The recipient goes in EXTRA_EMAIL, which
                                    // takes a String array, not a single String.
                                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                                    emailIntent.data = Uri.parse("mailto:")
                                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(type.email))
                                    localContext.startActivity(emailIntent)
                                }

                                is ChatMessageHighlightType.extension -> {
                                    // The contact card only opens when the context is a
                                    // MainActivity. Any other host leaves the tap without effect.
                                    val baseActivity: BaseActivity? = localContext as? MainActivity
                                    baseActivity?.also {
                                        ContactCardFragment.newInstance(
                                            type.extensionDTO.key,
                                            type.extensionDTO.contact,
                                            null
                                        ).also { fragment ->
                                            baseActivity.navigationController.push(
                                                activity = it,
                                                fragment = fragment,
                                                cleanUpStack = true,
                                                animation = FragmentTransitionAnimation.FromEnd
                                            )
                                        }
                                    }
                                }

                                is ChatMessageHighlightType.mention -> {
                                    val userKey = type.mentionDTO.chatUser
                                    // A mention with no chat user does nothing on tap.
                                    if (userKey != null) {
                                        val userExt =
                                            ValtatixApplication.apiClient.cache.extensions.firstOrNull {
                                                // A mention's chat user key must hold a
                                                // ChatUserEntityKey. Another key type fails this
                                                // cast. Only extensions already in the API client's
                                                // cache are searched; nothing is fetched here.
                                                it.chatUserKey.key == (userKey.key as ChatUserEntityKey).key
                                            }

                                        // If no cached extension matches the mentioned user, the
                                        // tap does nothing.
                                        if (userExt != null) {
                                            // The same MainActivity rule as for extensions
                                            // applies: under any other context, nothing is pushed.
                                            val baseActivity: BaseActivity? = localContext as? MainActivity
                                            baseActivity?.also {
                                                ContactCardFragment.newInstance(
                                                    userExt.key,
                                                    userExt.contact,
                                                    null
                                                ).also { fragment ->
                                                    baseActivity.navigationController.push(
                                                        activity = it,
                                                        fragment = fragment,
                                                        cleanUpStack = true,
                                                        animation = FragmentTransitionAnimation.FromEnd
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                is ChatMessageHighlightType.phone -> {
                                    (localContext.getActivity() as ValtatixActivity).callAction(
                                        NumberDTO().also { number ->
                                            number.number = type.phoneNumber
                                        })
                                }

                                is ChatMessageHighlightType.webURL -> {
                                    // Only ActivityNotFoundException, raised when no app can open
                                    // the link, is caught and logged. Every other failure is
                                    // rethrown, so it still surfaces to the caller.
                                    runCatching {
                                        localUriHandler.openUri(type.webUrl)
                                    }.getOrElse {
                                        when (it) {
                                            is ActivityNotFoundException -> {
                                                log().error("Error viewing uri: ${type.webUrl}")
                                            }

                                            else -> throw it
                                        }
                                    }
                                }

                                else -> Unit
                            }
                        }
                    )
                }
                Text(
                    modifier = Modifier.padding(
                        start = 0.dp, top = 0.dp, end = MaterialTheme.spacing.small, bottom = 0.dp
                    ),
                    text = data.dateString,
                    style = MaterialTheme.typography.h3Regular.copy(
                        color = MaterialTheme.colorScheme.appMidGrey
                    )
                )
            }
            // Inside the Box this indicator is drawn over the message, at the bottom end. It takes
            // no row space, so showing or hiding it never shifts the text. It fades over 350 ms in
            // each direction.
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = MaterialTheme.spacing.small,
                        bottom = MaterialTheme.spacing.tiny
                    ),
                visible = data.isLoading.value,
                enter = fadeIn(animationSpec = tween(350)),
                exit = fadeOut(animationSpec = tween(350)),
                content = {
                    DotsPulsing(
                        width = 36.dp,
                        maxSize = 6.dp,
                        minSize = 3.dp,
                        offset = (-1).dp,
                        duration = 750,
                        dotColor = MaterialTheme.colorScheme.appMidGrey
                    )
                }
            )
        }
    }
}
