/*
 * Compose UI for one ticket's details, with a second tab that lists the ticket's related tickets.
 * OmniTicketDetailsScreen gets the ticket view model and sets the top bar from it. It then picks a
 * tab body from selectedTabIndex and, on top of that, draws an assignee picker sheet and a
 * two-state members sheet. Both sheets share one ExtensionPickerViewModel, whose data is refilled
 * from the current ticket on every recomposition. Sheets, menus and tabs open and close only
 * through view model flags (isAssigneePickerPresented, isTicketStatusPresented, membersSheetState,
 * selectedTabIndex). TicketDetailsCard and the sheets set these flags, and the screen reads them
 * back on recomposition.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.omni.IconBox
import se.valtatix.android.otg.features.omni.TextBox
import se.valtatix.android.otg.features.omni.TicketsEmptyState
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.features.omni.ticket.LifecycleHandler
import se.valtatix.android.otg.features.omni.ticket.status
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModelFactory
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.UnassignedRow
import se.valtatix.android.otg.features.omni.ticket.sheets.ExtensionPickerBottomSheet
import se.valtatix.android.otg.features.omni.ticket.sheets.TwoStatesMembersPickerBottomSheet
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.ContactHeaderView
import se.valtatix.android.otg.shared.compose.RevokeErrorBox
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeaderViewModel
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appElevationMid
import se.valtatix.android.otg.theme.appLink
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.OmniTicketDTO

/**
 * Builds the whole screen for the ticket with the given id. Everything in the body runs again on
 * each recomposition, including the top bar writes and the picker data refresh below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OmniTicketDetailsScreen(
    navHostController: NavHostController,
    topBarViewModel: TvxTopAppBarViewModel,
    ticketId: String
) {
    // The route value, passed through log, goes to both view model factories on this screen.
    val route = AppDestination.TicketDetails
    // viewModel() returns the instance already held by the current ViewModelStoreOwner when there
    // is one. The factory, and so this ticketId, is used only when that instance is first created.
    val viewModel: OmniTicketDetailsViewModel = viewModel(factory = OmniTicketDetailsViewModelFactory(
        route.route.log(),
        ticketId,
    ))

    // The block passes the ticket's key to the top bar view model's result; when it runs is
    // decided by LifecycleHandler.
    LifecycleHandler {
        topBarViewModel.result = viewModel.ticket.key.key
    }

    // Remembered at screen level rather than inside the related tab, so the same state object
    // reaches both the LazyColumn and TicketListFooter and stays put while the user switches tabs.
    val state = rememberLazyListState()

    // collectAsState makes the screen recompose whenever the view model emits a new related-ticket
    // list.
    val relatedTickets by viewModel.relatedTickets.collectAsState()

    // Written on every recomposition, so the title always shows the number formatted by
    // OmniTicketListData for the current ticket.
    topBarViewModel.title.value = OmniTicketListData(viewModel.ticket).presentableTicketNumber

    // Delegated property over the view model's MutableState: reads and writes of sheetState go
    // straight to viewModel.membersSheetState, so the header buttons below switch the sheet mode
    // by assigning to it.
    var sheetState by viewModel.membersSheetState
    // Captured here because the remove-member dialog needs an activity; it is shown only when this
    // context is a MainActivity.
    val context = LocalContext.current

    // The Box lets the two bottom sheets, declared after the column, draw over the screen content.
    Box {
        //Outer most column (background color)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.appBackgroundSettings)
                .padding(top = MaterialTheme.spacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ContactHeaderView(
                viewModel = viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = MaterialTheme.spacing.cardPaddingHorizontal,
                        vertical = 0.dp
                    )
            )

            Spacer(Modifier.size(MaterialTheme.spacing.small, MaterialTheme.spacing.small))

            // The selected index lives in the view model, so tapping a tab recomposes the body
            // through the check below.
            TabRow(
                selectedTabIndex = viewModel.selectedTabIndex.value,
                modifier = Modifier
                    .padding(vertical = MaterialTheme.spacing.small)
                    .clip(RoundedCornerShape(4.dp)),
                containerColor = MaterialTheme.colorScheme.appBackground,
                contentColor = MaterialTheme.colorScheme.appBrand,
                divider = {}
            ) {
                // The order of this list sets the tab indices: 0 is details and 1 is related,
                // which the check below depends on.
                listOf(
                    R.string.omni_ticket_details.localized,
                    R.string.omni_ticket_related.localized,
                ).forEachIndexed { index, title ->
                    Tab(
                        modifier = Modifier.height(48.dp),
                        selected = viewModel.selectedTabIndex.value == index,
                        onClick = {viewModel.selectedTabIndex.value = index},
                        text = {
                            Text(
                                text = title,
                                fontSize = 13.sp,
                                color = MaterialTheme.colorScheme.appDarkGrey
                            )
                        }
                    )
                }
            }

            // Index 0 shows the details card; any other index shows the related list.
            if (viewModel.selectedTabIndex.value == 0) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.appBackgroundSettings)
                        .padding(
                            horizontal = MaterialTheme.spacing.cardPaddingHorizontal,
                            vertical = 0.dp
                        )
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // The error box stays visible while show404Error is true; tapping it clears
                    // the flag and it animates out.
                    AnimatedVisibility(visible = viewModel.show404Error.value) {
                        RevokeErrorBox(
                            modifier = Modifier
                                .clickable { viewModel.show404Error.value = false }
                                .padding(bottom = MaterialTheme.spacing.small),
                            errorMessage = R.string.omni_ticket_assignee_ccpro_warning.localized,
                        )
                    }

                    Spacer(Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))

                    TicketDetailsCard(viewModel)
                }
            } else {
                // The related tab has no verticalScroll, because the LazyColumn inside scrolls on
                // its own.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.appBackgroundSettings)
                        .padding(
                            horizontal = MaterialTheme.spacing.cardPaddingHorizontal,
                            vertical = 0.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))
                    LazyColumn(modifier = Modifier.fillMaxWidth(), state = state ) {
                        // Item keys are list positions, so they stay unique but follow an item's
                        // position rather than its ticket.
                        itemsIndexed(relatedTickets, key = { index, _ -> index }) { _, ticket ->
                            TicketDetailRow(ticket)
                        }

                        // The footer is always the last item, even when the list is empty, and
                        // gets the list state.
                        item { TicketListFooter(viewModel, state)  }
                    }

                    // Placed after the LazyColumn in the same column; whether it shows is decided
                    // by showEmptyListView alone.
                    TicketsEmptyState(
                        show = viewModel.showEmptyListView,
                        title = R.string.omni_emptystate_related_title.localized,
                        subTitle = R.string.omni_emptystate_related_subtitle.localized,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }

        // A snapshot of the ticket's members and assignee at this composition. It is used for the
        // factory and also passed to addMembers and removeMember.
        val data = ExtensionPickerData(
            memberKeys = viewModel.ticket.members,
            selectedExtensionKeys = listOf(viewModel.ticket.assignee)
        )

        // Like the ticket view model, the factory data applies only on first creation, which is
        // why the fields are overwritten below.
        val extensionPickerViewModel: ExtensionPickerViewModel = viewModel(factory =
            ExtensionPickerViewModelFactory(
                route.route.log(),
                data
            )
        )


        extensionPickerViewModel.reset()

        // Refilled from the current ticket on every recomposition, so the picker's valid keys,
        // members and selection follow ticket changes whatever the factory received. Valid keys
        // are limited to the ticket's members, and members are not excluded.
        extensionPickerViewModel.extensionPickerData.apply {
            validEntityKeys = viewModel.ticket.members
            memberKeys = viewModel.ticket.members
            selectedExtensionKeys = listOf(viewModel.ticket.assignee)
            excludeMemberKeys = false
        }

        // Called again after the fields are replaced, so this reset sees the refreshed data.
        extensionPickerViewModel.reset()

        // Assignee sheet, shown while isAssigneePickerPresented is true. Choosing an extension
        // requests it as assignee, and dismissing clears the flag.
        ExtensionPickerBottomSheet(
            viewModel = extensionPickerViewModel,
            isPresented = viewModel.isAssigneePickerPresented,
            titleId = R.string.omni_ticket_assignee,
            customHeader = {
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.appBackground)
                        .fillMaxWidth()
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .clickable { viewModel.requestChangeAssignee(null) }
                ) {
                    UnassignedRow(Modifier, R.string.omni_filter_unassigned.localized)
                }
            },
            onDismiss = { viewModel.isAssigneePickerPresented = false },
            onSelected = { viewModel.requestChangeAssignee(it) },
        )


        // A new header model is built on each recomposition and filled according to the current
        // sheet mode; in NotDisplayed it keeps its defaults.
        val headerVm = TvxBottomSheetHeaderViewModel()

        // Holds the state object itself rather than its value, so the sheet below can observe mode
        // changes.
        var membersSheetState = viewModel.membersSheetState
        // List mode shows only a centered title, and clears both action slots so no buttons remain
        // from add mode.
        if (sheetState == (OmniTicketDetailsViewModel.MembersSheetState.DisplayMembersList)) {
            headerVm.title = R.string.members.localized
            headerVm.textAlign = TextAlign.Center
            headerVm.startActionButton.value = null
            headerVm.endActionButton.value = null
        } else if (sheetState == (OmniTicketDetailsViewModel.MembersSheetState.DisplayAddMembersList)) {
            headerVm.title = R.string.add_users.localized
            headerVm.textAlign = TextAlign.Center
            // Cancel returns to the members list without sending the current selections.
            headerVm.startActionButton.value = {
                Text(
                    text = R.string.cancel.localized,
                    modifier = Modifier.clickable {
                        sheetState = OmniTicketDetailsViewModel.MembersSheetState.DisplayMembersList
                    },
                    style = MaterialTheme.typography.h2Regular
                        .copy(color = MaterialTheme.colorScheme.appMidGrey),
                )
            }
            // Add sends the keys of the picker's current selections together with the data
            // snapshot. The picker is reset in the completion callback.
            headerVm.endActionButton.value = {
                Text(
                    text = R.string.add.localized,
                    modifier = Modifier.clickable {
                        viewModel.addMembers(extensionPickerViewModel.listOfSelections.value.map { it.key }, data) {
                            extensionPickerViewModel.reset()
                        }
                        // The sheet switches back to list mode right away, without waiting for
                        // addMembers to call back.
                        sheetState = OmniTicketDetailsViewModel.MembersSheetState.DisplayMembersList
                    },
                    style = MaterialTheme.typography.h2Regular
                        .copy(color = MaterialTheme.colorScheme.appMidGrey),
                )
            }
        }

        // Members sheet, which shares the picker view model with the assignee sheet. Dismissing
        // sets NotDisplayed.
        TwoStatesMembersPickerBottomSheet(
            viewModel = extensionPickerViewModel,
            state = membersSheetState,
            headerViewModel = headerVm,
            onRemove = { row ->
                (context as? MainActivity)?.let { activity ->
                    MaterialAlertDialogBuilder(activity, R.style.AlertDialogMaterialStyle)
                        .setMessage(R.string.remove_member.localized + " " + row.title + "?")
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            viewModel.removeMember(row.key, data) { extensionPickerViewModel.reset() }
                        }
                        .setNegativeButton(R.string.no, null)
                        .show()
                }
            },
            onDismiss = { viewModel.membersSheetState.value = OmniTicketDetailsViewModel.MembersSheetState.NotDisplayed }
        )
    }
}

/**
 * One card in the related list. The top row holds the ticket number box, phone icon and created
 * time, followed by title and subtitle lines, then a queue and assignee row. The number box and
 * icon are styled by whether the ticket is open.
 */
@Composable
fun TicketDetailRow(ticket: OmniTicketListData) {

    val configuration = LocalConfiguration.current
    // Only OPEN counts as open; every other state is styled as not open.
    val isOpen = ticket.state == OmniTicketDTO.TicketState.OPEN
    Card(
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.appElevationMid
        ),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .padding(MaterialTheme.spacing.medium),
    ) {
        Row(
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.medium,
                end = MaterialTheme.spacing.medium,
                top = MaterialTheme.spacing.medium,
                bottom = MaterialTheme.spacing.tiny
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextBox(text = ticket.presentableTicketNumber, isOpen)

            Spacer(modifier = Modifier.padding(MaterialTheme.spacing.nano))

            IconBox(resource = R.drawable.ic_phone_18_white, isOpen)

            // The weighted spacer takes the leftover width, which pushes the created text to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f, true))

            // When created is null the row ends at the icon.
            ticket.created?.let {
                Text(
                    modifier = Modifier.padding(start = MaterialTheme.spacing.tiny),
                    textAlign = TextAlign.Right,
                    text = it,
                    style = MaterialTheme.typography.h3Regular
                        .copy(color = MaterialTheme.colorScheme.appMidGrey),
                )
            }
        }

        Text(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacing.medium,
                vertical = 0.dp
            ),
            text = ticket.title,
            style = MaterialTheme.typography.h2Bold
                .copy(color = MaterialTheme.colorScheme.appDarkGrey),
        )

        Text(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacing.medium,
                vertical = 0.dp
            ),
            text = ticket.subtitle,
            style = MaterialTheme.typography.subtitle1Regular
                .copy(color = MaterialTheme.colorScheme.appMidGrey),
        )

        Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))

        Row(
            modifier = Modifier.padding(MaterialTheme.spacing.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The whole bottom row, assignee included, is drawn only when the ticket has a queue
            // name.
            ticket.queueName?.let {
                Text(
                    modifier = Modifier.clickable { },
                    text = it,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.h3Regular
                        .copy(color = MaterialTheme.colorScheme.appLink),
                    textAlign = TextAlign.Center
                )

                // The weighted spacer pushes the assignee to the end and keeps at least a
                // nano-sized gap after the queue name.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(
                            minWidth = MaterialTheme.spacing.nano,
                        )
                )

                // Falls back to the unassigned label when status() gives no assignee.
                Text(
                    text = ticket.ticket.status().assigneeValue()
                        ?: R.string.omni_filter_unassigned.localized,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.h3Regular
                        .copy(color = MaterialTheme.colorScheme.appDarkGrey),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * The detail rows for the ticket: assignee, status with a state menu, and member count, with a
 * created-date footer. Each row sets a view model flag that opens its picker.
 */
@Composable
fun TicketDetailsCard(viewModel: OmniTicketDetailsViewModel) {
    // Set by the status row's click handler and used only to place the dropdown; remembered so the
    // values survive recomposition.
    var pressOffset by remember { mutableStateOf(DpOffset.Zero) }
    var itemSize by remember { mutableStateOf(DpSize.Zero) }

    // The card gets a footer only when createdDate is non-null. The !! throws if formatBrief
    // returns null.
    val footer = viewModel.ticket.createdDate?.let {
        TvxCardProperties.footer(
            R.string.created.localized + " " + DateFormatHelper.formatBrief(
                LocalContext.current,
                it,
                false
            )!!
        )
    }
    TvxCard(footer = footer) {
        // The assignee row appears only when the status yields an assignee. Tapping it opens the
        // assignee sheet drawn by OmniTicketDetailsScreen.
        viewModel.status.value.assigneeValue()?.let {
            TitleValueRow(
                title = R.string.omni_ticket_assignee.localized,
                value = it.annotated(),
                modifier = Modifier,
                clickHandler = {
                    viewModel.isAssigneePickerPresented = true
                },
            )
            TvxDivider()
        }

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The menu opens while isTicketStatusPresented is true and closes on outside tap by
            // clearing it. For example, a press at (100dp, 200dp) on a row sized 80dp by 40dp
            // gives an offset of (100 - 20, 200 - 40) = (80dp, 160dp).
            DropdownMenu(
                expanded = viewModel.isTicketStatusPresented,
                onDismissRequest = { viewModel.isTicketStatusPresented = false },
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.appElevationMid)
                    .fillMaxWidth(0.7f),
                // Opens the menu next to the pressed row
                offset = pressOffset.copy(
                    x = pressOffset.x - itemSize.width / 4,
                    y = pressOffset.y - itemSize.height
                ),
            ) {
                // onClick receives whatever TicketStateItemClick returns for this state; that call
                // runs during composition, not on tap.
                DropdownMenuItem(
                    text = { Text(text = R.string.open.localized) },
                    onClick = TicketStateItemClick(viewModel, OmniTicketDTO.TicketState.OPEN)
                )
                DropdownMenuItem(
                    text = { Text(text = R.string.omni_ticket_status_closed.localized) },
                    onClick = TicketStateItemClick(viewModel, OmniTicketDTO.TicketState.CLOSED)
                )
            }

            // The value shown is read from ticket.state, not from the menu. Any state other than
            // CLOSED or OPEN shows the unknown label.
            TitleValueRow(
                title = R.string.omni_ticket_status.localized,
                value = when (viewModel.ticket.state) {
                    OmniTicketDTO.TicketState.CLOSED -> R.string.omni_ticket_status_closed.localized
                        .annotated()
                    OmniTicketDTO.TicketState.OPEN -> R.string.open.localized.annotated()
                    else -> R.string.unknown.localized.annotated()
                },
                clickHandler = {
                    pressOffset = it.first
                    itemSize = it.second
                    viewModel.isTicketStatusPresented = true
                },
            )
        }

        // Shown only when members is non-null; an empty list shows 0. Tapping opens the members
        // sheet in list mode.
        viewModel.ticket.members?.size?.let {
            TvxDivider()
            TitleValueRow(
                title = R.string.members.localized,
                value = it.toString().annotated(),
                clickHandler = {
                    viewModel.membersSheetState.value =
                        OmniTicketDetailsViewModel.MembersSheetState.DisplayMembersList
                },
            )
        }
    }
}
