/*
 * Compose building blocks for the omni ticket screen: the message input area, SMS message rows,
 * call event rows, and a helper that styles substrings of a sentence. InputView and the segmented
 * control share the view model's smsOrNoteSelected flow, where index 0 means SMS reply and any
 * other index means internal note; the control writes it, and the placeholder, background and send
 * action read it. Sms renders one message and turns taps on highlighted parts of the text into
 * navigation, email, calling or browsing. The call event composables each build a localized
 * sentence and hand it, with the values inserted into it, to EventBox.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.SegmentedControl
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appChatInputBackground
import se.valtatix.android.otg.theme.appInternalNote
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.spacing
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.theme.appChatYou
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.body
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.h3Medium
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.api.internal.dto.NumberDTO
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle


// Input area at the bottom of the ticket screen: the text field, the SMS or
// internal note switch and the send button.
@Composable
fun InputView(viewModel: OmniTicketViewModel) {

    // Owned by the view model; its text property decides below whether sending is enabled and how
    // the send icon is tinted.
    val inputText by viewModel.inputText.collectAsState()
    // The index follows the item order given to SegmentedControl below: 0 is the reply (SMS) tab
    // and 1 is the note tab.
    val smsNoteSelection by viewModel.smsOrNoteSelected.collectAsState()

    // The placeholder and background both follow the selected tab, so the field visibly changes
    // between SMS and internal-note mode when the user toggles.
    val placeHolder = if (smsNoteSelection == 0)
        R.string.omni_ticket_sms_placeholder.getLocalized()
    else R.string.omni_ticket_internal_note_placeholder.getLocalized()
    val backgroundColor = if (smsNoteSelection == 0) MaterialTheme.colorScheme.appChatInputBackground else MaterialTheme.colorScheme.appInternalNote

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.appSuperLightGrey),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding order is start, top, end, bottom, giving small sides, a medium top and no
        // bottom padding.
        Column(
            modifier = Modifier.padding(
                MaterialTheme.spacing.small,
                MaterialTheme.spacing.medium,
                MaterialTheme.spacing.small,
                0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Every edit goes to the view model, and the field shows whatever inputText emits
            // back, so an edit the view model does not store never appears on screen.
            TvxInputField(
                value = inputText,
                leadingIcon = {},
                trailingIcon = {},
                onValueChange = { newText ->
                    viewModel.onInputTextChange(newText)

                },
                placeholder = placeHolder,
                inputBackgroundColor = backgroundColor,
                modifier = Modifier
                    .wrapContentHeight(Alignment.Bottom)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)),
            )

            // A tiny gap separates the text field from the row of controls.
            Spacer(modifier = Modifier.height(MaterialTheme.spacing.tiny).fillMaxWidth())

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Changing the order of these items would swap the meaning of index 0 and 1
                // everywhere smsOrNoteSelected is read. The default index is read straight from
                // the flow's current value.
                SegmentedControl(
                    items = listOf(
                        StringsUtils.stringFirstLetterToUppercase(R.string.reply_label.getLocalized()),
                        R.string.note.getLocalized(),
                    ),
                    defaultSelectedItemIndex = viewModel.smsOrNoteSelected.value,
                ) {
                    log().debug("### button selected $it")
                    // Writing the flow makes the collected smsNoteSelection change, which
                    // recomposes with the matching placeholder, background and send action.
                    viewModel.smsOrNoteSelected.value = it
                }

                // The weighted spacer takes the remaining width, pushing the send control to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // The tap is enabled only while the input has text; with an empty input the
                // control ignores taps.
                IconWithWord(
                    stringResource(R.string.chatword_send),
                    Modifier
                        .padding(top = MaterialTheme.spacing.small, end = 0.dp, bottom = MaterialTheme.spacing.small)
                        .clickable(enabled = inputText.text.isNotEmpty()) {
                        // Index 0 sends the text as SMS; any other selection stores it as an
                        // internal note instead.
                        if(smsNoteSelection == 0) {
                            viewModel.sendSMS()
                        }else{
                            viewModel.addInternalNote()
                        }
                    }
                ) {
                    // The tint mirrors the clickable's enabled condition: brand color with text,
                    // light grey without, so the icon shows whether a tap will do anything.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_send_24),
                        contentDescription = "send",
                        tint = if (inputText.text.isNotEmpty()) MaterialTheme.colorScheme.appBrand
                        else MaterialTheme.colorScheme.appLightGrey
                    )
                }
            }
        }
    }
}


/**
 * Renders one SMS event: the avatar, a header with the sender and an SMS label, the message with
 * tappable highlights, its date, and a progress indicator that fades in over the bottom-end corner
 * while data.isLoading holds true.
 */
@Composable
fun Sms(data: OmniTicketMessageEvent) {
    Row(
        modifier = Modifier.padding(
            horizontal = MaterialTheme.spacing.small,
            vertical = MaterialTheme.spacing.medium / 2
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both locals are captured here because the onClick lambda below runs outside composition,
        // where CompositionLocal values cannot be read.
        val uriHandler = LocalUriHandler.current
        val context = LocalContext.current
        AvatarView(
            viewModel = AvatarViewModel.user(
                data.contact,
                data.extension
            ),
            profileAvailability = data.profileAvailability,
            size = AvatarViewSize.CHAT
        )

        // A Box is used so the progress indicator can be aligned over the message column's
        // bottom-end corner.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(start = MaterialTheme.spacing.small)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The sender's name gets the appChatYou color when the message is the
                        // user's own, dark grey otherwise.
                        Text(
                            text = data.sender,
                            modifier = Modifier.padding(
                                start = MaterialTheme.spacing.small,
                                end = MaterialTheme.spacing.micro
                            ),
                            style = MaterialTheme.typography.h3Bold.copy(
                                color = if (data.isYou) MaterialTheme.colorScheme.appChatYou else MaterialTheme.colorScheme.appDarkGrey
                            )
                        )
                        Text(
                            text = R.string.sms.getLocalized(),
                            modifier = Modifier
                                .padding(end = MaterialTheme.spacing.small)
                                .fillMaxWidth(),
                            style = MaterialTheme.typography.h3Medium.copy(
                                color = MaterialTheme.colorScheme.appMidGrey
                            )
                        )
                    }
                    // Taps on highlighted parts are dispatched by highlight type; several branches
                    // return from the lambda early when the data they need is missing, which makes
                    // the tap do nothing.
                    ChatMessageText(
                        text = data.message,
                        stylings = data.messageStylings,
                        style = MaterialTheme.typography.body.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey
                        ),
                        modifier = Modifier
                            .padding(horizontal = MaterialTheme.spacing.small)
                            .padding(
                                top = MaterialTheme.spacing.micro,
                                bottom = MaterialTheme.spacing.tiny
                            )
                            .fillMaxWidth(),
                        onClick = {
                            when (it.type) {
                                is ChatMessageHighlightType.extension -> {
                                    // The contact card can only be pushed through a MainActivity's
                                    // navigation controller; from any other context the tap is
                                    // ignored.
                                    val activity =
                                        (context as? MainActivity)
                                            ?: return@ChatMessageText

                                    // No social type is passed, so the card is opened without one.
                                    val contactCardFragment = ContactCardFragment.newInstance(
                                        sysLoginKey = it.type.extensionDTO.key,
                                        contact = it.type.extensionDTO.contact,
                                        socialType = null
                                    )

                                    // If there is no navigation controller the push is skipped and
                                    // the tap has no effect.
                                    activity.navigationController?.push(
                                        activity = activity,
                                        fragment = contactCardFragment,
                                        addToBackStack = true,
                                        transitionAnimation = FragmentTransitionAnimation.FromEnd
                                    )
                                }

                                is ChatMessageHighlightType.email -> {
                                    // ACTION_SENDTO with a bare mailto: URI targets email apps,
                                    // and the address travels as a one-element EXTRA_EMAIL array.
                                    val intent =
                                        Intent(Intent.ACTION_SENDTO).apply {
                                            this.data = Uri.parse("mailto:")
                                            putExtra(
                                                Intent.EXTRA_EMAIL,
                                                arrayOf(it.type.email)
                                            )
                                        }
                                    // When no app can handle the intent, the
                                    // ActivityNotFoundException is logged instead of escaping the
                                    // click handler.
                                    try {
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        log().error("Error opening email app for: ${it.type.email}")
                                    }
                                }

                                is ChatMessageHighlightType.mention -> {
                                    // A mention without a chat user cannot be resolved to a
                                    // contact, so the tap ends here.
                                    val chatUserDTO =
                                        it.type.mentionDTO.chatUser
                                            ?: return@ChatMessageText

                                    // A mention carries a chat user rather than an extension, so
                                    // the extension is looked up in the API client's cached
                                    // extensions by comparing the chat user key values; when none
                                    // matches, no card is opened.
                                    val extension =
                                        ValtatixApplication.apiClient.cache.extensions
                                            .find { extension ->
                                                extension.chatUserKey.key == chatUserDTO.key.key
                                            } ?: return@ChatMessageText

                                    // Same activity requirement as for extension taps.
                                    val activity =
                                        (context as? MainActivity)
                                            ?: return@ChatMessageText

                                    // The card is built from the extension found in the cache,
                                    // with its key and contact, in the same way as for an
                                    // extension highlight.
                                    val contactCardFragment = ContactCardFragment.newInstance(
                                        sysLoginKey = extension.key,
                                        contact = extension.contact,
                                        socialType = null
                                    )

                                    activity.navigationController.push(
                                        activity = activity,
                                        fragment = contactCardFragment,
                                        addToBackStack = true,
                                        transitionAnimation = FragmentTransitionAnimation.FromEnd
                                    )
                                }

                                is ChatMessageHighlightType.phone -> {
                                    // The tapped number is wrapped in a NumberDTO with only its
                                    // number set and handed to the hosting activity's call action.
                                    val valtatixActivity =
                                        context.getActivity() as ValtatixActivity
                                    val number = it.type.phoneNumber
                                    val numberDTO = NumberDTO().apply {
                                        this.number = number
                                    }
                                    valtatixActivity.callAction(numberDTO)
                                }

                                is ChatMessageHighlightType.webURL -> {
                                    // An ActivityNotFoundException from opening the URI is logged
                                    // and swallowed.
                                    try {
                                        uriHandler.openUri(it.type.webUrl)
                                    } catch (e: ActivityNotFoundException) {
                                        log().error("Error viewing uri: ${it.type.webUrl}")
                                    }
                                }
                            }
                        })
                    // The date string appears below the message text.
                    Text(
                        text = data.dateString,
                        modifier = Modifier.padding(end = MaterialTheme.spacing.small),
                        style = MaterialTheme.typography.h3Regular.copy(
                            color = MaterialTheme.colorScheme.appMidGrey
                        )
                    )
                }
            }

            // The indicator's visibility is taken from data.isLoading's current value each time
            // this composes.
            val isLoading = data.isLoading.value

            // The indicator fades in and out over 350 ms each way, placed at the Box's bottom-end
            // corner inside a small and a tiny margin.
            androidx.compose.animation.AnimatedVisibility(
                visible = isLoading,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = MaterialTheme.spacing.small,
                        bottom = MaterialTheme.spacing.tiny
                    ),
                enter = fadeIn(
                    animationSpec = tween(350)
                ),
                exit = fadeOut(
                    animationSpec = tween(350)
                )
            ) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp))
            }
        }
    }
}


/**
 * Formats the incoming queue call sentence with caller and queue; the list repeats those same two
 * values alongside the sentence for EventBox.
 */
@Composable
fun IncomingQueueCall(data: OmniTicketEventIncomingQueueCall) {
    EventBox(
        R.drawable.baseline_call_received_black_18,
        stringResource(
            R.string.omni_ticket_received_incoming_queuecall,
            data.caller,
            data.queue
        ),
        listOf(data.caller, data.queue),
        data.dateString
    )
}

/**
 * Formats the answered-call sentence with agent and duration and passes both values as the list.
 */
@Composable
fun CallAnswered(data: OmniTicketEventCallAnswered) {
    EventBox(
        R.drawable.round_phone_18,
        stringResource(
            R.string.omni_ticket_call_answered,
            data.agent,
            data.duration
        ),
        listOf(data.agent, data.duration),
        data.dateString
    )
}

/**
 * The localized call-ended label is inserted into the "after" template together with the duration;
 * both inserted values go in the list, duration first.
 */
@Composable
fun CallEnded(data: OmniTicketEventCallEnded) {
    val callEnded = stringResource(R.string.omni_ticket_call_ended)
    EventBox(
        R.drawable.round_call_end_18,
        stringResource(
            R.string.omni_ticket_after,
            callEnded,
            data.duration
        ),
        listOf(data.duration, callEnded),
        data.dateString
    )
}

/**
 * Builds the same sentence and value list as CallEnded; only the missed-call icon differs.
 */
@Composable
fun CallAbandoned(data: OmniTicketEventCallAbandoned) {
    val callEnded = stringResource(R.string.omni_ticket_call_ended)
    EventBox(
        R.drawable.round_call_missed_18,
        stringResource(
            R.string.omni_ticket_after,
            callEnded,
            data.duration
        ),
        listOf(data.duration, callEnded),
        data.dateString
    )
}

// Styles the first occurrence of each placeholder text with its span style.
@Composable
fun annotateRecursively(
    placeHolderList: List<Pair<String, SpanStyle>>,
    originalText: String
): AnnotatedString {
    // The original text becomes an unstyled AnnotatedString that each loop pass builds on.
    val annotatedString = AnnotatedString.Builder()
    annotatedString.append(originalText)
    var text = annotatedString.toAnnotatedString()

    // Each pair rebuilds the string by copying the previous result with its styles and adding one
    // more span, so styles from earlier pairs are kept. For "Caller reached Queue" with pairs for
    // "Caller" and "Queue", the first pass styles 0 to 6 and the second 15 to 20, and the result
    // carries both spans.
    for (item in placeHolderList) {
        val placeHolderText = item.first
        val placeHolderSpan = item.second

        val newString = AnnotatedString.Builder()
        // Styling never changes the characters, so searching the accumulated text finds the same
        // positions as in originalText; the end is exclusive, hence start plus length.
        val placeHolderStart = text.indexOf(placeHolderText)
        val placeHolderEnd = placeHolderStart + placeHolderText.length
        newString.append(text)
        // Spans may overlap when placeholders overlap; addStyle keeps both, and both styles apply
        // to the shared range.
        newString.addStyle(placeHolderSpan, placeHolderStart, placeHolderEnd)
        text = newString.toAnnotatedString()
    }
    return text
}
