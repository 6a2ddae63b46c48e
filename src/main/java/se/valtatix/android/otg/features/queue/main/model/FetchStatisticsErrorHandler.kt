/*
 * Stateless singleton error callback for a statistics fetch that prints the stack trace.
 */
package se.valtatix.android.otg.features.queue.main.model

internal object FetchStatisticsErrorHandler : ((Throwable) -> Unit) {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
