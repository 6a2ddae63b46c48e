/*
 * Base screen for viewing and editing one queue. onCreate takes a QueueEntityKey from the fragment
 * arguments and reads that queue from the API client's cache. onResume then either renders it
 * through the subclass's setQueueInfo or navigates back when nothing was cached. requestQueue and
 * updateQueueDTO run API calls on the io scheduler and deliver results on the main thread. Each
 * keeps its latest observer in its own field, so the previous one is passed to removeSubscription
 * before a new one is made.
 */
package se.valtatix.android.otg.features.queue

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.MultitenantQueueDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

abstract class QueueFragment : ValtatixSecondLevelFragment() {

    protected var mQueueDTO: QueueDTO? = null
    var mQueueEntityKey: QueueEntityKey? = null
    internal var updateQueueDisposable: DisposableSingleObserver<QueueDTO>? = null
    internal var requestQueueDisposable: DisposableSingleObserver<QueueDTO>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a QueueEntityKey under EXTRA_DATA, because the non-null cast
        // throws if the arguments or the value are missing.
        mQueueEntityKey = arguments?.getSerializable(EXTRA_DATA) as QueueEntityKey
        // This can be null when the cache has no entry for the key, and initializeGUI handles that
        // case.
        mQueueDTO = ValtatixApplication.apiClient.cache.getQueue(
            mQueueEntityKey!!
        )
    }

    override fun onResume() {
        initializeGUI()
        Thread.currentThread().contextClassLoader = QueueFragment::class.java.classLoader
        super.onResume()
    }

    protected fun initializeGUI() {
        // A null DTO means no cached queue was found at creation, so the screen backs out instead
        // of rendering.
        if (mQueueDTO == null) {
            this.onBackBtnClicked()
        } else {
            setQueueInfo(mQueueDTO!!)
        }
    }

    fun requestQueue(queueEntityKey: QueueEntityKey) {
        val single = ValtatixApplication.apiClient.getQueue(
            RequestConfig(
                RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT,
                RequestConfig.RequestParam.SETTINGS
            ), queueEntityKey
        )

        removeSubscription(requestQueueDisposable)
        val observer = object : DisposableSingleObserver<QueueDTO>() {
            override fun onSuccess(queueDTO: QueueDTO) {
                // The emitted DTO is ignored; the cached entry for the same key is read and
                // rendered instead.
                setQueueInfo(ValtatixApplication.apiClient.cache.getQueue(queueEntityKey))
                SubscriberErrorHandler.okRequest(implementersContext)
            }

            override fun onError(e: Throwable) {
                SubscriberErrorHandler.handleThrowable(
                    implementersContext, LOG, e
                )
            }
        }
        single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // The observer is kept so the next requestQueue call can pass it to removeSubscription.
        requestQueueDisposable = observer
        handleSubscription(observer)
    }

    protected fun updateQueueDTO(queueDTO: QueueDTO) {
        val single = ValtatixApplication.apiClient.updateQueueDTO(queueDTO)
        removeSubscription(updateQueueDisposable)
        val observer = object : DisposableSingleObserver<QueueDTO>() {
            override fun onSuccess(queueDTO: QueueDTO) {
                setQueueInfo(queueDTO)
                SubscriberErrorHandler.okRequest(implementersContext)
            }

            override fun onError(e: Throwable) {
                // The snackbar is shown before the generic handler runs, so an update failure
                // always gets this specific message.
                showSnackBar(R.string.failed_to_update_queue)
                SubscriberErrorHandler.handleThrowable(implementersContext, LOG, e)
            }
        }
        updateQueueDisposable = observer
        single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        handleSubscription(updateQueueDisposable)
    }

    protected abstract fun setQueueInfo(queueDTO: QueueDTO?)

    companion object {
        private val LOG = LoggerFactory.getLogger(
            QueueFragment::class.java
        )
        val EXTRA_DATA = "DATA"

        // Builds a blank DTO of the same concrete type that carries only the key. For example, a
        // MultitenantQueueDTO input gives an empty MultitenantQueueDTO with the same key, and any
        // other input gives a plain QueueDTO.
        fun createEmptyQueueWithKeyFromQueueDTO(queueDTO: QueueDTO): QueueDTO {
            val newQueue: QueueDTO
            if (queueDTO is MultitenantQueueDTO) {
                newQueue = MultitenantQueueDTO()
            } else newQueue = QueueDTO()
            newQueue.key = queueDTO.key
            return newQueue
        }
    }
}
