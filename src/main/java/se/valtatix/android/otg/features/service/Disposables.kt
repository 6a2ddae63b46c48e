/*
 * Starts repeating background fetches of queues, refers, conferences, voicemails, customer widget
 * channels and favorites from the API client. Each fetch hands its results to a subscriber the
 * caller supplies, on the Android main thread. Every method builds a RequestConfig, wraps the call
 * in retry and repeat policies from ObservableHelper, and returns the subscriber as the stream's
 * Disposable. The six nullable properties are never set here, so the caller must store each
 * returned Disposable and dispose it to stop that stream.
 */
package se.valtatix.android.otg.features.service

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.dto.VoicemailDTO
import se.valtatix.api.internal.util.RequestConfig

/**
 * As a data class, equals, hashCode and copy use only these six constructor properties; context,
 * declared in the body, is left out.
 */
data class Disposables(var queue: Disposable? = null, var refers: Disposable? = null, var sharedVMs: Disposable? = null, var conferences: Disposable? = null, var favorites: Disposable? = null, var customerWidgetChannels: Disposable? = null) {

    /**
     * Read once when the instance is created and then passed to every retry and repeat policy
     * below.
     */
    internal var context = ValtatixApplication.getAppContext()

    /**
     * Queues are requested with CONTACT and LIVE, and pass 5000 to both policies where the other
     * methods pass 10000.
     */
    fun getQueues(subscriber: DisposableSubscriber<List<QueueDTO>>): Disposable {
        // retryWhen sits upstream of repeatWhen, so an error goes to the retry policy and a normal
        // completion goes to the repeat policy, each able to resubscribe to the API call.
        // subscribeOn runs the request on the io scheduler, while observeOn delivers items to the
        // subscriber on the main thread.
        ValtatixApplication.getAPIClient().getQueues(
                RequestConfig(RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE)
        )
                .retryWhen { handler:Flowable<Throwable> -> ObservableHelper.getRetryWhenPolicy(handler, 5000, context) }
                .repeatWhen { handler -> ObservableHelper.getRepeatWhenPolicy(handler, 5000, context) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        // subscribeWith returns the same subscriber it was given, so disposing this return value
        // ends the whole chain, including pending retries and repeats.
        return subscriber
    }

    fun getRefers(subscriber: DisposableSubscriber<List<ReferDTO>>): Disposable {
        // Refers are requested with LIVE only.
        ValtatixApplication.getAPIClient().getRefers(RequestConfig(RequestConfig.RequestParam.LIVE))
                .retryWhen { handler -> ObservableHelper.getRetryWhenPolicy(handler, 10000, context) }
                .repeatWhen { handler -> ObservableHelper.getRepeatWhenPolicy(handler, 10000, context) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        return subscriber
    }

    fun getConferences(subscriber: DisposableSubscriber<List<ConferenceDTO>>): Disposable {
        // Conferences, voicemails and favorites all use the same ALL and CONTACT request and the
        // same 10000 policies, differing only in the API method.
        ValtatixApplication.getAPIClient().getConferences(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT))
                .retryWhen { handler -> ObservableHelper.getRetryWhenPolicy(handler, 10000, context) }
                .repeatWhen { handler -> ObservableHelper.getRepeatWhenPolicy(handler, 10000, context) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        return subscriber
    }

    fun getVoicemails(subscriber: DisposableSubscriber<List<VoicemailDTO>>) : Disposable {
        ValtatixApplication.getAPIClient().getVoicemails(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT))
                .retryWhen { handler -> ObservableHelper.getRetryWhenPolicy(handler, 10000, context) }
                .repeatWhen { handler -> ObservableHelper.getRepeatWhenPolicy(handler, 10000, context) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        return subscriber
    }

    fun getCustomerWidgetChannels(subscriber: DisposableSubscriber<List<ChannelDTO>>) : Disposable {
        // Widget channels are requested with ALL alone.
        ValtatixApplication.getAPIClient().getCustomerWidgetChannels(RequestConfig(RequestConfig.RequestParam.ALL))
                .retryWhen { handler -> ObservableHelper.getRetryWhenPolicy(handler, 10000, context) }
                .repeatWhen { handler -> ObservableHelper.getRepeatWhenPolicy(handler, 10000, context) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        return subscriber
    }

    fun getFavorites(subscriber: DisposableSubscriber<List<FavoriteDTO>>) : Disposable {
        ValtatixApplication.getAPIClient().getFavorites(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT))
                .retryWhen { handler -> ObservableHelper.getRetryWhenPolicy(handler, 10000, context) }
                .repeatWhen { handler -> ObservableHelper.getRepeatWhenPolicy(handler, 10000, context) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        // As in the other methods, the returned Disposable is the caller's subscriber itself.
        return subscriber
    }
}
