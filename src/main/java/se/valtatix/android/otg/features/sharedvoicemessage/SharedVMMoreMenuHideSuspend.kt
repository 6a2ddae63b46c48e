package se.valtatix.android.otg.features.sharedvoicemessage

import androidx.compose.material3.SheetState

internal class SharedVMMoreMenuHideSuspend(
    private val sheetState: SheetState,
) {
    /**
     * Suspends until the more-menu hide animation ends or the coroutine is cancelled.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
