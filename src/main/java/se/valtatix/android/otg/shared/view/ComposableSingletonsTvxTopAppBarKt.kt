/*
 * Holds two prebuilt composable lambdas for a top app bar: a back-arrow icon and a title text. The
 * title lambda takes an AnimatedContentScope and a String, which is the shape of AnimatedContent's
 * content block keyed on the title.
 */
package se.valtatix.android.otg.shared.view

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.h2Bold

object ComposableSingletonsTvxTopAppBarKt {
    internal val lambda1: @Composable () -> Unit =
        @Composable {
            // Tinted with the theme's appIcon color, like the search icon. Its content description
            // gives accessibility services a label.
            Icon(
                painter = painterResource(R.drawable.baseline_arrow_back_24),
                contentDescription = "back arrow",
                tint = MaterialTheme.colorScheme.appIcon,
            )
        }

    /**
     * The scope argument is ignored. The title is kept to one centered line and is cut with an
     * ellipsis when it is too long.
     */
    internal val lambda2: @Composable (scope: AnimatedContentScope, title: String) -> Unit =
        @Composable { _, title ->
            Text(
                text = title,
                color = MaterialTheme.colorScheme.appDarkGrey,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.h2Bold,
            )
        }
}
