/*
 * A shared callback whose invocation does nothing.
 */
package se.valtatix.android.otg.features.service

internal object PBXScreenNoOp: () -> Unit {
    override fun invoke() {
    }
}
