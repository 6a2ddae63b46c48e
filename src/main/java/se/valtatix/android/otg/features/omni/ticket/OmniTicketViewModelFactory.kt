/*
 * Creates the ticket view model from a logger and a ticket id, whatever class is requested.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger

class OmniTicketViewModelFactory(
    private val logger: Logger,
    private val ticketId: String
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a request for another class fails only where the caller uses
        // the result.
        return OmniTicketViewModel(
            logger = logger,
            ticketId = ticketId
        ) as T
    }

}
