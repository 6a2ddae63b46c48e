/*
 * Merges the latest group maps from the six source flows into one map keyed and ordered by
 * model.groupOrder, then emits it downstream.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.utils.log

/**
 * Transform of [SpecialCombineFlow]: merges the latest group maps in group order and emits the result
 */
internal class SpecialCombineCollector(private val model: ContactsViewModel) {
	suspend operator fun invoke(
			collector: FlowCollector<Map<RecyclerViewGroup, List<PresentableItem>>>,
			os: Array<Map<RecyclerViewGroup, List<PresentableItem>>>
	) {
		// The indexes fix the flow order extensions, recent calls, favorites, contacts, social,
		// phonebook, so at least six flows are needed.
		val extensions = os[0]
		val recentCalls = os[1]
		val favorites = os[2]
		val contacts = os[3]
		val social = os[4]
		val phonebook = os[5]

		model.log().debug("filter triggered")
		val filtered = model.mutex.withLock {
			val result = mutableMapOf<RecyclerViewGroup, List<PresentableItem>>()
			// The first source holding a group wins: a group in both favorites and contacts gets
			// the favorites list; a group in none gets an empty list.
			model.groupOrder.forEach { group ->
				result[group] = extensions[group]
						?: recentCalls[group] ?: favorites[group] ?: contacts[group] ?: social[group] ?: phonebook[group] ?:
						mutableListOf()
			}
			result
		}
		// Emitting after the lock is released keeps a slow collector from holding model.mutex.
		collector.emit(filtered)
	}
}
