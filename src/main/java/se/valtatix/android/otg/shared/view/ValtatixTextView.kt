package se.valtatix.android.otg.shared.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.Attr

/**
 * A text view that takes its colour, text style and font type from the valtatix_view_text
 * attributes.
 */
open class ValtatixTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), Attr.Font {

    init {
        setupFontStyle(attrs, context, this)
        setupFontColor(attrs, context)?.let { setTextColor(it) }
        setupFontType(attrs, context, this)
    }

    /**
     * Reads font family, size and colour from a style resource. The colour is applied only when
     * usePredefinedColor is true; relayout asks for a new layout pass at once.
     */
    @SuppressLint("ResourceType")
    fun setFontStyle(style: Int, usePredefinedColor: Boolean, relayout: Boolean = false) {
        var typedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.fontFamily))
        val fontId = typedArray.getResourceId(0, R.font.robotoregular)
        typeface = ResourcesCompat.getFont(context, fontId)
        typedArray.recycle()

        typedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textSize))
        val size = typedArray.getDimensionPixelSize(0, -1)
        if (size > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        typedArray.recycle()

        if (usePredefinedColor) {
            typedArray = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textColor))
            setTextColor(typedArray.getColor(0, Color.BLACK))
            typedArray.recycle()
        }
        if (relayout) requestLayout()
    }
}
