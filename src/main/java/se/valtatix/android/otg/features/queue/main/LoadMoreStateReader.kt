/*
 * Exposes a Compose State<Boolean> as a function that returns its value at the time of the call.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.compose.runtime.State

private class LoadMoreStateReader(private val loadMore: State<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean {
        return loadMore.value
    }
}
