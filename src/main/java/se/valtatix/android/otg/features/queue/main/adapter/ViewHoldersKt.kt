/*
 * Builds the check-mark icon placed on the mark-as-handled button after a confirmed mark: a white
 * background drawable layered under a green-tinted check icon, fixed at 18 dp square.
 */
package se.valtatix.android.otg.features.queue.main.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

fun getCheckMarkDrawable(context: Context): Drawable {
    val background = ImageHelperUtils.getColoredGradientDrawable(
        1,
        AppColors.appWhite.toArgb(forceLight = true),
        6.pixelsFromDp(),
        Color.Transparent.toArgb(),
        iconWidth = 12.pixelsFromDp(),
        iconHeight = 12.pixelsFromDp()
    )
    val check = ContextCompat.getDrawable(context, R.drawable.ic_baseline_check_circle_white_24)
    check?.setTint(AppColors.appGreen.toArgb())
    // Layers draw in array order, so the check is painted over the white background.
    val layerDrawable = LayerDrawable(arrayOf(background, check))
    // Bounds are set here because setCompoundDrawables draws using the drawable's own bounds, not
    // its intrinsic size.
    layerDrawable.setBounds(Rect(0, 0, 18.pixelsFromDp(), 18.pixelsFromDp()))
    return layerDrawable
}
