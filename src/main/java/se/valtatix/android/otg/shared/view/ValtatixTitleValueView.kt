/*
 * Builds a list row holding a title, a value, a left icon, a next arrow and a separator by
 * inflating a layout into this LinearLayout and keeping references to its children. Either
 * constructor must assign those lateinit references before any other member reads them. The
 * attribute path fills the title, subtitle and icon from XML, and onFinishInflate applies theme
 * colors. Callers pick value or arrow through setup, and clicks and visibility go through the
 * inner container.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class ValtatixTitleValueView : LinearLayout, Attr.Text, Attr.Icon, Attr.Layout, Attr.Font {
    /**
     * Used for rows built in code; it inflates the default layout at once, so the child references
     * exist right away.
     */
    constructor(context: Context) : super(context) {
        inflateLayout(defaultLayout)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Must run first, because the setup calls below read the lateinit views, and reading one
        // before it is assigned throws.
        setupLayout(attributeSet, context)

        setupTitle(attributeSet, context, titleTextView)
        setupSubTitle(attributeSet, context, subtitleTextView)
        // The icon is made visible only when setupIcon returns non-null.
        setupIcon(attributeSet, context, leftIcon)?.also { leftIcon.visibility = View.VISIBLE }
    }

    lateinit var titleTextView: ValtatixTextView
    lateinit var subtitleTextView: ValtatixTextView
    lateinit var leftIcon: ImageView
    lateinit var separator: View
    lateinit var next: ImageView
    lateinit var container: LinearLayout

    /**
     * Property initializers run after the super call and before the constructor bodies, so this is
     * already set when inflateLayout(defaultLayout) runs.
     */
    override val defaultLayout: Int = R.layout.valtatix_item_title_value_view

    override fun inflateLayout(layout: Int) {
        // With attachToRoot true, the inflated views become children of this view, so the lookups
        // below on the returned view find them.
        val view = LayoutInflater.from(context).inflate(layout, this, true)
        titleTextView = view.findViewById(R.id.title)
        subtitleTextView = view.findViewById(R.id.value)
        leftIcon = view.findViewById(R.id.left_icon)
        separator = view.findViewById(R.id.separator)
        next = view.findViewById(R.id.next)
        container = view.findViewById(R.id.container)
    }

    /**
     * Android calls this after XML inflation, so these theme tints apply to rows declared in
     * layouts.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        next.imageTintList = ColorStateList.valueOf(AppColors.appLightGrey.toArgb())
        separator.setBackgroundColor(AppColors.appOrnament.toArgb())
        leftIcon.imageTintList = ColorStateList.valueOf(AppColors.appDarkGrey.toArgb())
        container.setBackgroundColor(AppColors.appElevationMid.toArgb())
    }

    /**
     * Arrow and value are exclusive: hasTextValue = false hides the value and shows the arrow, and
     * true does the reverse.
     */
    fun setup(separatorVisible: Boolean = true, hasTextValue: Boolean = true) {
        separator.setVisibilityBy(separatorVisible)
        showArrow(!hasTextValue)
        showValue(hasTextValue)
    }

    fun showArrow(showArrow: Boolean) {
        next.setVisibilityBy(showArrow)
    }

    fun showValue(showValue: Boolean) {
        subtitleTextView.setVisibilityBy(showValue)
    }

    fun setClickListener(onClickListener: OnClickListener?) {
        container.setOnClickListener(onClickListener)
    }

    /**
     * Toggles the inner container, not this view, so this view keeps its own visibility.
     */
    fun setVisible(visible: Boolean) {
        container.setVisibilityBy(visible)
    }

    fun setTitle(titleText: String?) {
        titleTextView.text = titleText
    }

    fun getTitle() = titleTextView.text.toString()

    fun setTitleColor(color: Int) {
        titleTextView.setTextColor(color)
    }

    fun setValue(valueText: String?) {
        subtitleTextView.text = valueText
    }
}
