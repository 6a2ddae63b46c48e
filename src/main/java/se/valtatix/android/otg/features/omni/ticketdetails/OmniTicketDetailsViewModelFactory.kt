/*
 * Builds the ticket details view model for one ticket id and logger.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger

class OmniTicketDetailsViewModelFactory(
    private val logger: Logger,
    private val ticketId: String
): ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and returns the ticket details view model cast to the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T
            = OmniTicketDetailsViewModel(logger, ticketId) as T
}
