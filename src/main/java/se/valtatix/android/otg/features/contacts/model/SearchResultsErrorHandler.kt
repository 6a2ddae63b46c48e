/*
 * Has the shape of a Flow catch handler for search results; returning without emitting or
 * rethrowing ends the flow quietly instead of failing its collector.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.FlowCollector
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * used in [ContactsViewModel.searchResults]
 */
internal class SearchResultsErrorHandler {
	suspend operator fun invoke(collector: FlowCollector<Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean>>, e: Throwable) {
		// errors are swallowed, nothing is emitted
	}
}
