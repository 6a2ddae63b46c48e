/*
 * Icon button view that supplies its own layout resource and puts a drawable into the image view
 * with id icon_button_icon. It does this once after inflation from viewIcon1, and again on any
 * later setIcon call; setIconColor tints that same image view.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import se.valtatix.android.otg.R

open class IconButton(context: Context, attrs: AttributeSet) :
    ValtatixAttributeViewBase(context, attrs) {

    var isActive: Boolean = true

    /**
     * Stores the layout resource in the base class's layout property.
     */
    open override fun setDefaultLayout() {
        layout = R.layout.valtatix_icon_button
    }

    open override fun onFinishInflate() {
        super.onFinishInflate()

        // The image is only replaced when viewIcon1 holds a drawable; otherwise the drawable from
        // the layout file stays.
        if (this.viewIcon1 != null) {
            val view = findViewById<AppCompatImageView>(R.id.icon_button_icon)
            view.setImageDrawable(this.viewIcon1)
        }
    }

    fun setIcon(icon:Drawable) {
        val view = findViewById<AppCompatImageView>(R.id.icon_button_icon)
        view.setImageDrawable(icon)
    }

    fun setIconColor(color: Int) {
        val view = findViewById<ImageView>(R.id.icon_button_icon)
        // SRC_ATOP keeps the icon's alpha and replaces its colour, so every opaque pixel takes the
        // given colour.
        view.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
    }
}
