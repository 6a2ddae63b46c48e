/*
 * Renders the chat list screen in Compose. One view model, chosen by list type, feeds filtered
 * flows of active chats, archived chats and colleagues into a single lazy list. An empty state, a
 * search empty state, a new-chat button and three bottom sheets are layered around that list.
 * ChatSessionsScreen builds the view model and top bar, then passes the list state and view model
 * to SearchChatSessions, which collects the flows and emits rows through SwipeRow, RowContent and
 * ExtensionRowContent. Taps, long presses and menu entries go through the small handler factories
 * at the end, which open chats or set view-model fields that the sheets and empty states read.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.chat.sessions.ChatSessionBottomSheet
import se.valtatix.android.otg.features.chat.sessions.ChatSessionMuteBottomSheet
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListColleagueData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionType
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsListType
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModelFactory
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.chat.rooms.PublicRoomsFragment
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties.row
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.BadgeAvatarView
import se.valtatix.android.otg.shared.compose.extensions.isScrollingUp
import se.valtatix.android.otg.shared.compose.swipe.SwipeActions
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.ktextensions.isUserLanguageRTL
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.DisplaySearch
import se.valtatix.android.otg.shared.view.SearchableDisposeLaunch
import se.valtatix.android.otg.shared.view.SearchableListController
import se.valtatix.android.otg.shared.view.TvxTopAppBarIcon
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appChatYou
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appIconOnBrand
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.spacing

@Composable
fun ChatSessionsScreen(
    navHostController: NavHostController,
    topBarViewModel: TvxTopAppBarViewModel,
    chatSessionsListType: ChatSessionsListType
) {
    // viewModel() calls the factory only when the current ViewModelStoreOwner holds no
    // ChatSessionsViewModel yet. Later compositions get the same instance back, and the factory
    // arguments given then are ignored, so a changed list type does not reach an existing
    // instance.
    val viewModel: ChatSessionsViewModel = viewModel(
        factory = ChatSessionsViewModelFactory(
            logger = log(AppDestination.ChatSessions.route),
            chatSessionsListType = chatSessionsListType
        )
    )

    // The list state is created here and not in SearchChatSessions because the floating button
    // below reads its scroll direction, while the list and search controller inside
    // SearchChatSessions drive it.
    val listState = rememberLazyListState()
    // This context is passed down to the row click handlers and to the more sheet, which casts it
    // to MainActivity for fragment navigation.
    val context = LocalContext.current

    SearchableDisposeLaunch({}, viewModel as SearchableViewModel<BaseRepository>)

    TvxAppResume(
        repository = viewModel.getExtensionsRepository(),
        identifier = "ChatSessionsScreen_extensions"
    )

    // Remembered once when the screen enters composition, so the localized archived title is
    // resolved only then. NORMAL keeps null, which the top bar writes below turn into an empty
    // title.
    val topBarTitle = remember {
        mutableStateOf<String?>(
            when (chatSessionsListType) {
                ChatSessionsListType.NORMAL -> null
                ChatSessionsListType.ARCHIVED -> R.string.archived_chats.localized
            }
        )
    }

    // Topbar setup for Normal (Default) mode
    when (chatSessionsListType) {
        ChatSessionsListType.NORMAL -> {
            // These writes run on every recomposition of this function and go straight into the
            // shared top bar view model. SearchChatSessions writes the same values, so both places
            // must be changed together to keep the bar consistent.
            topBarViewModel.title.value = topBarTitle.value ?: ""
            topBarViewModel.showBackButton = false
            topBarViewModel.showAvatarProfileStatus = true
            // The lambda is rebuilt on each recomposition. It draws the overflow icon, whose click
            // handler comes from moreOptionsClick for this view model.
            topBarViewModel.rightActions = {
                TvxTopAppBarIcon(R.drawable.ic_more_vert_white_24dp, R.string.contactcard_more_options.localized, onClick = moreOptionsClick(viewModel))
            }
        }
        // Topbar setup for Archived mode
        ChatSessionsListType.ARCHIVED -> {
            topBarViewModel.title.value = topBarTitle.value ?: ""
            // Archived mode shows a back button in place of the profile status and sets right
            // actions to null. The top bar view model keeps whatever was last written, so without
            // this the normal-mode icon would stay.
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false
            topBarViewModel.rightActions = null
        }
    }

    // The Box lets the floating button sit over the list at the bottom end while the column fills
    // the screen.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The search field sits above both the empty state and the list, so it stays on screen
            // when there are no chats.
            DisplaySearch(viewModel as SearchableViewModel<BaseRepository>)

            // Show empty state when viewModel.showEmptyChatSessionsView is true
            AnimatedVisibility(
                visible = viewModel.showEmptyChatSessionsView,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // This is drawn above the list, not in place of it. Its visibility comes from the
                // view model's flag, not from the list sizes collected in SearchChatSessions.
                NoChatSessionsEmptyState(modifier = Modifier.fillMaxSize())
            }

            SearchChatSessions(
                context = context,
                navHostController = navHostController,
                chatSessionsListType = chatSessionsListType,
                listState = listState,
                topBarViewModel = topBarViewModel,
                viewModel = viewModel
            )
        }

        // Should only be shown in Normal mode
        val showFab = listState.isScrollingUp() &&
                chatSessionsListType == ChatSessionsListType.NORMAL

        // The button scales in and out as showFab flips. In ARCHIVED mode showFab is false
        // whatever the scroll direction.
        AnimatedVisibility(
            visible = showFab,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 18.dp, bottom = 18.dp),
            enter = scaleIn(),
            exit = scaleOut()
        ) {
            // newChatClick runs on each recomposition and builds a fresh handler around the
            // current context.
            FloatingActionButton(
                onClick = newChatClick(context),
                shape = RoundedCornerShape(50),
                containerColor = MaterialTheme.colorScheme.appBrand,
                contentColor = MaterialTheme.colorScheme.appIconOnBrand
            ) {
                // The icon with its word under it, inside the button's round shape.
                IconWithWord(stringResource(R.string.chatword_new_chat), Modifier.padding(horizontal = 10.dp, vertical = 8.dp), MaterialTheme.colorScheme.appIconOnBrand) {
                    // The icon has an empty content description; the button's readable label is
                    // the word passed to IconWithWord.
                    Image(
                        painter = painterResource(id = R.drawable.ic_add_white_24dp),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIconOnBrand)
                    )
                }
            }
        }
    }
}

/**
 * Collects the three filtered flows and lays them out as one lazy list in a fixed order: active
 * chats (normal mode only), the archived header (normal mode with archived chats), archived chats,
 * the colleague header when colleagues exist, then colleagues. It also overlays the search empty
 * state, attaches the three bottom sheets and writes the top bar. Example: in ARCHIVED mode with
 * two archived chats and no colleagues, the list holds just those two rows and no headers.
 */
@Composable
fun SearchChatSessions(
    context: Context,
    navHostController: NavHostController,
    chatSessionsListType: ChatSessionsListType,
    listState: LazyListState,
    topBarViewModel: TvxTopAppBarViewModel,
    viewModel: ChatSessionsViewModel
) {
    // Each collectAsState recomposes this function whenever its flow emits a new list.
    val chatSessionList by viewModel.filteredChatSessions.collectAsState()
    val chatSessionArchiveList by viewModel.filteredArchivedChatSessions.collectAsState()
    val colleagues by viewModel.filteredColleagues.collectAsState()

    // A second remembered title, built the same way as the screen's own, that feeds the top bar
    // writes at the end of this function.
    val topBarTitle = remember {
        mutableStateOf<String?>(
            when (chatSessionsListType) {
                ChatSessionsListType.NORMAL -> null
                ChatSessionsListType.ARCHIVED -> R.string.archived_chats.localized
            }
        )
    }

    // Connects the shared listState to the searchable view model, so scroll changes made through
    // it are also seen by the screen's floating button.
    SearchableListController(listState = listState, viewModel = viewModel as SearchableViewModel<BaseRepository>)

    Box {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
        ) {

            // Chat sessions are only listed in Normal mode
            if (viewModel.chatSessionsListType == ChatSessionsListType.NORMAL) {
                // The key joins the id with several display fields. A change to any of them gives
                // a new key, so the row is disposed and recreated, losing remembered state, and
                // animateItem treats it as a new item. Keys must be unique across the whole
                // LazyColumn, and archived rows use the same prefix, so one session must not
                // appear in both lists.
                itemsIndexed(
                    items = chatSessionList,
                    key = { _, chatSession ->
                        "chat_session${chatSession.id}_${chatSession.favorite}_${chatSession.title}_${chatSession.unread}_${chatSession.hasUnconfirmedMessages()}_${chatSession.latestMessageTimestamp}_${chatSession.muted.value}"
                    }
                ) { _, chatSession ->
                    SwipeRow(context, chatSession, Modifier.animateItem(), viewModel)
                }
            }

            // Display Archived if there are any AND is not in Archived mode
            if (chatSessionArchiveList.isNotEmpty() &&
                viewModel.chatSessionsListType == ChatSessionsListType.NORMAL) {
                // This fixed key cannot clash with session keys, which all begin with the
                // chat_session prefix.
                item(key = "archived_header") {
                    ArchivedRow()
                }
            }

            // Display Archived chat sessions
            itemsIndexed(
                items = chatSessionArchiveList,
                key = { _, chatSession ->
                    "chat_session${chatSession.id}_${chatSession.favorite}_${chatSession.title}_${chatSession.unread}_${chatSession.hasUnconfirmedMessages()}_${chatSession.latestMessageTimestamp}_${chatSession.muted.value}"
                }
            ) { _, chatSession ->
                SwipeRow(context, chatSession, Modifier.animateItem(), viewModel)
            }

            // Display Colleague Header
            if (colleagues.isNotEmpty()) {
                // The header is shown only when the filtered colleague list is non-empty, so a
                // search that matches no colleague also hides it.
                item(key = "colleague_header") {
                    ColleagueHeaderRow()
                }
            }

            // Display colleagues
            items(
                items = colleagues,
                key = { colleague ->
                    colleague.key.key
                }
            ) { colleague ->
                ExtensionRowContent(context, colleague, Modifier.animateItem(), viewModel)
            }
        }


        // Placed after the LazyColumn inside the Box, so it draws on top of the list at the
        // centre. It collects the same flows itself.
        SearchEmptyState(viewModel = viewModel, modifier = Modifier.align(Alignment.Center))
    }

    // The sheets are composed after the list. Each decides from view-model state whether to show;
    // ChatSessionsMoreBottomSheet returns early while its flag is off.
    ChatSessionBottomSheet(viewModel = viewModel)

    ChatSessionMuteBottomSheet(viewModel = viewModel)

    ChatSessionsMoreBottomSheet(navHostController, viewModel, context)

    // Top bar setup
    when (chatSessionsListType) {
        // Same values as the screen writes, but these also run when only this function recomposes,
        // for example after one of the flows emits.
        ChatSessionsListType.NORMAL -> {
            topBarViewModel.title.value = topBarTitle.value ?: ""
            topBarViewModel.showBackButton = false
            topBarViewModel.showAvatarProfileStatus = true
            topBarViewModel.rightActions = {
                TvxTopAppBarIcon(R.drawable.ic_more_vert_white_24dp, R.string.contactcard_more_options.localized, onClick = moreOptionsClick(viewModel))
            }
        }
        ChatSessionsListType.ARCHIVED -> {
            topBarViewModel.title.value = topBarTitle.value ?: ""
            topBarViewModel.showBackButton = true
            topBarViewModel.showAvatarProfileStatus = false
            topBarViewModel.rightActions = null
        }
    }
}

/**
 * Wraps a chat row in swipe actions whose start and end configs come from the session's own
 * functions, given the view model. The height is fixed at the large avatar size plus small
 * spacing.
 */
@Composable
fun SwipeRow(
    context: Context,
    chatSession: ChatSessionListData,
    modifier: Modifier,
    viewModel: ChatSessionsViewModel
) {
    SwipeActions(
        modifier = modifier
            .height(AvatarViewSize.LARGE.size() + MaterialTheme.spacing.small),
        startActionsConfig = chatSession.leftSwipeActionsConfig(viewModel),
        endActionsConfig = chatSession.rightSwipeActionsConfig(viewModel)
    ) {
        // A tap opens the chat. A long press stores the session in viewModel.selectedBottomSheet.
        RowContent(
            chatSession
                ,modifier = Modifier
                    .combinedClickable(
                    onClick = chatSessionClick(chatSession, context),
                    onLongClick = chatSessionLongClick(chatSession, viewModel)
            )
        )
    }
}

/**
 * Lays out a chat row from left to right: an avatar with an unread badge, then a weighted column
 * with status icons, title and up to two lines of message preview, then the time aligned to the
 * top.
 */
@Composable
fun RowContent(
    chatSession: ChatSessionListData,
    modifier: Modifier
) {
    // The background comes before the padding, so it covers the full row including the padded
    // area. Start padding is small minus half of tiny; if small were 16.dp and tiny 4.dp, start
    // would be 14.dp.
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.appBackground)
            .padding(
                start = MaterialTheme.spacing.small - MaterialTheme.spacing.tiny/2,
                end = MaterialTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Group rows show a badge avatar without availability. One-to-one sessions also pass the
        // contact's availability. Any other type draws no avatar, but the spacer after it still
        // adds its gap.
        when(chatSession.type) {
            is ChatSessionType.group -> {
                BadgeAvatarView(
                    viewModel = chatSession.avatarViewModel(),
                    size = AvatarViewSize.LARGE,
                    badgeNumber = chatSession.unread.value
                )
            }
            is ChatSessionType.session -> {
                BadgeAvatarView(
                    viewModel = chatSession.avatarViewModel(),
                    availability = chatSession.avatarViewModel().profileAvailability(),
                    size = AvatarViewSize.LARGE,
                    badgeNumber = chatSession.unread.value
                )
            }
            else -> { /* no-op*/ }
        }

        Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small - MaterialTheme.spacing.tiny/2))
        Column(
            modifier = Modifier
                .weight(1F)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The muted icon fades and expands in and out as muted.value flips, using
                // AnimatedVisibility's default enter and exit.
                AnimatedVisibility(
                    visible = chatSession.muted.value,
                    content = { MutedIcon() }
                )

                // Unlike the muted icon, the archive icon appears and disappears without
                // animation.
                if (chatSession.archived) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_archive_black_24dp),
                        contentDescription = "",
                        modifier = Modifier
                            .size(18.dp)
                            .padding(end = 5.dp),
                        contentScale = ContentScale.FillHeight,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appRed)
                    )
                }

                // An unread count above zero switches the title to bold and sets ContentOrLtr, so
                // a title in a right-to-left script aligns by its own content. A read title keeps
                // the regular style's direction. Example: unread 3 gives bold, unread 0 gives
                // regular.
                Text(
                    text = chatSession.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (chatSession.unread.value > 0) {
                        MaterialTheme.typography.h2Bold.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey,
                            textDirection = TextDirection.ContentOrLtr
                        )
                    } else {
                        MaterialTheme.typography.h2Regular.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey)
                    }
                )
            }

            // When the message is null no preview is drawn, and the column holds only the title
            // line.
            chatSession.message.value?.let { message ->
                val annotatedString = buildAnnotatedString {

                    // In a group, your own latest message gets the localized "you" label and a
                    // colon in the chat-you colour. Otherwise the sender's name and a colon appear
                    // in mid grey when a name is known. In a one-to-one session only your own
                    // messages get a prefix. Example: a group message "hi" from a sender named N
                    // reads "N: hi".
                    when (chatSession.type) {
                        is ChatSessionType.group -> {
                            if (chatSession.latestMessageYou) {
                                withStyle(
                                    style = MaterialTheme.typography.subtitle1Regular
                                        .copy(
                                            color = MaterialTheme.colorScheme.appChatYou
                                        ).toSpanStyle()
                                ) {
                                    append("${R.string.you.localized}: ")
                                }
                            } else {
                                chatSession.latestMessageName?.let { name ->
                                    withStyle(
                                        style = MaterialTheme.typography.subtitle1Regular
                                            .copy(
                                                color = MaterialTheme.colorScheme.appMidGrey
                                            ).toSpanStyle()
                                    ) {
                                        append("${name}: ")
                                    }
                                }
                            }
                        }
                        is ChatSessionType.session -> {
                            if (chatSession.latestMessageYou) {
                                withStyle(
                                    style = MaterialTheme.typography.subtitle1Regular
                                        .copy(
                                            color = MaterialTheme.colorScheme.appChatYou
                                        ).toSpanStyle()
                                ) {
                                    append("${R.string.you.localized}: ")
                                }
                            }
                        }
                        else -> { /* no-op */ }
                    }

                    // The message span's direction follows the user's language setting, not the
                    // message content.
                    withStyle(
                        style = MaterialTheme.typography.subtitle1Regular
                            .copy(
                                color = MaterialTheme.colorScheme.appMidGrey,
                                textDirection = if (isUserLanguageRTL(LocalContext.current)) TextDirection.Rtl else TextDirection.Ltr
                            ).toSpanStyle()
                    ) {
                        append(message)
                    }
                }

                // Capped at two lines with an ellipsis. The outer style also takes its direction
                // from the user language, so paragraph alignment matches the spans built above.
                Text(
                    text = annotatedString,
                    modifier = Modifier
                        .padding(top = 0.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    lineHeight = 17.sp,
                    style = TextStyle(
                        textDirection = if (isUserLanguageRTL(LocalContext.current)) { TextDirection.Rtl } else { TextDirection.Ltr }
                    )
                )
            }
        }

        // When time is null nothing occupies the right edge, and the weighted column reaches the
        // end padding.
        chatSession.time?.let { time ->
            Text(
                text = time,
                modifier = Modifier
                    .padding(
                        start = MaterialTheme.spacing.small, top = MaterialTheme.spacing.small / 2
                    )
                    .align(Alignment.Top),
                style = MaterialTheme.typography.h3Regular.copy(
                    color = MaterialTheme.colorScheme.appMidGrey)
            )
        }
    }
}

/**
 * Colleague row. A tap launches extensionRowAction in a coroutine tied to this row's composition
 * and passes the in-progress flag, which the row shows as a spinner.
 */
@Composable
fun ExtensionRowContent(
    context: Context,
    colleagueData: ChatSessionListColleagueData,
    modifier: Modifier,
    viewModel: ChatSessionsViewModel
) {
    // The flag and the scope are remembered per row. When the row leaves composition both go with
    // it, and any coroutine launched from the scope is cancelled.
    val inProgressExtension = remember { mutableStateOf(false) }
    val extensionRequestScope = rememberCoroutineScope()

    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.appBackground)
            .clickable {
                // Each tap launches its own coroutine in this scope.
                extensionRequestScope
                    .launch {
                        extensionRowAction(
                            viewModel,
                            colleagueData,
                            inProgressExtension,
                            context
                        )
                    }
            }
            .padding(vertical = MaterialTheme.spacing.small / 2)
            .padding(
                start = MaterialTheme.spacing.small,
                end = MaterialTheme.spacing.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is built from the colleague's contact and extension at the default size,
        // which differs from the large avatars in chat rows.
        AvatarView(
            AvatarViewModel.user(
                contactDTO = colleagueData.contactDTO,
                extensionDTO = colleagueData.extension
            ),
            size = AvatarViewSize.DEFAULT
        )
        Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))
        Column(modifier = Modifier.weight(1F)) {
            Text(
                text = colleagueData.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.h2Regular.copy(
                    color = MaterialTheme.colorScheme.appDarkGrey)
            )
            // The subtitle line is drawn only when a subtitle exists, so rows without one are
            // shorter.
            colleagueData.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(top = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appMidGrey)
                )
            }
        }

        // Crossfade switches between an empty slot and a spinner as the flag changes; with no
        // spinner the slot takes no width.
        Crossfade(targetState = inProgressExtension.value, label = "") { showProgress ->
            if (showProgress) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Centred empty state made of a round icon, a title and a description, all from localized
 * resources.
 */
@Composable
fun NoChatSessionsEmptyState(modifier: Modifier) {
    Column(
        modifier = modifier
            .padding(MaterialTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // clip comes before background, so the light grey fill is drawn inside the circle.
        // RoundedCornerShape(50) means 50 percent corners, which makes the 90dp square round.
        Image(
            painter = painterResource(id = R.drawable.baseline_chat_24),
            contentDescription = "",
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.colorScheme.appSuperLightGrey),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
        )
        Text(
            text = R.string.chat_session_emptystate_title.localized,
            modifier = Modifier
                .padding(top = MaterialTheme.spacing.medium),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2Regular.copy(
                color = MaterialTheme.colorScheme.appDarkGrey)
        )
        Text(
            text = R.string.chat_session_emptystate_description.localized,
            modifier = Modifier
                .padding(top = MaterialTheme.spacing.micro),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1Regular.copy(
                color = MaterialTheme.colorScheme.appMidGrey)
        )
    }
}

/**
 * Decides from all five collected values whether to show the no-results message. Example: search
 * text "xyz", isSearching false and all three lists empty shows it. The same state with
 * isSearching true hides it, so the message does not appear while a search is still running.
 */
@Composable
fun SearchEmptyState(viewModel: ChatSessionsViewModel, modifier: Modifier) {
    val chatSessionList by viewModel.filteredChatSessions.collectAsState()
    val chatSessionArchiveList by viewModel.filteredArchivedChatSessions.collectAsState()
    val colleagues by viewModel.filteredColleagues.collectAsState()
    // searchText is collected with an explicit initial value, so the first frame uses the view
    // model's current text instead of an empty one.
    val searchText by viewModel.searchText.collectAsState(initial = viewModel.currentSearchText())
    val isSearching by viewModel.isSearching.collectAsState()

    // Only shown when a finished search with search text returned no results
    if (chatSessionList.isEmpty() &&
        chatSessionArchiveList.isEmpty() &&
        colleagues.isEmpty() &&
        searchText.isNotEmpty() &&
        !isSearching
    ) {
        Column(
            modifier = modifier
                .padding(MaterialTheme.spacing.small)
                .offset(y = 64.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_search_white_24dp),
                contentDescription = "",
                modifier = Modifier
                    .size(90.dp)
                    .clip(RoundedCornerShape(50))
                    .background(MaterialTheme.colorScheme.appSuperLightGrey),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
            )
            // The search term is inserted into the localized no-results message.
            Text(
                text = stringResource(
                    R.string.general_search_emptystate_message_with_searchterms,
                    searchText
                ),
                modifier = Modifier
                    .padding(top = MaterialTheme.spacing.small),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1Regular.copy(
                    color = MaterialTheme.colorScheme.appMidGrey)
            )
        }
    }
}

/**
 * Section header shown above archived chats in normal mode.
 */
@Composable
fun ArchivedRow() = SectionHeader(R.string.archived_chats.localized)

/**
 * Section header shown above the colleague rows.
 */
@Composable
fun ColleagueHeaderRow() = SectionHeader(R.string.start_new_chat.localized)

/**
 * Shared style for both section headers: bold h3 with small horizontal padding and more space
 * above than below.
 */
@Composable
private fun SectionHeader(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.h3Bold.copy(color = MaterialTheme.colorScheme.appDarkGrey),
        modifier = Modifier
            .padding(horizontal = MaterialTheme.spacing.small)
            .padding(top = MaterialTheme.spacing.small, bottom = MaterialTheme.spacing.micro),
    )
}

@Composable
fun MutedIcon() {
    // The 5dp end padding is applied inside the 18dp size, so the drawn glyph is narrower than
    // 18dp. The archive icon in RowContent uses the same sizing.
    Image(
        painter = painterResource(id = R.drawable.ic_notifications_off_black_18dp),
        contentDescription = "",
        modifier = Modifier
            .size(18.dp)
            .padding(end = 5.dp),
        contentScale = ContentScale.FillHeight,
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appRed),
    )
}

/**
 * The more menu of the chat list: the archived chats and the public rooms.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatSessionsMoreBottomSheet(
    navHostController: NavHostController,
    viewModel: ChatSessionsViewModel,
    context: Context,
) {
    // The state and scope are remembered before the visibility check, so they are part of every
    // composition of this function and survive while the sheet is hidden.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // While the flag is false, nothing else in this function is composed.
    if (!viewModel.moreBottomSheetVisible) return

    // hideThen runs the hide animation first. Only in the completion handler does it clear the
    // visibility flag and run the action. The handler also runs when the launched job is
    // cancelled, so the flag is cleared and the action runs in that case too.
    fun hideThen(action: () -> Unit) {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            viewModel.moreBottomSheetVisible = false
            action()
        }
    }

    // The dismiss callback calls hideThen with an empty action, so that path only hides the sheet
    // and clears the flag.
    TvxBottomSheet(sheetState, { hideThen {} }) {
        row(R.string.archived_chats.localized) {
            // Navigation by route happens only after the sheet has finished hiding.
            hideThen { navHostController.navigate(AppDestination.ArchivedChats.route) }
        }
        row(R.string.chat_join_public_room.localized) {
            // Public rooms open through MainActivity's navigation controller. If the context is
            // not a MainActivity, or its controller is null, the sheet still closes and nothing
            // opens.
            hideThen {
                (context as? MainActivity)?.let {
                    it.navigationController?.push(it, PublicRoomsFragment.newInstance(), true, FragmentTransitionAnimation.FromEnd)
                }
            }
        }
    }
}

/**
 * Each helper returns a plain () -> Unit for the composables to use as a click handler. This one
 * and newChatClick return action objects built from the view model or context, used directly as
 * the function value.
 */
fun moreOptionsClick(viewModel: ChatSessionsViewModel): () -> Unit = ShowMoreBottomSheetAction(viewModel)

fun newChatClick(context: Context): () -> Unit = OpenCreateChatAction(context)

/**
 * The chat-opening action is created inside the lambda, so a new one is built on each tap and
 * called with the session's DTO.
 */
fun chatSessionClick(chatSession: ChatSessionListData, context: Context): () -> Unit =
    { OpenChatMessagesAction(context)(chatSession.chatSessionDTO) }

/**
 * A long press only records the session in the view model.
 */
fun chatSessionLongClick(chatSession: ChatSessionListData, viewModel: ChatSessionsViewModel): () -> Unit =
    { viewModel.selectedBottomSheet = chatSession }

/**
 * Suspends while an ExtensionChatOpener, built from the view model, colleague, loading flag and
 * context, runs open(). Its lifetime is bounded by the caller's coroutine, which for colleague
 * rows is the row's remembered scope.
 */
suspend fun extensionRowAction(
    viewModel: ChatSessionsViewModel,
    colleagueData: ChatSessionListColleagueData,
    loading: MutableState<Boolean>,
    context: Context,
) = ExtensionChatOpener(viewModel, colleagueData, loading, context).open()
