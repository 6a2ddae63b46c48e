/*
 * Reads the key off each OmniTicketEvent, as a single shared function object.
 */
package se.valtatix.android.otg.features.omni.ticket

private data object OmniEventKeySelector : (OmniTicketEvent) -> Any? {
    override fun invoke(it: OmniTicketEvent): Any? = it.key
}
