/*
 * Key function that returns null for every item.
 */
package se.valtatix.android.otg.features.history.historydetail

private object ItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
