/*
 * Keeps three composable lambdas as internal var properties of one object, so a single instance of
 * each exists and module code can read or reassign it. The first two draw nothing; the third draws
 * a search icon.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.appIcon

/**
 * Shared composable lambdas used by the extension picker screen.
 */
object `ComposableSingletons$ExtensionPickerScreenKt` {

    /**
     * Its body is empty, so invoking it emits nothing into the composition.
     */
    @Suppress("unused")
    internal var `lambda-1`: @Composable () -> Unit = {}

    /**
     * Its body holds only a blank line, so it behaves like the first lambda.
     */
    @Suppress("unused")
    internal var `lambda-2`: @Composable () -> Unit = {

    }

    // Search icon shown at the start of the search field
    @Suppress("unused")
    internal var `lambda-3`: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_search_white_24dp),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 12.dp, end = 6.dp)
                .size(18.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.appIcon
            )
        )
    }
}
