/*
 * An error callback that logs a fixed message through the repository's logger. The throwable is
 * not passed to the log call.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.shared.utils.log

internal class ShowTicketTabErrorHandler(
        private val repository: ContactsRepository
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        repository.log().error("showTicketTab error")
    }
}
