/*
 * Shared callback that does nothing, for list actions needing none.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

internal object SharedVMScreenListNoop : () -> Unit {
    override fun invoke() {
    }
}
