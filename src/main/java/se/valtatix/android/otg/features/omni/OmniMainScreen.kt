/*
 * Builds the ticket list screen: a filter tab row, a lazy list of swipeable ticket cards with a
 * footer, an empty state, a status sheet for a swiped ticket and an assignee picker sheet.
 * OmniMainViewModel holds the shared state. filteredTickets feeds the list and filter drives the
 * tabs. Swiping a row stores ticketSwiped and sets isTicketStatusPresented, which opens the status
 * sheet. Choosing to assign to someone else there stores assigneeChangeTicket, preselects the
 * current assignee in pickerData and sets isAssigneePickerPresented, which the picker sheet in
 * OmniMainScreen reads. A picker selection then calls requestChangeAssignee with that stored
 * ticket.
 */
package se.valtatix.android.otg.features.omni

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.features.omni.main.OmniMainViewModelFactory
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.features.omni.ticket.status
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModelFactory
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.UnassignedRow
import se.valtatix.android.otg.features.omni.ticket.sheets.ExtensionPickerBottomSheet
import se.valtatix.android.otg.features.omni.ticket.sheets.OmniTicketStatusBottomSheet
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.swipe.SwipeActionsConfig
import se.valtatix.android.otg.shared.compose.swipe.SwipeActions
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.*
import se.valtatix.api.internal.dto.OmniTicketDTO

/**
 * The opt-in covers animateItem in the picker's custom header.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OmniMainScreen(navHostController: NavHostController, topBarViewModel: TvxTopAppBarViewModel, next: (OmniTicketDTO) -> Unit) {
    // The destination's route is the log tag passed to both view-model factories below.
    val thisDestination = AppDestination.TicketsList

    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so this factory runs
    // only on first creation and later recompositions get the same OmniMainViewModel.
    val viewModel: OmniMainViewModel = viewModel(
        factory = OmniMainViewModelFactory(
            log(thisDestination.route)
        )
    )

    // Collected here so onDismiss can pass the current filter to onFilterChanged; reading it also
    // recomposes this function when the filter changes.
    val filter by viewModel.filter.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // Tickets also hosts the status sheet whose assign-to-other action sets the flag that shows
    // the picker sheet below.
    Tickets(navHostController, viewModel, next)

    // viewModel() uses the factory only when no instance exists yet for this owner. After that,
    // pickerData is read on every recomposition but not used again.
    val vm: ExtensionPickerViewModel = viewModel(
        factory = ExtensionPickerViewModelFactory(
            log(thisDestination.route),
            viewModel.pickerData.value
        )
    )
    // This runs on every recomposition of OmniMainScreen, not only when the picker opens.
    vm.reset()

    // The sheet is visible while isAssigneePickerPresented is true, which is set only by
    // onAssignToOther in Tickets or cleared by onDismiss here.
    ExtensionPickerBottomSheet(
        viewModel = vm,
        isPresented = viewModel.isAssigneePickerPresented,
        titleId = R.string.omni_ticket_choose_assignee,
        customHeader = {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.appBackground)
                    .fillMaxWidth()
                    .animateItem(fadeInSpec = null, fadeOutSpec = null)
                    .clickable(onClick = AssigneeConfirmAction(viewModel))) {

                // The custom header adds an unassigned choice above the extension list; its click
                // handler is whatever AssigneeConfirmAction builds from the view model.
                UnassignedRow(
                    Modifier,
                    R.string.omni_filter_unassigned.localized
                )
            }
        }, onDismiss = {
            viewModel.run {
                // On dismiss, the pending ticket is cleared first so a late selection finds no
                // ticket. Then the flag hides the sheet, the current filter is applied again and
                // the picker is reset.
                assigneeChangeTicket.value = null
                isAssigneePickerPresented = false
                // The same filter value that is already selected is passed back, so this re-runs
                // the current filter rather than changing it.
                onFilterChanged(filter)
                vm.reset()
            }
        }, onSelected = { extension ->
            viewModel.run {
                // extension may be null here and is still passed on to requestChangeAssignee
                // below.
                extension?.run { log(this)?.debug("### assignee itemSelected $extension") }
                // A selection only acts when onAssignToOther has stored a ticket; with
                // assigneeChangeTicket null the choice is only logged.
                assigneeChangeTicket.value?.run {
                    log(this).debug("### assignee itemSelected ${assignee?.key}")
                    viewModel.requestChangeAssignee(
                        extensionDTO = extension,
                        ticketDTO = this
                    )
                }
            }
        })
}

/**
 * Draws a 22dp rounded badge with an 18dp centered icon. Open tickets get an appIcon background
 * with a white tint; any other state gets the dark background and a dark grey tint.
 */
@Composable
fun IconBox(resource: Int, isOpen: Boolean) {
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(
                if (isOpen) MaterialTheme.colorScheme.appIcon else MaterialTheme.colorScheme.appDarkBackground
            )
    ) {
        Image(
            painter = painterResource(id = resource),
            contentDescription = "",
            modifier = Modifier
                .size(18.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(if (isOpen) MaterialTheme.colorScheme.appWhite else MaterialTheme.colorScheme.appDarkGrey)
        )
    }
}

/**
 * A text badge with the same 22dp height, corner radius and open or closed colors as IconBox, so
 * the two line up in a row. Its width follows the single-line text plus micro padding on each
 * side.
 */
@Composable
fun TextBox(text: String, isOpen: Boolean) {
    Box(
        modifier = Modifier
            .height(22.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(
                if (isOpen) MaterialTheme.colorScheme.appIcon else MaterialTheme.colorScheme.appDarkBackground
            )
            .padding(horizontal = MaterialTheme.spacing.micro)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1Regular.copy(color = if (isOpen) MaterialTheme.colorScheme.appWhite else MaterialTheme.colorScheme.appDarkGrey),
        )
    }
}

/**
 * Lays out the filter tabs above a Box in which the ticket list and the empty state overlap. It
 * also shows the status sheet for the ticket set by a swipe in OmniSwipeRow.
 */
@Composable
fun Tickets(
    navHostController: NavHostController,
    viewModel: OmniMainViewModel,
    next: (OmniTicketDTO) -> Unit,
) {
    // Despite its name, this is the list's scroll state, shared with TicketsFooter.
    val pullRefreshState = rememberLazyListState()
    val all by viewModel.filteredTickets.collectAsState()
    // One alpha is shared by every row. It animates to 1 while the list has tickets and to 0 when
    // it is empty, so rows fade in when the list goes from empty to filled.
    val alpha by animateFloatAsState(targetValue = if (all.isNotEmpty()) 1f else 0f)

    Column(
        modifier = Modifier
            .background(
                MaterialTheme.colorScheme.appBackgroundSettings,
            ),
    ) {

        Filter(viewModel)

        Box {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = pullRefreshState) {
                val data = all.toList()
                // Keying by ticket.key.key keeps each row's composition and swipe state with its
                // ticket when the order changes. LazyColumn throws on duplicate keys, so two
                // tickets with the same key cannot both be listed.
                itemsIndexed(
                    items = data,
                    key = { _, item -> item.ticket.key.key },
                ) { index, ticket ->
                    OmniSwipeRow(
                        navHostController = navHostController,
                        ticket = ticket,
                        modifier = Modifier,
                        viewModel = viewModel,
                        alpha = alpha,
                        next = next,
                        index = index
                    )
                }

                // TicketsFooter returns a lambda that is invoked at once with this item's
                // LazyItemScope; it always comes after the last ticket, even when the list is
                // empty.
                item {
                    TicketsFooter(this@Column, viewModel, pullRefreshState)(this)
                }
            }

            // The empty state is drawn over the list in the same Box; its visibility and texts
            // come from view-model properties, not from the collected list.
            TicketsEmptyState(
                show = viewModel.showEmptyListView,
                title = viewModel.emptyStateTitle,
                subTitle = viewModel.emptyStateSubTitle,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
            )
        }
    }

    // The sheet is composed only while both the flag is set and a ticket is stored; the !! on the
    // next line depends on this check.
    if (viewModel.isTicketStatusPresented && viewModel.ticketSwiped != null)
        OmniTicketStatusBottomSheet(
            ticket = viewModel.ticketSwiped!!.ticket,
            isStatusPresented = viewModel.isTicketStatusPresented,
            onHide = {
                viewModel.run {
                    // Clearing both values makes the next swipe start from a fresh selection.
                    isTicketStatusPresented = false
                    ticketSwiped = null
                }
            }, onAssigneeSelected = { extension ->
                viewModel.ticketSwiped?.run {
                    // Inside ticketSwiped.run, ticket refers to the OmniTicketListData's ticket,
                    // so this only runs when that ticket is non-null.
                    ticket?.let {
                        log(extension)
                            .debug("### change assignee to ${extension.key.key} on ${ticket.key.key} old assignee ${ticket.assignee?.key}")
                        viewModel.requestChangeAssignee(
                            extensionDTO = extension, ticketDTO = ticket
                        )
                    }
                }
            }, onStatusChange = { state ->
                viewModel.ticketSwiped?.run {
                    ticket?.let {
                        viewModel.requestChangeState(ticket = ticket, state = state)
                    }
                }
            }, onAssignToOther = {
                viewModel.ticketSwiped?.run {
                    ticket?.let {
                        viewModel.run {
                            // This hands the ticket over to the picker in OmniMainScreen: it
                            // stores the ticket, preselects its current assignee and raises the
                            // picker flag. The status flag is left unchanged.
                            assigneeChangeTicket.value = ticket

                            pickerData.value.run {
                                // The selection is a one-element list, and that element is null
                                // when the ticket has no assignee.
                                selectedExtensionKeys = listOf(ticket.assignee)
                            }
                            isAssigneePickerPresented = true
                        }
                    }
                }
            }
        )
}

/**
 * Renders nothing when show is false; otherwise it centers a headset icon, the title and the
 * subtitle within the given modifier.
 */
@Composable
fun TicketsEmptyState(show: Boolean, title: String, subTitle: String, modifier: Modifier) {
    if (show) {
        Column(
            modifier = modifier.padding(MaterialTheme.spacing.small),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.round_headset_mic_24),
                contentDescription = "",
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appMidGrey)
            )

            Text(
                text = title,
                modifier = Modifier.padding(top = MaterialTheme.spacing.small),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h1.copy(color = MaterialTheme.colorScheme.appDarkGrey),
            )

            Text(
                text = subTitle,
                modifier = Modifier.padding(top = MaterialTheme.spacing.micro),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
            )
        }
    }
}

/**
 * The selected tab index is filter.ordinal and each tab's filter is
 * OmniMainFilter.values()[index]. The three labels must therefore follow the enum's declaration
 * order of mine, unassigned and all.
 */
@Composable
fun Filter(viewModel: OmniMainViewModel) {
    val filter by viewModel.filter.collectAsState()

    TabRow(
        selectedTabIndex = filter.ordinal,
        modifier = Modifier
            .padding(bottom = MaterialTheme.spacing.small)
            .clip(RoundedCornerShape(4.dp)),
        containerColor = MaterialTheme.colorScheme.appBackgroundSettings,
        contentColor = MaterialTheme.colorScheme.appBrand,
        divider = {}) {
        (listOf(
            OmniMainFilter.mine.title(),
            OmniMainFilter.unassigned.title(),
            OmniMainFilter.all.title()
        )).forEachIndexed { index, value ->
            val filterWithIndex = OmniMainFilter.values()[index]
            // The click handler comes from FilterSelectAction. The label lambda from
            // FilterItemContent is invoked with the latest filter, held through
            // rememberUpdatedState.
            Tab(
                selected = filter == filterWithIndex,
                onClick = FilterSelectAction(viewModel, filterWithIndex),
                modifier = Modifier
                    .height(48.dp),
                text = { FilterItemContent(filterWithIndex, rememberUpdatedState(filter))() }
            )
        }
    }
}

/**
 * The card has a header row (number badge, phone badge, optional checkmark and created date), the
 * title, and a bottom row with the queue and assignee links.
 */
@Composable
fun TicketRow(
    navHostController: NavHostController, ticket: OmniTicketListData, modifier: Modifier, viewModel: OmniMainViewModel, index: Int
) {
    // Only the OPEN state counts as open; every other state gets the muted colors and the
    // checkmark.
    val isOpen = ticket.state == OmniTicketDTO.TicketState.OPEN
    val cardBackgroundColor = MaterialTheme.colorScheme.appElevationMid
    // Despite its name, this holds the card's colors, not its elevation.
    val cardElevation = CardDefaults.cardColors(containerColor = cardBackgroundColor)

    Card(modifier = modifier.fillMaxWidth().padding(MaterialTheme.spacing.small),
        shape = RoundedCornerShape(4.dp),
        colors = cardElevation
    ) {
        Row(
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.medium,
                top = MaterialTheme.spacing.medium,
                end = MaterialTheme.spacing.medium,
                bottom = MaterialTheme.spacing.tiny
            ), verticalAlignment = Alignment.Top
        ) {
            TextBox(ticket.presentableTicketNumber, isOpen)

            Spacer(Modifier.padding(MaterialTheme.spacing.nano))

            IconBox(R.drawable.ic_phone_18_white, isOpen)

            // This weighted spacer takes the remaining width, pushing the checkmark and date to
            // the end of the row.
            val weightModifier =
                Modifier.weight(weight = 1f, fill = true)
            Spacer(weightModifier)

            if (!isOpen) {
                Image(
                    painter = painterResource(id = R.drawable.baseline_check_24),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                )
            }

            // When created is null, no date is shown.
            ticket.created?.run {
                Text(
                    text = this,
                    modifier = Modifier.padding(start = MaterialTheme.spacing.tiny),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.h3Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                )
            }
        }

        Text(
            text = ticket.title,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium),
            style = MaterialTheme.typography.h2Bold.copy(color = if (isOpen) MaterialTheme.colorScheme.appDarkGrey else MaterialTheme.colorScheme.appMidGrey),
        )

        Spacer(Modifier.size(MaterialTheme.spacing.medium))

        Row(modifier = Modifier.padding(MaterialTheme.spacing.medium), verticalAlignment = Alignment.Top) {
            // The whole bottom row, including the assignee link, is shown only when queueName is
            // non-null.
            ticket.queueName?.run {
                Text(text = this,
                    modifier = Modifier.clickable(onClick = OpenQueueAction(navHostController, ticket)),
                    style = MaterialTheme.typography.h3Regular.copy(color = MaterialTheme.colorScheme.appLink),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // With fill set to false, the spacer takes at most the leftover width and at least
                // the nano spacing between the two links.
                Spacer(
                    Modifier
                        .weight(1f, false)
                        .defaultMinSize(minWidth = MaterialTheme.spacing.nano)
                )

                // Falls back to the localized unassigned label when status() gives no assignee
                // value; tapping it runs the handler from AssignTicketAction.
                Text(
                    text = (ticket.ticket.status().assigneeValue() ?: R.string.omni_filter_unassigned.localized),
                    modifier = Modifier.clickable(onClick = AssignTicketAction(viewModel, ticket)),
                    style = MaterialTheme.typography.h3Regular.copy(color = MaterialTheme.colorScheme.appLink),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Wraps a TicketRow with a single end swipe action whose callback prepares the status sheet shown
 * by Tickets.
 */
@Composable
fun OmniSwipeRow(
    navHostController: NavHostController,
    ticket: OmniTicketListData,
    modifier: Modifier,
    viewModel: OmniMainViewModel,
    alpha: Float,
    next: (OmniTicketDTO) -> Unit,
    index: Int
) {
    SwipeActions(
        endActionsConfig = SwipeActionsConfig(
            0.4f,
            (R.drawable.ic_more_vert_white_24dp),
            MaterialTheme.colorScheme.appBrand,
            false,
            {
                // The swipe stores the ticket and fills the shared picker data in place with the
                // ticket's members as both member keys and valid entity keys. Only then does it
                // raise the status flag, so the sheet opens with the data already set.
                viewModel.ticketSwiped = ticket
                viewModel.pickerData.value.run {
                    memberKeys = ticket.ticket.members
                    validEntityKeys = ticket.ticket.members
                }
                viewModel.isTicketStatusPresented = true
            })
    ) {

        // The row fades with the list-wide alpha; a tap runs the handler from SwipeRowSelectAction
        // with next and this ticket.
        TicketRow(navHostController,
            ticket,
            modifier
                .alpha(alpha)
                .clickable(onClick = SwipeRowSelectAction(next, ticket)), viewModel, index
        )
    }
}
