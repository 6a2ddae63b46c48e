/*
 * Registers an observer on the current lifecycle owner and forwards every lifecycle event to the
 * caller's latest callback. The observer is removed when the composable leaves or the owner
 * changes.
 */
package se.valtatix.android.otg.shared.compose.utilcompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) -> Unit) {
    // Wrapping the callback lets the observer call the newest lambda without registering again on
    // recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    val owner = rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(owner.value) {
        val lifecycle = owner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
