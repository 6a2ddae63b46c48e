/*
 * Stateless singleton error callback for a queue fetch that prints the stack trace.
 */
package se.valtatix.android.otg.features.queue.main.model

internal object FetchQueueErrorHandler : ((Throwable) -> Unit) {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
