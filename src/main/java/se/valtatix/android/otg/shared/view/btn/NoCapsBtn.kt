/*
 * A button that keeps its text casing as written and can take its font family, text size and,
 * optionally, text color from a style resource. setFontStyle reads each attribute with its own
 * obtainStyledAttributes call and recycles the array before reading the next.
 */
package se.valtatix.android.otg.shared.view.btn

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import se.valtatix.android.otg.R

/**
 * Class to show everything as it is written and not transform everything to CAPS.
 */
open class NoCapsBtn(context: Context?, attrs: AttributeSet?) : AppCompatButton(context!!, attrs) {

    init {
        isAllCaps = false
    }

    @SuppressLint("ResourceType")
    fun setFontStyle(style: Int, usePredefinedColor: Boolean) {

        val defaultColor: Int

        var typedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.fontFamily))
        val fontId = typedArray.getResourceId(0, R.font.robotoregular)
        this.typeface = ResourcesCompat.getFont(context, fontId)
        typedArray.recycle()

        // Font size
        typedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textSize))
        // getDimensionPixelSize already converts to pixels, so the size is applied in px. If the
        // style has no textSize, the current pixel size is reapplied and the size stays unchanged.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (typedArray.hasValue(0)) typedArray.getDimensionPixelSize(0, -1).toFloat() else this.textSize)
        typedArray.recycle()

        // Font color
        typedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textColor))
        // Black is used when the style has no textColor. With usePredefinedColor true, such a
        // style turns the text black.
        defaultColor = typedArray.getColor(0, Color.BLACK)
        if (usePredefinedColor) {
            this.setTextColor(defaultColor)
        }
        typedArray.recycle()
    }
}
