/*
 * Returns null for every argument; the argument is never read.
 */
package se.valtatix.android.otg.features.history

class NullKey : (Any?) -> Void? {
    override fun invoke(index: Any?): Void? = null
}
