/*
 * Suspends until the given Material 3 sheet state finishes hiding, by delegating to
 * SheetState.hide.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("FunctionName")
private suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
