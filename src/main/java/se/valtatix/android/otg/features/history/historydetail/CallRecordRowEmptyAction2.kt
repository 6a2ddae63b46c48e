/*
 * Another stateless no-argument callback whose invocation has no effect.
 */
package se.valtatix.android.otg.features.history.historydetail

private object CallRecordRowEmptyAction2 : () -> Unit {
    override fun invoke() {}

}
