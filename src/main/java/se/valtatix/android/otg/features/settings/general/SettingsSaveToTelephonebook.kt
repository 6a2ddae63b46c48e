package se.valtatix.android.otg.features.settings.general

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import se.valtatix.android.otg.R
import se.valtatix.android.otg.theme.getAppIcon

/**
 * Shared back-arrow icon, tinted through getAppIcon from the current Material colour scheme so it
 * follows the theme.
 */
internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_arrow_back_24),
        contentDescription = "back arrow",
        tint = getAppIcon(MaterialTheme.colorScheme)
    )
}
