/*
 * Handles a successful contacts fetch by sending a non-empty list to mapContacts and setting
 * triedFetchingContacts from the result's source.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.shared.repositories.Fetcher
import se.valtatix.api.internal.dto.ContactDTO

internal class ContactsViewModelFetchContactsSuccess(private val viewModel: ContactsViewModel) : (Pair<List<ContactDTO>, Fetcher.ResultType>) -> Unit {
	override fun invoke(listContacts: Pair<List<ContactDTO>, Fetcher.ResultType>) {
		if (listContacts.first.isNotEmpty()) {
			viewModel.mapContacts(listContacts.first)
		}

		// This runs even for an empty list, so an empty SERVER reply still sets the flag true.
		viewModel.triedFetchingContacts.value = listContacts.second == Fetcher.ResultType.SERVER //trying to update
	}
}
