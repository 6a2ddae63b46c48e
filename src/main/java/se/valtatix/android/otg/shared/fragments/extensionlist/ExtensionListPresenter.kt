/*
 * Fetches extension data for ExtensionListContract views and tells the view each time a result
 * arrives, without handing it the data. With no queueEntityKey, the work goes to
 * ExtensionLiveStatusPresenter. With a key, it subscribes to the allowed members of that queue
 * itself. The periodic flag chooses between repeated polling and a single fetch, and each new
 * subscription is registered with the view.
 */
package se.valtatix.android.otg.shared.fragments.extensionlist

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.presenters.ExtensionLiveStatusPresenter
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ExtensionListPresenter(
    val mView: ExtensionListContract.View,
    var _requestConfig: RequestConfig = RequestConfig(RequestConfig.RequestParam.LIVE),
    val periodic: Boolean = true
) : ExtensionLiveStatusPresenter<ExtensionListContract.View>(mView), ExtensionListContract.Presenter {

    private var mExtensionDisposable: Disposable? = null

    /**
     * Chooses the path taken by getData: null hands the work to the base presenter, and a value
     * switches to that queue's allowed members.
     */
    override var queueEntityKey: QueueEntityKey? = null

    /**
     * The list is dropped here; the view only learns that new data exists.
     */
    override fun extensionsReceived(extensions: List<ExtensionDTO>) {
        // Just pass through to the view, let the ExtensionListBaseFragment deal with this
        mView.extensionsReceived()
    }

    override fun getData() {
        if (queueEntityKey == null) {
            // The interval and this presenter's request config are passed to the base presenter
            // before its fetch is started.
            setInterval(5000)
            setRequestConfig(_requestConfig)
            if (periodic) {
                fetchExtensionsPeriodically()
            } else {
                fetchExtensionsOneTime()
            }
        } else {
            // Hands the previous subscription back to the view before mExtensionDisposable is
            // overwritten, since after the overwrite it could no longer be reached.
            mView.removeSubscription(mExtensionDisposable)
            val allowedQueueMembers =
                ValtatixApplication.apiClient.getAllowedQueueMembers(_requestConfig, queueEntityKey)
            // Periodic mode retries on error and resubscribes after completion, using
            // ObservableHelper policies given 5000. Work runs on the io scheduler, and results
            // land on the main thread, where the view can be touched.
            mExtensionDisposable = if (periodic) {
                allowedQueueMembers
                    .retryWhen { ObservableHelper.getRetryWhenPolicy(it, 5000, mView.implementersContext) }
                    .repeatWhen { ObservableHelper.getRepeatWhenPolicy(it, 5000, mView.implementersContext) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        mView.extensionsReceived()
                        // Each successful emission first notifies the view and then reports an OK
                        // request. Errors that reach the subscriber go to SubscriberErrorHandler
                        // with this class's logger.
                        SubscriberErrorHandler.okRequest(mView.implementersContext)
                    }, { e: Throwable ->
                        SubscriberErrorHandler.handleThrowable(mView.implementersContext, LOG, e)
                    })
            } else {
                // One-time mode keeps the retry policy but drops the repeat, so nothing
                // resubscribes once the source completes.
                allowedQueueMembers
                    .retryWhen { ObservableHelper.getRetryWhenPolicy(it, 5000, mView.implementersContext) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        mView.extensionsReceived()
                        SubscriberErrorHandler.okRequest(mView.implementersContext)
                    }, { e: Throwable ->
                        SubscriberErrorHandler.handleThrowable(mView.implementersContext, LOG, e)
                    })
            }
            // Registers the new subscription with the view; mExtensionDisposable keeps a reference
            // so the next getData can remove it.
            mView.handleSubscription(mExtensionDisposable)
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(ExtensionListPresenter::class.java)
    }
}
