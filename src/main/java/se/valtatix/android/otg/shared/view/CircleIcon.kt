/*
 * Shows an icon drawn over a grey outlined circle by inflating an icon-in-circle layout into this
 * RelativeLayout. Only the two-argument constructor stores a drawable, the one returned by
 * setupIcon for the XML attributes. onFinishInflate then sets the circle background and the icon
 * tint, and setColor recolors the stored drawable.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.databinding.IconInCircleBinding
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class CircleIcon : RelativeLayout, Attr.Icon {

    /**
     * Inflated and attached during property initialization, which runs before either constructor
     * body, so binding already exists when the attribute constructor calls setupIcon.
     */
    private var _binding: IconInCircleBinding? = IconInCircleBinding.inflate(LayoutInflater.from(context), this, true)
    val binding get() = _binding!!
    private var iconDrawable: Drawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        iconDrawable = setupIcon(attributeSet, context, binding.iconImageView)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.circleView.background = ImageHelperUtils.getOutlinedCircleGrey()
        binding.iconImageView.imageTintList = ColorStateList.valueOf(AppColors.appIcon.toArgb())
    }

    /**
     * Has no effect when iconDrawable is null, as it is after the one-argument constructor.
     * SRC_ATOP keeps the drawable's alpha and paints the color only over its visible pixels.
     */
    fun setColor(color: Int) {
        iconDrawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
