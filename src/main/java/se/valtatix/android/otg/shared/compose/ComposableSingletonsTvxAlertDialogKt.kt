/*
 * Holds two composable content lambdas for an alert dialog as fields of a singleton object, so
 * each is built once and the same instance is reused wherever it is referenced. One is a themed
 * cancel-button label and the other a dark-grey loading indicator.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.button
import se.valtatix.android.otg.theme.spacing

/**
 * The RowScope receiver lets the label sit in a button's row content, and the
 * AnimatedVisibilityScope receiver lets the indicator animate in and out.
 */
object `ComposableSingletons$TvxAlertDialogKt` {

    // Label of the cancel button.
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = R.string.cancel.localized,
            style = MaterialTheme.typography.button
        )
    }

    // Loading indicator shown while the dialog action is in progress.
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        TvxLoadingIndicator(
            modifier = Modifier.padding(
                start = MaterialTheme.spacing.tiny
            ), color = MaterialTheme.colorScheme.appDarkGrey)
    }
}
