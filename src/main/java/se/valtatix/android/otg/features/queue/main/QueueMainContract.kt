/*
 * Defines the two sides of the queue screens: a Presenter that loads queues, statistics and call
 * records, and a View that receives the results and forwards user actions. The fragment implements
 * View and calls into QueueMainPresenter through Presenter.
 */
package se.valtatix.android.otg.features.queue.main

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO

interface QueueMainContract {

    interface Presenter {
        fun fetchFullQueue()
        fun startQueueUpdate()
        fun startStatisticsUpdate()
        fun alterLoggedInStatus(queueDTO: QueueDTO, queueMemberDTO: QueueMemberDTO?)
        /**These are for presenting records for certain queues.*/
        fun getCallRecordsFromCache()
        /**
         * Both bounds default to null. The call-details fragment relies on that default to fetch
         * the first page with no time window.
         */
        fun getCallInitialRecords(before: Long? = null, since: Long? = null)
        fun markAsHandled(queueCallRecordDTO: QueueCallRecordDTO)
        fun unmarkAsHandled(queueCallRecordDTO: QueueCallRecordDTO)
        /**
         * Gets the caller's number as the formatted string used in API requests, not as a
         * NumberDTO.
         */
        fun fetchMoreHistory(numberDTO: String?)
        /**These are for triaging the presentation of single call records**/
        fun detailItemForUnknownNumber(queueCallRecordDTO: QueueCallRecordDTO)

    }

    interface View: BaseContract.View {
        fun setQueueInfo(queueDTO: QueueDTO?)
        //This one pushes this presentable item data to our view
        fun callRecordsUpdated(records: Map<RecyclerViewGroup, List<PresentableItem>>)
        fun updateQueueStatisticsWidget(queueStatisticsSummaryDTO: QueueStatisticsSummaryDTO)
        fun failedToUpdateMember()
        //A call row has been clicked
        fun onQueueCallRowClicked(recordDTO: QueueCallRecordDTO?)
        fun onAgentClicked(contact: ContactDTO)
        /**
         * Passing null is allowed. The fragment ignores it and does not call the presenter.
         */
        fun onMarkClicked(recordDTO: QueueCallRecordDTO?)
        fun onUnMarkClicked(recordDTO: QueueCallRecordDTO?)
    }
}
