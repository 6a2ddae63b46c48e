/*
 * Builds the notifier Flowables that RxJava's retryWhen and repeatWhen take, turning each upstream
 * error or completion into a delayed timer tick that resubscribes the source. Network errors retry
 * quickly, an unavailable service retries slowly and client errors stop retrying. When a Context
 * is given, every error is first passed to SubscriberErrorHandler.
 */
package se.valtatix.android.otg.shared.utils

import android.content.Context

import io.reactivex.Flowable

import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.ws.rs.ClientErrorException
import javax.ws.rs.ServiceUnavailableException

object ObservableHelper {
    /**
     * Delays in milliseconds; 300_000 is five minutes and 3_000 is three seconds.
     */
    const val INTERVAL_DELAY_FIVE_MIN = 300_000
    const val INTERVAL_DELAY_SHORT = 3_000
    const val INTERVAL_DELAY_MEDIUM = 5_000
    const val INTERVAL_DELAY_LONG = 10_000
    const val INTERVAL_DELAY_EVEN_LONGER = 15_000

    @JvmStatic
    fun getRetryWhenPolicy(
        error: Flowable<out Throwable>,
        delay: Int,
        context: Context?
    ): Flowable<Any> {
        // In a retryWhen handler, each inner timer emission resubscribes upstream; an inner error
        // Flowable ends the stream with that error, so it triggers no retry.
        return error.flatMap { throwable ->
            context?.let {
                log().trace("Handle throwable", throwable)
                SubscriberErrorHandler.handleThrowable(it, log(), throwable)
            }
            when {
                // Checks run in order and look at the cause first, so a ClientErrorException whose
                // cause is an UnknownHostException is still retried after 3_000 ms.
                throwable.cause is UnknownHostException -> {
                    log().error("UnknownHostException: $throwable")
                    log().info("delay retry by $INTERVAL_DELAY_SHORT millisecond(s)")
                    Flowable.timer(INTERVAL_DELAY_SHORT.toLong(), TimeUnit.MILLISECONDS)
                }
                throwable.cause is ConnectException -> {
                    log().error("ConnectException: $throwable")
                    log().info("delay retry by $INTERVAL_DELAY_SHORT millisecond(s)")
                    Flowable.timer(INTERVAL_DELAY_SHORT.toLong(), TimeUnit.MILLISECONDS)
                }
                throwable is ServiceUnavailableException || throwable.cause is ServiceUnavailableException -> {
                    log().error("ServiceUnavailableException: $throwable")
                    log().info("delay retry by $INTERVAL_DELAY_LONG millisecond(s)")
                    return@flatMap Flowable.timer(INTERVAL_DELAY_LONG.toLong(), TimeUnit.MILLISECONDS)
                }
                throwable is ClientErrorException -> {
                    log().error("ClientErrorException: $throwable")
                    log().info("cancel retry because of ClientErrorException")
                    Flowable.error<Any>(throwable)
                }
                else -> {
                    log().info("delay retry by $delay millisecond(s)")
                    return@flatMap Flowable.timer(delay.toLong(), TimeUnit.MILLISECONDS)
                }
            }
        }
    }

    @JvmStatic
    fun getRepeatWhenPolicy(
        observable: Flowable<*>,
        delay: Int,
        context: Context?
    ): Flowable<Long> {
        // The context reaches SubscriberErrorHandler.okRequest once, when the policy is built, not
        // on each repeat.
        context?.let { SubscriberErrorHandler.okRequest(it) }
        // Each completion signal becomes one timer tick, so with a delay of 10_000 the source is
        // resubscribed ten seconds after every completion.
        return observable.concatMap { Flowable.timer(delay.toLong(), TimeUnit.MILLISECONDS) }
    }
}
