/*
 * Copies each received flag into the class-level PBXViewModel.SHOW_TICKET_TAB field that other
 * code shares.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.features.service.model.PBXViewModel

internal object ShowTicketTabSetter : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        PBXViewModel.SHOW_TICKET_TAB = it
    }

}
