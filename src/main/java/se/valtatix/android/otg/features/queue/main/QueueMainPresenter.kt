/*
 * Each request runs on the io scheduler, reports on the main thread and hands its Disposable to
 * the view's handleSubscription. Fetched call records collect in records, and every change goes
 * through publish, which merges, sorts and groups them before calling callRecordsUpdated. Errors
 * go to SubscriberErrorHandler, except member updates. Every method except
 * detailItemForUnknownNumber does nothing while queueEntityKey is null.
 */
package se.valtatix.android.otg.features.queue.main

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.createAsUserAction
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * Loads a queue, its statistics and its call records (all of them, or one caller's when callerId
 * is given) for the legacy queue views, grouped by day, and marks calls handled.
 */
class QueueMainPresenter(
    private val view: QueueMainContract.View,
    private val queueEntityKey: QueueEntityKey?,
    private val callerId: String? = null
) : QueueMainContract.Presenter {

    private val apiClient get() = ValtatixApplication.apiClient
    private val records = mutableListOf<QueueCallRecordDTO>()
    /**
     * Cursor for the next older page, taken from the first value of each fetched page. It is null
     * until a page arrives, and until then fetchMoreHistory does nothing.
     */
    private var nextBefore: Long? = null

    private fun subscribed(disposable: Disposable) = view.handleSubscription(disposable)

    private fun onError(error: Throwable) = SubscriberErrorHandler.handleThrowable(view.implementersContext, log(), error)

    override fun fetchFullQueue() {
        val key = queueEntityKey ?: return
        subscribed(apiClient.getQueue(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), key)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.setQueueInfo(it) }, ::onError))
    }

    /**
     * Polls the live view of the queue. The one-shot request becomes a Flowable so the repeatWhen
     * policy from ObservableHelper can resubscribe, and each answer updates the view.
     */
    override fun startQueueUpdate() {
        val key = queueEntityKey ?: return
        subscribed(apiClient.getQueue(RequestConfig(RequestConfig.RequestParam.LIVE), key).toFlowable()
            .repeatWhen { ObservableHelper.getRepeatWhenPolicy(it, 5000, view.implementersContext) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.setQueueInfo(it) }, ::onError))
    }

    override fun startStatisticsUpdate() {
        val key = queueEntityKey ?: return
        subscribed(apiClient.fetchQueueStatisticsSummary(key, listOf(60, 120))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.updateQueueStatisticsWidget(it) }, ::onError))
    }

    override fun alterLoggedInStatus(queueDTO: QueueDTO, queueMemberDTO: QueueMemberDTO?) {
        val key = queueEntityKey ?: return
        val member = queueMemberDTO ?: return
        // The update carries only the member key and the flipped login flag: true becomes false,
        // while false or null becomes true. Success reloads the full queue; failure goes to
        // failedToUpdateMember, not to the generic error handler.
        val update = QueueMemberDTO().apply {
            this.key = member.key
            loggedIn = member.loggedIn != true
        }
        subscribed(apiClient.updateQueueMember(key, update)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fetchFullQueue() }, { view.failedToUpdateMember() }))
    }

    override fun getCallRecordsFromCache() {
        val key = queueEntityKey ?: return
        // With a callerId the cache is asked for that number's records; if that gives null, the
        // whole queue's cached records are shown instead. Nothing is published when both give
        // null.
        val cached = callerId?.let { apiClient.cache.getQueueCallRecordsByNumber(key.key, it) }
            ?: apiClient.cache.getQueueCallRecords(key.key)
        cached?.let { publish(it, replace = true) }
    }

    override fun getCallInitialRecords(before: Long?, since: Long?) {
        val key = queueEntityKey ?: return
        subscribed(apiClient.getQueueCallRecords(key, since, before, callerId, RequestConfig(RequestConfig.RequestParam.CONTACT))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                nextBefore = page.first
                // Only a request with neither bound replaces the held records; paged requests
                // merge into them by key.
                publish(page.second, replace = before == null && since == null)
            }, ::onError))
    }

    override fun fetchMoreHistory(numberDTO: String?) {
        // Asks for the page older than the stored cursor; with no cursor yet, nothing is
        // requested.
        nextBefore?.let { getCallInitialRecords(it, null) }
    }

    override fun detailItemForUnknownNumber(queueCallRecordDTO: QueueCallRecordDTO) {
        publish(listOf(queueCallRecordDTO), replace = true)
    }

    override fun markAsHandled(queueCallRecordDTO: QueueCallRecordDTO) {
        val key = queueEntityKey ?: return
        // On success, an empty publish without replace re-sorts and redisplays the records already
        // held.
        subscribed(apiClient.addCallRecordCallAction(key, queueCallRecordDTO, createAsUserAction(ValtatixApplication.loggedInExtension))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publish(emptyList(), replace = false) }, ::onError))
    }

    override fun unmarkAsHandled(queueCallRecordDTO: QueueCallRecordDTO) {
        val key = queueEntityKey ?: return
        // Only the record's first action is removed; a record without actions is left as it is.
        val action = queueCallRecordDTO.actions?.firstOrNull() ?: return
        subscribed(apiClient.removeCallRecordCallAction(key, queueCallRecordDTO, action)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publish(emptyList(), replace = false) }, ::onError))
    }

    /** Merges the records in (a record with the same key replaces the old) and shows them by day. */
    private fun publish(newRecords: List<QueueCallRecordDTO>, replace: Boolean) {
        // A record whose key is already held is dropped and added again, so the later copy wins,
        // also among duplicates inside newRecords.
        if (replace) records.clear()
        newRecords.forEach { record ->
            records.removeAll { it.key == record.key }
            records.add(record)
        }
        // LinkedHashMap keeps the day groups in insertion order, which after the descending sort
        // puts the newest day first. Records whose date gives no short title share one group with
        // an empty title. Example: records at Tue 09:00, Mon 10:00 and Mon 08:00 give a Tue group,
        // then a Mon group holding 10:00 before 08:00.
        val grouped = LinkedHashMap<RecyclerViewGroup, List<PresentableItem>>()
        records.sortedByDescending { it.connected }
            .groupBy { DateFormatHelper.getShortDateForThisWeek(view.implementersContext, it.connected) ?: "" }
            .forEach { (day, dayRecords) ->
                grouped[RecyclerViewGroup(day, day)] = dayRecords.map {
                    // Every row is shown as a historic call, whichever request it came from.
                    QueueCallRecordItem(it, QueueCallRecordItem.CallRecordType.HISTORIC)
                }
            }
        view.callRecordsUpdated(grouped)
    }
}
