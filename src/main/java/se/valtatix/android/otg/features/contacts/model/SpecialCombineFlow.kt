/*
 * A Flow that combines the view model's group flows through kotlinx combineInternal, delegating
 * the array and the merge to the helper classes.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * Combines the group flows of [ContactsViewModel] into one group map
 */
internal class SpecialCombineFlow(
		private val flows: Array<Flow<Map<RecyclerViewGroup, List<PresentableItem>>>>,
		private val model: ContactsViewModel
) : Flow<Map<RecyclerViewGroup, List<PresentableItem>>> {
	/**
	 * The suppression lets this call reach the library's internal combine.
	 */
	@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
	override suspend fun collect(collector: FlowCollector<Map<RecyclerViewGroup, List<PresentableItem>>>) {
		// Once every flow has emitted, each new value reruns the merge.
		collector.combineInternal(flows, { SpecialCombineArraySupplier(flows).invoke() }) { os ->
			SpecialCombineCollector(model).invoke(this, os)
		}
	}
}
