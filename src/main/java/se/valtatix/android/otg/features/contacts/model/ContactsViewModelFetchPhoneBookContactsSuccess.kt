/*
 * Wraps each fetched phone book entry as a Contact, places them all in a one-group map under
 * phoneBookGroup and publishes the map to phoneBookContacts.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.api.internal.dto.ContactDTO

internal class ContactsViewModelFetchPhoneBookContactsSuccess(private val viewModel: ContactsViewModel) : (List<ContactDTO>) -> Unit {
	override fun invoke(list: List<ContactDTO>) {
		val recyclerViewMap: MutableMap<RecyclerViewGroup, MutableList<Contact>> = mutableMapOf()
		recyclerViewMap[viewModel.phoneBookGroup] = list.map { Contact(it) }.toMutableList()

		// The map is never empty at this point, so only an empty list skips publishing and leaves
		// the previous value in place.
		if (recyclerViewMap.isNotEmpty() && list.isNotNullOrEmpty()) {
			viewModel.phoneBookContacts.value = recyclerViewMap
		}
	}
}
