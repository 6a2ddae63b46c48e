/*
 * Checked exception that wraps a cause, taking its detail message from that Throwable.
 */
package se.valtatix.android.otg.shared.exceptions

class RecyclerViewException constructor(throwable: Throwable) : Exception(throwable) {
}
