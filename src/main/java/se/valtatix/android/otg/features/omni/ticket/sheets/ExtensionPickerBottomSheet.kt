/*
 * Wraps ExtensionPickerScreen in the shared bottom sheet, opened fully expanded, with a header
 * that shows the localized title.
 */
package se.valtatix.android.otg.features.omni.ticket.sheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerScreen
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeader
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeaderViewModel
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * A sheet listing the extensions of the picker; a tap selects one and closes the sheet, as
 * dismissing does. customHeader adds a first row (for example "unassigned", which selects null).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExtensionPickerBottomSheet(
    viewModel: ExtensionPickerViewModel,
    isPresented: Boolean,
    titleId: Int,
    customHeader: (@Composable LazyItemScope.() -> Unit)? = null,
    onDismiss: () -> Unit,
    onSelected: (ExtensionDTO?) -> Unit,
) {
    // While the sheet is not presented nothing is composed, so the sheet state below leaves the
    // composition and a fresh one is made each time the sheet opens.
    if (!isPresented) return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The header and its localized title are built again only when titleId changes, not on every
    // recomposition.
    val header = remember(titleId) {
        TvxBottomSheetHeader(TvxBottomSheetHeaderViewModel().apply { title = getLocalized(titleId) })
    }
    TvxBottomSheet(sheetState, onDismiss, header) {
        // A selection reports to onSelected first and then calls onDismiss, so the caller has the
        // chosen extension, or null, before it hides the sheet.
        ExtensionPickerScreen(viewModel, selected = { onSelected(it); onDismiss() }, customContent = customHeader)
    }
}
