/*
 * Builds data flows that emit a cached value and then a server value, and runs them with retries
 * and callbacks. Implementers supply the logger, the log identifier and the resumed flag. tvxFlow
 * creates the flow. request runs it on a worker dispatcher and restarts it when getRetryPolicy
 * allows. Results and the final error are passed to callbacks on the callback dispatcher.
 */
package se.valtatix.android.otg.shared.repositories

import java.net.ConnectException
import java.net.UnknownHostException

import javax.ws.rs.ClientErrorException
import javax.ws.rs.ServiceUnavailableException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import org.slf4j.Logger

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIModel
import se.valtatix.android.otg.cache.Cache
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log

interface Fetcher {
    /**
     * Both data sources read the application-wide apiClient each time they are accessed, unless an
     * implementer overrides them.
     */
    val remoteDataSource: APIModel
        get() = ValtatixApplication.apiClient
    val localDataSource: Cache
        get() = ValtatixApplication.apiClient.cache

    val logger: Logger
    val logIdentifier: String?
    var appIsResumed: Boolean

    enum class ResultType {
        CACHE, SERVER
    }

    // Emits the cached value if there is one, then the server value.
    // With a non-negative interval the server is polled repeatedly while the app is resumed.
    suspend fun <T> tvxFlow(interval: Int = -1, cache: (ResultType) -> T? = { null }, request: (ResultType) -> T): Flow<T> =
            if (interval > -1) {
                flow {
                    // A null from the cache lambda skips the cached emission.
                    cache(ResultType.CACHE)?.let {
                        emit(it)
                    }
                    emit(request(ResultType.SERVER))
                    // The first wait happens whether or not the app is resumed.
                    delay(interval.toLong())
                    while (true) {
                        logger.debug("### got ok $logIdentifier $appIsResumed")
                        // While paused, the loop keeps sleeping without requesting. This flow
                        // never completes, so only cancellation stops it.
                        if (appIsResumed) {
                            emit(request(ResultType.SERVER))
                        }
                        delay(interval.toLong())
                    }
                }
            } else {
                flow {
                    cache(ResultType.CACHE)?.let {
                        emit(it)
                    }
                    emit(request(ResultType.SERVER))
                }
            }

    /**
     * retryWhen restarts the whole upstream flow, so the cached value is emitted again on each
     * retry. catch runs only after retries are exhausted. flowOn moves the flow, retries and catch
     * to dispatcher. collect stays in the caller's context and switches to callBackDispatcher for
     * each item.
     */
    suspend fun <T> request(
            itemFlow: Flow<T>,
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
            callBackDispatcher: CoroutineDispatcher = Dispatchers.Main,
            delay: Int = 3000,
            retryPolicy: RetryPolicy = RetryPolicy.BackOff,
            onError: ((Throwable) -> Unit)? = null,
            onSuccess: ((T) -> Unit)? = null) =
            itemFlow.retryWhen { t, attempt ->
                getRetryPolicy(t, attempt, delay, retryPolicy)
            }
                    .catch { e ->
                withContext(callBackDispatcher) {
                    onError?.invoke(e)
                }
                SubscriberErrorHandler.handleThrowable(ValtatixApplication.appContext, logger, e)
            }
                    .flowOn(dispatcher)
                    .collect {
                        withContext(callBackDispatcher) {
                            onSuccess?.invoke(it)
                            SubscriberErrorHandler.okRequest(ValtatixApplication.appContext)
                        }
                    }

    // Decides whether a failed request is retried, waiting first depending on the kind of failure.
    private suspend fun getRetryPolicy(
            e: Throwable,
            attempt: Long,
            retryDelay: Int,
            policy: RetryPolicy): Boolean {
        e.cause?.let {
            log().debug("### retrying ${it.javaClass.name} $attempt $retryDelay")
        }
        // retryWhen counts attempts from 0, so up to eight retries happen. The None policy
        // disables retrying entirely. For example, the first network failure retries at once, and
        // at attempt 2 the wait is 6000 ms.
        if (attempt <= 7 && policy != RetryPolicy.None) {
            when {
                e.cause is UnknownHostException ->
                    delay(attempt * 3000)
                e.cause is ConnectException ->
                    delay(attempt * 3000)
                e is ServiceUnavailableException || e.cause is ServiceUnavailableException ->
                    delay(attempt * 3000)
                // Client errors without a matching cause are never retried.
                e is ClientErrorException -> return false
                else -> delay(retryDelay * attempt)
            }
            return true
        }
        return false
    }
}
