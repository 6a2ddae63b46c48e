/*
 * Shows the call history screen in Jetpack Compose as three swipeable tabs: all calls, missed
 * calls and voicemail. One pager state drives both the TabRow and the HorizontalPager. Each page
 * is a TabScreen that collects the shared HistoryViewModel's flows into a LazyColumn of
 * RowAllCallsView rows, and asks the view model for more records as the user scrolls near the end.
 * A row's trailing action depends on the item kind: a menu for a voice message, a join button for
 * a video meeting, or a call button. HistoryScreen reads flags on the view model, which the rows
 * and the top bar change, to decide whether the more-options sheet and the per-voicemail sheet
 * appear over everything.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.history.historydetail.DateHeaderView
import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.compose.ProfileAvailability
import se.valtatix.android.otg.shared.compose.TvxLoadingIndicatorWithDescription
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarIcon
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.roundedRectangleShape
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.VoiceMessageDTO

/**
 * Top-level history composable. It builds the three tabs, wires tab taps and swipes to one pager
 * state, puts a voicemail-only overflow icon in the top bar, and overlays the bottom sheets the
 * view model asks for.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(
    topBarViewModel: TvxTopAppBarViewModel,
    navHostController: NavHostController
) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so it survives
    // recomposition. All three tabs and both sheets share this one object, including its
    // pagination flags.
    val viewModel: HistoryViewModel =
        viewModel(factory = HistoryViewModelFactory(log(AppDestination.History.route)))

    // The order of this list sets the page indices: 0 is All, 1 is Missed, 2 is Voicemail. The
    // pager's page count of 3 and the currentPage == 2 check for the overflow icon both depend on
    // this order. Each entry pairs a tab title with a lambda that the pager invokes only when that
    // page is composed.
    val tabRowItems =
        listOf(
            TabRowItem(HistoryTabSections.All.title())
            {
                TabScreen(
                    navHostController,
                    HistoryTabSections.All,
                    viewModel,
                    EmptyStateData(
                        getLocalized(R.string.history_empty_description),
                        R.drawable.ic_history_black_48dp
                    )
                )
            },
            TabRowItem(HistoryTabSections.Missed.title())
            {
                TabScreen(
                    navHostController,
                    HistoryTabSections.Missed,
                    viewModel,
                    EmptyStateData(
                        getLocalized(R.string.history_empty_description_missed),
                        R.drawable.ic_call_missed_black_48dp
                    )
                )
            },
            TabRowItem(HistoryTabSections.Voicemail.title())
            {
                TabScreen(
                    navHostController,
                    HistoryTabSections.Voicemail,
                    viewModel,
                    EmptyStateData(
                        getLocalized(R.string.history_empty_description_voicemessage),
                        R.drawable.ic_voicemail_black_48dp
                    )
                )
            })


    // The TabRow and the pager share this Box. The pager's 64.dp top padding leaves the strip
    // above it for the tabs.
    Box(modifier = Modifier, Alignment.TopStart) {
        // The initial page is taken from the destination's extras. rememberPagerState uses it only
        // when the state is first created, so later recompositions do not move the pager. The
        // page-count lambda returns 3. If it exceeded tabRowItems.size, the index
        // tabRowItems[page] below would be out of range.
        val state = rememberPagerState(AppDestination.History.extras.getInt(AppDestination.History.pageParam)) { 3 }
        AppDestination.History.clearExtras()
        val coroutineScope = rememberCoroutineScope()
        // The selected tab is read from the pager's currentPage, so swiping between pages also
        // moves the tab indicator. An empty divider lambda draws no line under the tabs.
        TabRow(
            selectedTabIndex = state.currentPage,
            modifier = Modifier
                .padding(vertical = MaterialTheme.spacing.small)
                .clip(RoundedCornerShape(0.dp)),
            containerColor = MaterialTheme.colorScheme.appBackground,
            contentColor = MaterialTheme.colorScheme.appBrand,
            divider = {},
            tabs = {
                tabRowItems.forEachIndexed { index, item ->
                    Tab(
                        selected = state.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so it runs in the scope remembered
                                // from composition. That scope is cancelled when this screen
                                // leaves composition.
                                state.animateScrollToPage(index)
                            }
                        },
                        text = {
                            Text(
                                text = item.title,
                                color = if (state.currentPage == index) {
                                    MaterialTheme.colorScheme.appBrand
                                } else {
                                    MaterialTheme.colorScheme.appDarkGrey
                                }
                            )
                        }
                    )
                }
            },
        )

        // Pages are composed on demand by the pager. Each page calls the screen lambda at the same
        // index in tabRowItems.
        HorizontalPager(state = state, modifier = Modifier.padding(top = 64.dp)) { page ->
            tabRowItems[page].screen()
        }
        // The lambda is reassigned on every recomposition of this Box. It reads state.currentPage
        // whenever the top bar composes it, so the icon follows the page that is currently shown.
        topBarViewModel.rightActions = {
            // The overflow menu is only offered on the voicemail tab
            if (state.currentPage == 2) {
                TvxTopAppBarIcon(R.drawable.ic_more_vert_white_24dp, stringResource(R.string.contactcard_more_options)) { viewModel.moreClick() }
            }
        }
    }
    // Both sheets are emitted after the Box, so they draw over the tabs and pages. They appear
    // only when the view model's flags ask for them, whichever tab is shown.
    if (viewModel.moreBottomSheetVisible) {
        HistoryMoreBottomSheet(viewModel, navHostController = navHostController)
    }
    // A voicemail row's menu stores that voicemail's unique id in clickedVMID (see
    // RowAllCallsView). Any value other than the empty string opens the sheet for that item.
    if (viewModel.clickedVMID != "") {
        HistoryVMListItemSheet(viewModel)
    }
}

/**
 * One history tab. It lists the records of its section, loads more when the list nears its end,
 * shows the view model's list state as a final item, and shows an empty-state panel when this
 * section is listed as empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabScreen(
    navController: NavHostController,
    type: HistoryTabSections,
    viewModel: HistoryViewModel,
    emptyStateData: EmptyStateData,
) {
    // All three flows are collected in every tab, and the when below picks the one that matches
    // type. Each new emission recomposes this tab.
    val callRecords by viewModel.callRecords.collectAsState()
    val voiceMails by viewModel.voiceMails.collectAsState()
    val callRecordsMissed by viewModel.missedCallRecords.collectAsState()
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()
    // The value becomes true when paging is allowed and the last visible index is within 3 of
    // totalItemsCount. For example, with 20 items and index 17 last on screen, 17 >= 17 holds.
    // With nothing laid out, -9 is compared instead, which stays below totalItemsCount - 3 for any
    // count of 0 or more. Being a derivedStateOf, it notifies readers only when the boolean itself
    // flips, not on every scroll frame.
    val shouldStartPaginate = remember {
        derivedStateOf {
            viewModel.canPaginate && (lazyListState.layoutInfo.visibleItemsInfo
                .lastOrNull()?.index
                ?: -9) >= (lazyListState.layoutInfo.totalItemsCount - 3)
        }
    }
    // The value is true during the first load while the list still holds fewer than 10 items. The
    // case it chooses is a short first page, where more records are fetched at once instead of
    // waiting for a scroll.
    val mustFetchMore = remember {
        derivedStateOf {
            viewModel.canPaginate
                    && lazyListState.layoutInfo.totalItemsCount < 10
                    && viewModel.firstTimeLoadingHistory
        }
    }
    // The effect is keyed only on shouldStartPaginate.value. It runs on first composition and each
    // time that value flips, and mustFetchMore is read only at those moments.
    LaunchedEffect(key1 = shouldStartPaginate.value) {
        // The effect acts only when the view model reports IDLE, so a new request is not started
        // while a previous load is still in progress.
        if (viewModel.listState == HistoryViewModel.ListState.IDLE) {
            // A short first page fetches more records, clears the first-load flag and jumps back
            // to the top, so the new rows do not leave the list scrolled partway down.
            if (mustFetchMore.value) {
                viewModel.getMoreCallRecords()
                viewModel.firstTimeLoadingHistory = false
                lazyListState.scrollToItem(0)
            } else if (shouldStartPaginate.value) {
                // firstTimeLoadingHistory belongs to the shared view model. Once any tab clears
                // it, every tab uses the normal paging path.
                if (!viewModel.firstTimeLoadingHistory) {
                    viewModel.getMoreCallRecords()
                } else {
                    viewModel.firstTimeLoadingHistory = false
                    lazyListState.scrollToItem(0)
                }
            }
        }
    }
    // The Box centres the empty-state panel over the list.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The LazyColumn receives the remembered list state, so the pagination checks above see
        // this list's layout info.
        LazyColumn(modifier = Modifier.fillMaxWidth(), state = lazyListState) {
            // Voicemail falls into the else branch, as does any section not matched above.
            when (type) {
                HistoryTabSections.All -> {
                    // LazyColumn requires item keys to be unique within the list. Here the keys
                    // come from each item's hashCode().
                    items(
                        callRecords,
                        key = { it.hashCode() }
                    ) { historyItem ->
                        RowAllCallsView(
                            navController = navController,
                            model = historyItem.avatarViewModel(),
                            historyItem = historyItem,
                            historyViewModel = viewModel
                        )
                    }
                }

                HistoryTabSections.Missed -> {
                    items(
                        callRecordsMissed,
                        key = { it.hashCode() }
                    ) { historyItem ->
                        RowAllCallsView(
                            navController = navController,
                            model = historyItem.avatarViewModel(),
                            historyItem = historyItem,
                            historyViewModel = viewModel
                        )
                    }
                }

                else -> {
                    items(
                        voiceMails,
                        key = { it.hashCode() }
                    ) { historyItem ->
                        RowAllCallsView(
                            navController = navController,
                            model = historyItem.avatarViewModel(),
                            historyItem = historyItem,
                            historyViewModel = viewModel
                        )
                    }
                }
            }
            // This trailing item is keyed by the current listState, so a change of state gives it
            // a new key and a fresh composition. ListStateItem(viewModel) yields a function that
            // is then invoked with this item scope.
            item(
                key = viewModel.listState
            ) {
                ListStateItem(viewModel)(this)
            }
        }
        // The panel is drawn on top of the list, and only for the tabs the view model lists in
        // emptyTabs.
        if (viewModel.emptyTabExists) {
            if (viewModel.emptyTabs.contains(type)) {
                HistoryEmptyState(Modifier.fillMaxWidth(), emptyStateData)
            }
        }
    }
}

/**
 * Draws the duration pill and an unread dot for a voice message, and emits nothing for any other
 * HistoryItem. A tap marks the item read and forwards it to whichever of the two optional models
 * is non-null; either, both or neither may be given.
 */
@Composable
fun VoicemailPlayBox(
    historyItem: HistoryItem,
    historyViewModel: HistoryViewModel? = null,
    sharedVMModel: SharedVMModel? = null
) {
    if (historyItem is VoiceMessage) {
        // The starting value treats a message as read if its state is read or it already has a
        // local sound. The state is remembered without a key, so later changes to the item do not
        // reset it here; only the click below changes it.
        var isRead: Boolean by remember {
            mutableStateOf(
                historyItem.voiceMessageState == VoiceMessageDTO.VoiceMessageState.read
                        || historyItem.hasLocalSound()
            )
        }
        // The !! requires ValtatixApplication.appContext to be set before this runs; a null
        // context throws NullPointerException.
        val durationString = CallRecordsUtils.getDurationString(
            ValtatixApplication.appContext!!,
            historyItem.durationInSeconds
        )

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The 4.dp top and end padding offsets the pill from the outer Box's corner. This lets
            // the badge, aligned TopEnd in the outer Box, sit over the pill's corner.
            Box(
                modifier = Modifier
                    .padding(top = 4.dp, end = 4.dp)
                    .background(MaterialTheme.colorScheme.appBackground)
            ) {
                Row(
                    modifier = Modifier
                        .clickable {
                            // The item's state is set directly. Setting isRead, which is Compose
                            // state, is what triggers recomposition so the badge animates out.
                            historyItem.voiceMessageState = VoiceMessageDTO.VoiceMessageState.read
                            isRead = true
                            historyViewModel?.playClicked(historyItem)
                            sharedVMModel?.playClicked(historyItem)
                        }
                        .wrapContentSize()
                        .clip(shape = roundedRectangleShape)
                        .background(MaterialTheme.colorScheme.appSuperLightGrey)
                        .padding(MaterialTheme.size.micro),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_play_circle_outline_black_24dp),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(end = MaterialTheme.size.micro)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                    )
                    Text(
                        text = durationString,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = MaterialTheme.typography.subtitle1Regular.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey
                        )
                    )
                }
            }

            // Unread badge
            AnimatedVisibility(
                visible = !isRead,
                modifier = Modifier.align(Alignment.TopEnd),
                enter = scaleIn() + fadeIn(),
                exit = scaleOut() + fadeOut()
            ) {
                // A 12.dp red dot with no content. AnimatedVisibility scales and fades it in and
                // out as isRead changes.
                Badge(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(12.dp),
                    containerColor = MaterialTheme.colorScheme.appRed,
                ) {}
            }
        }
    }
}

/**
 * One history row. It shows an optional date header, then an avatar, a type icon, title and time
 * lines, optional voicemail or queue details, and a trailing action chosen by item kind.
 * profileAvailability defaults to the state returned by model.profileAvailability().
 */
@Composable
fun RowAllCallsView(
    navController: NavHostController,
    model: AvatarViewModel,
    profileAvailability: MutableState<ProfileAvailability?> = model.profileAvailability(),
    historyItem: HistoryItem,
    historyViewModel: HistoryViewModel
) {
    val context = LocalContext.current
    // The header is emitted before the row inside the same list item, so it scrolls together with
    // the first row of its group.
    if (historyItem.titleHolder) {
        DateHeaderView(historyItem.getGroupTitle(context))
    }
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.appBackground)
            .padding(
                start = MaterialTheme.spacing.small,
                top = MaterialTheme.spacing.small,
                bottom = MaterialTheme.spacing.small,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AvatarView(
            viewModel = model,
            profileAvailability = profileAvailability,
            size = AvatarViewSize.CHAT,
            modifier = Modifier
                .clickable {
                    // A tap does nothing for an item without a contact, or when the context is not
                    // a MainActivity. Otherwise the contact card opens through that activity's
                    // navigation controller.
                    historyItem.contact?.let { contact ->
                        val activity: BaseActivity? = context as? MainActivity
                        if (activity != null) {
                            NavigationUtils.openContactCard(
                                historyItem.extensionDTO,
                                contact,
                                activity,
                                null,
                                activity.navigationController
                            )
                        }
                    }
                }
                .align(Alignment.Top)
        )
        Spacer(Modifier.padding(start = 7.5.dp))
        // A CallRecord gets its type-based icon and colour. Any other item, such as a voice
        // message, gets the voicemail icon tinted with appIcon. The same colour is reused for the
        // title text below.
        val isCallRecord = historyItem is CallRecord
        val drawableId: Int =
            if (isCallRecord) {
                historyItem.drawableByType
            } else {
                R.drawable.ic_voicemail_white_24dp
            }
        val iconColor: Color =
            if (isCallRecord) {
                historyItem.getCallIconColorByType()
            } else {
                MaterialTheme.colorScheme.appIcon
            }
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.Top)
                .padding(
                    start = MaterialTheme.spacing.micro,
                    end = MaterialTheme.spacing.micro,
                )
        ) {
            Image(
                painter = painterResource(id = drawableId),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 5.dp),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(iconColor)
            )
        }

        // The default title and subtitle come from the contact and number. For a video call, the
        // title becomes the conference name, or the localized conference title if that name is
        // null or empty, and the subtitle becomes the video meeting label. The subtitle is
        // replaced even when videoCallRecord is null, but the title is not.
        val (title, subTitle) = getTitleAndSubTitle(
            historyItem.contact,
            historyItem.number
        )
        var mainTitle = title
        var secondTitle = subTitle
        if (historyItem.isVideoCall) {
            historyItem.videoCallRecord?.let { videoCallRecordDTO ->
                mainTitle =
                    if (!videoCallRecordDTO.conferenceDTO?.name.isNullOrEmpty()) {
                        videoCallRecordDTO.conferenceDTO.name
                    } else {
                        getLocalized(R.string.title_conference)
                    }
            }
            secondTitle = getLocalized(R.string.title_video_meeting)
        }

        Column(
            modifier = Modifier.clickable {
                // Only CallRecord items open the details screen; the route is the HistoryDetails
                // route, a slash, and the record's key. Tapping the text of a voice message does
                // nothing.
                val callRecord = historyItem as? CallRecord
                if (callRecord != null) {
                    navController.navigate(AppDestination.HistoryDetails.route + "/" + callRecord.callRecordDTO.key.key)
                }
            }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = mainTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h2Regular.copy(
                        color = iconColor
                    )
                )
                // The count shown includes the record itself. For example, 2 matched calls display
                // " (3)". Items that are not a CallRecord, or have 0 matches, show no count.
                val matchedCallCount = (historyItem as? CallRecord)?.matchedCalls ?: 0
                if (isCallRecord && matchedCallCount > 0) {
                    Text(
                        text = " (${matchedCallCount + 1})",
                        maxLines = 1,
                        style = MaterialTheme.typography.h2Regular.copy(
                            color = iconColor
                        )
                    )
                }
                // The pair holds an optional drawable id and an optional image URL. Each part that
                // is non-null is drawn, so a row can show both icons, one or none.
                historyItem.contactTypeOrSourceIcon?.let { (iconId, url) ->
                    iconId?.let {
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = "",
                            modifier = Modifier
                                .size(MaterialTheme.size.large)
                                .padding(start = MaterialTheme.size.micro),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey)
                        )
                    }
                    url?.let {
                        Box(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = MaterialTheme.size.micro)
                                .clip(RoundedCornerShape(12)),
                            contentAlignment = Alignment.TopStart,

                            ) {
                            // Glide loads the image from the URL that GlideHelper builds from the
                            // item's URL and the application context. The image is cropped to the
                            // large size inside a box clipped to 12 percent rounded corners.
                            GlideImage(
                                imageModel = {
                                    GlideHelper.getGlideURLWithAuthorization(
                                        it,
                                        ValtatixApplication.appContext!!
                                    )
                                },
                                modifier = Modifier
                                    .size(MaterialTheme.size.large),
                                imageOptions = ImageOptions(
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Crop
                                )
                            )
                        }
                    }
                }
            }
            // The second line shows the received time followed by the subtitle, which for video
            // calls is the meeting label chosen above.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = historyItem.receivedTimeInHHMM.toString(),
                    style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
                )
                Text(
                    text = secondTitle,
                    modifier = Modifier.padding(start = MaterialTheme.spacing.tiny),
                    style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey)
                )
            }
            if (historyItem is VoiceMessage) {
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.tiny))
                VoicemailPlayBox(historyItem, historyViewModel = historyViewModel)
            } else if (historyItem.isQueueCall) {
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.tiny))
                val queueCallDescription = (historyItem as CallRecord).queueCallDescription
                Row(
                    modifier = Modifier
                        .clickable {
                            // Navigation to the queue screen happens only when the DTO carries a
                            // queue; otherwise the tap does nothing.
                            val callRecordDTO = historyItem.callRecordDTO
                            (callRecordDTO as QueueCallRecordDTO).queue?.let { queue ->
                                navController.navigate(
                                    AppDestination.QueueMain.route + "/" + queue.key.key
                                )
                            }
                        }
                        .wrapContentSize()
                        .clip(shape = RoundedCornerShape(12))
                        .background(MaterialTheme.colorScheme.appSuperLightGrey)
                        .padding(MaterialTheme.size.micro),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_people_black_18),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(end = MaterialTheme.size.micro)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                    )
                    // A null description shows as empty text, but the pill and its icon still
                    // render.
                    Text(
                        text = queueCallDescription ?: "",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = MaterialTheme.typography.subtitle1Regular.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey
                        )
                    )
                }
            }
        }
        // The weighted spacer takes all remaining width, pushing the trailing action to the row's
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The trailing action is chosen in this order: voice message, then video call, then
        // everything else. The voicemail menu stores voiceMessageUniqueId in clickedVMID, which
        // makes HistoryScreen show HistoryVMListItemSheet for that item.
        if (historyItem is VoiceMessage) {
            IconWithWord(
                getLocalized(R.string.contactcard_more_options),
                Modifier
                    .padding(end = MaterialTheme.spacing.small)
                    .widthIn(min = 48.dp)
                    .height(48.dp)
                    .align(Alignment.Top)
                    .clickable { historyViewModel.clickedVMID = historyItem.voiceMessageUniqueId }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_more_vert_white_24dp),
                    contentDescription = "",
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                )
            }
        } else if (historyItem.isVideoCall) {
            // The join button is shown only when the record is present, and it acts only when the
            // context is a MainActivity. The record is read again inside the click, so a null at
            // tap time also does nothing.
            historyItem.videoCallRecord?.let {
                IconWithWord(
                    getLocalized(R.string.meeting_join),
                    Modifier
                        .align(Alignment.Top)
                        .padding(end = MaterialTheme.spacing.tiny)
                        .clickable {
                            (context as? MainActivity)?.let { activity ->
                                historyItem.videoCallRecord?.let { videoCallRecord ->
                                    NavigationUtils.openVideoConference(videoCallRecord, activity)
                                }
                            }
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_videocam_24),
                        contentDescription = "",
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                    )
                }
            }
        } else {
            // CallButton hands an item back to this callback. The callback starts a call through
            // callAction only when the context is a MainActivity and the item is not null.
            CallButton(
                Modifier.padding(end = MaterialTheme.spacing.small),
                if (historyItem.isVideoCall) null else historyItem
            )
            { item ->
                val activity: ValtatixActivity? = context as? MainActivity
                if (activity != null) {
                    item?.let { activity.callAction(it) }
                }
            }
        }
    }
}


/**
 * Empty-state panel for a tab. The title is shared by all tabs, while the icon and description
 * come from the EmptyStateData each tab passes in.
 */
@Composable
fun HistoryEmptyState(modifier: Modifier, emptyStateData: EmptyStateData) {
    val title = getLocalized(R.string.history_empty_title)
    Column(
        modifier = modifier.padding(MaterialTheme.spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(36.dp))
        // RoundedCornerShape(50) rounds each corner by 50 percent, which makes the square 90.dp
        // background a circle behind the icon.
        Image(
            painter = painterResource(id = emptyStateData.icon),
            contentDescription = "",
            modifier = Modifier
                .size(90.dp)
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.colorScheme.appSuperLightGrey),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = MaterialTheme.spacing.medium),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
        )
        Text(
            text = emptyStateData.description,
            modifier = Modifier.padding(top = MaterialTheme.spacing.micro),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1Regular.copy(MaterialTheme.colorScheme.appMidGrey)
        )
    }
}


/**
 * Full-width row that centres the loading indicator with the localized loading text. Its
 * background defaults to appBackground, and callers can pass another colour.
 */
@Composable
fun LoadingRecords(bgColor: Color = MaterialTheme.colorScheme.appBackground) {
    Row(
        modifier = Modifier
            .background(bgColor)
            .fillMaxWidth()
            .padding(MaterialTheme.spacing.small),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        TvxLoadingIndicatorWithDescription(
            textValue = getLocalized(R.string.loading)
        )
    }
}
