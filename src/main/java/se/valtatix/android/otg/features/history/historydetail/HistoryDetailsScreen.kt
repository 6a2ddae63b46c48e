/*
 * Renders the detail view of one call-history entry in Jetpack Compose. HistoryDetailsScreen gets
 * a HistoryDetailsViewModel for the record key and shows a fixed contact or meeting header above a
 * LazyColumn of CallRecordRow entries, an extra item and a bottom spacer. The rows and header
 * change shared view-model state: callWidgetsAreShown opens a call-widget bottom sheet,
 * audioPlayerSize sizes the bottom spacer, and repository.callRecordHandledLoading marks which
 * record is busy. Navigation to contact cards, queues and video conferences goes through
 * NavigationUtils or the NavHostController, and needs the hosting context to be the matching
 * activity type.
 */
package se.valtatix.android.otg.features.history.historydetail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import java.util.ArrayList
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.queue.main.MarkAsHandledButton
import se.valtatix.android.otg.module.bottomsheet.CallWidgetBottomSheet
import se.valtatix.android.otg.module.bottomsheet.OptionData
import se.valtatix.android.otg.module.bottomsheet.ViewType
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.dialog.okCancelDialog
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.listeners.MainActivityInterface
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.IntegrationContact
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.roundedRectangleShape
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO
import se.valtatix.api.internal.entity.CallRecordEntityKey
import se.valtatix.api.internal.entity.QueueEntityKey

/**
 * Draws a tappable grey chip with a play icon and the call's duration text from
 * CallRecordsUtils.getDurationString; the caller decides what a tap does.
 */
@Composable
fun PlayRecordedCallsView(context: Context, item: HistoryItem, onClick: () -> Unit) {
    // The outer Box only wraps the padded inner Box; the 4 dp top and end padding is filled with
    // the app background colour.
    Box {

        Box(
            modifier = Modifier
                .padding(top = 4.dp, end = 4.dp)
                .background(MaterialTheme.colorScheme.appBackground)
        ) {

            // The order matters. The clip comes before the background, so the grey fill takes the
            // rounded shape. The padding comes last, so the micro inset lies inside the grey fill
            // and not around it.
            val modifier = Modifier
                .clickable { onClick() }
                .wrapContentSize()
                .clip(roundedRectangleShape)
                .background(MaterialTheme.colorScheme.appSuperLightGrey)
                .padding(MaterialTheme.size.micro)

            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 24 dp size includes the end padding, so the drawn icon is smaller than 24
                // dp. ContentScale.Inside keeps the icon from being scaled up to fill that box.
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
                    text = CallRecordsUtils.getDurationString(context, item.durationInSeconds),
                    style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appDarkGrey
                    ),
                    modifier = Modifier.align(
                        Alignment.CenterVertically
                    ),
                )

            }
        }
    }
}

/**
 * Draws the same kind of chip as PlayRecordedCallsView, with a people icon and the name of the
 * queue the call came through.
 */
@Composable
fun QueueInfoView(item: HistoryItem, onClick: () -> Unit) {
    Box {

        Box(
            modifier = Modifier
                .padding(top = 4.dp, end = 4.dp)
                .background(MaterialTheme.colorScheme.appBackground)
        ) {

            val modifier = Modifier
                .clickable { onClick() }
                .wrapContentSize()
                .clip(roundedRectangleShape)
                .background(MaterialTheme.colorScheme.appSuperLightGrey)
                .padding(MaterialTheme.size.micro)

            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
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
                // Each step is a safe cast or null check. The name is empty if the item is not a
                // CallRecord, if its DTO is not a QueueCallRecordDTO, or if the queue or its
                // description is null. In those cases the chip shows only the icon.
                val queueName =
                    ((item as? CallRecord)?.callRecordDTO as? QueueCallRecordDTO)?.queue?.description ?: ""
                Text(
                    text = queueName,
                    style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appDarkGrey
                    ),
                    modifier = Modifier.align(
                        Alignment.CenterVertically
                    ),
                )
            }
        }
    }
}

/**
 * Entry point of the screen. The key may be null; it is passed unchanged to the view-model factory
 * together with a logger tagged with the HistoryDetails destination.
 */
@Composable
fun HistoryDetailsScreen(navHostController: NavHostController, key: CallRecordEntityKey?) {

    // viewModel() stores the instance per ViewModelStoreOwner. The factory only runs the first
    // time, so a recomposition with a different key reuses the existing view model.
    val viewModel: HistoryDetailsViewModel =
        viewModel(factory = HistoryDetailsViewModelFactory(key, log(AppDestination.HistoryDetails)))

    // Collects the callRecords flow, so every new list emitted by the view model recomposes the
    // LazyColumn below.
    val callRecordItems by viewModel.callRecords.collectAsState()

    // Height in dp that the audio player covers. The player reports it through the callback set up
    // in CallRecordRow, and the bottom Spacer uses it.
    val audioPlayerSize by viewModel.audioPlayerSize

    val listState = rememberLazyListState()

    // -1 means there is nothing to scroll to. Any other value is an index into the LazyColumn.
    val indexOfScrollToItem by viewModel.indexOfScrollToItem
    
    val context = LocalContext.current

    // Keyed on the index, so the scroll runs once for each new value. If the same index is set
    // again, the effect does not run again.
    LaunchedEffect(indexOfScrollToItem) {
        if (indexOfScrollToItem != -1) {
            // The index counts one LazyColumn item for every element of callRecordItems, including
            // non-CallRecord elements that draw nothing. A negative offset of 40 pixels leaves the
            // target row 40 px below the top edge, so a little of the content above it stays
            // visible.
            listState.scrollToItem(indexOfScrollToItem, -40)
        }
    }

    // Separate scroll state handed to HistoryDetailsExtraItem, so its inner list keeps its own
    // position apart from listState.
    val extraListState = rememberLazyListState()

    // The header sits outside the LazyColumn, so it stays fixed while the rows scroll under it.
    Column {
        // The header choice checks viewModel.callRecord, but MeetingContactDetails casts
        // viewModel.callRecordItem's DTO. The two must describe the same record for that cast to
        // hold.
        if (viewModel.callRecord is VideoCallRecordDTO) {
            MeetingContactDetails(viewModel)
        } else {
            CallContactDetails(viewModel)
        }
        // call details

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {

            // Each element gets a slot. Only CallRecord elements draw a row; other HistoryItem
            // types take an empty slot, which keeps indices in line with indexOfScrollToItem.
            items(callRecordItems) { item ->
                if (item is CallRecord) {
                    CallRecordRow(item, viewModel, navHostController)
                }
            }

            item {
                // Passes the enclosing ColumnScope as a receiver, so the extra item can use
                // Column-scoped modifiers.
                HistoryDetailsExtraItem(this@Column, viewModel, extraListState)
            }

            // keeps the last rows visible above the audio player
            item {
                // audioPlayerSize is a plain number read as dp. When it is 0 the spacer has no
                // height.
                Spacer(modifier = Modifier.height(audioPlayerSize.dp))
            }

        }
    }
    // While the flag is true, a bottom sheet is built and shown once, and it is dismissed when
    // this block leaves composition. The sheet's dismiss listener is what clears the flag again.
    if (viewModel.callWidgetsAreShown.value) {
        // With a null contact no sheet is built, yet callWidgetsAreShown stays true until
        // something else clears it.
        viewModel.contact?.let { contact ->
            val headerTitle = R.string.general_call_callwidgets_title.getLocalized()
            // Keyed on Unit, so the sheet is built once for each time this block enters
            // composition. The option list is a snapshot of callWidgets taken then; later changes
            // to callWidgets do not reach an open sheet.
            DisposableEffect(Unit) {
            // One OptionData is added for each call widget, in the order callWidgets holds them.
            val callWidgetOptionlList = ArrayList<OptionData>()
            for (cw in viewModel.callWidgets.value) {
                // Opens the widget URL with ACTION_VIEW. If no installed app can handle the URI,
                // startActivity throws ActivityNotFoundException; that exception is caught and
                // logged, so the tap does nothing and the app does not crash.
                val onClick: (String) -> Unit = { url ->
                    Uri.parse(url)?.let { uri ->
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            log(context).error("click open callwidget no activity $e")
                        }
                    }
                }
                // All options share the same contact (wrapped as IntegrationContact) and the
                // record's number. A null URL from the sheet is ignored by the url?.let in the
                // action.
                callWidgetOptionlList.add(
                    OptionData(
                        title = cw.title,
                        type = ViewType.CALL_WIDGET_THEME2,
                        contact = IntegrationContact(contact),
                        callWidgetDTO = cw,
                        numberDTO = viewModel.callRecord?.number,
                        action = { url -> url?.let(onClick) },
                    )
                )
            }
            // Wraps the current context in the BottomsheetAlwaysDark style, so the sheet uses that
            // theme whatever the app theme is.
            val wrappedContext = ContextThemeWrapper(context, R.style.BottomsheetAlwaysDark)
            val callWidgetBottomSheet =
                CallWidgetBottomSheet(wrappedContext, callWidgetOptionlList)
            callWidgetBottomSheet.setHeaderTitle(headerTitle)
            callWidgetBottomSheet.setHeaderIcon(R.drawable.outline_widgets_white_36)

            // This listener is the only place in this file that sets the flag back to false when
            // the user closes the sheet.
            callWidgetBottomSheet.setOnDismissListener { viewModel.callWidgetsAreShown.value = false }
            callWidgetBottomSheet.show()
            // The listener is removed before dismiss(), so closing the sheet because this block
            // left composition does not write to callWidgetsAreShown during disposal.
            onDispose {
                callWidgetBottomSheet.setOnDismissListener(null)
                callWidgetBottomSheet.dismiss()
            }
            }
        }
    }
}

/**
 * Header for video-meeting records: avatar, meeting title, an optional subtitle and a camera icon
 * when the meeting can be joined.
 */
@Composable
fun MeetingContactDetails(viewModel: HistoryDetailsViewModel) {

    val context = LocalContext.current

    // Draws nothing until the view model has a callRecordItem.
    viewModel.callRecordItem?.let { callRecord ->

        val callRecordDTO = callRecord.callRecordDTO as VideoCallRecordDTO

        // The title falls back to the localized conference label if the conference name is null or
        // empty. For example, name "Weekly sync" gives the title "Weekly sync" with the label as
        // subtitle; no name gives the label as title and no subtitle.
        val videoCallTitle = R.string.title_conference.getLocalized()
        val title = callRecordDTO.conferenceDTO?.name?.ifEmpty { videoCallTitle } ?: videoCallTitle
        val subTitle = videoCallTitle
        // The subtitle is shown only when it differs from the title, so the label never appears
        // twice.
        val hasSubTitle = title != subTitle

        // The tap does nothing unless the record has a meeting code and the context is a
        // FragmentActivity. The camera icon below uses the same meetingCode check, so it marks the
        // rows where a tap does something.
        val onRowClick = {
            if (callRecordDTO.conferenceDTO?.meetingCode != null) {
                val activity = context as? FragmentActivity
                activity?.let {
                    NavigationUtils.openVideoConference(callRecordDTO, activity)
                }
            }
        }

        // Here the padding comes before clickable, so the padded margin is outside the tap area.
        // CallContactDetails uses the other order.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = MaterialTheme.spacing.small,
                    vertical = MaterialTheme.spacing.medium
                )
                .clickable(onClick = onRowClick),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Opens the contact card only when the record has a contact and the context is a
            // MainActivity; otherwise the avatar tap does nothing. The avatar has its own
            // clickable, so an avatar tap runs this action and not the row's meeting action.
            val avatarOnClick: () -> Unit = {
                callRecord.contact
                    ?.let { contact ->
                        val activity = context as? MainActivity
                        activity?.let {
                            NavigationUtils.openContactCard(
                                callRecord.extensionDTO,
                                contact,
                                it,
                                null,
                                it.navigationController)
                        }
                    }
            }

            AvatarView(
                viewModel = callRecord.avatarViewModel(),
                size = AvatarViewSize.DEFAULT,
                modifier = Modifier
                    .clickable(onClick = avatarOnClick)
                    .align(Alignment.Top)
            )

            Spacer(modifier = Modifier.width(MaterialTheme.spacing.small))

            // weight(1f) makes the text column take all space left after the avatar and icon, so
            // long titles are cut with an ellipsis instead of pushing the icon out of the row.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.wrapContentWidth()) {

                    Text(
                        text = title,
                        modifier = Modifier.wrapContentWidth(),
                        style = MaterialTheme.typography.h2Regular
                            .copy(
                                color = MaterialTheme.colorScheme.appDarkGrey
                            ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )

                }

                if (hasSubTitle) {
                    Text(
                        text = subTitle,
                        style = MaterialTheme.typography.subtitle1Regular.copy(
                            color = MaterialTheme.colorScheme.appMidGrey
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                }
            }

            if (callRecordDTO.conferenceDTO?.meetingCode != null) {
                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_videocam_24),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                )
            }

        }

    }
}

/**
 * Header for phone-call records: avatar, title and subtitle with source icons, an optional
 * call-widget button and a call button.
 */
@Composable
fun CallContactDetails(viewModel: HistoryDetailsViewModel) {

    val context = LocalContext.current

    viewModel.callRecordItem?.let { callRecord ->

        val (title, subTitle) =
            se.valtatix.android.otg.features.history.getTitleAndSubTitle(callRecord.contact, callRecord.number)

        // Uses the record's contact if it has one, and otherwise the ContactUtils fallback for the
        // number. If both are null, or the context is not a MainActivity, the tap does nothing.
        val onRowClick: () -> Unit = {
            callRecord.let {
                val contactDto = it.contact
                    ?: ContactUtils.bestContactForContactInfoDisplayFallbackOnNewContact(it.contact, it.number)
                contactDto?.let { contact ->
                    val activity = context as? MainActivity
                    activity?.let {
                        NavigationUtils.openContactCard(
                            callRecord.extensionDTO,
                            contact,
                            it,
                            null,
                            it.navigationController
                        )
                    }

                }
            }
        }

        // clickable comes before padding here, so the whole padded area, margins included, opens
        // the contact card.
        Row(
            modifier = Modifier
                .clickable(onClick = onRowClick)
                .padding(
                    horizontal = MaterialTheme.spacing.small,
                    vertical = MaterialTheme.spacing.medium
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AvatarView(
                viewModel = callRecord.avatarViewModel(),
                size = AvatarViewSize.DEFAULT,
                modifier = Modifier
                    .align(Alignment.Top)
            )

            Spacer(modifier = Modifier.width(MaterialTheme.spacing.small))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.wrapContentWidth(),
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.wrapContentWidth(),
                        style = MaterialTheme.typography.h2Regular.copy(
                            color = MaterialTheme.colorScheme.appDarkGrey
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                    // The icon and the integration image are each optional and each gets its own
                    // micro spacer. So the row can show neither, one or both after the title.
                    callRecord.contactTypeOrSourceIcon?.let { (icon: Int?, integrationUrl: String?) ->
                        icon?.let {
                            Spacer(
                                modifier = Modifier.size(
                                    MaterialTheme.size.micro
                                )
                            )
                            Image(
                                painter = painterResource(it),
                                contentDescription = "",
                                modifier = Modifier.size(16.dp),
                                contentScale = ContentScale.Inside,
                                colorFilter = ColorFilter.tint(
                                    MaterialTheme.colorScheme.appLightGrey
                                )
                            )
                        }
                        integrationUrl?.let { url ->
                            Spacer(
                                modifier = Modifier.size(
                                    MaterialTheme.size.micro
                                )
                            )
                            // RoundedCornerShape(12) takes an Int, which is a percentage of the
                            // size. Each corner radius is 12 % of the image's shorter side.
                            Box(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .clip(
                                        RoundedCornerShape(
                                            12
                                        )
                                    )
                            ) {
                                // The lambda is evaluated by GlideImage. GlideHelper adds
                                // authorization to the request, so the image URL can require the
                                // user's session.
                                GlideImage(
                                    imageModel = { GlideHelper.getGlideURLWithAuthorization(url, context) },
                                    modifier = Modifier.size(MaterialTheme.size.medium),
                                    imageOptions = ImageOptions(
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop,
                                    )
                                )
                            }
                        }
                    }
                }
                Text(
                    text = subTitle,
                    style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appMidGrey
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            // The button appears only when the widget list is neither null nor empty. Tapping it
            // sets the flag that makes HistoryDetailsScreen build and show the bottom sheet.
            if (viewModel.callWidgets.value.isNotNullOrEmpty()) {
                IconWithWord(
                    R.string.general_call_callwidgets_title.getLocalized(),
                    Modifier.clickable {
                        viewModel.callWidgetsAreShown.value = true
                    }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.outline_widgets_white_24),
                        contentDescription = "",
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
                    )
                }
                Spacer(
                    modifier = Modifier.size(MaterialTheme.spacing.tiny)
                )
            }

            // Calls the record's number through MainActivity.callAction. A null number, or a
            // context that is not a MainActivity, means the tap does nothing.
            CallButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                callableDTO = viewModel.callRecord?.number,
                onPhoneIconClick = { number ->
                    number?.let {
                        val activity = context as? MainActivity
                        activity?.callAction(it)
                    }
                },
            )
        }
    }

}

/**
 * One entry in the list: direction icon, call state, number subtitle, chips for recording and
 * queue, the handled-state button for missed calls, and the time at the end.
 */
@Composable
fun CallRecordRow(
    item: CallRecord,
    viewModel: HistoryDetailsViewModel,
    navHostController: NavHostController,
) {
    // The cast to PlayerViewController below requires the hosting context to implement that
    // interface; otherwise the cast throws when the play chip is tapped.
    val context = LocalContext.current

    // The value is the key of the record whose handled state is being updated.
    val callRecordHandledLoading by viewModel.repository.callRecordHandledLoading

    // Adds a tiny gap above each row; together with the micro spacer after the row it sets the
    // spacing between entries.
    Spacer(modifier = Modifier.height(MaterialTheme.spacing.tiny))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        val direction = item.drawableByType

        val tintColor = item.getCallIconColorByType()

        val subTitle = getTitleAndSubTitle(item.contact, item.number).second

        // The cases are checked in order, so a video record always shows the meeting label and a
        // missed call shows "missed" even if it is also incoming. If no flag is set the label is
        // empty.
        val callState = when {
            item.callRecordDTO is VideoCallRecordDTO -> {
                R.string.title_video_meeting.getLocalized()
            }
            item.isMissedCall -> {
                R.string.call_missed.getLocalized()
            }
            item.isIncomingCall -> {
                R.string.call_incoming.getLocalized()
            }
            item.isOutgoingCall -> {
                R.string.call_outgoing.getLocalized()
            }
            else -> {
                ""
            }
        }

        Image(
            painter = painterResource(id = direction),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .padding(end = 5.dp)
                .align(Alignment.Top),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(tintColor)
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.Top),
        ) {
            Text(
                text = callState,
                style = MaterialTheme.typography.h2Regular.copy(
                    color = tintColor
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // Video records have no number subtitle, so only the call-state line is drawn for
            // them.
            if (item.callRecordDTO !is VideoCallRecordDTO) {
                Text(
                    text = subTitle,
                    style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appMidGrey
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            Row(
                modifier = Modifier.padding(top = MaterialTheme.spacing.tiny),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Passes a callback that stores the player's reported size in audioPlayerSize,
                // which drives the bottom spacer on the screen. The other two callbacks do
                // nothing.
                if (item.isRecordedCall) {
                    PlayRecordedCallsView(context, item,
                        onClick = {
                            (context as MainActivityInterface.PlayerViewController).showAudioPlayer(item,
                                {},
                                {},
                                { size -> viewModel.audioPlayerSize.value = size })
                        })
                }
                // The hard casts assume isQueueCall means the DTO is a QueueCallRecordDTO and the
                // queue key is a QueueEntityKey. A null queue means a tap does nothing.
                if (item.isQueueCall) {
                    QueueInfoView(item, onClick = {
                        val queueDto = (item.callRecordDTO as QueueCallRecordDTO).queue
                        queueDto?.let {
                            val id = (it.key as QueueEntityKey).key
                            // Builds the route as the queue destination route followed by "/" and
                            // the queue id, for example route "queue" and id 42 give "queue/42".
                            navHostController.navigate(AppDestination.QueueMain.route+"/$id")
                        }
                    })
                }
            }
            if (item.isMissedCall) {
                val dateSuffix: String
                // Compares this record's key with the one being updated, so only this row shows
                // the loading state and ignores taps while its request runs.
                val loading = callRecordHandledLoading == item.callRecordDTO.key
                val actions = item.callRecordDTO.actions
                val actionTimeStamp = actions?.firstOrNull()?.timestamp ?: Date()
                // Only the first action is used. With an action the label reads "handled" followed
                // by two_string_placeholder filled with the short weekday-style date and the
                // hour:minute time of that action. Without an action the label is empty.
                if (actions?.firstOrNull() != null) {
                    val datePrefix = R.string.handled.getLocalized()
                    val shortDate = DateFormatHelper.getShortDateForThisWeek(
                        context,
                        actionTimeStamp
                    )
                    val shortTime = DateFormatHelper.formatDateToHourMinute(actionTimeStamp)
                    dateSuffix = "$datePrefix ${
                        context.getString(
                            R.string.two_string_placeholder,
                            shortDate,
                            shortTime
                        )
                    }"
                } else {
                    dateSuffix = ""
                }
                Spacer(modifier = Modifier.size(4.dp))
                // stateHandled uses the same condition as the label above: true exactly when there
                // is at least one action.
                MarkAsHandledButton(
                    stateHandled = actions.isNotNullOrEmpty(),
                    isLoading = loading,
                    handledTitle = dateSuffix,
                    onClick = {
                            if (!loading) {
                                // Reads the current actions to choose between unmark and mark.
                                // Unmarking removes the first action; marking adds a new one. Both
                                // ask for confirmation in a dialog first.
                                if (!item.callRecordDTO.actions.isNullOrEmpty()) {
                                    okCancelDialog(
                                        context,
                                        R.string.dialog_unmark_handled_title,
                                        R.string.dialog_unmark_handled_message,
                                        { viewModel.removeCallAction(item.callRecordDTO, actions.firstOrNull()) }
                                    ).show()
                                } else {
                                    okCancelDialog(
                                        context,
                                        R.string.dialog_mark_handled_title,
                                        R.string.dialog_mark_handled_message,
                                        { viewModel.addCallAction(item.callRecordDTO) }
                                    ).show()
                                }
                            }
                        }
                )
            }
        }

        // The weighted spacer takes the free width, which pushes the time text to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))

        // Shows only hour and minute of receivedTime; the day is not part of this text.
        Text(
            text = DateFormatHelper.formatDateToHourMinute(item.receivedTime),
            style = MaterialTheme.typography.subtitle1Regular.copy(
                color = MaterialTheme.colorScheme.appMidGrey
            ),
            modifier = Modifier.align(Alignment.Top),
        )
    }
    Spacer(modifier = Modifier.height(MaterialTheme.spacing.micro))
}

/**
 * Section header: the title centred between two dividers.
 */
@Composable
fun DateHeaderView(title: String){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.spacing.small),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Both dividers have weight 1f, so they share the free width equally and the title stays
        // centred whatever its length.
        TvxDivider(Modifier.weight(1f).align(Alignment.CenterVertically))
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3Bold.copy(
                color = MaterialTheme.colorScheme.appDarkGrey
            ),
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.tiny,
                end = MaterialTheme.spacing.tiny,
            ),
        )
        TvxDivider(Modifier.weight(1f).align(Alignment.CenterVertically))
    }
}
