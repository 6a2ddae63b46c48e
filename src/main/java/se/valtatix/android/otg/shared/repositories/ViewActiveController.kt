package se.valtatix.android.otg.shared.repositories

object ViewActiveController {

    /**
     * Shared across the process; it starts true, so readers see the view as active before anything
     * sets it.
     */
    var isViewActive: Boolean = true // By default, assume the view is active
}
