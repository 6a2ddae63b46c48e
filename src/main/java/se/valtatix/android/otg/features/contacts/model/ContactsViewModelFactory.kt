/*
 * Builds a ContactsViewModel from the given logger and number format, together with the
 * SavedStateHandle that AbstractSavedStateViewModelFactory supplies.
 */
package se.valtatix.android.otg.features.contacts.model

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.text.NumberFormat
import org.slf4j.Logger

class ContactsViewModelFactory(
    private val logger: Logger,
    private val numberFormat: NumberFormat
) : AbstractSavedStateViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // key and modelClass are not consulted; a ContactsViewModel is returned whatever was asked
        // for.
        return ContactsViewModel(logger, numberFormat, handle) as T
    }
}
