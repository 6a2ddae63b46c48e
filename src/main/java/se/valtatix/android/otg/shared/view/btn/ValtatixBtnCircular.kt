/*
 * Circular ValtatixBtn variant that inflates its layout into itself, binds the icon view, and
 * keeps that icon's selected and enabled state in step with the button. The binding is created
 * only in inflateLayout, so every other method needs that to have run first.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ValtatixButtonCircularBinding

class ValtatixBtnCircular(context: Context, attrs: AttributeSet) : ValtatixBtn(context, attrs) {

	private lateinit var binding: ValtatixButtonCircularBinding

	override val defaultLayout: Int
		get() = R.layout.valtatix_button_circular

	override fun inflateLayout(layout: Int) {
		LayoutInflater.from(context).inflate(layout, this, true)
		binding = ValtatixButtonCircularBinding.bind(this)
	}

	/**
	 * A null icon leaves the current icon and its visibility unchanged. Otherwise the drawable is
	 * tinted with color over its own pixels (SRC_ATOP) and made visible.
	 */
	fun setButtonIconColor(@DrawableRes icon: Int?, @ColorInt color: Int){
		icon?.let {
			val icon = resources.getDrawable(it, null)
			icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
			binding.buttonIcon.setImageDrawable(icon)
			binding.buttonIcon.visibility = View.VISIBLE
		}
	}

	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		binding.buttonIcon.isSelected = selected
		// Redraws the icon so its state-dependent look updates.
		binding.buttonIcon.invalidate()
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		binding.buttonIcon.isEnabled = enabled
		// Same redraw as in setSelected, for the enabled state.
		binding.buttonIcon.invalidate()
	}
}
