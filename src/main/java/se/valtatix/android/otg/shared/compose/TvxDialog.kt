/*
 * Shows a modal dialog pinned to the bottom edge of the screen, driven by a MutableState flag
 * owned by the caller. Back press and taps outside only call onDismiss; the dialog stays until the
 * caller sets condition.value to false, typically from that callback. The content is a padded
 * column holding a themed card for contentSection and, when provided, a transparent card for
 * bottomSection below it.
 */
package se.valtatix.android.otg.shared.compose

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import se.valtatix.android.otg.theme.spacing

/**
 * Dialog shown at the bottom of the screen while [condition] is true, with a card for the
 * content section and an optional transparent card for the bottom section.
 */
@Composable
fun TvxDialog(
    condition: MutableState<Boolean>,
    contentSection: (@Composable () -> Unit)?,
    bottomSection: (@Composable () -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
){
    // When the flag is false, nothing is composed, so the Dialog leaves composition and its window
    // goes away.
    if (condition.value) {
        Dialog(
            onDismissRequest = { onDismiss?.invoke() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            (LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM)
            // The medium spacing surrounds both cards together, keeping them off the screen edges.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MaterialTheme.spacing.medium)
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.background(Color.Transparent),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This card is drawn even when contentSection is null, in which case it is
                    // empty.
                    TvxCard(
                        modifier = Modifier
                            .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
                            .padding(top = MaterialTheme.spacing.cardPaddingTop)
                    ) {
                        contentSection?.invoke()
                    }

                    // The second card is added only when bottomSection is non-null. Its
                    // transparent background lets its content sit below the main card without a
                    // visible card surface.
                    bottomSection?.let {
                        TvxCard(
                            modifier = Modifier
                                .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
                                .padding(top = MaterialTheme.spacing.cardPaddingTop),
                            background = Color.Transparent
                        ) {
                            bottomSection()
                        }
                    }
                }
            }
        }
    }
}
