/*
 * Bundles the group map, filter text and search-state flag, in that order, into a
 * ContactsViewModel.ContactFilter for the search results pipeline.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * used in [ContactsViewModel.searchResults]
 */
internal class SearchResultsFilterCombiner {
	suspend operator fun invoke(
			map: Map<RecyclerViewGroup, List<PresentableItem>>,
			filterString: String,
			isSearchStateActive: Boolean
	) =
			ContactsViewModel.ContactFilter(map, filterString, isSearchStateActive)
}
