/*
 * Singleton zero-argument callback that does nothing when invoked.
 */
package se.valtatix.android.otg.features.queue.main

private object InfoViewAction : () -> Unit {
    override fun invoke() {
        // No action
    }
}
