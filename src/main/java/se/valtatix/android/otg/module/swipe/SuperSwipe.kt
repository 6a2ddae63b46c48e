/*
 * Callbacks for the stages of a left or right super swipe; only left has an abort.
 */
package se.valtatix.android.otg.module.swipe

interface SuperSwipe {
    fun superSwipeLeftInitiated()
    fun superSwipeLeftAborted()
    fun superSwipeLeftCompleted()
    fun superSwipeRightInitiated()
    fun superSwipeRightCompleted()
}
