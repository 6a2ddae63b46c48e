/*
 * An info row with an icon, a title and a red "new" dot on a light grey framed background. Both
 * constructors inflate the layout into the view itself. Only the attribute-set constructor also
 * reads the icon and font attributes through Attr.Icon and Attr.Font and paints the red dot and
 * the framed background. A view created from code alone therefore keeps the layout's default look.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.databinding.ValtatixInfoViewBinding
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class ValtatixInfoView : ConstraintLayout, Attr.Font, Attr.Icon {

    private lateinit var binding: ValtatixInfoViewBinding

    constructor(context: Context) : super(context) {
        binding = ValtatixInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = ValtatixInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
        setupIcon(attributeSet, context, binding.icon)
        setupFontType(attributeSet, context, binding.title)
        binding.newIndicator.background =
            ImageHelperUtils.getColoredGradientDrawable(
                GradientDrawable.OVAL,
                AppColors.appRed.toArgb()
            )
        binding.infoViewContainer.background =
                ImageHelperUtils.getColoredGradientDrawable(
                    GradientDrawable.RECTANGLE,
                    AppColors.appSuperLightGrey.toArgb(),
                    strokeWidthPixels = 6.pixelsFromDp()
                )
    }

    fun setTitle(title: String?) {
        // A null title leaves the current text unchanged instead of clearing it.
        title?.let { binding.title.text = it }
    }

    fun setIsNew(isNew: Boolean) {
        binding.newIndicator.setVisibilityBy(isNew)
    }
}
