/*
 * Applies a text appearance style's font family, text size and, optionally, text color to spanned
 * text. Both constructors first read the font and size through setTypeFace; the first then takes
 * an explicit color, the second the style's own color unless told to skip it. Both update hooks
 * apply the same stored values to the paint, so measuring and drawing agree, and each also turns
 * on subpixel text.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.core.content.res.ResourcesCompat
import se.valtatix.android.otg.R

/**
 * A span applying the font family, text size and (optionally) text color of a style.
 */
class ValtatixTypefaceSpan : MetricAffectingSpan {

    private var mTypeface: Typeface? = null
    private var mTextSize: Float = 0.toFloat()

    /**
     * -1 means no color is applied, so the paint keeps the color it already has.
     */
    private var mColor: Int = -1

    constructor(context: Context, style: Int, color: Int) {        setTypeFace(context, style)
        if(color != -1) {
            mColor = color
        }
    }


    constructor(context: Context, style: Int, disregardDefaultColor: Boolean) {
        setTypeFace(context, style)
        if(!disregardDefaultColor) {
            val attributes = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textColor))
            // Falls back to opaque black when the style sets no text color.
            val color = attributes.getColor(0, 0xFF_000000.toInt())
            attributes.recycle()
            mColor = color
        }
    }

    private fun setTypeFace(context: Context, style: Int) {
        var attributes = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.fontFamily))
        // Falls back to the Roboto regular font resource when the style names no font family.
        val fontFamily = attributes.getResourceId(0, R.font.robotoregular)
        attributes.recycle()

        attributes = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.textSize))
        // A style without a text size yields -1, which the update hooks take as leaving the
        // paint's size unchanged.
        val textSize = attributes.getDimensionPixelSize(0, -1)
        attributes.recycle()
        mTextSize = textSize.toFloat()

        mTypeface = ResourcesCompat.getFont(context, fontFamily)
    }


    override fun updateMeasureState(p: TextPaint) {
        mTypeface?.let { p.typeface = it }
        if (mTextSize != -1f) {
            p.textSize = mTextSize
        }
        if(mColor != -1) {
            p.color = mColor
        }
        p.flags = p.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateDrawState(tp: TextPaint) {
        mTypeface?.let { tp.typeface = it }
        if (mTextSize != -1f) {
            tp.textSize = mTextSize
        }
        if(mColor != -1) {
            tp.color = mColor
        }
        tp.flags = tp.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

}
