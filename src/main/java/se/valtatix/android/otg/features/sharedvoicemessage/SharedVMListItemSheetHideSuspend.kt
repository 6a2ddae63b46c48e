package se.valtatix.android.otg.features.sharedvoicemessage

import androidx.compose.material3.SheetState

internal class SharedVMListItemSheetHideSuspend(
    private val sheetState: SheetState,
) {
    /**
     * Suspends until the hide animation ends or the coroutine is cancelled.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
