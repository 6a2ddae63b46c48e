/*
 * Handles a successful favorites fetch by handing the list and its source to mapFavorites
 * unchanged, even when the list is empty.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.shared.repositories.Fetcher
import se.valtatix.api.internal.dto.FavoriteDTO

internal class ContactsViewModelFetchFavoritesSuccess(private val viewModel: ContactsViewModel) : (Pair<List<FavoriteDTO>, Fetcher.ResultType>) -> Unit {
	override fun invoke(list: Pair<List<FavoriteDTO>, Fetcher.ResultType>) {
		viewModel.mapFavorites(list)
	}
}
