/*
 * Reads custom XML attributes for views through default methods on nested interfaces, so a view
 * class mixes in the interfaces it needs and calls their setup methods with its AttributeSet. Each
 * method obtains a TypedArray from one styleable, reads one index, recycles the array, and then
 * returns the value or applies it to a passed view. Toolbar combines Text and Icon to fill its own
 * properties. Layout leaves the default resource and the inflation to the implementer.
 */
package se.valtatix.android.otg.basecontracts

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.ValtatixTextView

interface Attr {

    interface Font {
        fun setupFontColor(attrs: AttributeSet?, context: Context): ColorStateList? {

            // With null attrs nothing is read and the method returns null.
            attrs?.let {
                val array = context.obtainStyledAttributes(it,
                        R.styleable.valtatix_view_text, 0, 0)
                // Index 0 of valtatix_view_text. Gives null when the attribute is not set in XML.
                val out = array.getColorStateList(0)
                array.recycle()

                return out

            }

            return null

        }

        fun setupFontStyle(attrs: AttributeSet?, context: Context, valtatixTextView: ValtatixTextView) {
            attrs?.let {
                val array = context.obtainStyledAttributes(it,
                        R.styleable.valtatix_view_text, 0, 0)
                // Index 1 holds a style resource id, and 0 is the default, so an unset attribute
                // leaves the view's style unchanged.
                val res = array.getResourceId(1, 0)

                if (res != 0) {
                    valtatixTextView.setFontStyle(res, true)
                }

                array.recycle()
            }
        }

        @Throws(IllegalAccessException::class)
        fun setupFontType(attrs: AttributeSet?, context: Context, title: ValtatixTextView) {
            attrs?.let {
                val array = context.obtainStyledAttributes(it,
                        R.styleable.valtatix_view_text, 0, 0)

                // When index 2 is unset the value falls back to NORMAL's id 0. A value such as 5
                // makes fromParams throw IllegalAccessException, which propagates to the caller.
                val typeIndex = array.getInt(2, FontType.NORMAL.id)
                val type = FontType.fromParams(typeIndex)
                // Only MONOSPACE maps to a special typeface, and NORMAL gets Typeface.DEFAULT.
                when (type) {
                    FontType.MONOSPACE -> title.typeface = Typeface.MONOSPACE
                    else -> title.typeface = Typeface.DEFAULT
                }

                array.recycle()
            }
        }

        /**
         * The id values are the integers matched against index 2 of valtatix_view_text in
         * setupFontType.
         */
        enum class FontType(val id: Int) {

            NORMAL(0), MONOSPACE(1);

            companion object {
                @Throws(IllegalAccessException::class)
                fun fromParams(id: Int): FontType = when (id) {
                    NORMAL.id -> NORMAL
                    MONOSPACE.id -> MONOSPACE
                    else -> throw IllegalAccessException("Unsupported font type")
                }

            }

        }
    }

    interface Icon {
        fun setupTint(attrs: AttributeSet?, context: Context): ColorStateList? {

            // Unlike the Font methods, attrs is passed through without a null check. The method
            // returns whatever index 7 holds, or null when it is unset.
            val array = context.obtainStyledAttributes(attrs,
                    R.styleable.valtatix_view_property)
            val out = array.getColorStateList(7)
            array.recycle()

            return out

        }

        fun setupBackgroundTint(attrs: AttributeSet?, context: Context): ColorStateList? {

            val array = context.obtainStyledAttributes(attrs,
                    R.styleable.valtatix_view_property)
            // Reads index 0 of the same styleable and returns null when that attribute is unset.
            val out = array.getColorStateList(0)
            array.recycle()

            return out

        }

        /**
         * stylableRes and stylableResBase default to index 3 of valtatix_view_property, and
         * Toolbar overrides both to read valtatix_toolbar_property.
         */
        fun setupIcon(attrs: AttributeSet?, context: Context, imageView: ImageView? = null, stylableRes: Int = 3, stylableResBase: IntArray = R.styleable.valtatix_view_property): Drawable? {

            attrs?.let {
                val array = context.obtainStyledAttributes(it,
                        stylableResBase, 0, 0)
                val res = array.getResourceId(stylableRes, -1)

                var icon: Drawable? = null
                if (res > 0) { // a missing attribute yields -1
                    // If loading throws, the error is only logged, and icon stays null unless the
                    // first lookup had already succeeded.
                    try {
                        @SuppressLint("NewApi")
                        icon = AppCompatResources.getDrawable(context, res)

                        // The view gets its own getDrawable call rather than the icon loaded
                        // above.
                        imageView?.let {
                            @SuppressLint("NewApi")
                            it.setImageDrawable(AppCompatResources.getDrawable(context, res))
                        }

                    } catch (e: Exception) {
                        log(this).debug("error getDrawable fom resource " + e)
                    }
                }

                // The array is recycled whether or not a drawable was found, including after a
                // caught exception.
                array.recycle()

                return icon
            }

            return null
        }
    }

    interface Text {
        /**
         * Returns null and leaves textView untouched when attrs is null or the attribute is unset.
         * Otherwise the string is both set on textView and returned.
         */
        fun setupText(attrs: AttributeSet?, context: Context, textView: TextView?, stylableRes: Int = 8, stylableResBase: IntArray = R.styleable.valtatix_view_property): String? {

            var s: String? = null
            attrs?.let {
                val array = context.obtainStyledAttributes(it,
                        stylableResBase, 0, 0)
                val text = array.getString(stylableRes)
                if (text != null) {
                    s = text
                    textView?.text = s
                }
                array.recycle()
            }

            return s
        }

        /**
         * Title is index 8 and subtitle is index 6 of valtatix_view_property.
         */
        fun setupTitle(attrs: AttributeSet?, context: Context, textView: TextView?) = setupText(attrs, context, textView, 8)

        /**
         * Unlike setupTitle, textView is non-null here, so a found subtitle is always applied.
         */
        fun setupSubTitle(attrs: AttributeSet?, context: Context, textView: TextView) = setupText(attrs, context, textView, 6)

    }

    interface Layout {
        /**
         * inflateLayout runs once per call. It gets the resource from index 5 when present, and
         * defaultLayout otherwise, including when attrs is null.
         */
        fun setupLayout(attrs: AttributeSet?, context: Context) {
            if (attrs != null) {
                val array = context.obtainStyledAttributes(attrs, R.styleable.valtatix_view_property, 0, 0)
                val res = array.getResourceId(5, defaultLayout)
                array.recycle()
                inflateLayout(res)
            } else {
                inflateLayout(defaultLayout)
            }
        }

        /**
         * setupLayout reads this before calling inflateLayout, so it must hold a valid layout id
         * by then.
         */
        val defaultLayout: Int
        fun inflateLayout(layout: Int)
    }

    interface Button {

        fun setupButtonType(attrs: AttributeSet?, context: Context): ButtonType {

            // attrs is passed without a null check.
            val array = context.obtainStyledAttributes(attrs, R.styleable.valtatix_view_property_type)
            val buttonTypeIndex = array.getInt(0, 0)
            array.recycle()
            // The stored integer is used as an ordinal, so 0 (also the default when unset) gives
            // WHITE_FILL_BLUE_OUTLINE, 10 gives CIRCULAR_GREEN, and any value outside 0..10 throws
            // ArrayIndexOutOfBoundsException. Reordering the constants changes which type each XML
            // value selects.
            return ButtonType.values()[buttonTypeIndex]
        }

        enum class ButtonType {
            WHITE_FILL_BLUE_OUTLINE, BLUE_FILL_BRANDED, WHITE_OUTLINE_EMPTY_FILL, DELETE_STYLE, CIRCULAR_BRANDED, CIRCULAR_OUTLINED_BRANDED,
            CIRCULAR_RED, SQUARE_FILL, CIRCULAR_STATIC, PLAIN_BRANDED, CIRCULAR_GREEN
        }

    }

    /**
     * Implementers supply the backing properties, and setupAttributes fills them from XML using
     * the Text and Icon defaults.
     */
    interface Toolbar : Text, Icon {
        var attrTitleString: String?
        var attrLeftIconDrawable: Drawable?
        var attrRightTextString: String?
        var attrLeftTextString: String?
        var attrRightIconDrawable: Drawable?

        fun setupAttributes(attrs: AttributeSet?, context: Context) {
            // The title comes from valtatix_view_property. Icons and right text come from
            // valtatix_toolbar_property at indexes 0, 2 and 3.
            attrTitleString = setupTitle(attrs, context, null)

            // No imageView is passed, so the drawables are only stored in the properties.
            attrLeftIconDrawable = setupIcon(attrs, context, stylableRes = 0, stylableResBase = R.styleable.valtatix_toolbar_property)
            attrRightIconDrawable = setupIcon(attrs, context, stylableRes = 2, stylableResBase = R.styleable.valtatix_toolbar_property)
            attrRightTextString = setupText(attrs, context, null, stylableRes = 3, stylableResBase = R.styleable.valtatix_toolbar_property)
        }
    }

    interface ContactDisplayMode {

        /**
         * Returns 0, the value of BOTH, when attrs is null or when index 2 of
         * valtatix_view_property_type is unset.
         */
        fun setupDisplayMode(attrs: AttributeSet?, context: Context): Int {
            var out = 0
            attrs?.let {

                val array = context.obtainStyledAttributes(it,
                        R.styleable.valtatix_view_property_type)
                out = array.getInt(2, 0)
                array.recycle()
            }

            return out
        }

        companion object {
            var BOTH = 0
            var EDIT = 1
            var NON_EDIT = 2
            var NON_EDIT_IF_NOT_CHANGEABLE_NUMBER = 3
            var NON_EDIT_BUT_SHOW = 4
        }

    }

}
