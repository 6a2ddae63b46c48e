/*
 * Builds the picker's extension rows. SwipeItem draws ExtensionRow in a clickable,
 * placement-animated box that reports the row's extension when tapped. SwipeActionContent calls
 * SwipeItem inside its stored scope for one list entry. Extension hands its single row to
 * ExtensionPickerItemContent and renders the result in its own scope.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.spacing
import se.valtatix.api.internal.dto.ExtensionDTO

@Composable
private fun LazyItemScope.SwipeItem(
    selected: (ExtensionDTO) -> Unit,
    listData: ExtensionPickerListData,
    viewModel: ExtensionPickerViewModel,
) {
    // Modifier order matters: the background comes before the padding, so the tiny bottom gap is
    // also painted; clickable comes after it, so taps on that gap do nothing.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.appBackground)
            .fillMaxWidth()
            .animateItem(fadeInSpec = null, fadeOutSpec = null)
            .padding(bottom = MaterialTheme.spacing.tiny)
            .clickable { selected(listData.extension) },
        contentAlignment = Alignment.TopStart,
    ) {
        ExtensionRow(viewModel, listData, Modifier)
    }

}

/** The row content inside the swipe box: a tap selects the row's extension. */
internal class SwipeActionContent(
    private val scope: LazyItemScope,
    private val selected: (ExtensionPickerListData) -> Unit,
    private val listData: ExtensionPickerListData,
    private val viewModel: ExtensionPickerViewModel,
) {
    @Composable
    operator fun invoke(state: SwipeToDismissBoxState) {
        // with(scope) supplies the LazyItemScope receiver SwipeItem needs for animateItem; the
        // lambda ignores the ExtensionDTO it gets and reports the stored list entry instead.
        with(scope) { SwipeItem({ selected(listData) }, listData, viewModel) }
    }
}

/** One extension row of the picker; with onSwipeLeft it can be swiped away. */
@Composable
fun LazyItemScope.Extension(
    listData: ExtensionPickerListData,
    onSwipeLeft: ((ExtensionPickerListData) -> Unit)?,
    selected: (ExtensionDTO) -> Unit,
    viewModel: ExtensionPickerViewModel,
) {
    // The lambda turns the entry-based callback back into a DTO one by forwarding only
    // it.extension; (this, 0) then calls the built content with this scope and index 0, the
    // position of the list's only element.
    ExtensionPickerItemContent(listOf(listData), onSwipeLeft, { selected(it.extension) }, viewModel)(this, 0)
}
