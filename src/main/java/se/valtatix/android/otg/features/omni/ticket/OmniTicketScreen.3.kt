package se.valtatix.android.otg.features.omni.ticket

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appChatYou
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appInternalNote
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appTicketInternalText
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.h3Medium
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.body
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.ChatUserEntityKey

@Composable
fun InternalNote(data: OmniTicketMessageEvent) {
    Row(
        modifier = Modifier.padding(
            horizontal = MaterialTheme.spacing.small,
            vertical = MaterialTheme.spacing.medium / 2
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // These locals are read here in the composable body because the highlight click callback
        // below runs outside composition and cannot read them itself.
        val uriHandler = LocalUriHandler.current
        val context = LocalContext.current
        AvatarView(
            AvatarViewModel.user(data.contact, data.extension),
            data.profileAvailability,
            AvatarViewSize.CHAT,
        )
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.padding(start = MaterialTheme.spacing.small)) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The weight lets the message column take the remaining width, so the date text to
                // its right keeps its natural size at the end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Text(
                            text = data.sender,
                            style = MaterialTheme.typography.h3Bold.copy(
                                color = if (data.isYou) MaterialTheme.colorScheme.appChatYou else MaterialTheme.colorScheme.appDarkGrey,
                            ),
                            modifier = Modifier.padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.micro),
                        )

                        // This label fills the rest of the header row after the sender name.
                        Text(
                            text = R.string.omni_ticket_internal_note.localized,
                            modifier = Modifier
                                .padding(end = MaterialTheme.spacing.small)
                                .fillMaxWidth(),
                            style = MaterialTheme.typography.h3Medium.copy(color = MaterialTheme.colorScheme.appMidGrey),
                        )
                    }
                    // Tapping a highlight opens the contact card, mail app, dialer or browser
                    ChatMessageText(
                        data.message,
                        data.messageStylings,
                        MaterialTheme.typography.body.copy(color = MaterialTheme.colorScheme.appTicketInternalText),
                        Modifier
                            .padding(horizontal = MaterialTheme.spacing.small)
                            .padding(top = MaterialTheme.spacing.micro, bottom = MaterialTheme.spacing.tiny)
                            .clip(RoundedCornerShape(4.dp))
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.appInternalNote),
                        MaterialTheme.spacing.tiny,
                    ) { highlight ->
                        when (highlight.type) {
                            is ChatMessageHighlightType.mention -> {
                                // A mention without a chat user is ignored, so the tap does
                                // nothing.
                                val chatUser = (highlight.type as ChatMessageHighlightType.mention).mentionDTO.chatUser
                                if (chatUser != null) {
                                    // The mentioned chat user is resolved to an extension through
                                    // the cached extension list, matching on the chat user key. If
                                    // no cached extension matches, the tap does nothing. The key
                                    // must be a ChatUserEntityKey, or the cast throws.
                                    val extension = ValtatixApplication.apiClient.cache.extensions.firstOrNull {
                                        (chatUser.key as ChatUserEntityKey).key == it.chatUserKey.key
                                    }
                                    if (extension != null) {
                                        // The contact card opens only when this screen is hosted
                                        // in MainActivity. In any other host the tap does nothing.
                                        val activity: BaseActivity? = context as? MainActivity
                                        if (activity != null) {
                                            val fragment = ContactCardFragment.newInstance(extension.key, extension.contact, null)
                                            activity.navigationController.push(activity, fragment, true, FragmentTransitionAnimation.FromEnd)
                                        }
                                    }
                                }
                            }
                            is ChatMessageHighlightType.extension -> {
                                val activity: BaseActivity? = context as? MainActivity
                                if (activity != null) {
                                    val extensionDTO = (highlight.type as ChatMessageHighlightType.extension).extensionDTO
                                    val fragment = ContactCardFragment.newInstance(extensionDTO.key, extensionDTO.contact, null)
                                    activity.navigationController.push(activity, fragment, true, FragmentTransitionAnimation.FromEnd)
                                }
                            }
                            is ChatMessageHighlightType.email -> {
                                // SENDTO with a bare "mailto:" URI limits the chooser to mail
                                // apps. The address is passed separately in EXTRA_EMAIL.
                                val intent = Intent(Intent.ACTION_SENDTO)
                                intent.data = Uri.parse("mailto:")
                                intent.putExtra(
                                    Intent.EXTRA_EMAIL,
                                    arrayOf((highlight.type as ChatMessageHighlightType.email).email)
                                )
                                context.startActivity(intent)
                            }
                            is ChatMessageHighlightType.phone -> {
                                // The phone branch requires the hosting activity to be a
                                // ValtatixActivity, or this cast throws.
                                val activity = context.getActivity() as ValtatixActivity
                                // The call is placed with a NumberDTO that carries only the tapped
                                // number.
                                val dto = NumberDTO()
                                dto.number = (highlight.type as ChatMessageHighlightType.phone).phoneNumber
                                activity.callAction(dto)
                            }
                            is ChatMessageHighlightType.webURL -> {
                                // openUri throws ActivityNotFoundException when no app can open
                                // the URL. It is caught and logged so that tapping a link does not
                                // crash the screen.
                                try {
                                    uriHandler.openUri((highlight.type as ChatMessageHighlightType.webURL).webUrl)
                                } catch (e: ActivityNotFoundException) {
                                    log().error("Error viewing uri: " + (highlight.type as ChatMessageHighlightType.webURL).webUrl)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                Text(
                    text = data.dateString,
                    style = MaterialTheme.typography.h3Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                    modifier = Modifier.padding(end = MaterialTheme.spacing.small),
                )
            }
            // Reading isLoading.value here means the spinner fades in and out as that state
            // changes. It is aligned to the bottom end of the Box, over the message, and uses a
            // 350 ms fade each way.
            AnimatedVisibility(
                visible = data.isLoading.value,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = MaterialTheme.spacing.small, bottom = MaterialTheme.spacing.tiny),
                enter = fadeIn(tween(350)),
                exit = fadeOut(tween(350)),
            ) {
                // The 12 dp size with a 2 dp stroke keeps the indicator small enough to sit in the
                // corner of the note.
                CircularProgressIndicator(modifier = Modifier.size(12.dp), strokeWidth = 2.dp)
            }
        }
    }
}
