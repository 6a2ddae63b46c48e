/*
 * Renders a shared voicemail box in Compose: a header with the box's icon, number, country and
 * call button, a message count, and a lazy list of voice messages with play and mark-as-handled
 * controls. All state lives in one SharedVMModel, and the composables read and write its fields
 * (clickedVMID, voicemailBottomSheetVisible and the confirm flags) to decide which sheets and
 * dialogs are shown. Tapping a row's more button stores that message's id in clickedVMID, which
 * makes SharedVMScreen compose the per-item sheet. The app bar's more icon sets
 * voicemailBottomSheetVisible, which opens the screen-wide menu for settings and delete-all. Each
 * sheet closes by hiding in a coroutine and clears its flag only after the hide job completes, so
 * the sheet animates out before it leaves composition.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.history.VoicemailPlayBox
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.features.history.historydetail.DateHeaderView
import se.valtatix.android.otg.features.queue.main.MarkAsHandledButton
import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel
import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModelFactory
import se.valtatix.android.otg.module.voicemessage.SharedVoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.compose.ProfileAvailability
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.dialog.okCancelDialog
import se.valtatix.android.otg.shared.ktextensions.createAsUserAction
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.view.TvxTopAppBarIcon
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.circleShape
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular

/**
 * Shows the action sheet for the message selected through clickedVMID, together with the confirm
 * dialogs for delete, mark and unmark; an empty clickedVMID means nothing is selected and nothing
 * is composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SharedVMListItemSheet(
    viewModel: SharedVMModel
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Hides the sheet in the remembered scope and clears clickedVMID in invokeOnCompletion, which
    // runs whether the hide finishes or is cancelled; clearing it removes this sheet here and in
    // SharedVMScreen.
    val closeSheet = {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            viewModel.clickedVMID = ""
        }
    }
    if(viewModel.clickedVMID != "") {
        TvxBottomSheet(
            sheetState,
            onDismissRequest = {
                closeSheet()
            },
            null
        ) {
            //menu items
            val vmItem = viewModel.vmsSorted?.firstOrNull { it.uniqueId == viewModel.clickedVMID }
            // If vmsSorted is null or no message has a uniqueId equal to clickedVMID, vmItem and
            // numberDTO are null, so the call and delete rows are skipped and only the mark or
            // unmark row remains.
            val numberDTO = vmItem?.number
            // callAction exists only on MainActivity, so the call row is left out when the sheet
            // is hosted by any other context.
            val activity = if(context is MainActivity)  context else null
            // Inside the inner lambda, it still refers to numberDTO, so the sheet is closed first
            // and then that number is handed to callAction.
            numberDTO?.let {
                activity?.let {mainActivity ->
                    TvxBottomSheetProperties.row(title = getLocalized(R.string.call_text),
                        icon = R.drawable.ic_call_black_24dp, onClick = {
                            closeSheet()
                            mainActivity.callAction(it)
                        })
                }
            }
            vmItem?.let {
                // The delete row only raises a flag; the removal itself runs from the confirmation
                // dialog below.
                TvxBottomSheetProperties.row(title = getLocalized(R.string.delete),
                    icon = R.drawable.ic_baseline_delete_24, onClick = {
                        viewModel.showConfirmDeleteOneVoiceMessage = true
                    })
            }
            // Composed inside the sheet content, so this dialog exists only while the sheet is
            // shown; confirming calls removeVoiceMessage with no argument, then lowers the flag
            // and closes the sheet.
            if (viewModel.showConfirmDeleteOneVoiceMessage) {
                TvxAlertDialog(
                    title = getLocalized(R.string.title_dialog_confirm_delete_single_voice_message),
                    confirm = TvxAlertDialogProperties.confirm(
                        text = getLocalized(R.string.yes),
                        isDestructive = true,
                        clickHandler = {
                            viewModel.removeVoiceMessage()
                            viewModel.showConfirmDeleteOneVoiceMessage = false
                            closeSheet()
                        }
                    ),
                    message = getLocalized(R.string.msg_dialog_confirm_delete_single_voice_message),
                    onDismiss = { viewModel.showConfirmDeleteOneVoiceMessage = false }
                )
            }
            // The current handled state picks the row: a marked message offers unmark and an
            // unmarked one offers mark, and either row only sets the flag for its dialog below.
            if (viewModel.isMarked(viewModel.clickedVMID)) {
                TvxBottomSheetProperties.row(title = getLocalized(R.string.dialog_unmark_handled_title),
                    icon = R.drawable.baseline_check_24, onClick = { viewModel.showConfirmUnmarkAsHandled = true })
            } else {
                TvxBottomSheetProperties.row(title = getLocalized(R.string.dialog_mark_handled_title),
                    icon = R.drawable.baseline_check_24, onClick = { viewModel.showConfirmMarkAsHandled = true })
            }

        }
        // These dialogs sit outside the sheet content but inside the clickedVMID check, so they
        // still need a selected message.
        if (viewModel.showConfirmUnmarkAsHandled) {
            val markedByAgent = viewModel.getMarkedByAgent(viewModel.clickedVMID)
            // The generic message is used when no agent is recorded or when the agent's key equals
            // the logged-in user's key, and otherwise the agent's name is formatted into the text.
            // For example, a message marked by the current user gets the generic text, while one
            // marked by a colleague gets their first and/or last name.
            val messages =  if(markedByAgent == null) getLocalized(R.string.dialog_unmark_handled_voicemessage_by_message) else if(markedByAgent.key.key == ValtatixApplication.loggedInKey?.key) getLocalized(R.string.dialog_unmark_handled_voicemessage_by_message) else viewModel.context.getString(R.string.dialog_unmark_handled_voicemessage_by_name_message, markedByAgent.contact?.firstAndOrLastName())
            // Confirming removes the handled action for clickedVMID, passing null as the second
            // argument, then closes the dialog and the sheet.
            TvxAlertDialog(
                title = getLocalized(R.string.dialog_unmark_handled_title),
                confirm = TvxAlertDialogProperties.confirm(
                    text = getLocalized(R.string.yes),
                    isDestructive = true,
                    clickHandler = {
                        viewModel.removeVoiceMessageAction(viewModel.clickedVMID, null)
                        viewModel.showConfirmUnmarkAsHandled = false
                        closeSheet()
                    }
                ),
                message = messages,
                onDismiss = { viewModel.showConfirmUnmarkAsHandled = false }
            )
        }

        // Marking builds a user action from the logged-in extension and attaches it to the
        // selected message through createVoiceMessageAction.
        if (viewModel.showConfirmMarkAsHandled) {
            val title = getLocalized(R.string.dialog_mark_handled_title)
            val messages = getLocalized(R.string.dialog_mark_handled_voicemessage_message)
            TvxAlertDialog(
                title = title,
                confirm = TvxAlertDialogProperties.confirm(
                    text = getLocalized(R.string.yes),
                    isDestructive = true,
                    clickHandler = {
                        val callActionDTO =  ValtatixApplication.loggedInExtension.createAsUserAction()
                        viewModel.createVoiceMessageAction(viewModel.clickedVMID, callActionDTO)
                        viewModel.showConfirmMarkAsHandled = false
                        closeSheet()
                    }
                ),
                message = messages,
                onDismiss = { viewModel.showConfirmMarkAsHandled = false }
            )
        }
    }
}


/**
 * Screen-wide menu opened from the app bar, shown while voicemailBottomSheetVisible is true, with
 * a settings row and, when messages exist, a delete-all row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SharedVMMoreMenuBottomSheet(
    viewModel: SharedVMModel
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val activity = if(context is MainActivity)  context else null
    // Same close pattern as the item sheet: the flag is cleared only when the hide job completes,
    // so the sheet animates out first.
    val closeMenu = {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            viewModel.voicemailBottomSheetVisible = false
        }
    }
    if (viewModel.voicemailBottomSheetVisible) {
        TvxBottomSheet(
            sheetState,
            onDismissRequest =  {
                closeMenu()
            },
            null
        ) {
            // The menu closes first, and settings open only when the host context is MainActivity;
            // otherwise the tap just closes the menu.
            TvxBottomSheetProperties.row(title = getLocalized(R.string.vm_settings),
                icon = R.drawable.ic_settings_white_24dp, onClick = {
                    closeMenu()
                    activity?.let { viewModel.openVoicemailSettings(activity = it) }
                })
            // The delete-all row is offered only while hasVoicemails holds true.
            if (viewModel.hasVoicemails.value) {
                TvxBottomSheetProperties.row(title = getLocalized(R.string.delete_all_voicemessages),
                    icon = R.drawable.ic_baseline_delete_24, onClick = {
                        viewModel.showConfirmDeleteAllVoiceMessages = true
                    })
            }
        }
    }
    // This dialog sits outside the visibility check, so it is driven by its own flag; confirming
    // deletes every message, lowers the flag and also closes the menu.
    if (viewModel.showConfirmDeleteAllVoiceMessages) {
        TvxAlertDialog(
            title = getLocalized(R.string.delete_all_voicemessages),
            confirm = TvxAlertDialogProperties.confirm(
                text = getLocalized(R.string.yes),
                isDestructive = true,
                clickHandler = {
                    viewModel.removeAllVoiceMessages()
                    viewModel.showConfirmDeleteAllVoiceMessages = false
                    closeMenu()
                }
            ),
            message = getLocalized(R.string.msg_dialog_confirm_delete_all_voice_messages),
            onDismiss = { viewModel.showConfirmDeleteAllVoiceMessages = false }
        )
    }
}


/**
 * One list row for a voice message: an optional date header, the avatar, a voicemail icon, the
 * name with a source icon, the time and subtitle, and for shared messages the player and handled
 * button, plus a more button. The availability state defaults to the one taken from the avatar
 * model.
 */
@Composable
fun VoiceMessageListView(
    model: AvatarViewModel,
    state: MutableState<ProfileAvailability?> = model.profileAvailability(),
    historyItem: HistoryItem,
    sharedVMModel: SharedVMModel
) {
    val context = LocalContext.current

    // Rows flagged as titleHolder begin a date group, so the header is drawn above the row itself.
    if (historyItem.titleHolder) {
        DateHeaderView(historyItem.getGroupTitle(context))
    }
    Row(modifier = Modifier
        .background(MaterialTheme.colorScheme.appBackground)
        .padding(
            top = MaterialTheme.spacing.small,
            bottom = MaterialTheme.spacing.small
        ), verticalAlignment = Alignment.CenterVertically) {

        AvatarView(model, state, AvatarViewSize.CHAT, modifier = Modifier
            .clickable {
                // Tapping the avatar opens the contact card only when the item has a contact and
                // the host is MainActivity; otherwise the tap does nothing.
                historyItem.contact?.let { contact ->
                    (context as? MainActivity)?.let { activity ->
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
            .align(Alignment.Top))


        // A spacer given only start padding, which leaves a fixed 7.5 dp gap after the avatar.
        Spacer(modifier = Modifier.padding(start = 7.5.dp))
        val appIconColor = MaterialTheme.colorScheme.appIcon
        Column(modifier = Modifier
            .wrapContentWidth()
            .align(Alignment.Top)
            .padding(start = MaterialTheme.spacing.micro, end = MaterialTheme.spacing.micro), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Image(
                painterResource(id = R.drawable.ic_voicemail_white_24dp), "",
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = MaterialTheme.spacing.micro),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(appIconColor)
            )
        }

        // The pair's first value is the bold display name and the second is shown in grey next to
        // the time.
        val (displayName, callButtonTitle) = getTitleAndSubTitle(historyItem.contact, historyItem.number)
        Column(modifier = Modifier.clickable {
        }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = displayName,
                    style = MaterialTheme.typography.h2Regular.copy(color = appIconColor), overflow = TextOverflow.Ellipsis, maxLines = 1,
                )
                // The pair may carry a drawable id, an image URL or both, and each non-null part
                // is drawn after the name.
                historyItem.getContactTypeOrSourceIcon()?.let { typeAndUrl ->
                    typeAndUrl.first?.let {
                        Image(
                            painterResource(id = it), "",
                            modifier = Modifier
                                .size(MaterialTheme.size.large)
                                .padding(start = MaterialTheme.size.micro),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey)
                        )
                    }
                    // The URL is loaded with Glide through GlideHelper using the application
                    // context, then cropped into a rounded box of the large size.
                    typeAndUrl.second?.let {
                        Box(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = MaterialTheme.size.micro)
                                .clip(RoundedCornerShape(12)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            GlideImage(
                                imageModel = { GlideHelper.getGlideURLWithAuthorization(it, ValtatixApplication.appContext!!) },
                                modifier = Modifier.size(MaterialTheme.size.large),
                                imageOptions = ImageOptions(
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Crop,
                                )
                            )
                        }
                    }
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The %s format just turns receivedTimeInHHMM into text, so a null time would show
                // as "null".
                Text(text = String.format("%s", historyItem.receivedTimeInHHMM), style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey))
                Text(text = callButtonTitle, style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey), modifier = Modifier.padding(start = MaterialTheme.spacing.tiny))
            }

            (historyItem as? SharedVoiceMessage)?.let {
                // Holds the id of the message whose handled state change is in progress, and rows
                // compare their own voiceMessageUniqueId with it.
                val handledVMUniqueId = sharedVMModel.voiceMessageHandledLoading
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.tiny))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    VoicemailPlayBox(historyItem, sharedVMModel = sharedVMModel)
                    // When the ids match, this row is loading: the button shows progress, no name
                    // is shown, and clicks are ignored.
                    val areEqual = handledVMUniqueId.value.equals(it.voiceMessageUniqueId)
                    // When not loading, the marking agent's first name and initial are shown, or
                    // an empty string if no agent or contact is found.
                    val markedByName = if(areEqual)  "" else sharedVMModel.getMarkedByAgent(historyItem.uniqueId!!)?.contact?.firstNameAndInitial() ?: ""
                    Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.tiny))
                    // The row counts as handled only when callActions is non-null and holds at
                    // least one entry.
                    MarkAsHandledButton(stateHandled = it.callActions?.isNotNullOrEmpty()== true, isLoading = areEqual, handledTitle = markedByName,
                        onClick = {
                            if (!areEqual) {
                                // The row button can only unmark: a click on a message with no
                                // actions does nothing, while one with actions asks for OK/Cancel
                                // and on OK removes the action. Marking goes through the item
                                // sheet.
                                historyItem.callActions?.let { c ->
                                    if (c.isNotEmpty()) {
                                        context.okCancelDialog(R.string.dialog_unmark_handled_title, R.string.dialog_unmark_handled_message, positiveButtonCallback = {
                                            sharedVMModel.removeVoiceMessageAction(historyItem.uniqueId!!, null)
                                        })
                                            .show()
                                    }
                                }
                            }
                        })
                }
            }
        }
        // The weighted spacer takes all free width, which pushes the more button to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // The more button is drawn only for VoiceMessage items, so other history items cannot open
        // the item sheet.
        if(historyItem is VoiceMessage) {
            IconWithWord(
                getLocalized(R.string.contactcard_more_options),
                // Its word is wider than the room the handled button leaves: it stands over the
                // row's free edges above that button rather than being cut.
                Modifier
                    .wrapContentWidth(unbounded = true)
                    .widthIn(min = 48.dp)
                    .height(48.dp)
                    .align(Alignment.Top)
                    .clickable {
                        // A non-empty clickedVMID makes SharedVMScreen compose the item sheet for
                        // this message.
                        sharedVMModel.clickedVMID = historyItem.voiceMessageUniqueId
                    }
            ) {
                Image(
                    painterResource(id = R.drawable.ic_more_vert_white_24dp), "",
                    contentScale = ContentScale.Inside, colorFilter = ColorFilter.tint(
                        MaterialTheme.colorScheme.appIcon))
            }
        }
    }
}


/**
 * Entry screen for one shared voicemail box identified by key: it gets the model, sets the app
 * bar, and lays out the header, the count and the message list, with the two sheets layered on
 * top.
 */
@Composable
fun SharedVMScreen(key: String, appBarViewModel: TvxTopAppBarViewModel) {
    // viewModel returns the model already stored in the current ViewModelStoreOwner if one exists,
    // so the factory and key are used only when it is first created.
    val sharedVMModel: SharedVMModel = viewModel(
        factory = SharedVMModelFactory(
            sharedVoicemailKey = key,
            log = log(
                AppDestination.SharedVoicemail
            )
        ),
    )
    TvxAppResume(sharedVMModel.repository, "SharedVMScreen")
    val vmItem = sharedVMModel.vmItem
    val context = LocalContext.current
    val recents = sharedVMModel.voiceMails.collectAsState()

    val requestState = rememberLazyListState()
    // The title and right actions are written on every recomposition, so the app bar follows the
    // model's current title.
    appBarViewModel.title.value = sharedVMModel.title
    appBarViewModel.rightActions = {
        TvxTopAppBarIcon(R.drawable.ic_more_vert_white_24dp, stringResource(R.string.contactcard_more_options)) {
            sharedVMModel.voicemailBottomSheetVisible = true
        }
    }

    // Always composed; the menu itself checks its flags to decide whether a sheet or dialog
    // appears.
    SharedVMMoreMenuBottomSheet(sharedVMModel)
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(MaterialTheme.spacing.standardScreenPadding), contentAlignment = Alignment.TopStart) {
        Column {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.small), verticalAlignment = Alignment.Top) {
                // Only the icon from getAvatarIconAndColor is used, and it is tinted with the app
                // icon colour inside a thin circular border.
                Image(
                    painterResource(id = vmItem.value.getAvatarIconAndColor().first), "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = MaterialTheme.spacing.small)
                        .size(36.dp)
                        .border(0.25.dp, MaterialTheme.colorScheme.appMidGrey, circleShape),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Inside, colorFilter = ColorFilter.tint(
                        MaterialTheme.colorScheme.appIcon))
                Column {
                    // The number block appears only when the voicemail DTO has a number; a null
                    // displayNumber shows empty text.
                    vmItem.value.voicemailDTO?.number?.let{ number ->
                        val formattedNumber = number.displayNumber ?: ""
                        Text(text = formattedNumber, style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey))
                        // The country line is added only when the helper returns a non-empty
                        // string.
                        ContactHelper.getpresentableCountryStringByCountryCode(numberDTO = number).let{
                            if(it.isNotNullOrEmpty()) {
                                Text(text = it, style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                                    modifier = Modifier.padding(top = MaterialTheme.spacing.micro))
                            }
                        }

                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // CallButton may report a null action, and then nothing happens; a call goes out
                // only when the context resolves to a MainActivity.
                CallButton(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    callableDTO = vmItem.value.voicemailDTO,
                    preferredCalledNumberDTO = vmItem.value.voicemailDTO?.number,
                    onPhoneIconClick = { action ->
                        if (action != null) {
                            context.getActivity()?.let {
                                (it as? MainActivity)?.callAction(action)
                            }
                        }
                    }
                )
            }

            Row(modifier = Modifier
                .padding(top = MaterialTheme.spacing.medium, bottom = MaterialTheme.spacing.small)
                ) {

                Text(text = getLocalized(R.string.voicemessages), style = MaterialTheme.typography.h3Bold, modifier = Modifier.padding(end = MaterialTheme.spacing.micro))
                // The count is the size of the collected list, so with 3 messages the
                // count_with_parenthesis format is filled with 3 and updates as the flow emits.
                val countText = context.getString(R.string.count_with_parenthesis, recents.value.count())
                Text(text = countText, style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey))
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                , state = requestState
            ) {
                // Rows are keyed by uniqueId as a string, so each row's composed state stays with
                // its message when the list changes; keys must be unique within the list.
                items(recents.value, key = { it.uniqueId.toString() }) { item ->
                    VoiceMessageListView(
                        model = item.avatarViewModel(),
                        historyItem = item,
                        sharedVMModel = sharedVMModel
                    )
                }
            }

        }
        // The item sheet joins composition only while a message is selected, and as the Box's last
        // child it is drawn above the list.
        if(sharedVMModel.clickedVMID != "") {
            SharedVMListItemSheet(sharedVMModel)
        }
    }
}
