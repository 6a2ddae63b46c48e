/*
 * Gives repositories a shared Fetcher base: the application context, a logger each subclass must
 * supply, and a log tag from the concrete class name. It also provides a ticker flow for repeated
 * work.
 */
package se.valtatix.android.otg.shared.repositories

import android.content.Context
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper

abstract class BaseRepository : Fetcher {
    /**
     * The !! throws while the repository is being built if the application context is still null.
     */
    protected val appContext: Context = ValtatixApplication.appContext!!
    abstract override val logger: Logger
    override val logIdentifier: String? = this::class.simpleName
    override var appIsResumed: Boolean = true
}

// Emits right away and then once per period; failures are reported to Crashlytics.
fun tickerFlow(period: Duration) = flow {
    // The loop ends only when the collector cancels; after a caught failure the flow completes.
    while (true) {
        emit(Unit)
        delay(period)
    }
}.cancellable().catch {
    CrashlyticsHelper.logException(it)
}
