/*
 * Renders one lazy-list row of the queue main screen by checking the runtime type of the item at
 * the given index. Header items become a title whose trailing count is styled differently, groups
 * become a centred label between two dividers, and call records pick a row composable by record
 * type. Ongoing and queued calls also get a TvxTimeCounterViewModel, fetched from the ViewModel
 * store under a key made from their start timestamp so the counter outlives recomposition. The
 * class keeps the full item list and the screen ViewModel, and the caller passes the index for
 * each row.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.UUID
import se.valtatix.android.otg.features.queue.main.model.ActiveCallRecordHeaderItem
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.TvxTimeCounterViewModel
import se.valtatix.android.otg.shared.compose.TvxTimeCounterViewModelFactory
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.h3RegularSpan
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing

/**
 * Content of one row in the queue main list, chosen by the type of the item
 * at the given index. Ongoing and queued calls get a time counter keyed by
 * their start time.
 */
internal class QueueMainItemContent(
    private val items: List<PresentableItem>,
    private val viewModel: QueueMainViewModel,
) {
    /**
     * The index must be within items, or the list lookup throws; the scope is used here only as
     * the argument to log.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        when (item) {
            is ActiveCallRecordHeaderItem -> {
                val annotatedString = buildAnnotatedString {
                    append(item.groupName)
                    // Regular span styling covers the last numberItemsString.length characters of
                    // groupName, so groupName is expected to end with that count text; for example
                    // "Queue calls (3)" (length 15) with "(3)" gives the range 12 to 15, and the
                    // rest keeps the bold base style.
                    addStyle(
                        style = MaterialTheme.typography.h3RegularSpan,
                        start = item.groupName.length - item.numberItemsString.length,
                        end = item.groupName.length
                    )
                }
                Text(
                    text = annotatedString,
                    modifier = Modifier.padding(
                        horizontal = MaterialTheme.spacing.small,
                        vertical = MaterialTheme.spacing.small
                    ),
                    style = MaterialTheme.typography.h3Bold
                        .copy(color = MaterialTheme.colorScheme.appDarkGrey)
                )
            }

            is RecyclerViewGroup -> {
                // The row has a fixed height and padding on three sides, with none at the bottom.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(MaterialTheme.size.xLarge)
                        .padding(
                            start = MaterialTheme.spacing.small,
                            top = MaterialTheme.spacing.small,
                            end = MaterialTheme.spacing.small
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both dividers have weight 1f, so they share the width left over after the
                    // label equally, which keeps the label centred.
                    TvxDivider(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                    // The group's key string is shown as the label.
                    val text = item.key
                    Text(
                        text = text,
                        modifier = Modifier.padding(
                            start = MaterialTheme.spacing.tiny,
                            end = MaterialTheme.spacing.tiny
                        ),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h3Bold
                            .copy(color = MaterialTheme.colorScheme.appDarkGrey)
                    )
                    TvxDivider(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                }
            }

            is QueueCallRecordItem -> {
                item.let {
                    when (it.recordType) {
                        QueueCallRecordItem.CallRecordType.HISTORIC -> {
                            // Historic calls show no live counter, so no time counter ViewModel is
                            // made for them.
                            QueueCallRow(viewModel = viewModel, item = it)
                        }
                        QueueCallRecordItem.CallRecordType.ONGOING -> {
                            log(scope).debug("### no calls ongoing ? ${it.recordDTO == null}")
                            // remember has no keys, so the answered time is read once for this
                            // slot and is not updated if the item's record changes later.
                            val timestamp = remember { it.recordDTO?.answered }
                            // The counter ViewModel is looked up by the start time in
                            // milliseconds, so it survives recomposition. With no start time, a
                            // random key is made once and remembered.
                            val key = remember { timestamp?.time?.toString() ?: UUID.randomUUID().toString() }
                            // A given key returns the same stored instance, and the factory is
                            // used only when that key is first created; an answered time of 5000
                            // ms gives the key "5000", and two rows with equal start times would
                            // share one counter.
                            val timeCounterViewModel = viewModel<TvxTimeCounterViewModel>(
                                key = key,
                                factory = TvxTimeCounterViewModelFactory(timestamp)
                            )
                            QueueCallOngoingRow(viewModel = viewModel, timeCounterViewModel = timeCounterViewModel, item = it)
                        }
                        QueueCallRecordItem.CallRecordType.IN_QUEUE -> {
                            // Queued calls are logged in the same way as ongoing ones; the message
                            // records whether the record is null.
                            log(scope).debug("### no calls in queue ? ${it.recordDTO == null}")
                            // Queued calls count from connected, while ongoing calls count from
                            // answered. The value and the key are remembered in the same way.
                            val timestamp = remember { it.recordDTO?.connected }
                            val key = remember { timestamp?.time?.toString() ?: UUID.randomUUID().toString() }
                            // Created in the same way as for ongoing calls, but seeded with the
                            // connected time, so the counter shows time since connection rather
                            // than since answer.
                            val timeCounterViewModel = viewModel<TvxTimeCounterViewModel>(
                                key = key,
                                factory = TvxTimeCounterViewModelFactory(timestamp)
                            )
                            // Item types not matched above fall through to the empty else branch
                            // and render nothing.
                            QueueCallInQueueRow(viewModel = viewModel, timeCounterViewModel = timeCounterViewModel, item = it)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
