/*
 * Click handler that opens queue settings for a key. It reads the shared MutableState<Queue> on
 * each call instead of capturing a snapshot.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import se.valtatix.android.otg.features.queue.main.model.Queue
import se.valtatix.android.otg.navigation.AppDestination

internal class NavigateToQueueSettings(
    private val navHostController: NavHostController,
    private val key: String,
    private val itemDelegate: MutableState<Queue>,
) : () -> Unit {
    override fun invoke() {
        // Settings are only reachable once the queue has been fetched
        if (itemDelegate.value.fetched) {
            // The route is AppDestination.QueueSettings.route, a slash, then the key appended as
            // it is, with no encoding.
            navHostController.navigate("${AppDestination.QueueSettings.route}/$key")
        }
    }
}
