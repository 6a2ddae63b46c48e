/*
 * Message event subtypes, each of which the list row draws with its own composable.
 */
package se.valtatix.android.otg.features.omni.ticket

enum class TicketSubtype {
    InternalNote,
    SMS,
    Summary
}
