/*
 * Holds composable lambdas for the queue main screen as single shared values inside an object, so
 * each one is built once and reused. One shows the loading-records placeholder inside an
 * animated-visibility scope. One inserts vertical spacing between lazy-list items. One switches
 * between a done icon and a spinner based on a boolean.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.history.LoadingRecords
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appGreen
import se.valtatix.android.otg.theme.size

/**
 * A collection of constants for composables defined in [se.valtatix.android.otg.features.queue.main.QueueMainScreenKt].
 */
public object ComposableSingletonsQueueMainScreenKt {
  /**
   * The AnimatedVisibilityScope receiver is unused, and the lambda only emits LoadingRecords while
   * visible.
   */
  internal val lambda1: @Composable (AnimatedVisibilityScope) -> Unit =
    @Composable { _: AnimatedVisibilityScope ->
      LoadingRecords()
    }

  /**
   * The spacer fills the width and takes the theme's medium size as its height, giving a fixed gap
   * inside a lazy list.
   */
  internal val lambda2: @Composable (LazyItemScope) -> Unit = @Composable { _: LazyItemScope ->
    Spacer(modifier = Modifier.fillMaxWidth().height(MaterialTheme.size.medium))
  }

  // Shows a green check once done, otherwise a progress spinner
  internal val lambda3: @Composable (AnimatedContentScope, Boolean) -> Unit =
    @Composable { _: AnimatedContentScope, isAgentLoggedIn ->
      if (isAgentLoggedIn)
            // ContentScale.Inside keeps the icon from being scaled up. The empty description gives
            // it no accessibility label. The spinner in the other branch fills its bounds with a
            // 2dp stroke.
            Image(
      painter = painterResource(R.drawable.ic_baseline_check_circle_white_24),
      contentDescription = "",
      contentScale = ContentScale.Inside,
      colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appGreen),
    )
            else
            CircularProgressIndicator(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.appBrand,
            strokeWidth = 2.dp,
        )
    }
}
