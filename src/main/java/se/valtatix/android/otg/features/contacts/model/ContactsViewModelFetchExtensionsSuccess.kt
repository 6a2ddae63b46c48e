/*
 * Builds the grouped colleague extension list used when no search is active. It sorts the
 * extensions by the view model's comparator, removes the logged-in user's own extension, wraps
 * each one as an Extension and files it under a group chosen from its department. It then
 * publishes the map to extensions, and triedFetchingExtensions records whether the data came from
 * the server.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ColleagueGroup
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.repositories.Fetcher
import se.valtatix.api.internal.dto.ExtensionDTO

internal class ContactsViewModelFetchExtensionsSuccess(private val viewModel: ContactsViewModel, private val repository: ContactsRepository) : (Pair<List<ExtensionDTO>, Fetcher.ResultType>) -> Unit {
	override fun invoke(list: Pair<List<ExtensionDTO>, Fetcher.ResultType>) {
		// While a search is active the whole result is dropped, including the flag update, and the
		// !! throws if isSearchStateActive holds no value.
		if (!viewModel.isSearchStateActive.value!!) {
			//Creating a map out of the contacts
			val recyclerViewMap: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>> = mutableMapOf()
			list.first
				.sortedWith(viewModel.colleagueComparator)
				.filter { it.key != ValtatixApplication.loggedInKey }
				.map { Extension(it) }
				.forEach { extension ->
					val group = when {
						// With grouping on, the user's own department takes precedence, a null or
						// blank department goes to other, and any other department reuses a
						// matching extension group or adds a new one.
						viewModel.groupColleagues -> when {
							viewModel.colleagueData.groups.usersOwnGroup != null &&
								extension.department == viewModel.colleagueData.groups.usersOwnGroup!!.key -> viewModel.colleagueData.groups.usersOwnGroup!!
							extension.department.isNullOrBlank() -> viewModel.colleagueData.groups.other
							else -> viewModel.colleagueData.extensionGroups.firstOrNull { it.key == extension.department!! }
								?: viewModel.colleagueData.addToExtensionGroups(ColleagueGroup(extension.department ?: (viewModel.colleaguesDepartmentsString ?: ""), extension.department ?: (viewModel.colleaguesDepartmentsString ?: ""), false))
						}
						else -> viewModel.colleagueData.groups.other
					}

					recyclerViewMap.getOrPut(group) { mutableListOf() }.add(extension)
				}

			// This runs after the loop, so any groups newly added above take part in the ordering.
			viewModel.setGroupOrder()

			if (recyclerViewMap.isNotEmpty()) {
				viewModel.extensions.value = recyclerViewMap
			}

			viewModel.triedFetchingExtensions.value = list.second == Fetcher.ResultType.SERVER //trying to update
		}
	}
}
