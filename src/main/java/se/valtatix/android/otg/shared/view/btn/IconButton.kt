/*
 * Hosts an inflated icon layout inside a FrameLayout and offers setters that change the inner
 * icon's drawable, background and tint. The attribute-set constructor also passes its attributes
 * and that icon view to setupIcon.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.databinding.ValtatixIconButtonBinding

class IconButton : FrameLayout, Attr.Icon {

    /**
     * This property initializer runs before either constructor body, so binding already exists
     * when setupIcon uses it. The inflated layout is attached to this frame.
     */
    private val binding = ValtatixIconButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var isActive: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupIcon(attrs, context, binding.iconButtonIcon)
    }

    fun setIcon(icon: Drawable) {
        binding.iconButtonIcon.setImageDrawable(icon)
    }

    fun setIconBackground(background: Drawable?) {
        binding.iconButtonIcon.background = background
    }

    fun setIconColor(@ColorInt color: Int) {
        // SRC_ATOP paints the color only over the icon's opaque pixels, so the shape is kept and
        // its colors are replaced. Each call swaps out any earlier filter.
        binding.iconButtonIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
