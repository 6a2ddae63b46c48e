/*
 * Turns each emitted batch of call records into a grouped list for display. The records are
 * filtered against the view model's selected record and sorted newest first. They are then
 * bucketed under a short date label and flattened into headers followed by items. Until the
 * selected record's position is found, each batch is searched for it and the index is stored in
 * the view model for scrolling.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO

class CallRecordsFlowCollector(
    private val collector: FlowCollector<List<PresentableItem>>,
    private val viewModel: HistoryDetailsViewModel
) : FlowCollector<List<CallRecordDTO>> {
    override suspend fun emit(callRecords: List<CallRecordDTO>) {
        // Video call records are dropped only when the selected record is a video call from another meeting.
        val callRecordList = callRecords.filter { cr ->
            if(cr is VideoCallRecordDTO) {
                val vCr = viewModel.callRecord as? VideoCallRecordDTO
                if(vCr != null) {
                    cr.conferenceDTO.meetingCode == vCr.conferenceDTO.meetingCode
                } else {
                    true
                }
            } else {
                true
            }
        }.sortedWith(CallRecordDescendingComparator())

        // mutableMapOf keeps insertion order and the input is already sorted, so groups come out
        // newest first. Records with the same label share one bucket even if they are not
        // adjacent.
        val groupedByItemGroup: MutableMap<String?, MutableList<CallRecordDTO>> = mutableMapOf()
        for (callRecord in callRecordList) {
            val timeStamp = callRecord.answered ?: callRecord.disconnected ?: callRecord.connected
            val group = DateFormatHelper.getShortDateForThisWeek(ValtatixApplication.appContext, timeStamp)
            groupedByItemGroup.getOrPut(group, { mutableListOf() }).add(callRecord)
        }

        val groupedList = arrayListOf<PresentableItem>()
        for (entry in groupedByItemGroup) {
            // Records whose label is null are added without a header.
            entry.key?.let {
                groupedList.add(RecyclerViewGroup(it, it, false))
            }
            groupedList.addAll(
                entry.value.map { callRecord -> CallRecord(callRecord, true) })
        }
        viewModel.viewModelScope.launch {
            var indexOfRecordToScroll = -1;
            // The search runs only while no index is stored, and a miss writes -1 back, so it
            // repeats on the next batch. The index counts headers: for [header, r1, r2, header,
            // r3] with r3 selected it is 4.
            if (viewModel.indexOfScrollToItem.value == -1) {
                for ((index, item) in groupedList.withIndex()) {
                    if (item is CallRecord) {
                        val itemKey = item.callRecordDTO.key?.key
                        val clickedKey = viewModel.callRecord?.key?.key
                        if (itemKey == clickedKey) {
                            indexOfRecordToScroll = index
                            break;
                        }
                    }
                }
                viewModel.indexOfScrollToItem.value = indexOfRecordToScroll
            }
        }
        // The launched search is not awaited, so the scroll index may be set after this list
        // reaches the collector.
        collector.emit(groupedList)
    }
}
