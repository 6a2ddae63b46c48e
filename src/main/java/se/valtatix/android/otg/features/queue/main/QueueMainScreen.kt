/*
 * Builds the queue's main screen in Jetpack Compose as one lazy list: a statistics pager item,
 * then a brand-coloured strip of queue facts, then one entry per call record, an infinite-scroll
 * trigger and a bottom spacer. QueueMainScreen gets a QueueMainViewModel and a StatisticsViewModel
 * from factories. It ties polling start and stop to the pause and resume callbacks of
 * TvxAppResume, and reloads the queue when the current back stack entry's saved state carries an
 * "UpdateRequired" flag. The row composables read the view model and its repository directly.
 * QueueCallRow lets the user open call details, dial, mark or unmark a missed call as handled
 * through a confirmation dialog, or open the agent's contact card. InfoView, MarkAsHandledButton
 * and InfiniteListHandler are small shared pieces used by the rows and the screen.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import java.io.Serializable
import kotlinx.coroutines.flow.distinctUntilChanged
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModelFactory
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.compose.StatisticsViewModel
import se.valtatix.android.otg.shared.compose.StatisticsViewModelFactory
import se.valtatix.android.otg.shared.compose.TvxTimeCounter
import se.valtatix.android.otg.shared.compose.TvxTimeCounterViewModel
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.dialog.okCancelDialog
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.isLookup
import se.valtatix.android.otg.shared.ktextensions.isMissed
import se.valtatix.android.otg.shared.ktextensions.isOnHookWaiting
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.view.TvxTopAppBarIcon
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.FontSize
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appPBXQueue
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.appTextOnBrand
import se.valtatix.android.otg.theme.appWhite
import se.valtatix.android.otg.theme.appYellow
import se.valtatix.android.otg.theme.button
import se.valtatix.android.otg.theme.circleShape
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.roundedRectangleShape
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Bold
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.QueueEntityKey

/**
 * Draws a compact chip: a tinted icon followed by one text, on a light grey rounded background.
 * Set monospace to true for clock-like values so every digit takes the same width as the value
 * changes. The whole chip is clickable even with the default empty clickAction, so the chip still
 * reacts to touch when no action is given.
 */
@Composable
fun InfoView(
    @DrawableRes icon: Int,
    text: String,
    monospace: Boolean,
    clickAction: () -> Unit = { }
) {
    // Modifier order matters here. clip comes before background, so both the fill and the click
    // ripple follow the rounded shape. padding comes after background, so the padded area is
    // filled too. clickable comes after padding, so the touch area is the content inside the micro
    // padding, not the full chip.
    Row(
            modifier = Modifier
                    .wrapContentSize()
                    .clip(roundedRectangleShape)
                    .background(MaterialTheme.colorScheme.appSuperLightGrey)
                    .padding(MaterialTheme.size.micro)
                    .clickable { clickAction.invoke() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
        // The icon box is fixed at 24dp, and its end padding is taken from inside that box. This
        // padding is the gap before the text, and it also shrinks the drawable.
        // ContentScale.Inside scales the drawable down to fit but never scales it up.
        Image(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
                        .padding(end = MaterialTheme.size.micro)
                        .align(Alignment.CenterVertically),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon)
        )
        // The typography style is copied rather than changed, so only colour and font family
        // differ from subtitle1Regular.
        Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = text,
                style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appDarkGrey,
                        fontFamily = if (monospace) FontFamily.Monospace else FontFamily.Default
                )
        )
    }
}

/**
 * Renders a pill that shows either the "mark handled" label, or a white circular badge followed by
 * handledTitle. A pending request (isLoading) is drawn like the handled state, so the label
 * switches at once on tap. Inside the badge, a spinner is shown while loading and a check mark
 * otherwise. With showMarkState false, the pill is drawn only while stateHandled or isLoading is
 * true.
 */
@Composable
fun MarkAsHandledButton(
    stateHandled: Boolean,
    isLoading: Boolean,
    handledTitle: String,
    showMarkState: Boolean = true,
    onClick: () -> Unit
) {
    // The map key "handledIcon" must match the id passed to appendInlineContent below, or the
    // badge is not drawn. The placeholder reserves an H2-font-sized square in the text line,
    // centred vertically, and the Box fills that slot.
    val inlineContent = mapOf(
        "handledIcon" to InlineTextContent(
            Placeholder(
                width = FontSize.H2.fontSize,
                height = FontSize.H2.fontSize,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            Box(modifier = Modifier
                .size(MaterialTheme.size.medium)
                .clip(circleShape)
                .background(MaterialTheme.colorScheme.appWhite), contentAlignment = Alignment.TopStart) {
                // targetState is the negation of isLoading, so the lambda's value is true when
                // nothing is pending. The check icon is shown for true and the spinner for false,
                // and the two cross-fade when isLoading flips.
                AnimatedContent(
                    targetState = !isLoading,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "",
                    modifier = Modifier.align(Alignment.Center)
                ) { targetStateLoading ->
                    if (targetStateLoading) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_check_black_24dp),
                            contentDescription = "handled",
                            modifier = Modifier.fillMaxSize(),
                            tint = MaterialTheme.colorScheme.appBrand
                        )
                    } else {
                        // The 3dp padding keeps the 2dp progress stroke inside the white circle
                        // instead of touching its clipped edge.
                        CircularProgressIndicator(
                            color = MaterialTheme.colorScheme.appBrand,
                            strokeWidth = 2.dp,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(3.dp)
                        )
                    }
                }
            }
        }
    )
    // The annotated text has two forms. The inline icon, a space and handledTitle are used while
    // handled or loading. The localized "mark handled" string is used otherwise. "[icon]" is the
    // alternate text that stands in for the badge where the inline content is not rendered, such
    // as for accessibility.
    val textAnnotated = buildAnnotatedString {
        if (stateHandled || isLoading) {
            appendInlineContent(
                "handledIcon",
                "[icon]"
            )
            append(" ")
            append(handledTitle)
        } else {
            append(R.string.btn_mark_handled.localized)
        }
    }
    val showAsHandled = stateHandled || isLoading

    // first is the text colour and second is the background. Handled or loading gives dark grey on
    // super-light grey. Unmarked gives text-on-brand on brand colour.
    val colorPair = if (showAsHandled) Pair(
            MaterialTheme.colorScheme.appDarkGrey,
            MaterialTheme.colorScheme.appSuperLightGrey
    ) else Pair(MaterialTheme.colorScheme.appTextOnBrand, MaterialTheme.colorScheme.appBrand)

    // Example: if stateHandled is false, isLoading is false and showMarkState is false, this check
    // fails and nothing is composed.
    if (showAsHandled || showMarkState) {
        // The outer Box clips to 4dp corners, so the Text's background and ripple are rounded.
        // Inside the Text, clickable comes before padding, so the tiny and micro padding is part
        // of the touch area.
        Box(modifier = Modifier.clip(RoundedCornerShape(4.dp))) {
            Text(
                text = textAnnotated,
                inlineContent = inlineContent,
                modifier = Modifier
                    .background(colorPair.second)
                    .clickable {
                        // onClick fires in every state, including while loading. Callers must
                        // ignore taps they do not want, as QueueCallRow does with
                        // isHandledLoading.
                        onClick()
                    }
                    .padding(horizontal = MaterialTheme.spacing.tiny, vertical = MaterialTheme.spacing.micro),

                style = MaterialTheme.typography.button.copy(
                    color = colorPair.first
                )
            )
        }
    }
}

/**
 * Calls onLoadMore once each time the list scrolls to within buffer items of its end, while
 * canLoadMore is true. It must be composed together with the list whose listState it observes.
 */
@Composable
fun InfiniteListHandler(
        listState: LazyListState,
        canLoadMore: Boolean,
        buffer: Int = 9,
        onLoadMore: () -> Unit
) {
    // remember has no keys, so this derived state keeps the listState and canLoadMore from the
    // first composition. It recomputes only when listState.layoutInfo, which it reads, changes.
    val loadMore = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            // The last visible index is turned into a 1-based count. Example: with 30 items and
            // buffer 9, the threshold is 30 - 9 = 21, so the value turns true once the item at
            // index 21 (the 22nd item) is visible. With an empty list, the count is 1 and the
            // threshold is -9, so the value is true whenever canLoadMore is true.
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index
                ?: 0) + 1
            canLoadMore && lastVisibleItemIndex > (totalItemsNumber - buffer)
        }
    }
    // The effect is keyed on the remembered State object, which stays the same across
    // recompositions, so one collector runs for the composable's lifetime. distinctUntilChanged
    // makes onLoadMore fire on each change to true, not on every scroll frame while still near the
    // end.
    LaunchedEffect(loadMore) {
        snapshotFlow { loadMore.value }
                .distinctUntilChanged()
                .collect {
                    if (it) {
                        onLoadMore.invoke()
                    }
                }
    }
}

/**
 * Shows the row for a call waiting in the queue. When the item has a record, it draws a yellow
 * position badge, the caller's title and subtitle, an optional lookup mark, a waiting-type icon
 * and a live TvxTimeCounter. Without a record, it draws an outlined badge with the view model's
 * queue count and a "no calls in queue" message.
 */
@Composable
fun QueueCallInQueueRow(
    viewModel: QueueMainViewModel,
    timeCounterViewModel: TvxTimeCounterViewModel,
    item: QueueCallRecordItem
) {
    // Vertical padding is applied first, then horizontal padding. fillMaxWidth comes last, so the
    // row's content fills the width left inside both paddings.
    Row(modifier = Modifier
            .padding(vertical = MaterialTheme.spacing.micro)
            .padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.small)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        val contactMetaData = item.recordDTO
        if (contactMetaData != null) {
            Box(
                modifier = Modifier
                    .size(MaterialTheme.size.xLarge)
                    .background(
                        color = MaterialTheme.colorScheme.appYellow,
                        shape = RoundedCornerShape(36)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A null index gives an empty string, so the badge stays but shows no number.
                Text(
                    modifier = Modifier,
                    text = item.index?.localizedNumber ?: "",
                    style = MaterialTheme.typography.subtitle1Bold.copy(
                        color = AppColors.appDarkGrey.dark
                    )
                )
            }
            Column(modifier = Modifier
                    .weight(1f)
                    .padding(start = MaterialTheme.spacing.small),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // .first of the pair becomes the one-line title and .second becomes the grey
                // subline. Both come from the record's contact and number.
                val titleAndSubTitle =
                        getTitleAndSubTitle(contactMetaData.contact, contactMetaData.number)
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The title is red when the record counts as missed, and dark grey otherwise.
                    Text(
                            text = titleAndSubTitle.first,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.h2Regular.copy(color = if (contactMetaData.isMissed()) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appDarkGrey),

                            )
                    // The lookup mark and its spacing appear only when the contact's isLookup()
                    // returns true. A null contact skips them.
                    if (contactMetaData.contact != null && contactMetaData.contact?.isLookup() == true) {
                        Spacer(modifier = Modifier.size(2.dp))
                        Image(
                                modifier = Modifier
                                        .size(MaterialTheme.size.medium)
                                        .align(Alignment.CenterVertically),
                                painter = painterResource(id = R.drawable.ic_valtatix_lookup_18),
                                contentDescription = "",
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
                                contentScale = ContentScale.Inside
                        )
                        Spacer(modifier = Modifier.size(MaterialTheme.spacing.small))
                    }
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                            text = titleAndSubTitle.second,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),

                            )
                }
            }
            // The trailing group sits outside the weighted column, so it keeps its natural width
            // and the title column takes the rest.
            Row(modifier = Modifier.padding(start = MaterialTheme.spacing.small),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                // The icon is a phone-callback glyph when isOnHookWaiting() is true, and a group
                // glyph otherwise.
                Image(
                        modifier = Modifier.size(MaterialTheme.size.medium),
                        painter = painterResource(id = if (contactMetaData.isOnHookWaiting()) R.drawable.ic_baseline_phone_callback_24px else R.drawable.baseline_group_black_18),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
                        contentScale = ContentScale.Inside
                )
                Spacer(modifier = Modifier.size(MaterialTheme.spacing.tiny))
                TvxTimeCounter(timeCounterViewModel)
            }
        } else {
            // This logs at debug level on every recomposition of the empty state.
            log(this).debug("### no calls in queue")
            // The outlined transparent badge matches the size and corner radius of the yellow one,
            // so both states line up in the same column.
            Box(
                modifier = Modifier
                    .size(MaterialTheme.size.xLarge)
                    .background(
                        color = Color.Transparent
                    )
                    .border(
                        0.25.dp,
                            color = MaterialTheme.colorScheme.appLightGrey,
                            RoundedCornerShape(36)
                        ),
                contentAlignment = Alignment.Center
            ) {
                // In the empty state, the badge shows nbrCallsInQueue from the view model instead
                // of a queue position.
                Text(
                    modifier = Modifier,
                    text = viewModel.nbrCallsInQueue.value.localizedNumber,
                    style = MaterialTheme.typography.subtitle1Bold.copy(
                            color = MaterialTheme.colorScheme.appLightGrey
                    )
                )
            }
            Text(
                    modifier = Modifier.padding(start = MaterialTheme.spacing.small),
                    text = R.string.queue_no_calls_in_queue.localized,
                    style = MaterialTheme.typography.h2Regular.copy(
                            color = MaterialTheme.colorScheme.appLightGrey
                    )
            )
        }
    }
}

/**
 * Shows the row for a call currently being answered from the queue. It draws a queue-coloured
 * badge with a talking-phone icon and the caller's title and subtitle. A right-hand column holds
 * the agent's name and a TvxTimeCounter. Without a record, it draws an outlined phone icon and a
 * "no ongoing calls" message.
 */
@Composable
fun QueueCallOngoingRow(
    viewModel: QueueMainViewModel,
    timeCounterViewModel: TvxTimeCounterViewModel,
    item: QueueCallRecordItem
) {
    Row(modifier = Modifier
            .padding(vertical = MaterialTheme.spacing.micro)
            .padding(start = MaterialTheme.spacing.small, end = MaterialTheme.spacing.small)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        val contactMetaData = item.recordDTO
        if (contactMetaData != null) {
            // The badge uses the same size and 36 percent corner radius as the in-queue badge,
            // with the queue colour instead of yellow.
            Box(
                modifier = Modifier
                    .size(MaterialTheme.size.xLarge)
                    .background(
                        color = MaterialTheme.colorScheme.appPBXQueue,
                        shape = RoundedCornerShape(36)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                        modifier = Modifier.size(MaterialTheme.size.medium),
                        painter = painterResource(id = R.drawable.ic_phone_in_talk_black_18dp),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(Color.White),
                        contentScale = ContentScale.Inside
               )
            }

            Column(modifier = Modifier
                    .weight(1f)
                    .padding(start = MaterialTheme.spacing.small),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // Title and subtitle come from the same helper as the in-queue row, so both rows
                // label callers the same way.
                val titleAndSubTitle =
                        getTitleAndSubTitle(contactMetaData.contact, contactMetaData.number)
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                            text = titleAndSubTitle.first,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.h2Regular.copy(color = if (contactMetaData.isMissed()) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appDarkGrey),

                    )
                    if (contactMetaData.contact != null && contactMetaData.contact?.isLookup() == true) {
                        Spacer(modifier = Modifier.size(2.dp))
                        Image(
                                modifier = Modifier
                                        .size(MaterialTheme.size.medium)
                                        .align(Alignment.CenterVertically),
                                painter = painterResource(id = R.drawable.ic_valtatix_lookup_18),
                                contentDescription = "",
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
                                contentScale = ContentScale.Inside
                        )
                        Spacer(modifier = Modifier.size(MaterialTheme.spacing.small))
                    }
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                            text = titleAndSubTitle.second,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),

                    )
                }
            }
            // Alignment.End right-aligns the agent row and the counter, so the counter sits under
            // the end of the agent name.
            Column(
                modifier = Modifier.padding(start = MaterialTheme.spacing.small),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

                    Image(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.ic_headset_mic_black_18dp),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
                        contentScale = ContentScale.Inside
                    )
                    Spacer(modifier = Modifier.size(MaterialTheme.spacing.micro))
                    // getAgentTitle turns the record's agent into display text. The text may be
                    // cut with an ellipsis but has no maxLines limit.
                    Text(
                        text = viewModel.getAgentTitle(contactMetaData.agent),
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey),
                    )
                }
                TvxTimeCounter(timeCounterViewModel)
            }
        } else {
            log(this).debug("### no calls ongoing")
            // Here the Image itself carries the size, border and transparent background, copying
            // the outlined badge look of the in-queue empty state.
            Image(
                    modifier = Modifier
                            .size(MaterialTheme.size.xLarge)
                            .background(
                                    color = Color.Transparent
                            )
                            .border(
                                    0.25.dp, color = MaterialTheme.colorScheme.appLightGrey, RoundedCornerShape(36)
                            )
            ,
                    painter = painterResource(id = R.drawable.ic_phone_in_talk_black_18dp),
                    contentDescription = "",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
            contentScale = ContentScale.Inside)

            Text(
                    modifier = Modifier.padding(start = MaterialTheme.spacing.small),
                    text = R.string.queue_no_ongoing_calls.localized,
                    style = MaterialTheme.typography.h2Regular.copy(
                            color = MaterialTheme.colorScheme.appLightGrey
                    )
            )
        }
    }
}

/**
 * Renders a call-record entry as two rows. The top row has the call-type icon, the title with
 * connect time and subtitle, and a call button, and a tap on it opens the call details. The second
 * row has chips: time in queue, then either the handled button for missed calls or time-in-call
 * and agent chips. The two Rows have no wrapping layout here, so how they stack depends on where
 * the caller places them.
 */
@Composable
fun QueueCallRow(viewModel: QueueMainViewModel, item: QueueCallRecordItem) {
    val mainContext = LocalContext.current
    // This is null when the item has no record. That nullable value goes to nullSafeCheck to
    // choose the branch below.
    val onMissedCall: Boolean? = item.recordDTO?.isMissed()
    // This holds the key of the record whose handled-state request is pending. Each row compares
    // it with its own record's key.
    val callRecordHandledLoading = viewModel.repository.callRecordHandledLoading

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.spacing.small,
                top = MaterialTheme.spacing.tiny,
                end = MaterialTheme.spacing.small
            )
            .clickable {
                // The block runs only when assertNonNull returns non-null. get(0) and get(1)
                // follow the order of the array, so reordering the arguments breaks the casts. The
                // hard casts of mainContext require this screen to be hosted in MainActivity.
                assertNonNull(*arrayOf<Serializable?>(viewModel.queue.value.entityKey, item.recordDTO))?.apply {
                    val navController =
                        (mainContext as MainActivity).navigationController
                    val fragment = QueueCallDetailsFragment.newInstance(
                        get(0) as QueueEntityKey,
                        get(1) as QueueCallRecordDTO
                    )
                    navController.push(
                        mainContext as FragmentActivity,
                        fragment,
                        true,
                        FragmentTransitionAnimation.None
                    )
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is chosen by getCallTypeIcon and tinted red for missed calls. The padding
        // inside the large size is the gap before the text column.
        Image(
                modifier = Modifier
                        .size(MaterialTheme.size.large)
                        .padding(end = MaterialTheme.spacing.micro)
                        .align(Alignment.Top),
                painter = painterResource(viewModel.getCallTypeIcon(item.recordDTO)),
                contentDescription = "",

                colorFilter = ColorFilter.tint(
                color = if (item.recordDTO.isMissed()) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appIcon

                ),
                contentScale = ContentScale.Inside
        )
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The contact and number are read from the record separately, so a record without a
            // contact still gets a title from its number.
            val contactMetaData = item.recordDTO?.contact
            val titleAndSubTitle = getTitleAndSubTitle(contactMetaData, item.recordDTO?.number)
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = titleAndSubTitle.first,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.h2Regular.copy(color = if (item.recordDTO.isMissed()) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appDarkGrey),
                )
                if (item.recordDTO?.contact != null && item.recordDTO?.contact?.isLookup() == true) {
                    Spacer(modifier = Modifier.size(2.dp))
                    Image(
                            modifier = Modifier
                                    .size(MaterialTheme.size.medium)
                                    .align(Alignment.CenterVertically),
                            painter = painterResource(id = R.drawable.ic_valtatix_lookup_18),
                            contentDescription = "",
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey),
                            contentScale = ContentScale.Inside
                    )
                    Spacer(modifier = Modifier.size(MaterialTheme.spacing.small))
                }
            }
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The connect time requires a non-null record and a non-null connected value,
                // because !! throws otherwise. It is shown as hour and minute in monospace, before
                // the subtitle.
                Text(
                        text = DateFormatHelper.formatDateToHourMinute(item.recordDTO?.connected!!),
                        modifier = Modifier.padding(end = MaterialTheme.spacing.tiny),
                        style = MaterialTheme.typography.subtitle1Regular.copy(
                                fontFamily = FontFamily.Monospace,
                                color = MaterialTheme.colorScheme.appDarkGrey
                        ),
                )
                Text(
                        text = titleAndSubTitle.second,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appMidGrey),
                )
            }
        }
        // The call button receives the record's number. A tap dials only when a number is passed
        // back and the context is a MainActivity, and does nothing otherwise.
        CallButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                callableDTO = item.recordDTO?.number,
                onPhoneIconClick = { numberDTO ->
                    numberDTO?.apply {
                        (mainContext as? MainActivity)?.callAction(this)
                    }
                })
    }
    Row(
        modifier = Modifier
            .padding(top = MaterialTheme.spacing.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer has the same size and end padding as the call-type icon, so the chips line up
        // under the text column above.
        Spacer(
                modifier = Modifier
                    .size(MaterialTheme.size.large)
                    .padding(end = MaterialTheme.spacing.micro))
        // The time-in-queue chip is shown for every record, missed or not.
        InfoView(
            icon = R.drawable.ic_timer_black_24dp,
            text = viewModel.getInQueueTitle(item.recordDTO),
            monospace = true
        )
        Spacer(modifier = Modifier.size(width = MaterialTheme.spacing.tiny, height = MaterialTheme.spacing.micro))
        if (onMissedCall.nullSafeCheck()) {
            // The handled button is shown only for a non-null number whose isUnknownNumber() is
            // false. Unknown callers get no button.
            if (item.recordDTO?.number != null && item.recordDTO?.number?.isUnknownNumber() == false) {

                // This is true only for the row whose record key matches the pending key, so other
                // rows keep their normal state during a request.
                val isHandledLoading =
                    callRecordHandledLoading.value == item.recordDTO?.key


                // While this record's request is pending, the label shows the logged-in extension
                // instead of the first action's agent. This way the badge names the current user
                // before the update arrives.
                val agentTitle: String = if (isHandledLoading.not()) {
                    viewModel.getAgentTitle(item.recordDTO?.actions?.firstOrNull()?.agent)
                } else {
                    viewModel.getAgentTitle(ValtatixApplication.loggedInExtension)
                }


                // The record counts as handled when it has at least one action. A null actions
                // list gives false.
                val stateHandled = item.recordDTO?.actions?.isNotNullOrEmpty() ?: false
                // Taps are ignored while this record is loading. The parenthesised if-expression
                // picks one dialog, and show() is called on it once. Existing actions lead to a
                // confirm-to-unmark dialog that removes the first action. No actions lead to a
                // confirm-to-mark dialog that adds one.
                MarkAsHandledButton(
                    stateHandled,
                    isHandledLoading,
                    agentTitle,
                    onClick = {
                        if (isHandledLoading.not()) {
                            (if (item.recordDTO?.actions?.isNotEmpty() == true) {
                                okCancelDialog(
                                    mainContext, R.string.dialog_unmark_handled_title,
                                    R.string.dialog_unmark_handled_message
                                ) { viewModel.removeCallAction(item.recordDTO, item.recordDTO?.actions?.firstOrNull()) }
                            } else {
                                okCancelDialog(
                                    mainContext, R.string.dialog_mark_handled_title,
                                    R.string.dialog_mark_handled_message
                                ) { viewModel.addCallAction(item.recordDTO) }
                            }).show()
                        }
                    })
            }
        } else {
            // For calls that were not missed, the chips show how long the call lasted and which
            // agent took it.
            InfoView(
                    icon = R.drawable.ic_phone_in_talk_black_24dp,
                    text = CallRecordsUtils.getTimeInCall(item.recordDTO),
                    monospace = true
            )
            Spacer(
                    modifier = Modifier.size(
                            width = MaterialTheme.spacing.tiny,
                            height = MaterialTheme.spacing.micro
                    )
            )
            // Tapping the agent chip resolves the agent's contact to an extension. It opens that
            // contact card only when the context is a MainActivity and an extension is found.
            InfoView(
                icon = R.drawable.ic_headset_mic_black_18dp,
                text = viewModel.getAgentTitle(item.recordDTO?.agent),
                monospace = false,
                clickAction = {
                    (mainContext as? MainActivity)?.apply {
                        val extensionDTO =
                            viewModel.getAgentExtension(item.recordDTO?.agent?.contact)
                        extensionDTO?.let {
                            NavigationUtils.openContactCard(
                                extension = extensionDTO,
                                contact = extensionDTO.contact,
                                activity = this,
                                navigationController = this.navigationController
                            )
                        }
                    }
                })
        }
    }
}


/**
 * Hosts the queue screen for the given key. It creates or reuses the view models, wires the
 * polling lifecycle and the app bar action, and lays out the lazy list.
 */
@Composable
fun QueueMainScreen(
    navHostController: NavHostController,
    key: String,
    appBarviewModel: TvxTopAppBarViewModel
) {

    val lgr = log(AppDestination.QueueMain)
    // viewModel() returns the instance already stored for this owner and view model class. The
    // factory, with its key and logger, is used only when no instance exists yet.
    val viewModel: QueueMainViewModel = viewModel(
        factory = QueueMainViewModelFactory(key, lgr)
    )

    val listState = rememberLazyListState()

    val queue by viewModel.queue
    // Until the flow first emits, the list is empty, so only the fixed items are shown.
    val callRecords by viewModel.callRecords.collectAsState(mutableListOf())
    val mainContext = LocalContext.current
    // The pager has exactly two pages, and its state is remembered here so the page survives
    // recomposition.
    val queueStatsPagerState =
            rememberPagerState(pageCount = { 2 })

    // The factory gets the queue key, service-level settings and statistics summary as they are at
    // first creation. Later changes to those values reach the statistics model only through other
    // means. The key is cast unchecked to EntityKey<Any>.
    val statisticsViewModel: StatisticsViewModel = viewModel(
            factory = StatisticsViewModelFactory(
                    viewModel.queue.value.entityKey as EntityKey<Any>,
                    viewModel.serviceLevelSettings.value,
                    viewModel.queueStatisticsSummary.value,
                    logger = log("StatisticsWidget")
            )
    )

    // doOnPause stops both the update and the statistics polling. doOnResume refreshes the call
    // records, restarts both pollers and resets the app bar title.
    TvxAppResume(viewModel.repository, "QueueMainScreen", doOnPause =  {
        viewModel.stopFetchUpdates()
        viewModel.stopFetchStats()
    }, doOnResume =  {
        viewModel.updateCallRecords()
        viewModel.startFetchUpdates()
        viewModel.startFetchStats()
        appBarviewModel.title.value = viewModel.title()
    })

    // The flag is read directly from the saved state during composition, so it is picked up on a
    // later recomposition after it is set.
    val updateTrigger = navHostController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("UpdateRequired")
    // The effect re-runs whenever the read flag changes. The flag is removed before the reload, so
    // one flag causes one updateQueue call.
    LaunchedEffect(updateTrigger)  {
        if (updateTrigger == true) {
            navHostController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("UpdateRequired")
            viewModel.updateQueue()
        }
    }

    // The app bar's right action is reassigned on every recomposition of this screen. The tune
    // icon leads to the queue settings for this key.
    appBarviewModel.rightActions = {
        TvxTopAppBarIcon(R.drawable.ic_tune_white_24dp, R.string.tab_title_settings.localized) {
            // NavigateToQueueSettings is the action, and the trailing () runs it right away on tap.
            NavigateToQueueSettings(navHostController,
                    key,
                    viewModel.queue)()
        }
    }

    // state is the same listState that InfiniteListHandler observes further down.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = MaterialTheme.spacing.large),
        state = listState
    ) {
        // The fixed items have constant keys, so they keep their state and position when call
        // records change.
        item(key = "queue_stats") {
            // QueueMainStatisticsContent returns content that is run here with the item scope as
            // receiver. It shares the pager state created above.
            QueueMainStatisticsContent(statisticsViewModel, queueStatsPagerState, viewModel).invoke(this)
        }
        item(key = "queue_info") {
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.appBrand)
                    .padding(
                        top = MaterialTheme.spacing.tiny,
                        bottom = MaterialTheme.spacing.micro,
                        start = MaterialTheme.spacing.small,
                        end = MaterialTheme.spacing.micro
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // The closed interval is shown only when both bounds are set, formatted into the
                // localized string with the from value first.
                if (queue.closedFrom != null && queue.closedTo != null) {
                    InfoView(
                        icon = R.drawable.ic_queue_closed,
                        text = String.format(R.string.queue_closed_from_to.localized, queue.closedFrom!!, queue.closedTo!!),
                        monospace = true
                    )
                    Spacer(
                        modifier = Modifier.size(
                            width = MaterialTheme.spacing.tiny,
                            height = MaterialTheme.spacing.micro
                        )
                    )
                }

                // The logged-in count chip appears whenever the count is non-null, including zero.
                // A tap runs the open-queue-member action at once.
                if (queue.loggedInCount != null) {
                    InfoView(
                        icon = R.drawable.ic_baseline_group_24,
                        text = "${queue.loggedInCount}",
                        monospace = false,
                        clickAction = {
                            OpenQueueMemberAction(mainContext, viewModel.queue)()
                        }
                    )
                    Spacer(
                        modifier = Modifier.size(
                            width = MaterialTheme.spacing.tiny,
                            height = MaterialTheme.spacing.micro
                        )
                    )
                }

                // The waiting-calls chip appears for any count other than zero.
                if (queue.numberOfWaitingCalls != 0) {
                    InfoView(icon = R.drawable.ic_baseline_phone_callback_24px,
                        text = "${queue.numberOfWaitingCalls}",
                        monospace = false
                    )
                    Spacer(
                        modifier = Modifier.size(
                            width = MaterialTheme.spacing.tiny,
                            height = MaterialTheme.spacing.micro
                        )
                    )
                    // The pick-up option is composed only when the current user is logged in to
                    // this queue. Its click asks the view model to pick up a customer using the
                    // screen's context.
                    if (viewModel.isCurrentUserLoggedInToQueue()) {
                        MarkAsHandledButton(
                            stateHandled = false,
                            isLoading = false,
                            handledTitle = "",
                            showMarkState = false,
                            onClick = {
                                viewModel.pickUpAnyCustomer(mainContext)
                            })
                    }
                }
            }
        }
        // Keys are list positions, so inserting a record at the top gives every later record a new
        // key. Per-item state then follows the position, not the record.
        itemsIndexed(callRecords, key = { index, _ -> index }) { index, _ ->
            QueueMainItemContent(callRecords, viewModel)(this, index)
        }
        // As a lazy item, the handler is composed, and its effect started, only once the end of
        // the list is laid out or prefetched.
        item {
            // A trigger runs fetchMoreCallRecords on the view model.
            InfiniteListHandler(listState = listState, false) {
                viewModel.fetchMoreCallRecords()
            }
        }
        // A final spacer adds the theme's bottom padding after the last record.
        item { Spacer(Modifier.height(MaterialTheme.size.availableQueueBottomPadding)) }
    }
}
