/*
 * Declares the two retry policies, None and BackOff, for other code to select.
 */
package se.valtatix.android.otg.shared.repositories

enum class RetryPolicy {
    None,
    BackOff,
}
