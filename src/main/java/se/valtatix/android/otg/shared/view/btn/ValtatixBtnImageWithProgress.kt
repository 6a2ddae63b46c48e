/*
 * Overlays an image and a spinning progress bar from one inflated layout and switches between
 * them. startProgress hides the image and shows the spinner, and stopProgress does the reverse.
 * Both constructors inflate the same layout, look up the two views and then apply the styled
 * attributes, so the lateinit fields are set before any public method runs. Detaching from the
 * window stops the progress.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import se.valtatix.android.otg.R

class ValtatixBtnImageWithProgress : RelativeLayout {


	private lateinit var spinningProgress: ProgressBar
	private lateinit var imgControl: AppCompatImageView

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val view = View.inflate(context, R.layout.valtatix_delete_view, this)
		spinningProgress = view.findViewById(R.id.progressbar)
		imgControl = view.findViewById(R.id.delete_image_view)
		setDrawableForImgControl(context, attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		val view = View.inflate(context, R.layout.valtatix_delete_view, this)
		spinningProgress = view.findViewById(R.id.progressbar)
		imgControl = view.findViewById(R.id.delete_image_view)
		setDrawableForImgControl(context, attrs)
	}

	private fun setDrawableForImgControl(context: Context, attributeSet: AttributeSet){
		// Indexes 0, 1 and 2 are read as the drawable, the image tint and the spinner colour; an
		// absent attribute gives -1.
		val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ValtatixBtnImageWithProgress)

		val drawableResource = typedArray.getResourceId(0, -1)
		val tintResource = typedArray.getResourceId(1, -1)
		val progressResource = typedArray.getResourceId(2, -1)

		// The ids are already plain ints, so the array can be recycled before they are used.
		typedArray.recycle()

		// The > 0 test skips both the -1 default and a zero id.
		if(drawableResource > 0){
			val drawable = resources.getDrawable(drawableResource)
			setDrawable(drawable)
		}
		if(tintResource > 0){
			imgControl.setColorFilter(ContextCompat.getColor(imgControl.context, tintResource), PorterDuff.Mode.SRC_ATOP)
		}
		if(progressResource > 0){
			// Multiplies the colour into the spinner's indeterminate drawable, or does nothing if
			// there is none.
			spinningProgress.indeterminateDrawable?.setColorFilter(resources.getColor(progressResource), PorterDuff.Mode.MULTIPLY)
		}
	}

	fun startProgress() {
		// The guard makes repeated calls no-ops while the spinner is already visible.
		if (spinningProgress.visibility != android.view.View.VISIBLE) {
			imgControl.visibility = android.view.View.INVISIBLE
			spinningProgress.visibility = android.view.View.VISIBLE
		}
	}

	fun setDrawable(drawable: Drawable){
		imgControl.setImageDrawable(drawable)
	}

	/**
	 * color is a colour resource id, not an ARGB value, because it is resolved through
	 * ContextCompat.getColor.
	 */
	fun setColor(color: Int){
		imgControl.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP)
	}

	fun stopProgress() {
		if (spinningProgress.visibility != android.view.View.INVISIBLE) {
			spinningProgress.visibility = android.view.View.INVISIBLE
			imgControl.visibility = android.view.View.VISIBLE
		}
	}

	override fun onDetachedFromWindow() {
		// Stopping first leaves the image visible and the spinner hidden when detached.
		stopProgress()
		super.onDetachedFromWindow()
	}

}
