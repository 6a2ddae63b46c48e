/*
 * A shared callback that does nothing when it is invoked.
 */
package se.valtatix.android.otg.features.omni.ticket

private data object LifecycleNoOp1 : () -> Unit {
    override fun invoke() {
        //no-op
    }
}
