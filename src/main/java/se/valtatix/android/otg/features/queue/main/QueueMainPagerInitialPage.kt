package se.valtatix.android.otg.features.queue.main

/**
 * Supplies the page count of the queue main pager.
 */
internal object QueueMainPagerInitialPage : () -> Int {
    /**
     * Always 3. The result does not depend on any state.
     */
    override fun invoke(): Int = 3
}
