/*
 * Renders the service list screen. PBXScreen obtains a PBXViewModel from its factory, clears
 * tickets and refetches cached favorites on resume, and hands off to PBXContent. PBXContent
 * collects filteredPBXData into a LazyColumn of ServiceItemRow entries and overlays an
 * empty-search placeholder. Each row may draw a collapsible section header, and, while its section
 * is expanded, a clickable row that routes by item subtype to a navigation route, a fragment push
 * or the conference lobby. The header, the rows and the status line all read shared view model
 * state: collapse state, search state and the maximum text widths.
 */
package se.valtatix.android.otg.features.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.basecontracts.ServiceInfoContract
import se.valtatix.android.otg.features.agentchat.chatlist.AgentChatSessionsFragment
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.features.service.model.PBXViewModelFactory
import se.valtatix.android.otg.features.videoconference.LobbyActivity
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.TextAutoSizeCharLengthBy
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.ktextensions.rotated90
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.VoicemailUtils
import se.valtatix.android.otg.shared.view.DisplaySearch
import se.valtatix.android.otg.shared.view.SearchableDisposeLaunch
import se.valtatix.android.otg.shared.view.SearchableListController
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.shared.wrapperobjects.ChannelInfo
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.appYellow
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.subtitle1Bold
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.subtitle2Regular
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.entity.VoicemailEntityKey

@Composable
fun ServiceItemHeader(viewModel: PBXViewModel, serviceItem: ServiceItem) {
    // The value is the negation of isCollapsed, so it is true when the section is open.
    // rotationDependingOnExpanded therefore gives 0 degrees for an open section and the collapsed
    // angle for a closed one.
    val collapsed = !viewModel.isCollapsed(serviceItem)
    // The remember is keyed on the section's category and derivedStateOf reads no snapshot state
    // here, so the Animatable is built once per section in each slot. Its start angle comes from
    // the collapse state when it is built, and after that it only moves through animateRotation.
    val rotation = remember(serviceItem.categoryName) {
        derivedStateOf {
            Animatable(collapsed.rotationDependingOnExpanded())
        }
    }
    // Top padding separates each header from the rows of the section above it.
    Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.medium))
    // The scope is tied to this header's composition, so coroutines launched from the click are
    // cancelled when the header leaves composition.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .height(35.dp)
            .background(MaterialTheme.colorScheme.appBackground)
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.spacing.small,
                end = MaterialTheme.spacing.small
            )
            .clickable {
                // The collapse toggle and the arrow animation run in separate coroutines launched
                // back to back. Neither waits for the other, and both get the same view model and
                // item.
                scope.launch {
                    toggleCollapsedAfterDelay(viewModel, serviceItem)
                }
                scope.launch {
                    // The same remembered rotation holder is passed in, so the animation moves the
                    // Animatable that the arrow image reads below.
                    animateHeaderRotation(
                        viewModel,
                        serviceItem,
                        rotation
                    )
                }
            },
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Only the favorites section, matched against the view model's key constant, gets a yellow
        // star before its title.
        if (serviceItem.categoryName == PBXViewModel.services_favorites_key) {
            Box(
                modifier = Modifier
                    .size(
                        MaterialTheme.spacing.medium + MaterialTheme.spacing.tiny,
                        MaterialTheme.spacing.medium
                    )
                    .padding(end = MaterialTheme.spacing.tiny),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star_black_18dp),
                    contentDescription = "",
                    modifier = Modifier
                        .size(
                            MaterialTheme.spacing.medium,
                            MaterialTheme.spacing.medium
                        ),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appYellow)
                )
            }
        }
        // Weight 1 makes the title take the leftover width, which pushes the arrow to the row's
        // end.
        Text(
            text = serviceItem.titleHolderValue.toString(),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h3Bold
        )
        // rotation.value.value unwraps the derived state and then the Animatable's current angle.
        // Reading it here recomposes the arrow on each animation frame.
        Image(
            painter = painterResource(id = R.drawable.baseline_arrow_drop_down_24),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .rotate(rotation.value.value),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey)
        )
    }
}


/**
 * Draws the row avatar from getAvatarIconAndColor. The pair's first value is the drawable id for
 * the icon, and the second is the background colour of the rounded tile. The pair is fetched once
 * for each use, so twice per composition.
 */
@Composable
fun PBXAvatarView(serviceItem: ServiceItem) {
    Box(
        modifier = Modifier
            .size(AvatarViewSize.DEFAULT.size())
            .clip(RoundedCornerShape(36))
            .background(serviceItem.getAvatarIconAndColor().second),
        contentAlignment = Alignment.TopStart
    ) {
        // The icon is tinted with the light app white so it stands out on the coloured tile, and
        // it is centred in the box.
        Image(
            painter = painterResource(serviceItem.getAvatarIconAndColor().first),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .size(36.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(AppColors.appWhite.light)
        )
    }
}


/**
 * Lays out the searchable list. The search field sits above a LazyColumn fed by the view model's
 * filtered data, and the empty-state message is stacked over it in the same Box.
 */
@Composable
fun PBXContent(pbxViewModel: PBXViewModel, navHostController: NavHostController) {
    // Collecting as state recomposes the list each time the filtered flow emits a new list.
    val pbxData by pbxViewModel.filteredPBXData.collectAsState()
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // The list state is written back to the view model on every composition, so the view model's
    // ls always refers to this screen's current list state.
    pbxViewModel.ls = listState
    // The same list state and view model are handed to SearchableListController, tying the search
    // handling to this list.
    SearchableListController(listState = listState, viewModel = pbxViewModel)
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DisplaySearch(vm = pbxViewModel)
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // Keys are list positions, not item identity. Remembered state inside a row stays
                // with the index when filtering changes what sits there, unless it is keyed on the
                // item, as the header's rotation is.
                itemsIndexed(pbxData, key = { index, _ -> index }) { _, item ->
                    ServiceItemRow(
                        viewModel = pbxViewModel,
                        serviceItem = item,
                        navHostController = navHostController,
                        context = context
                    )
                }
            }
        }
        // This is declared after the Column inside the Box, so it draws over the list, centred. It
        // renders nothing unless its own conditions hold.
        SearchEmptyState(
            viewModel = pbxViewModel, modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Entry composable for the screen. It builds the view model, registers resume handling, draws the
 * content and registers the search dispose hook, in that order.
 */
@Composable
fun PBXScreen(navHostController: NavHostController, tvxTopAppBarViewModel: TvxTopAppBarViewModel) {
    // viewModel() with a factory returns the instance held by the current ViewModelStoreOwner. The
    // factory's destination is the PBX route passed through log.
    val viewModel: PBXViewModel = viewModel(
        factory = PBXViewModelFactory(destination = log(AppDestination.PBX.route))
    )

    // Each time the app resumes, tickets are cleared from the local data source first and then
    // cached favorites are fetched again.
    TvxAppResume(
        viewModel.repository,
        "PBXScreen",
        doOnResume = {
            viewModel.repository.localDataSource.clearTickets()
            viewModel.fetchCachedFavorites()
        }
    )

    PBXContent(viewModel, navHostController)
    // The launch action is empty. The view model is passed as a SearchableViewModel of
    // BaseRepository so the shared search code can act on it.
    SearchableDisposeLaunch(launchAction = {}, viewModel as SearchableViewModel<BaseRepository>)
}

/**
 * Shows the "no results" message only when all three hold: the filtered list is empty, the search
 * text is non-empty and no search is running. For example, while a query's results are loading,
 * isSearching is true and nothing shows. Once it finishes with zero items, the message appears.
 */
@Composable
fun SearchEmptyState(viewModel: PBXViewModel, modifier: Modifier) {
    val filteredPBXData = viewModel.filteredPBXData.collectAsState()
    // currentSearchText() seeds the state until the searchText flow emits its first value.
    val searchText = viewModel.searchText.collectAsState(viewModel.currentSearchText())
    val isSearching = viewModel.isSearching.collectAsState()

    if (filteredPBXData.value.isEmpty()
        && searchText.value.isNotEmpty()
        && !isSearching.value
    ) {
        Column(
            modifier = modifier
                .padding(MaterialTheme.spacing.small)
                .offset(y = 64.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            Image(
                painter = painterResource(id = R.drawable.ic_search_white_24dp),
                contentDescription = "",
                modifier = Modifier
                    .size(90.dp)
                    .clip(RoundedCornerShape(50))
                    .background(MaterialTheme.colorScheme.appSuperLightGrey),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
            )


            // The current search text is put into the localized message, so the user sees the term
            // that found nothing.
            Text(
                text = stringResource(
                    id = R.string.general_search_emptystate_message_with_searchterms,
                    searchText.value
                ),
                modifier = Modifier.padding(top = MaterialTheme.spacing.small),
                style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws one list entry. The entry is an optional section header followed by the item row, and the
 * row is drawn only while the item's section is not collapsed. Items with a title value start a
 * section. Headers are hidden while search is active, which leaves a flat result list.
 */
@Composable
fun ServiceItemRow(
    viewModel: PBXViewModel,
    serviceItem: ServiceItem,
    navHostController: NavHostController,
    context: Context,
) {
    val focusManager = LocalFocusManager.current

    // When this header is hidden but the section is collapsed, the row below is still skipped.
    // Nothing is drawn for the entry.
    if (serviceItem.titleHolderValue.isNotNullOrEmpty() && !viewModel.isSearchStateActive.value)
        ServiceItemHeader(viewModel, serviceItem)

    // The collapsed check runs even when no header was drawn, so the view model's answer alone
    // decides whether the row shows.
    if (!viewModel.isCollapsed(serviceItem)) {

        Row(
            modifier = Modifier
                .padding(
                    start = MaterialTheme.spacing.small,
                    top = MaterialTheme.spacing.small,
                    bottom = MaterialTheme.spacing.micro


                )
                .clickable {
                    (context as? MainActivity)?.let { activity ->
                        when (serviceItem) {
                            is QueueItem -> serviceItem.queueDTO?.let {
                                // A queue item with no queueDTO does nothing on click. Otherwise
                                // the route is QueueMain followed by a slash and the queue's key.
                                navHostController.navigate(
                                    AppDestination.QueueMain.route +
                                            "/${it.getKey().key}"
                                )
                            }

                            is ServiceFavorite -> serviceItem.favoriteDTO.let {
                                // A favorite opens the same queue screen, using the key of the
                                // queue that the favorite wraps.
                                navHostController.navigate(
                                    AppDestination.QueueMain.route +
                                            "/${serviceItem.favoriteDTO.queue.getKey().key}"
                                )
                            }

                            is ReferItem ->
                                navHostController.navigate(
                                    AppDestination.Refer.route +
                                            "/${serviceItem.referDTO.key.key}"
                                )

                            is ShareVMItem -> {
                                // The shared voicemail route carries the voicemail's key, which is
                                // taken through safe calls on voicemailDTO.
                                navHostController.navigate(
                                    AppDestination.SharedVoicemail.route +
                                            "/${serviceItem.voicemailDTO?.getKey()?.key}"
                                )
                            }

                            is WidgetChannelItem -> {
                                // Chat channels open as a fragment rather than a navigation route.
                                // The arguments select the open sessions type and carry the
                                // channel key as a Serializable.
                                val agentChatSessionsFragment = AgentChatSessionsFragment()
                                val bundle = Bundle()
                                bundle.putString(
                                    AgentChatSessionsFragment.CHANNEL_SESSIONS_TYPE_ARGUMENT,
                                    AgentChatSessionsFragment.SESSIONS_TYPE_OPEN
                                )
                                bundle.putSerializable(
                                    AgentChatSessionsFragment.CHANNEL_KEY_ARGUMENT,
                                    serviceItem.channelDTO.key
                                )
                                agentChatSessionsFragment.arguments = bundle
                                // The activity's navigation controller is cleared using
                                // PBXFragment's class name before the sessions fragment is pushed
                                // on it.
                                activity.navigationController.clear(
                                    PBXFragment::class.java.name,
                                    false
                                )
                                activity.navigationController.push(
                                    activity,
                                    agentChatSessionsFragment,
                                    true
                                )
                            }

                            is ConferenceItem -> {
                                // A conference without a conference object or meeting code ends
                                // the click handler without doing anything.
                                val conference = serviceItem.conference ?: return@clickable
                                val meetingCode = conference.meetingCode ?: return@clickable
                                // The lobby is started as its own activity, with the meeting code
                                // passed under the "MeetingCode" extra.
                                val i = Intent(activity, LobbyActivity::class.java)
                                i.putExtra("MeetingCode", meetingCode)
                                activity.startActivity(i)
                            }

                            else -> {
                                // Any item type not matched above opens the tickets list.
                                navHostController.navigate(AppDestination.TicketsList.route)
                            }
                        }
                    }
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            PBXAvatarView(serviceItem = serviceItem)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The title is auto-sized against the view model's maxWidthTitle, and a null
                // displayName shows as an empty string.
                TextAutoSizeCharLengthBy(
                    maxWidth = viewModel.maxWidthTitle,
                    serviceItem.displayName ?: "",
                    MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appIcon),
                    Modifier.padding(start = MaterialTheme.spacing.small),
                )
                // The second line depends on the item type. Queues, favorites and channels show a
                // status row, conferences and refers show status text, shared voicemail shows an
                // unread count, and other types show nothing.
                when (serviceItem) {
                    is QueueItem ->
                        ServiceInfoRow(
                            QueueInfo(serviceItem.queueDTO!!, serviceItem.queueDTO!!.key),
                            viewModel
                        )

                    is ServiceFavorite ->
                        ServiceInfoRow(
                            QueueInfo(serviceItem.favoriteDTO.queue, serviceItem.favoriteDTO.queue.key),
                            viewModel
                        )

                    is WidgetChannelItem ->
                        ServiceInfoRow(ChannelInfo(serviceItem.channelDTO, serviceItem.channelDTO.key), viewModel)

                    is ConferenceItem -> StatusTextConference(serviceItem)
                    is ShareVMItem -> {

                        // Prefer the cached voicemail, falling back to the item's own copy
                        val unreadCount = serviceItem.voicemailDTO?.let { voicemail ->
                            val latest = ValtatixApplication.apiClient.cache.getVoicemail(voicemail.key) ?: voicemail
                            // If the unread count is 3, this yields "3" in localized digits. If
                            // voicemailDTO is null, orEmpty turns the null into an empty string,
                            // so the line ends after the colon.
                            VoicemailUtils.getUnreadVoicemessageCount(latest).localizedNumber
                        }.orEmpty()

                        // For example, a localized label followed by ": 3", with only the label's
                        // first letter forced to upper case.
                        val unreadCountMessage = StringsUtils.stringFirstLetterToUppercase(R.string.unread_messages.localized) + ": $unreadCount"

                        Text(
                            text = unreadCountMessage,
                            modifier = Modifier.padding(start = MaterialTheme.spacing.small),
                            style = MaterialTheme.typography.subtitle1Regular.copy(
                                color = MaterialTheme.colorScheme.appMidGrey
                            )
                        )
                    }
                    is ReferItem -> StatusTextRefer(serviceItem.referDTO.activeProfile)
                    else -> {}
                }
            }
            // The weighted spacer pushes the call button to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // Every item type except OmniItem and WidgetChannelItem gets a call button for its
            // callableDTO.
            if (serviceItem !is OmniItem && serviceItem !is WidgetChannelItem) {
                CallButton(
                    Modifier.padding(end = MaterialTheme.spacing.small),
                    callableDTO = serviceItem.callableDTO
                ) { contact ->
                    focusManager.clearFocus(true)
                    // Focus is cleared with force first. The call is placed only when the button
                    // returns a contact and the context is a MainActivity.
                    contact?.let { (context as? MainActivity)?.callAction(it) }
                }
            }
        }
    }


}


/**
 * Builds the status line: the status string, a separator, then a logged-in summary. With 0 members
 * logged in it shows the red warning. With exactly 1, where that member is the user, it shows the
 * user's avatar and a note. Any other count shows the label and count. For example, 3 members show
 * "label:  3", and so does 1 member who is not the user.
 */
@Composable
fun ServiceInfoRow(serviceInfo: ServiceInfoContract, viewModel: PBXViewModel) {
    Row(
        modifier = Modifier.padding(
            start = MaterialTheme.spacing.small,
            end = MaterialTheme.spacing.small,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The status string is auto-sized against the view model's maxWidthTextField, which the
        // no-one-logged-in text also uses.
        TextAutoSizeCharLengthBy(
            maxWidth = viewModel.maxWidthTextField,
            t = serviceInfo.getStatusString().toString(),
            textStyle = MaterialTheme.typography.subtitle1Bold
        )
        Text(
            text = "|",
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.tiny,
                end = MaterialTheme.spacing.tiny
            ),
            style = MaterialTheme.typography.h3Bold.copy(color = MaterialTheme.colorScheme.appOrnament)
        )
        // getNumberLoggedIn is read again in each branch test, so a changed count between calls
        // can change which branch is taken.
        if (serviceInfo.getNumberLoggedIn() == 0) {
            NobodyLoggedIn(viewModel)
        } else if (serviceInfo.getNumberLoggedIn() == 1 && serviceInfo.getUserLoggedIn().nullSafeCheck()) {
            YouAreLoggedIn(serviceInfo = serviceInfo)
        } else {
            // The user's avatar is shown only when getUserMemberDTO returns a member.
            serviceInfo.getUserMemberDTO()?.let {
                ListItemAvatar(serviceInfo, Modifier.padding(end = MaterialTheme.spacing.tiny))
            }
            Text(
                text = (R.string.queue_member_logged_in_title.localized + ":"),
                style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey)
            )
            // The count is localized and centred vertically in the row, with two leading spaces
            // separating it from the label.
            Text(
                text = "  ${serviceInfo.getNumberLoggedIn().localizedNumber}",
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.h3Bold
            )
        }
    }
}

/**
 * Maps the conference state to a localized "open" or "closed". A null conference or any other
 * state gives an empty string, but the padded Text is still emitted.
 */
@Composable
fun StatusTextConference(conferenceItem: ConferenceItem) {
    val statusText = if (conferenceItem.conference != null && conferenceItem.conference!!.state == ConferenceDTO.ConferenceState.open) {
        R.string.open.localized
    } else if (conferenceItem.conference != null && conferenceItem.conference!!.state == ConferenceDTO.ConferenceState.closed) {
        R.string.closed.localized
    } else {
        ""
    }

    Text(
        text = statusText,
        modifier = Modifier.padding(start = MaterialTheme.spacing.small),
        style = MaterialTheme.typography.subtitle1Bold
    )
}


/**
 * Shows the active profile's description. A null profile or null description falls back to the
 * localized "open" text.
 */
@Composable
fun StatusTextRefer(dto: ProfileDTO?) {
    Text(
        text = dto?.description ?: R.string.open.localized,
        modifier = Modifier.padding(start = MaterialTheme.spacing.small),
        style = MaterialTheme.typography.subtitle1Bold
    )
}

/**
 * Emits a red error icon and red text straight into the caller's Row, so the caller controls their
 * placement.
 */
@Composable
fun NobodyLoggedIn(viewModel: PBXViewModel) {
    Image(
        painter = painterResource(id = R.drawable.ic_error_white_24dp),
        contentDescription = "",
        modifier = Modifier.size(MaterialTheme.spacing.medium),
        contentScale = ContentScale.Inside,
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appRed)
    )
    TextAutoSizeCharLengthBy(
        maxWidth = viewModel.maxWidthTextField,
        t = R.string.queue_none_logged_in.localized,
        textStyle = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appRed),
        modifier = Modifier.padding(start = MaterialTheme.spacing.tiny)
    )
}

/**
 * The avatar always shows the contact of ValtatixApplication.loggedInExtension, which must be
 * non-null here. serviceInfo only sets the opacity: full when getUserLoggedIn is true and half
 * otherwise.
 */
@Composable
fun ListItemAvatar(serviceInfo: ServiceInfoContract, modifier: Modifier) {
    val alpha = if (serviceInfo.getUserLoggedIn().nullSafeCheck()) 1f else 0.5f
    AvatarView(
        AvatarViewModel.user(
            ValtatixApplication.loggedInExtension!!.contact,
            ValtatixApplication.loggedInExtension!!
        ),
        size = AvatarViewSize.LISTITEM,

        modifier = modifier.alpha(alpha),
    )
}

/**
 * Used when the user is the only logged-in member. The avatar is drawn at full opacity, followed
 * by the "only logged-in member" text in the brand colour.
 */
@Composable
fun YouAreLoggedIn(serviceInfo: ServiceInfoContract) {
    ListItemAvatar(serviceInfo = serviceInfo, modifier = Modifier)
    Text(
        text = R.string.queue_only_logged_in_member.localized,
        modifier = Modifier.padding(start = MaterialTheme.spacing.tiny),
        style = MaterialTheme.typography.subtitle2Regular.copy(color = MaterialTheme.colorScheme.appBrand)
    )

}

/**
 * Returns the arrow angle. True, which means open at the header's call site, gives 0. False gives
 * the rotation_collapsed dimension passed through rotated90, which needs
 * ValtatixApplication.appContext to be set.
 */
internal fun Boolean.rotationDependingOnExpanded(): Float {
    return if (this) {
        0f
    } else {
        R.dimen.rotation_collapsed.rotated90(ValtatixApplication.appContext!!)
    }


}
