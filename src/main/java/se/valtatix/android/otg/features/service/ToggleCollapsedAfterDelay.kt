package se.valtatix.android.otg.features.service

import kotlinx.coroutines.delay
import se.valtatix.android.otg.features.service.model.PBXViewModel

/**
 * Toggle the collapsed state of the item's category after a short delay.
 */
internal suspend fun toggleCollapsedAfterDelay(pbxViewModel: PBXViewModel, serviceItem: ServiceItem) {
    // 150 ms, the same length as the header rotation tween.
    delay(75 * 2L)

    pbxViewModel.toggleCollapsed(serviceItem.categoryName)
}
