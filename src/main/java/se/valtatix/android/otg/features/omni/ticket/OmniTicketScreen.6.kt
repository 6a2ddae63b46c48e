package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModelFactory
import se.valtatix.android.otg.features.omni.ticket.sheets.ExtensionPickerBottomSheet
import se.valtatix.android.otg.features.omni.ticket.sheets.OmniTicketStatusBottomSheet
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.RevokeErrorBox
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appNavigationBar
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.subtitle2Regular

// Wires the ticket view models into the top bar, the title, the status and
// assignee sheets, and the error boxes.
@Composable
fun OmniTicketScreen(navHostController: NavHostController, topBarViewModel: TvxTopAppBarViewModel,
                     ticketId: String) {
    val destination = AppDestination.Ticket;
    // The factory runs only on first creation in this store. Later compositions reuse the instance
    // built with the first ticketId.
    val viewModel: OmniTicketViewModel = viewModel(
        factory = OmniTicketViewModelFactory(destination.route.log(), ticketId)
    )

    // The ticket is loaded on start. On resume its key is handed to the top bar as the screen's
    // result.
    LifecycleHandler(
        onStart = {
            viewModel.setTicket()
        },
        onResume = {
            topBarViewModel.result = viewModel.ticket.key.key
        }
    )

    // The actions are set again on each recomposition. The click reads the view model's flags at
    // tap time.
    topBarViewModel.setRightActions {
        Image(
            painter = painterResource(id = R.drawable.ic_tune_white_24dp),
            contentDescription = "Settings",
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
            modifier = Modifier
                .size(48.dp)
                .clickable {
                    // The status sheet opens only when the state may change and the ticket has an
                    // active conversation key. Otherwise the tap goes straight to the assignee
                    // picker, so an assignee can still be changed when the state cannot.
                    if(viewModel.canChangeTicketState && viewModel.ticket.hasActiveConversationKey) {
                        viewModel.setTicketStatusPresented(true)
                    } else {
                        viewModel.setAssigneePickerPresented(true)
                    }
                }
        )
    }

    topBarViewModel.setCustomTitle {
        Column(
            Modifier
                .background(MaterialTheme.colorScheme.appNavigationBar)
                .clickable {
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
            // Reading the state through the delegate makes the title recompose whenever the status
            // changes.
            val status by viewModel.status
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // This box matches the 18dp drop-down arrow, so the status text sits between two
                // equal widths.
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

    List(topBarViewModel, viewModel)
    // The trailing lambda lets the status sheet hand over to the assignee picker.
    OmniTicketStatusBottomSheet(viewModel.ticket,
        viewModel.isTicketStatusPresented,
        { viewModel.setTicketStatusPresented(false) },
        { viewModel.requestChangeAssignee(it) },
        { viewModel.requestChangeState(it) }
    ) {
        viewModel.setAssigneePickerPresented(true)
    }

    // The factory runs only when the store holds no picker view model yet. The members and the
    // excluded current assignee are captured at that moment.
    val pickerViewModel: ExtensionPickerViewModel = viewModel(
        factory = ExtensionPickerViewModelFactory(
            destination.route.log(),
            ExtensionPickerData(
                viewModel.ticket.members,
                exclude = listOf(viewModel.ticket.assignee)
            )
        )
    )

    // This runs on every recomposition of the screen, not only when the picker view model is first
    // created.
    pickerViewModel.reset()

    ExtensionPickerBottomSheet(
        extensionPickerViewModel = pickerViewModel,
        isExtensionPickerPresented = viewModel.isAssigneePickerPresented,
        titleRes = R.string.omni_ticket_choose_assignee,
        onDismiss = {
            viewModel.setAssigneePickerPresented(false)
        },
        onSelect = { recipient ->
            viewModel.requestChangeAssignee(recipient)
        }
    )

    // Tapping the box clears the flag and hides it.
    AnimatedVisibility(viewModel.show404Error.value) {
        RevokeErrorBox(
            modifier = Modifier.clickable { viewModel.setShow404Error(false) },
            R.string.omni_ticket_assignee_ccpro_warning.localized
        )
    }

    AnimatedVisibility(viewModel.showSMSError.value) {
        RevokeErrorBox(
            modifier = Modifier.clickable { viewModel.setShowSMSError(false) },
            R.string.omni_ticket_sms_failed_warning.localized
        )
    }
}
