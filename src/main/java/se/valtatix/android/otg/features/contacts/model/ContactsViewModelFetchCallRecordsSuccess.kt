/*
 * Turns fetched call records into the suggestions section of the contacts list. It drops
 * conference records, groups the rest into colleague items and keeps one item per contact key. It
 * then stores the result as a one-entry map in both the shared startup field and callRecords, and
 * records in triedFetchingCalls whether the data came from the server.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.features.contacts.suggestions.getColleagueItemsFromCallRecords
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.repositories.Fetcher
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.ConferenceCallRecordDTO

internal class ContactsViewModelFetchCallRecordsSuccess(private val viewModel: ContactsViewModel) : (Pair<List<CallRecordDTO>, Fetcher.ResultType>) -> Unit {
	override fun invoke(callList: Pair<List<CallRecordDTO>, Fetcher.ResultType>) {
		// group the calls by person
		val groupedCallList = getColleagueItemsFromCallRecords(callList.first.filterNot { it is ConferenceCallRecordDTO }).distinctBy { it.contact?.key }

		val recyclerViewMap: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>> = mutableMapOf()
		recyclerViewMap[viewModel.colleagueData.groups.suggestionsGroup] = groupedCallList.toMutableList<PresentableItem>()
		// The map always holds one entry, so only an empty or null record list stops publishing.
		if (recyclerViewMap.isNotEmpty() && callList.first.isNotNullOrEmpty()) {
			ContactsViewModel.callRecordsStartupList = recyclerViewMap
			viewModel.callRecords.value = recyclerViewMap
		}

		// This is set on every call, true only for a SERVER result and false for a cached one.
		viewModel.triedFetchingCalls.value = callList.second == Fetcher.ResultType.SERVER //trying to update
	}
}
