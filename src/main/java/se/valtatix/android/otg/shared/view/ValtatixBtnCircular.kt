package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.view.btn.NoCapsBtn

/**
 * Same behavior as ValtatixBtn with a fixed circular layout and helpers to set the icon and
 * background directly.
 */
class ValtatixBtnCircular(context: Context, attrs: AttributeSet) : ValtatixBtn(context, attrs) {

    /**
     * Ignores the base layout attribute. The layout must still hold the ids ValtatixBtn looks up in
     * init.
     */
    override fun inflate() {
        LayoutInflater.from(context).inflate(R.layout.valtatix_button_circular, this, true)
    }

    fun setButtonIcon(id: Int?) {
        id?.let {
            findViewById<ImageView>(R.id.button_icon).setImageDrawable(resources.getDrawable(it, null))
            findViewById<ImageView>(R.id.button_icon).visibility = View.VISIBLE
        }
    }

    fun setButtonIconColor(id: Int?, color: Int) {
        id?.let { btnIconId ->
            val drawableColor = resources.getDrawable(btnIconId, null)
            // SRC_ATOP recolors the icon's visible pixels and keeps its transparency.
            drawableColor.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            findViewById<ImageView>(R.id.button_icon).setImageDrawable(drawableColor)
            findViewById<ImageView>(R.id.button_icon).visibility = View.VISIBLE
        }
    }

    /**
     * Takes a nullable resource id and styles only the inner button; null is ignored.
     */
    fun setBackground(id: Int?) {
        id?.let {
            findViewById<NoCapsBtn>(R.id.button_nocaps).background = ContextCompat.getDrawable(mContext, it)
        }
    }
}
