/*
 * A function that ignores its argument and always returns null.
 */
package se.valtatix.android.otg.features.history

class NullContentType : (Any?) -> Void? {
    override fun invoke(index: Any?): Void? = null
}
