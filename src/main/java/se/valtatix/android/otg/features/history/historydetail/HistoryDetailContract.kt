/*
 * Defines the contract that splits the call-history detail screen into view, presenter and
 * interactor layers. The presenter takes requests for initial, paged and cached call records and
 * for contact and BLF changes. It then pushes grouped list items, paging progress and success or
 * failure callbacks to the View. The interactor does the data work through RxJava observers and
 * returns Disposables that callers can cancel.
 */
package se.valtatix.android.otg.features.history.historydetail

import android.content.Context
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subscribers.DisposableSubscriber
import java.util.Date
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.module.voicemessage.VoiceMessageContract
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.LoggedCallDTO
import se.valtatix.api.internal.dto.NumberDTO

interface HistoryDetailContract {

    interface View : VoiceMessageContract.VoiceMessageView {
        /**
         * Groups may be null. The items map keys each group to the rows shown under it.
         */
        fun publishListItems(groups: ArrayList<RecyclerViewGroup>?, items: Map<RecyclerViewGroup, List<PresentableItem>>)
        /**
         * Paired with fetchMorePersonalLoggedCallsDone to bracket a paged fetch.
         */
        fun fetchMorePersonalLoggedCallsInProgress()
        fun fetchMorePersonalLoggedCallsDone()
        fun publishContactAdded(contact: ContactDTO)
        fun publishAddContactFailed()
        fun publishContactRemoved(contact: ContactDTO)
        fun publishRemoveContactFailed()
        fun publishNewBLFStatus()
        fun publishUpdateFailed()
    }

    interface Presenter{
        fun getInitialCallRecords(query: String?)
        /**
         * Bounds are epoch-based longs and may be null, as may the query.
         */
        fun fetchMoreCallRecords(startTime: Long?, endTime: Long?, query: String?)
        fun getCallRecordsFromCache(number: NumberDTO)
        fun addContact(contact: ContactDTO)
        fun removeContact(contact: ContactDTO)
        fun updateBLFPeriodically()
    }

    interface Interactor{
        /**
         * Both the list and its elements are nullable, so callers must handle missing cache
         * entries.
         */
        fun getLoggedPersonalCallsFromCache(): List<LoggedCallDTO?>?
        fun getLoggedPersonalCalls(callsLogObserver: DisposableSubscriber<List<LoggedCallDTO>?>?, startTime: Date?, endTime: Date?): Disposable?
        fun addContact(contact: ContactDTO, addContactObserver: DisposableSingleObserver<ContactDTO>)
        fun removeContact(contact: ContactDTO, removeContactObserver: DisposableSingleObserver<ContactDTO>)
        /**
         * The returned Disposable is the handle for stopping the periodic updates. The callback
         * may be null.
         */
        fun updateBLFPeriodically(context: Context, callback: Consumer<List<ExtensionDTO>?>?): Disposable?
    }
}
