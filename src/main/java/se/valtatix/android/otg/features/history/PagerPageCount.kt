/*
 * Always reports a fixed page count of three to the pager.
 */
package se.valtatix.android.otg.features.history

internal object PagerPageCount : () -> Int {
    override fun invoke(): Int = 3
}
