/*
 * Handles a successful cached favorites fetch by tagging a non-empty list as a CACHE result and
 * handing it to mapFavorites.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.shared.repositories.Fetcher
import se.valtatix.api.internal.dto.FavoriteDTO

internal class ContactsViewModelFetchCachedFavoritesSuccess(private val viewModel: ContactsViewModel) : (List<FavoriteDTO>) -> Unit {
	override fun invoke(listContacts: List<FavoriteDTO>) {
		if (listContacts.isNotEmpty()) {
			// Pairing with CACHE gives mapFavorites the same list-and-source shape that the server
			// fetch handler passes.
			viewModel.mapFavorites(listContacts to Fetcher.ResultType.CACHE)
		}
	}
}
