/*
 * Turns each upstream list of queue call records into one flat list for display, then emits it
 * downstream. Records are split into ongoing and historic, and ongoing ones into waiting (not
 * answered) and answered. The waiting count is also written to the view model's nbrCallsInQueue.
 * The output order is fixed: the in-queue header, then waiting items, then the active-calls
 * header, then answered items, then date sections of historic calls. An empty ongoing section
 * still gets one null-record item of its type.
 */
package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.FlowCollector

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.ktextensions.isAnswered
import se.valtatix.android.otg.shared.ktextensions.isOngoing
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.QueueCallRecordDTO

/**
 * Maps [List]<[QueueCallRecordDTO]> into a grouped list of [PresentableItem].
 *
 * Splits ongoing call records into waiting and answered (ongoing) calls,
 * creates section headers with counts, groups historic calls by date, and sorts
 * waiting calls with [WaitingComparator].
 */
internal class CallRecordsMappingCollector(
    private val downstream: FlowCollector<List<PresentableItem>>,
    private val viewModel: QueueMainViewModel
) : FlowCollector<List<QueueCallRecordDTO>> {

    override suspend fun emit(value: List<QueueCallRecordDTO>) {
        // Anything not ongoing counts as historic, whether it was answered or not.
        val (activeCallRecords, historicCallRecords) = value.partition { it.isOngoing }
        val (waitingCallRecords, answeredCallRecords) = activeCallRecords.partition { !it.isAnswered }

        val waitingCount = waitingCallRecords.size
        val answeredCount = answeredCallRecords.size

        // This is set before the list is emitted, so the count is updated even if the downstream
        // collector suspends or fails.
        viewModel.nbrCallsInQueue.value = waitingCount

        // The tag is just the count as text; for example, 3 waiting calls gives the tag "3".
        val queueHeader = ActiveCallRecordHeaderItem(
            headerText = "${R.string.queue_overview_header_in_queue.getLocalized()}: ${waitingCount.getLocalizedNumber()}",
            tag = waitingCount.toString()
        )
        val activeCallsHeader = ActiveCallRecordHeaderItem(
            headerText = "${R.string.queue_overview_header_active_calls.getLocalized()}: ${answeredCount.getLocalizedNumber()}",
            tag = answeredCount.toString()
        )

        // Sorting newest first before groupBy keeps the newest records first within each date, and
        // groupBy keeps date keys in the order they first appear, so sections also run newest
        // first.
        val groupedCallRecords = historicCallRecords.sortedByDescending { it.connected }
            .groupBy {
                DateFormatHelper.getShortDateForThisWeek(
                    ValtatixApplication.appContext!!,
                    it.connected
                )
            }

        val results = mutableListOf<PresentableItem>()

        results.add(queueHeader)
        if (waitingCount > 0) {
            // reversed() flips the order WaitingComparator produces, whatever that ordering is.
            val list: List<QueueCallRecordDTO> = waitingCallRecords
                .sortedWith(WaitingComparator).reversed()

            val queueItems = list.mapIndexed { index, call ->
                val queueItem =
                    QueueCallRecordItem(call, QueueCallRecordItem.CallRecordType.IN_QUEUE)
                // Positions count down along the list: with 3 waiting calls, the items get 3, 2
                // and 1.
                queueItem.index = waitingCount - index
                queueItem
            }
            results.addAll(queueItems)
        } else {
            log(viewModel).debug("### no calls add inqueue empty")
            // With no waiting calls, a null-record IN_QUEUE item still follows the header.
            results.add(QueueCallRecordItem(null, QueueCallRecordItem.CallRecordType.IN_QUEUE))
        }
        results.add(activeCallsHeader)
        if (answeredCount > 0) {
            results.addAll(
                answeredCallRecords.sortedByDescending { it.connected }.map {
                    QueueCallRecordItem(it, QueueCallRecordItem.CallRecordType.ONGOING)
                }
            )
        } else {
            log(viewModel).debug("### no calls add ongoing empty")
            results.add(QueueCallRecordItem(null, QueueCallRecordItem.CallRecordType.ONGOING))
        }
        // Records whose date key is null get no section and are left out of the result.
        groupedCallRecords.forEach { (headerText, items) ->

            if (headerText != null) {
                results.add(RecyclerViewGroup(headerText, headerText))
                results.addAll(
                    items.map {
                        QueueCallRecordItem(
                            it,
                            QueueCallRecordItem.CallRecordType.HISTORIC
                        )
                    }
                )
            }
        }
        log(viewModel).debug("### got queue calls size: ${results.size}")

        // Exactly one list is emitted for each upstream value.
        downstream.emit(results)
    }
}
