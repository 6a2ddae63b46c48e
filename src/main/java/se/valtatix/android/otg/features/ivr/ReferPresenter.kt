/*
 * Polls the API for one refer and pushes each result to the view's updateContent. Each
 * updatePeriodically call asks the view to remove the previous subscription, builds a new one and
 * hands it to the view.
 */
package se.valtatix.android.otg.features.ivr

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.entity.ReferEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ReferPresenter(val mView: ReferContract.View) : ReferContract.Presenter {
    private var periodicReferSub : Disposable? = null
    /**
     * Counts successful responses across every poll this presenter starts.
     */
    private var referRequestCounter = 0

    override fun updatePeriodically(refer: ReferDTO?) {
        if (refer != null) {
            mView.removeSubscription(periodicReferSub)
            val disposable = requestPeriodicRefer(refer.key)
            periodicReferSub = disposable
            mView.handleSubscription(disposable)
        }
    }

    private fun requestPeriodicRefer(referEntityKey: ReferEntityKey): Disposable {
        // The full data set is only requested for the first few updates
        val config = if (referRequestCounter > 2)
            RequestConfig(RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE)
        else
            RequestConfig(
                    RequestConfig.RequestParam.ALL,
                    RequestConfig.RequestParam.CONTACT,
                    RequestConfig.RequestParam.LIVE
            )

        // Retry and repeat policies get 5000 and the view's context. Work runs on the io
        // scheduler, while results and errors arrive on the main thread, where views can be
        // touched.
        return ValtatixApplication.getAPIClient().getRefer(config, referEntityKey)
                .retryWhen { errors: Flowable<Throwable> -> ObservableHelper.getRetryWhenPolicy(errors, 5000, mView.implementersContext) }
                .repeatWhen { `object`: Flowable<Any> -> ObservableHelper.getRepeatWhenPolicy(`object`, 5000, mView.implementersContext) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ refer: ReferDTO ->
                    referRequestCounter++
                    mView.updateContent(refer)
                    SubscriberErrorHandler.okRequest(mView.implementersContext)
                }, { throwable: Throwable -> SubscriberErrorHandler.handleThrowable(mView.implementersContext, LOG, throwable) })
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ReferPresenter::class.java)
    }
}
