/*
 * Maps every item, null included, to a null key or type.
 */
package se.valtatix.android.otg.features.omni.ticket

data object NullItemKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Nothing? = null
}
