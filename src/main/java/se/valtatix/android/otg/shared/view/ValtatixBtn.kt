/*
 * Wraps an inner NoCapsBtn, an optional icon ImageView and a root layout into one styled button
 * whose look is chosen by an integer display mode or an enum. Construction inflates the layout and
 * looks up those three views. onFinishInflate then applies the XML title and maps btnDisplayMode
 * to a VALTATIX_BTN_LAYOUT_TYPE. handleBtnLayout turns that type into a background drawable, text
 * color, icon tint and, for every type but CIRCULAR_STATIC, a touch listener that scales the root
 * view, can fade the background color and fires the click itself on release. Click listeners, the
 * enabled state and the title all go to the inner btn rather than to this view.
 */
package se.valtatix.android.otg.shared.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.collapseXY
import se.valtatix.android.otg.shared.ktextensions.colorTransition
import se.valtatix.android.otg.shared.ktextensions.expandXY
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.ktextensions.isDarkModeEnabled
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.view.btn.NoCapsBtn

open class ValtatixBtn(context: Context, attrs: AttributeSet) : ValtatixAttributeViewBase(context, attrs) {

    /**
     * Set in init from R.id.button_nocaps; every styling call, click listener and the touch
     * handler act on this view, so any layout passed to inflate must contain that id.
     */
    lateinit var btn: NoCapsBtn
    /**
     * Nullable so a layout without R.id.button_icon still works; every use below goes through ?.
     * so a missing icon view is skipped silently.
     */
    var btnIcon: ImageView? = null
    /**
     * Null until onFinishInflate maps a display mode of 1 to 11 or setLayoutType is called; while
     * it is null, handleBtnLayout changes nothing.
     */
    var btnLayout: VALTATIX_BTN_LAYOUT_TYPE? = null
    /**
     * Target of the press scale animation and of setVisible, so both act on the whole inflated
     * content, icon included, rather than on btn alone.
     */
    private val valtatixBtnRootView: RelativeLayout
    /**
     * Rewritten by each setClickSpitzAnimation call and read by the touch listener at event time,
     * so setting it after a layout type is applied turns the background color fade on or off for
     * later presses.
     */
    var useColorTransition = true

    init {
        // inflate is open and runs during construction, before a subclass's own properties are
        // initialized; an override must add a layout holding button_nocaps, button_icon and
        // telavoxbtn_rootview, because the lookups below depend on them.
        inflate()
        btn = findViewById(R.id.button_nocaps)
        btnIcon = findViewById(R.id.button_icon)
        valtatixBtnRootView =
            this.findViewById(R.id.telavoxbtn_rootview)
    }

    /**
     * Reads four styleable groups from the XML attributes (tint, title, display mode and first
     * image) and hands each TypedArray to a setter not declared in this class.
     */
    override fun setupProperties(set: AttributeSet) {
        setupTint(mContext.obtainStyledAttributes(set, R.styleable.valtatix_view_color))
        setTitle(
            mContext.obtainStyledAttributes(
                set,
                R.styleable.valtatix_view_property
            )
        )
        setBtnDisplayMode(
            mContext.obtainStyledAttributes(
                set,
                R.styleable.valtatix_view_property_display_btn
            )
        )
        setViewIcon1(
            mContext.obtainStyledAttributes(
                set,
                R.styleable.valtatix_view_property_img1
            )
        )
    }


    /**
     * The type numbers match the btnDisplayMode values handled in onFinishInflate, but that
     * mapping is written out case by case and never reads type.
     */
    enum class VALTATIX_BTN_LAYOUT_TYPE(val type: Int) {
        WHITE_FILL_BLUE_OUTLINE(1),
        BLUE_FILL_BRANDED(2),
        WHITE_OUTLINE_EMPTY_FILL(3),
        DELETE_STYLE(4),
        CIRCULAR_BRANDED(5),
        CIRCULAR_OUTLINED_BRANDED(6),
        CIRCULAR_RED(7),
        CIRCULAR_CONFERENCE(8),
        CIRCULAR_CONFERENCE_OUTLINED(9),
        SQUARE_FILL(10),
        CIRCULAR_STATIC(11)
    }

    /**
     * A non-zero layout from the base class replaces the default valtatix_button layout.
     */
    open fun inflate() {
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.valtatix_button, this, true)
        }
    }

    /**
     * A null listener is ignored, so passing null cannot clear a listener already set; a non-null
     * one is attached to the inner btn, not to this view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        if (l != null) setClickListener(l)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Textstring
        if (titleString != null) btn.text = titleString
        // Button layout
        when (btnDisplayMode) {
            // Returning here skips handleBtnLayout, so no background, text color or touch listener
            // is set and btn keeps its XML styling and its default click handling.
            0 -> {
                // do nothing, let xml do the layout
                return
            }
            1 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.WHITE_FILL_BLUE_OUTLINE
            2 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.BLUE_FILL_BRANDED
            3 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.WHITE_OUTLINE_EMPTY_FILL
            4 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.DELETE_STYLE
            5 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_BRANDED
            6 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_OUTLINED_BRANDED
            7 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_RED
            8 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_CONFERENCE
            9 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_CONFERENCE_OUTLINED
            10 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.SQUARE_FILL
            11 -> btnLayout =
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_STATIC
        }
        // A mode outside 0 to 11 leaves btnLayout as it was, which is null on first inflation, so
        // this call then styles nothing; for example mode 12 gives an unstyled button.
        handleBtnLayout()
    }

    /**
     * Usable any time after construction; it reapplies the whole style and replaces btn's touch
     * listener, except that CIRCULAR_STATIC installs none and leaves any earlier listener in
     * place.
     */
    fun setLayoutType(layoutType: VALTATIX_BTN_LAYOUT_TYPE) {
        btnLayout = layoutType
        handleBtnLayout()
    }

    // Click listener
    fun setClickListener(clickListener: OnClickListener?) {
        // As with setOnClickListener, null is ignored and cannot remove an existing listener.
        if (clickListener != null) btn.setOnClickListener(
            clickListener
        )
    }

    fun setTitle(titleText: String) {
        btn.text = titleText
    }

    /**
     * Only btn's enabled flag changes; super is not called, so this container's own isEnabled
     * stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        btn.isEnabled = enabled
    }

    open fun handleBtnLayout() {
        if (btnLayout != null) {
            when (btnLayout) {
                // Unlike the circular types, this one shows the icon view only when viewIcon1 is
                // set, and lets the branding tint and font colors replace its defaults.
                VALTATIX_BTN_LAYOUT_TYPE.SQUARE_FILL -> {
                    btn.setBackgroundResource(R.drawable.square_small_corner_radius_branded)

                    viewIcon1?.let {
                        btnIcon?.visibility = View.VISIBLE

                        val wrapDrawable = DrawableCompat.wrap(it)
                        val color = ContextCompat.getColor(context, R.color.always_white)
                        DrawableCompat.setTint(wrapDrawable, color)
                        btnIcon?.setImageDrawable(it)
                    }
                    // Check branding
                    tintStateListResource?.let {
                        btn.backgroundTintList = it
                    }
                    // Default branded white text; fontColorStateList, when present, overwrites it
                    // just below, so these two calls must stay in this order.
                    btn.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.valtatix_button_branded_white_text
                        )
                    )

                    // Check branding text color
                    fontColorStateList?.let {
                        btn.setTextColor(it)
                    }

                    // Passing false keeps the background color fixed while pressed, so only the
                    // scale animation runs.
                    setClickSpitzAnimation(ContextCompat.getColor(context, R.color.app_background), false)
                }
                VALTATIX_BTN_LAYOUT_TYPE.WHITE_FILL_BLUE_OUTLINE -> {
                    btn.setBackgroundResource(R.drawable.telavoxbtn_white_style)
                    btn.setTextColor(
                        context.getBrandingColor(Branding.BRAND)
                    )

                    setClickSpitzAnimation(ContextCompat.getColor(context, R.color.app_background), false)
                }
                VALTATIX_BTN_LAYOUT_TYPE.BLUE_FILL_BRANDED -> {
                    btn.setBackgroundResource(R.drawable.telavoxbtn_blue_style)
                    btn.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.valtatix_button_branded_white_text
                        )
                    )

                    val defaultClickColor = context.getBrandingColor(Branding.BRAND)
                    setClickSpitzAnimation(defaultClickColor, false)
                }
                VALTATIX_BTN_LAYOUT_TYPE.WHITE_OUTLINE_EMPTY_FILL -> {
                    btn.setBackgroundResource(R.drawable.valtatix_btn_whiteoutline_emptyfill)
                    btn.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.valtatix_button_white_text
                        )
                    )

                    val defaultClickColor =
                        ContextCompat.getColor(context, R.color.always_white)
                    // Using the default true fades the background from always_white to its darker
                    // shade on press and back on release.
                    setClickSpitzAnimation(defaultClickColor)
                }
                VALTATIX_BTN_LAYOUT_TYPE.DELETE_STYLE -> {
                    btn.setBackgroundResource(R.drawable.valtatix_button_delete_style)
                    btn.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.valtatix_button_red_text
                        )
                    )

                    val defaultClickColor = context.getBrandingColor(Branding.RED)
                    setClickSpitzAnimation(defaultClickColor)
                }
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_BRANDED -> {
                    btn.setBackgroundResource(R.drawable.valtatix_button_circle_branded)

                    // The icon view is made visible even when viewIcon1 is null, and then shows
                    // whatever image the layout gave it.
                    btnIcon?.visibility = View.VISIBLE

                    viewIcon1?.let {
                        val wrapDrawable = DrawableCompat.wrap(it)
                        val color = ContextCompat.getColor(context, R.color.always_white)
                        DrawableCompat.setTint(wrapDrawable, color)
                        btnIcon?.setImageDrawable(it)
                    }

                    val defaultClickColor = context.getBrandingColor(Branding.BRAND)
                    setClickSpitzAnimation(defaultClickColor)
                }
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_OUTLINED_BRANDED -> {
                    btn.setBackgroundResource(R.drawable.circle_outlined_branded)

                    btnIcon?.visibility = View.VISIBLE
                    viewIcon1?.let {
                        val wrappedDrawable = DrawableCompat.wrap(it)
                        DrawableCompat.setTint(
                            wrappedDrawable,
                            context.getBrandingColor(Branding.BRAND)
                        )
                        btnIcon?.setImageDrawable(it)
                    }

                    val defaultClickColor = context.getBrandingColor(Branding.BRAND)
                    setClickSpitzAnimation(defaultClickColor, false)
                }
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_RED -> {
                    btn.setBackgroundResource(R.drawable.circle_notification_red)

                    btnIcon?.visibility = View.VISIBLE

                    viewIcon1?.let {
                        val wrapDrawable = DrawableCompat.wrap(it)
                        val color = ContextCompat.getColor(context, R.color.always_white)
                        DrawableCompat.setTint(wrapDrawable, color)
                        btnIcon?.setImageDrawable(it)
                    }

                    val defaultClickColor = context.getBrandingColor(Branding.BRAND)
                    setClickSpitzAnimation(defaultClickColor, false)
                }
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_CONFERENCE -> {
                    // Dark mode only swaps the background drawable; icon tint and click color are
                    // the same in both themes.
                    if (isDarkModeEnabled(context)) {
                        btn.setBackgroundResource(R.drawable.valtatix_button_circle_conference_dark)
                    } else {
                        btn.setBackgroundResource(R.drawable.valtatix_button_circle_conference)
                    }

                    btnIcon?.visibility = View.VISIBLE

                    viewIcon1?.let {
                        val wrapDrawable = DrawableCompat.wrap(it)
                        val color = ContextCompat.getColor(context, R.color.always_white)
                        DrawableCompat.setTint(wrapDrawable, color)
                        btnIcon?.setImageDrawable(it)
                    }

                    val defaultClickColor = context.getBrandingColor(Branding.PBX_CONFERENCE)
                    setClickSpitzAnimation(defaultClickColor)
                }
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_CONFERENCE_OUTLINED -> {
                    if (isDarkModeEnabled(context)) {
                        btn.setBackgroundResource(R.drawable.circle_outlined_conference_dark)
                    } else {
                        btn.setBackgroundResource(R.drawable.circle_outlined_conference)
                    }

                    btnIcon?.visibility = View.VISIBLE
                    viewIcon1?.let {
                        val wrappedDrawable = DrawableCompat.wrap(it)
                        DrawableCompat.setTint(
                            wrappedDrawable,
                            context.getBrandingColor(Branding.PBX_CONFERENCE)
                        )
                        btnIcon?.setImageDrawable(it)
                    }

                    // The icon here uses PBX_CONFERENCE while the press color uses
                    // PBX_CONFERENCE_ALPHA; with false passed, that press color only matters if
                    // useColorTransition is later set to true.
                    val defaultClickColor =
                        context.getBrandingColor(Branding.PBX_CONFERENCE_ALPHA)
                    setClickSpitzAnimation(defaultClickColor, false)
                }
                // The only type that skips setClickSpitzAnimation, so it sets no press animation
                // and keeps whatever touch listener an earlier layout type installed.
                VALTATIX_BTN_LAYOUT_TYPE.CIRCULAR_STATIC -> {
                    btn.setBackgroundResource(R.drawable.circle_app_black_70)

                    btnIcon?.visibility = View.VISIBLE

                    viewIcon1?.let {
                        val wrapDrawable = DrawableCompat.wrap(it)
                        val color = ContextCompat.getColor(context, R.color.always_white)
                        DrawableCompat.setTint(wrapDrawable, color)
                        btnIcon?.setImageDrawable(it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Replaces btn's single touch listener, so each call discards the previous one; clickColor is
     * what Utils.getDarkerColorFrom returns for defaultColor with the factor 0.85, and the
     * listener captures both colors at the time of this call.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setClickSpitzAnimation(defaultColor: Int, useColorTransition: Boolean = true) {
        this.useColorTransition = useColorTransition
        val clickColor = Utils.getDarkerColorFrom(defaultColor, 0.85f)
        btn.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Down runs collapseXY on the root with .95f, 1f and 100 ms; the background
                    // fades from defaultColor to clickColor only while the field allows it.
                    valtatixBtnRootView.collapseXY(.95f, 1f, 100).start()
                    if (this.useColorTransition) {
                        val background = btn.background
                        background.colorTransition(defaultColor, clickColor, 100).start()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Up and cancel both run the reverse animations from 0.95 over 100 ms, so
                    // every press that ends in either event restores the scale and color.
                    valtatixBtnRootView.expandXY(fromScale = .95f, durationInMs = 100).start()
                    if (this.useColorTransition) {
                        val background = btn.background
                        background.colorTransition(clickColor, defaultColor, 100).start()
                    }
                    // An ACTION_UP inside btn's bounds fires the click; a finger lifted off btn
                    // or ACTION_CANCEL ends a press without one.
                    if (event.x >= 0 && event.x < v.width && event.y >= 0 && event.y < v.height) {
                        // v is btn, and its local coordinates run from 0 up to but not including
                        // its size; with a width of 200, an up at x = 199.5 clicks, while x = 200
                        // or x = -1 does not.
                        btn.callOnClick()
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    valtatixBtnRootView.expandXY(fromScale = .95f, durationInMs = 100).start()
                    if (this.useColorTransition) {
                        val background = btn.background
                        background.colorTransition(clickColor, defaultColor, 100).start()
                    }
                }
            }
            // Returning true for every action, including moves and actions not handled above,
            // stops btn's own touch handling, so its pressed state never changes and clicks come
            // only from callOnClick.
            true
        }
    }

    /**
     * Toggles the inner root view, not this view; GONE also removes its space from the layout
     * while this container itself stays visible.
     */
    fun setVisible(show: Boolean) {
        if (show) {
            valtatixBtnRootView.visibility = View.VISIBLE
        } else {
            valtatixBtnRootView.visibility = View.GONE
        }
    }
}
