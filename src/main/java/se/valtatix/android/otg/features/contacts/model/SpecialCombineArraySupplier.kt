/*
 * Builds the slot array that combineInternal fills with each source flow's latest group map.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.Flow
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * array factory for [SpecialCombineFlow]
 */
internal class SpecialCombineArraySupplier(
		private val flows: Array<Flow<Map<RecyclerViewGroup, List<PresentableItem>>>>
) {
	/**
	 * One null slot per flow; slot i holds the latest value of flows[i].
	 */
	operator fun invoke() =
			arrayOfNulls<Map<RecyclerViewGroup, List<PresentableItem>>>(flows.size)
}
