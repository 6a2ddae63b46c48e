/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package se.valtatix.android.otg.features.history.historydetail

private object CallRecordRowEmptyAction1 : () -> Unit {
    override fun invoke() {}
}
