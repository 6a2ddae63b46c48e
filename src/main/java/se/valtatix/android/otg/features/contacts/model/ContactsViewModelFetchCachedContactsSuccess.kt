/*
 * Handles a successful cached contacts fetch by passing a non-empty list on to the view model's
 * mapContacts.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.api.internal.dto.ContactDTO

internal class ContactsViewModelFetchCachedContactsSuccess(private val viewModel: ContactsViewModel) : (List<ContactDTO>) -> Unit {
	override fun invoke(listContacts: List<ContactDTO>) {
		// An empty cache skips mapContacts, so the contacts it last produced stay as they are.
		if (listContacts.isNotEmpty()) {
			viewModel.mapContacts(listContacts)
		}
	}
}
