/*
 * Cleans up a lifecycle-bound effect when it is disposed: it logs a debug line, runs the cleanup
 * callback, then detaches the observer from the owner's lifecycle.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import se.valtatix.android.otg.shared.utils.log

class LifecycleDisposable(
    private val scope: DisposableEffectScope,
    private val onDispose: () -> Unit,
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        scope.log().debug("### lifecycle onDispose")
        // The callback runs while the observer is still attached; it is removed only after this
        // returns.
        onDispose()
        owner.lifecycle.removeObserver(observer)
    }
}
