/*
 * Holds fixed composable blocks that the chat sessions screen can pass as slot content: an
 * empty-state view, plus icons, two section header texts, a muted-notification icon and a
 * loading-or-add toggle. Each block sits in a val on a single object, so every caller gets the
 * same lambda instance rather than a new one on each recomposition. The receiver type of each
 * lambda decides where it can run: AnimatedVisibilityScope blocks only inside AnimatedVisibility
 * content, LazyItemScope blocks only as lazy list items.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.TvxLoadingIndicator
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIconOnBrand
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.spacing

internal object ComposableSingletonsChatSessionsScreenKt {
    /**
     * Shown when there are no sessions; it uses nothing from its AnimatedVisibilityScope receiver
     * and only stretches the empty state to full width.
     */
    val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        NoChatSessionsEmptyState(Modifier.fillMaxWidth())
    }

    /**
     * Same drawable and 24dp size as the false branch of lambda_6, but tinted with appIconOnBrand
     * rather than appBrand.
     */
    val lambda_2: @Composable () -> Unit = @Composable {
        Image(
            painter = painterResource(id = R.drawable.ic_add_white_24dp),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIconOnBrand),
        )
    }

    /**
     * The opt-in is needed because animateItemPlacement is experimental foundation API, and it is
     * reachable only through the LazyItemScope receiver, so this header animates when its list
     * position changes.
     */
    @OptIn(ExperimentalFoundationApi::class)
    val lambda_3: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = R.string.archived_chats.localized(),
            style = MaterialTheme.typography.h3Bold.copy(color = MaterialTheme.colorScheme.appDarkGrey),
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacing.small, vertical = 0.dp)
                .padding(top = MaterialTheme.spacing.small, bottom = MaterialTheme.spacing.micro)
                .animateItemPlacement(),
        )
    }

    /**
     * Same look as lambda_3, only the string differs; the two padding calls stack to give small
     * horizontal and top insets and a micro bottom inset.
     */
    @OptIn(ExperimentalFoundationApi::class)
    val lambda_4: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = R.string.start_new_chat.localized(),
            style = MaterialTheme.typography.h3Bold.copy(color = MaterialTheme.colorScheme.appDarkGrey),
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacing.small, vertical = 0.dp)
                .padding(top = MaterialTheme.spacing.small, bottom = MaterialTheme.spacing.micro)
                .animateItemPlacement(),
        )
    }

    /**
     * The 5dp end padding is applied inside the 18dp size, so the icon draws in a 13dp by 18dp
     * area.
     */
    val lambda_5: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_notifications_off_black_18dp),
            contentDescription = "",
            modifier = Modifier
                .size(18.dp)
                .padding(end = 5.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appRed),
        )
    }

    /**
     * True shows an 18dp loading indicator; false shows the 24dp plus icon, so the slot changes
     * size when the flag flips.
     */
    val lambda_6: @Composable (Boolean) -> Unit = @Composable { isVisible: Boolean ->
        if (isVisible) {
            TvxLoadingIndicator(modifier = Modifier.size(18.dp))
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_add_white_24dp),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appBrand),
            )
        }
    }
}
