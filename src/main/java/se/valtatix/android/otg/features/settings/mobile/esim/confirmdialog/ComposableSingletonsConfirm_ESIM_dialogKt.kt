/*
 * Supplies six fixed composable lambdas, each drawing one piece of the eSIM confirm dialog: a
 * centered title, a back-arrow icon, a row spacer and three brand-colored button labels. The first
 * two are plain composables. The last four have a RowScope receiver, so they can only be passed
 * where a row-scoped slot is expected. The texts come from string resources through `localized`,
 * and colors, spacing and typography are read from MaterialTheme when the lambda composes.
 */
package se.valtatix.android.otg.features.settings.mobile.esim.confirmdialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appIconOnBrand
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing

// Shared composable content for the eSIM confirm dialog: title, back icon, spacer and button labels.
object ComposableSingletonsConfirm_ESIM_dialogKt {

  /**
   * The title fills the full width, so TextAlign.Center centers it across the dialog and not just
   * within the text's own wrapped width.
   */
  internal var `lambda-1`: @Composable () -> Unit = {
    Text(
      text = R.string.esim_confirm_dialog_title.localized,
      modifier = Modifier
        .fillMaxWidth(),
      textAlign = TextAlign.Center
    )
  }

  /**
   * The tint comes from the theme's appIconOnBrand color, while the content description is a fixed
   * literal that is not passed through `localized`.
   */
  internal var `lambda-2`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.baseline_arrow_back_24),
      contentDescription = "back arrow",
      tint = MaterialTheme.colorScheme.appIconOnBrand
    )
  }

  /**
   * requiredWidth forces the width to exactly large plus small spacing, even when the row's
   * constraints are narrower or wider.
   */
  internal var `lambda-3`: @Composable RowScope.() -> Unit = {
    Spacer(
      Modifier
        .requiredWidth(MaterialTheme.spacing.large + MaterialTheme.spacing.small)
    )
  }

  /**
   * This label and the two below share the same color and style and differ only in their string
   * resource.
   */
  internal var `lambda-4`: @Composable RowScope.() -> Unit = {
    Text(
      text = R.string.start.localized,
      color = MaterialTheme.colorScheme.appBrand,
      style = MaterialTheme.typography.h2Regular
    )
  }

  internal var `lambda-5`: @Composable RowScope.() -> Unit = {
    Text(
      text = R.string.next.localized,
      color = MaterialTheme.colorScheme.appBrand,
      style = MaterialTheme.typography.h2Regular
    )
  }

  internal var `lambda-6`: @Composable RowScope.() -> Unit = {
    Text(
      text = R.string.esim_btn_activate.localized,
      color = MaterialTheme.colorScheme.appBrand,
      style = MaterialTheme.typography.h2Regular
    )
  }
}
