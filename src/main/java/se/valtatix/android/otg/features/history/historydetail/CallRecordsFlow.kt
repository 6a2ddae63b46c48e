/*
 * Adapts a flow of call record lists into a flow of presentable items. Each collect wraps the
 * downstream collector in a new CallRecordsFlowCollector bound to the view model.
 */
package se.valtatix.android.otg.features.history.historydetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.CallRecordDTO

class CallRecordsFlow(
	private val flow: Flow<List<CallRecordDTO>>,
	private val viewModel: HistoryDetailsViewModel
) : Flow<List<PresentableItem>> {
	override suspend fun collect(collector: FlowCollector<List<PresentableItem>>) {
		flow.collect(
			CallRecordsFlowCollector(collector, viewModel)
		)
	}
}
