/*
 * Renders the statistics widget pager as a lazy-list item. It feeds the pager the queue's entity
 * key, the service-level settings and the statistics summary from the view model, plus the queue
 * accent colour from the theme.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel
import se.valtatix.android.otg.shared.compose.StatisticsViewModel
import se.valtatix.android.otg.shared.compose.StatisticsWidgetPager
import se.valtatix.android.otg.theme.appPBXQueue
import se.valtatix.api.internal.entity.EntityKey

internal class QueueMainStatisticsContent(
    private val statisticsViewModel: StatisticsViewModel,
    private val pagerState: PagerState,
    private val viewModel: QueueMainViewModel,
) {
    /**
     * The cast to EntityKey<Any> is unchecked, which is why the warning is suppressed; the pager
     * takes a key of that type.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(item: LazyItemScope) {
        StatisticsWidgetPager(
            statisticsViewModel,
            pagerState,
            viewModel.queue.value.entityKey as EntityKey<Any>,
            viewModel.serviceLevelSettings.value,
            viewModel.queueStatisticsSummary.value,
            MaterialTheme.colorScheme.appPBXQueue,
        )
    }
}
