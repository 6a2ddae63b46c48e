/*
 * Keeps one no-op handler instance that does nothing when called.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

private val emptyAction: () -> Unit = {}
