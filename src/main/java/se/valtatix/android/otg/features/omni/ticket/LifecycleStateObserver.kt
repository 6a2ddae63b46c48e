/*
 * Turns lifecycle events into two callbacks: ON_START calls onStart and ON_STOP calls onStop, each
 * after a debug log. The scope is used only for logging.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import se.valtatix.android.otg.shared.utils.log

private class LifecycleStateObserver(
    private val scope: DisposableEffectScope,
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event, such as ON_RESUME, ON_PAUSE or ON_DESTROY, falls through both
        // branches and is ignored, as is the event source.
        if (event == Lifecycle.Event.ON_START) {
            scope.log().debug("### lifecycle ON_START")
            onStart()
        } else if (event == Lifecycle.Event.ON_STOP) {
            scope.log().debug("### lifecycle ON_STOP")
            onStop()
        }
    }
}
