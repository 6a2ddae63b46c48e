/*
 * Button that turns off all-caps text and can copy the font family, text size and, optionally,
 * text colour from a style resource. setFontStyle reads each of the three attributes with its own
 * obtainStyledAttributes call and recycles each TypedArray before reading the next.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity

/**
 * The !! throws when a null context is passed.
 */
open class NoCapsBtn(context: Context?, set: AttributeSet?) : AppCompatButton(context!!, set) {

    companion object {
        private val LOG = LoggerFactory.getLogger(MainActivity::class.java)
    }

    init {
        isAllCaps = false
    }

    fun setFontStyle(style: Int, applyColor: Boolean) {
        var fontTypedArray: TypedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.fontFamily))
        // Falls back to the gothamssmblack font when the style sets no fontFamily.
        val font = fontTypedArray.getResourceId(0, R.font.gothamssmblack)
        setTypeface(ResourcesCompat.getFont(context, font))
        fontTypedArray.recycle()


        fontTypedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textSize))
        val textSize = fontTypedArray.getDimensionPixelSize(0, -1)
        // Pixel units keep the dimension from being scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        fontTypedArray.recycle()

        fontTypedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textColor))
        // The colour is read in every case but applied only when applyColor is true, with black as
        // the fallback.
        val textColor = fontTypedArray.getColor(0, Color.BLACK)
        if (applyColor) {
            setTextColor(textColor)
        }
        fontTypedArray.recycle()
    }
}
