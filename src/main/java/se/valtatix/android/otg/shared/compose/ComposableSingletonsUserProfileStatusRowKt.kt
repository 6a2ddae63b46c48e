/*
 * Supplies the two animated parts of a user status row as singleton lambdas. Each takes
 * AnimatedContentScope as its receiver and the value being animated as its parameter. The first
 * shows the status description as a single line capped in width, and the second an optional expiry
 * suffix. Both use dark-grey text, bold for the description and regular for the suffix.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.h3Regular
import java.util.Date

object `ComposableSingletons$UserProfileStatusRowKt` {

    // Status description, cut off with an ellipsis after one line.
    internal val lambda_1: @Composable AnimatedContentScope.(String) -> Unit = { description ->
        Text(
            text = description,
            modifier = Modifier.widthIn(max = 160.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h3Bold.copy(color = MaterialTheme.colorScheme.appDarkGrey)
        )
    }

    // " until <date>" suffix, shown only when the status has an expiry date.
    internal val lambda_2: @Composable AnimatedContentScope.(Date?) -> Unit = { date ->
        date?.apply {
            // The text is a space, the localized "until" string, another space, then the formatted
            // date, so it stays apart from any text placed before it. A null date skips this block
            // and emits nothing. Unlike lambda_1, its width is not capped.
            Text(
                text = " ${R.string.until.localized} ${
                    DateFormatHelper.formatBrief(
                        LocalContext.current,
                        date,
                        false
                    )
                }", maxLines = 1, style = MaterialTheme.typography.h3Regular.copy(
                    color = MaterialTheme.colorScheme.appDarkGrey
                )
            )
        }
    }
}
