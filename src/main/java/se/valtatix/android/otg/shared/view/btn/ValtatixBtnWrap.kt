/*
 * Simplest ValtatixBtn variant: inflates the wrap layout, or whichever layout it is given, into
 * itself and keeps no references to child views.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.LayoutRes

import se.valtatix.android.otg.R

class ValtatixBtnWrap(context: Context, attrs: AttributeSet) : ValtatixBtn(context, attrs) {

	override val defaultLayout: Int
		get() = R.layout.valtatix_button_wrap

	override fun inflateLayout(@LayoutRes layout: Int) {
		LayoutInflater.from(context).inflate(layout, this, true)
	}
}
