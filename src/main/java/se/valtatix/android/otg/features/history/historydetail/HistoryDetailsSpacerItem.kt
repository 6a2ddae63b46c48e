/*
 * Composes a full-width blank spacer whose height follows a pixel count held in MutableState.
 * Reading the state during composition makes the spacer resize whenever the value changes.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.shared.ktextensions.dpFromPixels
import se.valtatix.android.otg.theme.spacing

class HistoryDetailsSpacerItem(
    private val extraSpaceHeight: MutableState<Int>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val spacerHeight = extraSpaceHeight.value
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(
                    if (spacerHeight > 0) spacerHeight.dpFromPixels().dp + MaterialTheme.spacing.medium else MaterialTheme.spacing.medium
                )
        )
    }
}
