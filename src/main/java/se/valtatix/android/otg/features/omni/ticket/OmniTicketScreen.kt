/*
 * Builds the screen for a single omni ticket with Jetpack Compose. OmniTicketScreen gets an
 * OmniTicketViewModel for the ticket id and ties it to the lifecycle through LifecycleHandler: the
 * ticket is set on start, and its key is handed to the top bar on resume. It then fills the top
 * bar's title and action slots and lays out List, which holds the reversed event timeline, the
 * Mention suggestions and the input. After List come the status and assignee bottom sheets and two
 * dismissible error boxes. EventBox, InternalNote and Summary each draw one entry row;
 * InternalNote and Summary turn taps on highlighted text into a contact card, the mail app, the
 * dialer or the browser. Sheet visibility, mention suggestions and error flags all live in the
 * view model, where clicks set them and recomposition reads them.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.android.otg.theme.subtitle2Regular
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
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
import se.valtatix.android.otg.theme.appInternalNote
import se.valtatix.android.otg.theme.appTicketInternalText
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.h3Medium
import se.valtatix.android.otg.theme.body
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.ChatUserEntityKey
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.theme.appLink
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.ExtensionDTO
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModelFactory
import se.valtatix.android.otg.features.omni.ticket.sheets.ExtensionPickerBottomSheet
import se.valtatix.android.otg.features.omni.ticket.sheets.OmniTicketStatusBottomSheet
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.RevokeErrorBox
import se.valtatix.android.otg.shared.view.TvxTopAppBarIcon
import se.valtatix.android.otg.theme.appNavigationBar
import se.valtatix.android.otg.theme.h2Bold


/**
 * Stacks a reversed LazyColumn, weighted to take all the height left over, above Mention and
 * InputView, so those two stay pinned to the bottom. With reverseLayout the first item emitted
 * sits at the bottom edge and later items stack upward, so the Settings header ends up lowest,
 * just above the mention panel.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun List(
    topBarViewModel: TvxTopAppBarViewModel,
    viewModel: OmniTicketViewModel,
) {
    // Collected as Compose state, so each new value of events recomposes the list. It is read as a
    // map: each key supplies groupByKey and each value is that group's events.
    val events by viewModel.events.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            reverseLayout = true,
        ) {
            // LazyColumn keys must be unique across every item, and a duplicate throws at runtime,
            // so "filter_header" must never equal an event key or a groupByKey.
            item(
                key = "filter_header",
            ) {
                // testTagsAsResourceId exposes the "open_settings" tag as a resource id, so UI
                // Automator tests can find this button by id.
                Button(
                    onClick = { },
                    modifier =
                        Modifier
                            .padding(12.dp)
                            .width(150.dp)
                            .align(Alignment.End)
                            .testTag("open_settings")
                            .semantics { testTagsAsResourceId = true },
                ) {
                    Text("Settings")
                }
            }

            // Each group's events are reversed before they are emitted, so in the reversed layout
            // they read top to bottom in their first order. Example: a group [a, b, c] is emitted
            // as c, b, a; c lands lowest and a highest, and the screen shows a, b, c. A group from
            // earlier in the map is emitted first, so it sits below the groups that follow it.
            events.forEach { group ->
                val values = group.value.reversed()

                // Each row is keyed by event.key, so rows keep their identity as new events
                // arrive. OmniTicketListItemContent receives the whole reversed list, and its
                // result is called with the item scope and the index into that list.
                itemsIndexed(values, key = { _, event -> event.key }) { index, _ ->
                    OmniTicketListItemContent(values)(this, index)
                }

                // The layout is reversed, so the group header goes after its events to show above them.
                item(key = group.key.groupByKey) {
                    // The header text is the same groupByKey string that serves as this item's
                    // key, so two groups sharing one groupByKey would break the key uniqueness
                    // rule.
                    Text(group.key.groupByKey)
                }
            }
        }

        // Mention emits nothing when there are no suggestions, so in that case the input sits
        // directly under the list.
        Mention(viewModel)

        InputView(viewModel)
    }
}

/**
 * Turns lifecycle events of the LifecycleOwner in the current composition into callbacks. Only
 * ON_START, ON_RESUME and ON_STOP are forwarded. onDispose runs when this call leaves the
 * composition or when the owner changes.
 */
@Composable
fun LifecycleHandler(
    onStart: () -> Unit = { },
    onResume: () -> Unit = { },
    onStop: () -> Unit = { },
    onDispose: () -> Unit = { },
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect is keyed only on the owner. The observer therefore keeps the callback lambdas
    // from the composition that created it, and lambdas passed on later recompositions are not
    // used until the owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer =
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_START -> onStart()
                        Lifecycle.Event.ON_RESUME -> onResume()
                        Lifecycle.Event.ON_STOP -> onStop()
                        else -> Unit
                    }
                }
            }
        // A newly added observer is brought up to the owner's current state, so if the owner is
        // already started or resumed, onStart and onResume fire right away.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // The caller's onDispose runs first, while the observer is still registered; the
            // observer is removed after it.
            onDispose.invoke()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}


/**
 * Draws one timeline event: a fixed 36dp icon cell, the title with some substrings in bold, and
 * the date at the end. icon is a drawable resource id, and boldStrings defaults to none, which
 * leaves the whole title in the regular style.
 */
@Composable
fun EventBox(
    icon: Int,
    title: String,
    boldStrings: List<String> = emptyList(),
    date: String
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = MaterialTheme.spacing.small,
                vertical = MaterialTheme.spacing.medium / 2
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The outer box fixes the icon cell at 36dp, and the 18dp image is centred in it.
        // ContentScale.Inside keeps the drawable from being scaled up past its own size.
        Box(
            modifier = Modifier
                .size(36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Center),
                painter = painterResource(id = icon),
                contentDescription = "",
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.appIcon)
            )
        }
        Spacer(
            modifier = Modifier.padding(start = MaterialTheme.spacing.small)
        )
        // The minimum height of 36dp makes the text area at least as tall as the icon cell, so
        // short titles line up with the icon.
        Box(
            modifier = Modifier
                .heightIn(min = 36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    // Each of the bold strings is styled bold inside the title
                    text = annotateRecursively(boldStrings.map { str ->
                        Pair(str, MaterialTheme.typography.subtitle2Bold.toSpanStyle())
                    }, title),
                    modifier = Modifier
                        .padding(
                            horizontal = MaterialTheme.spacing.small,
                            vertical = MaterialTheme.spacing.tiny
                        )
                        .weight(1f),
                    style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
                )
                // The date keeps its natural width. Because the title has weight(1f) and takes the
                // rest of the row, a long title wraps instead of pushing the date out of view.
                Text(
                    text = date,
                    modifier = Modifier.padding(
                        horizontal = MaterialTheme.spacing.small,
                        vertical = MaterialTheme.spacing.tiny
                    ),
                    style = MaterialTheme.typography.h3Regular.copy(color = MaterialTheme.colorScheme.appMidGrey)
                )
            }
        }
    }
}


/**
 * Draws an internal note: the avatar, the sender's name with the internal-note label, the message
 * on a rounded background in the note colour, and the date at the end. A small spinner is laid
 * over the bottom end while data.isLoading is true.
 */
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
        // The URI handler and context are read here during composition because the click lambda
        // below runs outside composition, where CompositionLocals cannot be read.
        val uriHandler = LocalUriHandler.current
        val context = LocalContext.current
        AvatarView(
            AvatarViewModel.user(data.contact, data.extension),
            data.profileAvailability,
            AvatarViewSize.CHAT,
        )
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.padding(start = MaterialTheme.spacing.small)) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // The sender's name uses appChatYou when isYou is true and dark grey
                        // otherwise.
                        Text(
                            text = data.sender,
                            style = MaterialTheme.typography.h3Bold.copy(
                                color = if (data.isYou) MaterialTheme.colorScheme.appChatYou else MaterialTheme.colorScheme.appDarkGrey,
                            ),
                            modifier = Modifier.padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.micro),
                        )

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
                                // A mention highlight opens a contact card only when all of these
                                // hold: the mention has a chat user, a cached extension has the
                                // same chat-user key, and the context is a MainActivity. In any
                                // other case the tap does nothing. The cast to ChatUserEntityKey
                                // throws ClassCastException if the key is of another type.
                                val chatUser = highlight.type.mentionDTO.chatUser
                                if (chatUser != null) {
                                    // This is a linear search of the cached extensions, and the
                                    // first extension whose chatUserKey matches is used.
                                    val extension = ValtatixApplication.apiClient.cache.extensions.firstOrNull {
                                        (chatUser.key as ChatUserEntityKey).key == it.chatUserKey.key
                                    }
                                    if (extension != null) {
                                        // The as? cast succeeds only when LocalContext is the
                                        // MainActivity itself; a ContextWrapper gives null, and
                                        // then no card opens. The phone branch below instead looks
                                        // up the activity through getActivity().
                                        val activity: BaseActivity? = context as? MainActivity
                                        if (activity != null) {
                                            val fragment = ContactCardFragment.newInstance(extension.key, extension.contact, null)
                                            // The arguments are, in order, the activity, the
                                            // fragment, addToBackStack = true and the FromEnd
                                            // transition, so Back returns to this ticket.
                                            activity.navigationController.push(activity, fragment, true, FragmentTransitionAnimation.FromEnd)
                                        }
                                    }
                                }
                            }
                            is ChatMessageHighlightType.extension -> {
                                // An extension highlight carries its ExtensionDTO, so the card
                                // opens from that key and contact without searching the cache.
                                val activity: BaseActivity? = context as? MainActivity
                                if (activity != null) {
                                    val extensionDTO = highlight.type.extensionDTO
                                    val fragment = ContactCardFragment.newInstance(extensionDTO.key, extensionDTO.contact, null)
                                    activity.navigationController.push(activity, fragment, true, FragmentTransitionAnimation.FromEnd)
                                }
                            }
                            is ChatMessageHighlightType.email -> {
                                // ACTION_SENDTO with a bare "mailto:" URI limits the choice to
                                // email apps, and the address goes in EXTRA_EMAIL as a one-element
                                // array.
                                val intent = Intent(Intent.ACTION_SENDTO)
                                intent.data = Uri.parse("mailto:")
                                intent.putExtra(
                                    Intent.EXTRA_EMAIL,
                                    arrayOf(highlight.type.email)
                                )
                                // If no app handles the intent, ActivityNotFoundException is
                                // caught and the address is logged; nothing else happens.
                                try {
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    log().error("Error opening mail app: " + highlight.type.email)
                                }
                            }
                            is ChatMessageHighlightType.phone -> {
                                // The phone branch requires the hosting activity to be a
                                // ValtatixActivity, or this cast throws.
                                val activity = context.getActivity() as ValtatixActivity
                                // Only the number field is set on a new NumberDTO before
                                // callAction receives it.
                                val dto = NumberDTO()
                                dto.number = highlight.type.phoneNumber
                                activity.callAction(dto)
                            }
                            is ChatMessageHighlightType.webURL -> {
                                // Only ActivityNotFoundException is caught here; any other
                                // exception thrown by openUri goes up to the caller.
                                try {
                                    uriHandler.openUri(highlight.type.webUrl)
                                } catch (e: ActivityNotFoundException) {
                                    log().error("Error viewing uri: " + highlight.type.webUrl)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                // The date sits outside the weighted column, so it keeps its width at the row's
                // end while the message column takes the rest.
                Text(
                    text = data.dateString,
                    style = MaterialTheme.typography.h3Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                    modifier = Modifier.padding(end = MaterialTheme.spacing.small),
                )
            }
            // isLoading is read as a State, so changing it fades the 12dp spinner in or out over
            // 350 ms. Aligned to BottomEnd in the Box, it overlaps the text instead of taking
            // space of its own.
            androidx.compose.animation.AnimatedVisibility(
                visible = data.isLoading.value,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = MaterialTheme.spacing.small, bottom = MaterialTheme.spacing.tiny),
                enter = fadeIn(tween(350)),
                exit = fadeOut(tween(350)),
            ) {
                CircularProgressIndicator(modifier = Modifier.size(12.dp), strokeWidth = 2.dp)
            }
        }
    }
}


/**
 * Lays out a ticket's summary: its icon, its highlighted message text and
 * its date, and shows a loading indicator at the bottom end while loading.
 */
@Composable
fun Summary(data: OmniTicketMessageEvent) {
    // Uses the same row layout as InternalNote, but a fixed subject icon stands where the avatar
    // would be and no sender name is shown.
    Row(
        modifier = Modifier.padding(
            horizontal = MaterialTheme.spacing.small,
            vertical = MaterialTheme.spacing.medium / 2
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // As in InternalNote, these locals are read during composition so the onClick lambda can
        // use them later.
        val localContext = LocalContext.current
        val localUriHandler = LocalUriHandler.current
        // The 36dp icon matches the icon cell in EventBox and is tinted mid grey.
        Image(
            painter = painterResource(id = R.drawable.baseline_subject_24),
            contentDescription = "SummaryIcon",
            modifier = Modifier.size(36.dp),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appMidGrey)
        )
        Box(
            modifier = Modifier.padding(start = MaterialTheme.spacing.small)
        ) {
            Row {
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
                    // replace removes every occurrence of the "TVX-Summary:" marker from the text,
                    // not only a leading one. messageStylings is passed on unchanged.
                    ChatMessageText(
                        text = data.message.replace("TVX-Summary:",""),
                        stylings = data.messageStylings,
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
                        onClick = { action ->
                            when (val type = action.type) {
                                is ChatMessageHighlightType.email -> {
                                    // Same mail flow as in InternalNote: SENDTO with "mailto:",
                                    // the address in EXTRA_EMAIL, and ActivityNotFoundException
                                    // only logged.
                                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                                    emailIntent.data = Uri.parse("mailto:")
                                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(type.email))
                                    try {
                                        localContext.startActivity(emailIntent)
                                    } catch (e: ActivityNotFoundException) {
                                        log().error("Error opening mail app: " + type.email)
                                    }
                                }

                                is ChatMessageHighlightType.extension -> {
                                    // If the context is not a MainActivity, baseActivity is null,
                                    // the also block is skipped, and the tap does nothing.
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
                                                addToBackStack = true,
                                                transitionAnimation = FragmentTransitionAnimation.FromEnd
                                            )
                                        }
                                    }
                                }

                                is ChatMessageHighlightType.mention -> {
                                    // Same mention lookup as in InternalNote: the chat-user key is
                                    // cast to ChatUserEntityKey and matched against the first
                                    // cached extension with the same key; a null user or no match
                                    // leaves the tap without effect.
                                    val userKey = type.mentionDTO.chatUser
                                    if (userKey != null) {
                                        val userExt =
                                            ValtatixApplication.apiClient.cache.extensions.firstOrNull {
                                                it.chatUserKey.key == (userKey.key as ChatUserEntityKey).key
                                            }

                                        if (userExt != null) {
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
                                                        addToBackStack = true,
                                                        transitionAnimation = FragmentTransitionAnimation.FromEnd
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
                                    // runCatching catches every Throwable, and getOrElse throws
                                    // again anything that is not ActivityNotFoundException, so
                                    // only a missing browser is logged. The effect is the same as
                                    // InternalNote's try/catch.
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
            // Loading fades in DotsPulsing here instead of InternalNote's spinner, with the same
            // 350 ms fades and the same bottom-end overlay position.
            androidx.compose.animation.AnimatedVisibility(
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


// mention
@Composable
fun Mention(viewModel: OmniTicketViewModel) {

    // possibleMentions is nullable; both null and an empty list hide the panel completely.
    val possibleMentions by viewModel.possibleMentions.collectAsState()

    // Both text styles are resolved here in composition, because MaterialTheme cannot be read
    // inside the clickable lambda that passes them to addMention.
    val basicTextStyle = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
    val linkTextStyle = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appLink)

    possibleMentions?.let { mentionList ->
        if (mentionList.isNotEmpty()) {
            // animateContentSize comes first, so the panel animates its size as suggestions
            // change. clip comes before background, so the grey fill is rounded. heightIn caps the
            // panel at 300dp, and verticalScroll scrolls the rest.
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 12.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .heightIn(max = 300.dp)
                    .verticalScroll(rememberScrollState())
                    .background(MaterialTheme.colorScheme.appSuperLightGrey),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The suggestions are drawn with forEach in a plain Column, so all of them are
                // composed even when only part fits in the 300dp.
                mentionList.forEach { mention: ExtensionDTO ->
                    Row(
                        modifier = Modifier
                            .clickable {
                                // A tap hands the chosen ExtensionDTO and both styles to the view
                                // model. What is shown next depends on how possibleMentions
                                // changes.
                                viewModel.addMention(
                                    mention,
                                    basicTextStyle,
                                    linkTextStyle,
                                )
                            }
                            .padding(
                                horizontal = MaterialTheme.spacing.small,
                                vertical = MaterialTheme.spacing.small / 2
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AvatarView(
                            viewModel = AvatarViewModel.user(mention.contact, mention),
                            size = AvatarViewSize.SMALL,
                        )
                        // A suggestion with no contact shows an empty name next to its avatar.
                        Text(
                            mention.contact?.firstAndOrLastName() ?: "",
                            modifier = Modifier
                                .padding(start = MaterialTheme.spacing.small),
                            style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
                        )
                    }
                }
            }
        }
    }
}


// Wires the ticket view models into the top bar, the title, the status and
// assignee sheets, and the error boxes.
@Composable
fun OmniTicketScreen(navHostController: NavHostController, topBarViewModel: TvxTopAppBarViewModel,
                     ticketId: String) {
    // The route of this destination, passed through log(), goes as the first argument to both view
    // model factories below.
    val destination = AppDestination.Ticket;
    // viewModel() gives back the instance already stored in the current ViewModelStoreOwner if
    // there is one, so the factory, and the ticketId it captures, is used only when the instance
    // is first created.
    val viewModel: OmniTicketViewModel = viewModel(
        factory = OmniTicketViewModelFactory(destination.route.log(), ticketId)
    )

    // setTicket runs on every ON_START, which includes coming back from the background. On each
    // resume the ticket's key is written to topBarViewModel.result.
    LifecycleHandler(
        onStart = {
            viewModel.setTicket()
        },
        onResume = {
            topBarViewModel.result = viewModel.ticket.key.key
        }
    )

    // rightActions and customTitle are assigned again on every recomposition of this screen, so
    // they always capture the current view model.
    topBarViewModel.rightActions = {
        TvxTopAppBarIcon(R.drawable.ic_tune_white_24dp, R.string.tab_title_settings.localized) {
            // The tune icon opens the status sheet only if the user may change the state and the
            // ticket has an active conversation; otherwise it opens the assignee picker. Example:
            // canChangeTicketState true with no active conversation opens the picker.
            if(viewModel.canChangeTicketState && viewModel.ticket.hasActiveConversationKey) {
                viewModel.isTicketStatusPresented = true
            } else {
                viewModel.isAssigneePickerPresented = true
            }
        }
    }

    topBarViewModel.customTitle = {
        Column(
            Modifier
                .background(MaterialTheme.colorScheme.appNavigationBar)
                .clickable {
                    // A tap anywhere on the title column sets the title-presented flag in the view
                    // model.
                    viewModel.setTitlePresented(true)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                OmniTicketListData(viewModel.ticket).presentableTicketNumber,
                style = MaterialTheme.typography.h2Bold,
                modifier = Modifier.padding(bottom = 2.dp)
            )
            // Reading status through a delegate makes the title recompose whenever the view
            // model's status State changes.
            val status by viewModel.status
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // This transparent 18dp box matches the 18dp arrow at the other end of the row, so
                // the status text sits centred under the ticket number.
                Box(
                    Modifier
                        .size(18.dp)
                        .background(Color.Transparent)
                )
                Text(
                    text = status.combinedStatusText(LocalContext.current),
                    modifier = Modifier.padding(end = 0.dp),
                    style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
                )
                Image(
                    painter = painterResource(id = R.drawable.baseline_arrow_drop_down_24),
                    contentDescription = "",
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }

    // The sheets and error boxes are composed after List, so they are drawn over it.
    List(topBarViewModel, viewModel)
    // The status sheet's callbacks, in order: the first clears its own flag, the next two pass
    // assignee and state changes to the view model, and the trailing lambda opens the assignee
    // picker.
    OmniTicketStatusBottomSheet(viewModel.ticket,
        viewModel.isTicketStatusPresented,
        { viewModel.isTicketStatusPresented = false },
        { viewModel.requestChangeAssignee(it) },
        { viewModel.requestChangeState(it) }
    ) {
        viewModel.isAssigneePickerPresented = true
    }

    // The picker's data lists the ticket's members with the current assignee excluded. Because
    // viewModel() reuses an existing instance, this data is captured only when the picker view
    // model is first created.
    val pickerViewModel: ExtensionPickerViewModel = viewModel(
        factory = ExtensionPickerViewModelFactory(
            destination.route.log(),
            ExtensionPickerData(
                viewModel.ticket.members,
                memberKeys = listOf(viewModel.ticket.assignee), excludeMemberKeys = true
            )
        )
    )

    // reset is called on every recomposition of OmniTicketScreen, not only once.
    pickerViewModel.reset()

    // Choosing a recipient sends an assignee change request, and dismissing clears the flag that
    // the top-bar icon and the status sheet set.
    ExtensionPickerBottomSheet(
        viewModel = pickerViewModel,
        isPresented = viewModel.isAssigneePickerPresented,
        titleId = R.string.omni_ticket_choose_assignee,
        onDismiss = {
            viewModel.isAssigneePickerPresented = false
        },
        onSelected = { recipient ->
            viewModel.requestChangeAssignee(recipient)
        }
    )

    // show404Error and showSMSError are MutableStates in the view model. Tapping a box sets its
    // flag to false and fades the box out. The two flags are independent, so both boxes can show
    // at the same time.
    AnimatedVisibility(viewModel.show404Error.value) {
        RevokeErrorBox(
            modifier = Modifier.clickable { viewModel.show404Error.value = false },
            R.string.omni_ticket_assignee_ccpro_warning.localized
        )
    }

    AnimatedVisibility(viewModel.showSMSError.value) {
        RevokeErrorBox(
            modifier = Modifier.clickable { viewModel.showSMSError.value = false },
            R.string.omni_ticket_sms_failed_warning.localized
        )
    }
}
