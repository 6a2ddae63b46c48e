/*
 * Loads the phone's contacts once when the view model is created and exposes them as a list that
 * is narrowed by search text. Contacts fetched through the repository are wrapped as Contact items
 * and stored in the contacts state flow. The data flow combines that list with searchText and
 * isSearchStateActive, and filters off the main thread whenever any of them changes. _isSearching
 * is raised while a non-empty filter is being applied and lowered after each result. The nested
 * factory builds the view model with a SavedStateHandle.
 */
package se.valtatix.android.otg.features.contacts.ui

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.model.ContactsRepository
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel

class ExternalContactsViewModel(
    context: Context,
    override val logger: Logger,
    numberFormat: NumberFormat,
    savedState: SavedStateHandle
) : SearchableViewModel<ContactsRepository>(logger, ContactsRepository(logger), savedState) {

    /**
     * Holds the full, unfiltered list; fetchContacts replaces it wholesale, so each assignment
     * sends a new value to data.
     */
    internal val contacts: MutableStateFlow<MutableList<PresentableItem>> =
        MutableStateFlow(mutableListOf())

    init {
        // Runs once per instance; until the request delivers, data works from an empty contacts
        // list.
        fetchContacts(context)
    }

    /**
     * mapLatest cancels a filter still running when a newer combination arrives, and flowOn moves
     * the filtering upstream onto Dispatchers.IO.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val data: Flow<List<PresentableItem>> = combine(contacts, searchText, isSearchStateActive, ::ContactFilter)
        .onEach { _isSearching.value = it.filter.isNotEmpty() }
        .mapLatest { (_, searchTerm, _) ->
            when {
                // With no search term the whole current list passes through unchanged.
                searchTerm.isEmpty() -> contacts.value
                else -> buildList<PresentableItem> {
                    // Reads the latest contacts value rather than the list carried in
                    // ContactFilter.
                    val items = contacts.value
                    // For example, "anna 070" becomes ["anna", "070"], and each term goes to
                    // filterCollection separately; doubled spaces produce empty terms.
                    val searchArray = searchTerm.split(" ".toRegex()).toTypedArray()
                    val filteredContacts = ValtatixListHelper.filterCollection(
                        items,
                        searchArray,
                        numberFormat
                    )

                    // When nothing matches, the result is an empty list, not the full list.
                    when {
                        filteredContacts.isNotEmpty() -> {
                            addAll(filteredContacts)
                        }

                        else -> Unit
                    }
                }
            }
        }.flowOn(Dispatchers.IO)
        .onEach { _isSearching.value = false }
        .catch { arrayListOf<PresentableItem>() }

    /**
     * Its positional fields let mapLatest destructure the combined values, and only filter is used
     * there.
     */
    data class ContactFilter(
        val data: List<PresentableItem>,
        val filter: String,
        val searchStateActive: Boolean
    )

    class ExternalContactsViewModelFactory(
        private val context: Context,
        private val logger: Logger,
        val numberFormat: NumberFormat
    ) : AbstractSavedStateViewModelFactory() {
        override fun <T : ViewModel> create(
            key: String, modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Returns an ExternalContactsViewModel whatever modelClass asks for, cast to T.
            return ExternalContactsViewModel(
                context,
                logger,
                numberFormat,
                handle
            ) as T
        }
    }

    private fun fetchContacts(context: Context) {
        viewModelScope.launch {
            with(repository) {
                // No retries are made, and onError does nothing here.
                request(
                        telephoneContacts(context),
                        retryPolicy = RetryPolicy.None,
                        onError = {}
                    ) {
                        // Each repository result is wrapped in a Contact, and assigning the new
                        // list makes data filter again.
                        contacts.value = it.map { contact ->
                            Contact(contact)
                        }.toMutableList()
                    }
            }
        }
    }
}
