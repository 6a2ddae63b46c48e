/*
 * Key function that returns null whatever item it receives.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

object SharedVMScreenNoKey : (Any?) -> Any? {
    override fun invoke(
        o: Any?,
    ): Any? = null
}
