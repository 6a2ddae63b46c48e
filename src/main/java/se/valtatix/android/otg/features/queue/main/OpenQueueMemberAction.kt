/*
 * Opens the members screen for the current queue by pushing a QueueMemberFragment onto
 * MainActivity's navigation controller.
 */
package se.valtatix.android.otg.features.queue.main

import android.content.Context

import androidx.compose.runtime.MutableState

import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.queue.main.model.Queue
import se.valtatix.android.otg.features.queue.members.QueueMemberFragment

internal class OpenQueueMemberAction(
    private val context: Context,
    private val itemDelegate: MutableState<Queue>,
) : () -> Unit {
    override fun invoke() {
        // A context that is not a MainActivity makes this call do nothing.
        val activity = context as? MainActivity
        if (activity != null) {
            // The key is read when the action runs, so it reflects the latest queue.
            val fragment = QueueMemberFragment.newInstance(
                itemDelegate.value.entityKey
            )
            activity.navigationController.push(activity, fragment)
        }
    }
}
