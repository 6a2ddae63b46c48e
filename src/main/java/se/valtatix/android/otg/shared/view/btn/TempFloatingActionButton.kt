/*
 * Keeps the image matrix this floating action button has once inflation finishes and puts it back
 * after every later setImageResource call.
 */
package se.valtatix.android.otg.shared.view.btn

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

import com.google.android.material.floatingactionbutton.FloatingActionButton

class TempFloatingActionButton(context: Context, attrs: AttributeSet? = null) : FloatingActionButton(context, attrs) {
	private var mImageMatrix: Matrix? = null
	override fun onFinishInflate() {
		super.onFinishInflate()
		// Read only after super has finished, so the saved matrix reflects the inflated view.
		mImageMatrix = imageMatrix
	}

	override fun setImageResource(resId: Int) {
		super.setImageResource(resId)
		// Before onFinishInflate has run, this assigns null.
		imageMatrix = mImageMatrix
	}
}
