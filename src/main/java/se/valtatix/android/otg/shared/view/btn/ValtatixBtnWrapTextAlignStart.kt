/*
 * ValtatixBtn variant whose default is the start-aligned wrap layout. Inflation attaches the given
 * layout to this view and keeps no references to child views.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import se.valtatix.android.otg.R

class ValtatixBtnWrapTextAlignStart(context: Context, attrs: AttributeSet) : ValtatixBtn(context, attrs) {
	override val defaultLayout: Int
		get() = R.layout.valtatix_button_wrap_align_start

	/**
	 * Same as ValtatixBtnWrap, but with the start-aligned layout.
	 */
	override fun inflateLayout(layout: Int) {
		LayoutInflater.from(context).inflate(layout, this, true)
	}
}
