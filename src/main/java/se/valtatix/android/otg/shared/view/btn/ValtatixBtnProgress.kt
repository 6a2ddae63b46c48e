/*
 * ValtatixBtn variant with a progress bar inside its inflated layout. The bar's tint follows the
 * button type, and setIsLoading shows or removes it.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar

import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class ValtatixBtnProgress(context: Context, attrs: AttributeSet) : ValtatixBtn(context, attrs) {

	/**
	 * Assigned only in inflateLayout.
	 */
	private lateinit var btnProgressBar: ProgressBar

	override val defaultLayout: Int
		get() = R.layout.valtatix_button_progress

	override fun inflateLayout(layout: Int) {
		btnProgressBar = LayoutInflater.from(context).inflate(layout, this, true).findViewById(R.id.button_progress_bar)
	}

	/**
	 * Runs the base handling first, then tints the spinner: brand colour for white fill,
	 * forced-light white for blue fill and white outline, red for delete. Other types keep the
	 * bar's current tint.
	 */
	override fun handleButtonType(){
		super.handleButtonType()
		when (btnType) {
			Attr.Button.ButtonType.WHITE_FILL_BLUE_OUTLINE -> setProgressBarColor(AppColors.appBrand.toArgb())
			Attr.Button.ButtonType.BLUE_FILL_BRANDED -> setProgressBarColor(AppColors.appWhite.toArgb(forceLight = true))
			Attr.Button.ButtonType.WHITE_OUTLINE_EMPTY_FILL -> setProgressBarColor(AppColors.appWhite.toArgb(forceLight = true))
			Attr.Button.ButtonType.DELETE_STYLE -> setProgressBarColor(AppColors.appRed.toArgb())
			else -> {}
		}
	}

	fun setIsLoading(isLoading: Boolean){
		if(isLoading){
			btnProgressBar.visibility = View.VISIBLE
		}else{
			// GONE rather than INVISIBLE, so the bar takes no space while idle.
			btnProgressBar.visibility = View.GONE
		}
	}

	private fun setProgressBarColor(colorInt: Int){
		// valueOf gives one colour for every view state.
		btnProgressBar.indeterminateTintList = ColorStateList.valueOf(colorInt)
	}
}
