/*
 * Renders the row for one lazy-list position. It looks up the item by index and hands it to
 * ServiceItemRow, together with the view model, navigation controller and context.
 */
package se.valtatix.android.otg.features.service

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import se.valtatix.android.otg.features.service.model.PBXViewModel

/**
 * Item content for LazyList items, looked up by index in the list
 */
internal class PBXContentItem(private val items: List<ServiceItem>, private val pbxViewModel: PBXViewModel, private val navHostController: NavHostController, private val context: Context) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within items; an index outside it throws.
        val item = items[index]

        ServiceItemRow(viewModel = pbxViewModel, serviceItem = item, navHostController = navHostController, context = context)
    }
}
