/*
 * Callback that routes a non-null action to MainActivity.callAction.
 */
package se.valtatix.android.otg.features.queue.main

import android.content.Context

import se.valtatix.android.otg.activity.MainActivity

internal class CallActionCallback(private val context: Context) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        if (action != null) {
            // A context that is not a MainActivity gives null here, so nothing happens.
            val activity = context as? MainActivity
            activity?.callAction(action)
        }
    }
}
