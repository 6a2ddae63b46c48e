/*
 * Suspending wrapper that animates the more-menu sheet closed and returns once it is hidden; call
 * it from a coroutine.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class SharedVMMoreMenuHideSuspend(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
