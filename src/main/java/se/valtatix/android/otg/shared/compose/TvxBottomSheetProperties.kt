/*
 * Provides composable building blocks for a bottom sheet: a header that passes its view model
 * straight to TvxBottomSheetHeader, a default header text style, and a full-width clickable row.
 * The row shows an optional tinted icon, a title that takes the remaining width, and an optional
 * trailing subtitle. Spacing, colours and typography all come from MaterialTheme, so each function
 * must be called inside a composition under that theme.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing

object TvxBottomSheetProperties {
    @Composable
    fun header(viewModel: TvxBottomSheetHeaderViewModel) = TvxBottomSheetHeader(viewModel)

    /**
     * Copies the theme's h2Bold style and overrides only its colour with appDarkGrey, so size and
     * weight still follow the typography.
     */
    @Composable
    fun defaultHeaderStyle(): TextStyle =
        MaterialTheme.typography.h2Bold
            .copy(
                color = MaterialTheme.colorScheme.appDarkGrey,
            )

    /**
     * isDestructive switches both the icon tint and the title colour from appIcon to appRed; the
     * subtitle stays appLightGrey either way.
     */
    @Composable
    fun row(
        title: String,
        subtitle: String? = null,
        icon: Int? = null,
        isDestructive: Boolean = false,
        onClick: () -> Unit,
    ) {
        // clickable is applied before padding, so the whole row width, including its horizontal
        // padding, responds to taps.
        Row(
            modifier =
                Modifier
                    .clickable(onClick = onClick)
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon, the title starts at the row's padding edge instead of after the 24
            // dp icon and its end padding.
            if (icon != null) {
                Image(
                    painterResource(icon),
                    "",
                    Modifier
                        .padding(end = MaterialTheme.spacing.medium)
                        .size(24.dp),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(if (isDestructive) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appIcon),
                )
            }
            // weight(1f) lets the title fill whatever space is left once the icon and subtitle are
            // measured, which pushes the subtitle to the right end.
            Text(
                text = title,
                modifier =
                    Modifier
                        .padding(vertical = MaterialTheme.spacing.innerVerticalPadding)
                        .weight(1f),
                color = if (isDestructive) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appIcon,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h2Regular,
            )

            // A null subtitle drops the trailing text entirely; when present, small start padding
            // keeps it apart from the title.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier =
                        Modifier
                            .padding(vertical = MaterialTheme.spacing.innerVerticalPadding)
                            .padding(start = MaterialTheme.spacing.small),
                    color = MaterialTheme.colorScheme.appLightGrey,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.h2Regular,
                )
            }
        }
    }
}
