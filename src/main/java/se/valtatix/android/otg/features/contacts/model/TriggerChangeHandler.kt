/*
 * Updates the visibility state of each group from the map.
 */
package se.valtatix.android.otg.features.contacts.model

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * used in [ContactsViewModel.triggerChange]
 */
internal class TriggerChangeHandler(private val model: ContactsViewModel) {
	suspend operator fun invoke(it: Map<RecyclerViewGroup, List<PresentableItem>>) {
		// The flag is true for empty groups and always for social and phonebook, e.g. a non-empty
		// favorites group gets false.
		it.forEach { (key, value) ->
			model.setVisibilityOnGroup(key, value.isEmpty() || key == model.socialGroup || key == model.phoneBookGroup,
					model.isSearchStateActive.value)
		}
	}
}
