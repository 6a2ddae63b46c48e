/*
 * Builds a compound button by inflating a layout into this LinearLayout and keeping references to
 * an inner NoCapsBtn, an optional icon ImageView and an optional root view. When XML attributes
 * are given, init reads them once into private fields. handleButtonType later combines btnType
 * with those fields to set the background, text color, icon tint and touch listener.
 * handleButtonType runs from onFinishInflate and from every setLayoutType call. Click, title and
 * enabled calls go to the inner btn, whose touch listener animates presses and performs the click
 * itself.
 */
package se.valtatix.android.otg.shared.view.btn

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.shared.ktextensions.collapseXY
import se.valtatix.android.otg.shared.ktextensions.colorTransition
import se.valtatix.android.otg.shared.ktextensions.expandXY
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.StateListDrawableBuilder
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

open class ValtatixBtn @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
):
    LinearLayout(context, attrs),
    Attr.Layout,
    Attr.Text,
    Attr.Icon,
    Attr.Font,
    Attr.Button {

    /**
     * Layout resource this view inflates into itself; the children looked up in setupViews are
     * expected to carry the ids used there.
     */
    override val defaultLayout get() = R.layout.valtatix_button

    /**
     * Assigned only in setupViews, which init calls only when attrs is non-null, so every method
     * that touches btn expects the view to have been built with attributes.
     */
    lateinit var btn: NoCapsBtn
    /**
     * Nullable, and every use goes through ?., so a layout without these ids skips the icon and
     * scale work instead of failing.
     */
    var btnIcon: ImageView? = null
    var btnRootView: View? = null

    /**
     * Public, overwritten by every setClickSpitzAnimation call and read by the touch listener at
     * event time, so assigning it later changes an already installed listener.
     */
    var useColorTransition: Boolean = true


    /**
     * Read only by the CIRCULAR_STATIC and SQUARE_FILL branches, as a background tint list for
     * btn.
     */
    private var attrTintStateListResource: ColorStateList? = null
    /**
     * Assigning this directly does not restyle anything; setLayoutType assigns it and then reruns
     * handleButtonType.
     */
    var btnType: Attr.Button.ButtonType? = null
    /**
     * Read by every branch that shows an icon; when null those branches leave btnIcon's image
     * unchanged.
     */
    private var attrIcon: Drawable? = null
    /**
     * Read only by CIRCULAR_STATIC, where it takes precedence over the fixed white icon tint.
     */
    private var attrIconStateList: ColorStateList? = null
    /**
     * Read only by SQUARE_FILL, where it replaces the default white text color.
     */
    private var attrFontColorStateList: ColorStateList? = null

    override fun inflateLayout(resource: Int) {
        // Passing this as root attaches the inflated children directly to this LinearLayout.
        inflate(context, resource, this)
    }

    init {
        if (attrs != null) {
            // setupViews comes after this because findViewById only finds children already added
            // to this view.
            setupLayout(attrs, context)
            setupViews()
            attrTintStateListResource = setupBackgroundTint(attrs, context)
            btnType = setupButtonType(attrs, context)
            // A null title becomes an empty string, so btn never keeps text left over from the
            // layout.
            setupTitle(attrs, context, null).let { btn.text = it ?: "" }
            attrIcon = setupIcon(attrs, context, null)
            // The tint and font color fields are only overwritten when the attribute gives a
            // value, keeping any earlier value otherwise.
            setupTint(attrs, context)?.let { attrIconStateList = it }
            setupFontColor(attrs, context)?.let { attrFontColorStateList = it }
        }
    }

    private fun setupViews() {
        btn = findViewById(R.id.button_nocaps)
        btnIcon = findViewById(R.id.button_icon)
        btnRootView = findViewById(R.id.valtatix_btn_rootview)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes on the inner btn, not on this container. A null argument is ignored,
        // so an existing listener is not cleared.
        l?.let { setClickListener(it) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after init has filled the attribute fields, so the first styling pass sees the XML
        // button type, icon and tints.
        handleButtonType()
    }

    fun setLayoutType(buttonType: Attr.Button.ButtonType) {
        btnType = buttonType
        handleButtonType()
    }

    fun setClickListener(listener: OnClickListener?) {
        listener?.let {
            // The touch listener installed by setClickSpitzAnimation calls btn.callOnClick on
            // release, which is how this listener fires.
            btn.setOnClickListener(it)
        }
    }

    fun setTitle(titleText: String) {
        btn.text = titleText
    }

    override fun setEnabled(enabled: Boolean) {
        // Only btn is toggled and super is not called, so this container stays enabled. The state
        // lists below react to btn's state_enabled. Android also calls btn's touch listener only
        // while btn is enabled, so disabling stops the press animation and the manual click.
        btn.isEnabled = enabled
    }

    /**
     * Each branch replaces btn's background and usually the text color. Every branch except
     * CIRCULAR_STATIC installs a new touch listener. A null or unlisted btnType leaves the current
     * styling as it is.
     */
    open fun handleButtonType() {
        when (btnType) {
            Attr.Button.ButtonType.WHITE_OUTLINE_EMPTY_FILL -> {
                val drawable = StateListDrawableBuilder()
                    .setNormalDrawable(
                        ImageHelperUtils.getColoredGradientDrawable(
                            GradientDrawable.RECTANGLE,
                            strokeColorInt = AppColors.appWhite.toArgb(
                                forceLight = true
                            ),
                            strokeWidthPixels = 1.pixelsFromDp(),
                            fillColorInt = ContextCompat.getColor(context, R.color.transparent),
                            cornerRadius = 30.pixelsFromDp()
                        )
                    )
                    .build()

                btn.background = drawable
                btn.setTextColor(ContextCompat.getColorStateList(context, R.color.valtatix_button_white_text))
                // Uses the default color transition, so a press fades the background from white
                // toward the darker start color.
                setClickSpitzAnimation(
                    endColor = AppColors.appWhite.toArgb(
                        forceLight = true
                    )
                )
            }
            Attr.Button.ButtonType.BLUE_FILL_BRANDED -> {
                val drawable = StateListDrawableBuilder()
                    .setDisabledDrawable(
                        ImageHelperUtils.getColoredGradientDrawable(
                            GradientDrawable.RECTANGLE,
                            strokeWidthPixels = 1.pixelsFromDp(),
                            fillColorInt = AppColors.appOrnament.toArgb(),
                            cornerRadius = 30.pixelsFromDp()
                        )
                    )

                    .setNormalDrawable(
                        ImageHelperUtils.getColoredGradientDrawable(
                            GradientDrawable.RECTANGLE,
                            strokeWidthPixels = 1.pixelsFromDp(),
                            fillColorInt = AppColors.appBrand.toArgb(),
                            cornerRadius = 30.pixelsFromDp()
                        )
                    )
                    .build()


                btn.background = drawable
                btn.setTextColor(AppColors.textOnBrand.toArgb())
                // false turns off the background color fade, leaving only the scale animation on
                // press.
                setClickSpitzAnimation(AppColors.appBrand.toArgb(), false)
            }
            Attr.Button.ButtonType.DELETE_STYLE -> {
                val drawable = StateListDrawableBuilder()
                    .setDisabledDrawable(
                        ImageHelperUtils.getColoredGradientDrawable(
                            GradientDrawable.RECTANGLE,
                            strokeColorInt = AppColors.appLightGrey.toArgb(),
                            strokeWidthPixels = 1.pixelsFromDp(),
                            fillColorInt = ContextCompat.getColor(context, R.color.transparent),
                            cornerRadius = 30.pixelsFromDp()
                        )
                    )
                    .setNormalDrawable(
                        ImageHelperUtils.getColoredGradientDrawable(
                            GradientDrawable.RECTANGLE,
                            strokeColorInt = AppColors.appRed.toArgb(),
                            strokeWidthPixels = 1.pixelsFromDp(),
                            fillColorInt = ContextCompat.getColor(context, R.color.transparent),
                            cornerRadius = 30.pixelsFromDp()
                        )
                    )
                    .build()

                btn.background = drawable

                // ColorStateList picks the first entry whose states match, so the empty wildcard
                // must come last. For an enabled btn, the first entry fails because it requires
                // not enabled, and the wildcard gives red. A disabled btn matches the first entry
                // and turns light grey.
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),  // disabled state
                    intArrayOf()                               // default state
                )

                val colors = intArrayOf(
                    AppColors.appLightGrey.toArgb(), // Color for disabled state
                    AppColors.appRed.toArgb()  // Default color
                )

                val colorStateList = ColorStateList(states, colors)
                btn.setTextColor(colorStateList)
                setClickSpitzAnimation(AppColors.appRed.toArgb())
            }
            // No touch listener is installed in this branch, so clicks follow btn's normal
            // handling unless an earlier type installed one.
            Attr.Button.ButtonType.CIRCULAR_STATIC -> {
                btn.background =
                    ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.OVAL,
                        fillColorInt = AppColors.appBlack.toArgb(
                            forceLight = true
                        )
                    )
                btnIcon?.visibility = View.VISIBLE
                attrIcon?.let { icon ->
                    val wrappedDrawable = DrawableCompat.wrap(icon)
                    // A tint list from attributes wins; without one, the icon is tinted with the
                    // forced-light white.
                    if (attrIconStateList != null) {
                        log().debug("### voipUI have tint list")
                        DrawableCompat.setTintList(wrappedDrawable, attrIconStateList)
                    } else {
                        log().debug("### voipUI NO have tint list")
                        DrawableCompat.setTint(
                            wrappedDrawable,
                            AppColors.appWhite.toArgb(
                                forceLight = true
                            )
                        )
                    }
                    btnIcon?.setImageDrawable(icon)
                }

                // The tint list is applied over the black oval, so its colors decide what is
                // actually drawn for each state.
                attrTintStateListResource?.let {
                    log().debug("### setting tint")
                    btn.backgroundTintList = it
                }
            }
            Attr.Button.ButtonType.CIRCULAR_RED -> {
                btn.background = ImageHelperUtils.getColoredGradientDrawable(
                    GradientDrawable.OVAL,
                    fillColorInt = AppColors.appRed.toArgb()
                )
                btnIcon?.visibility = View.VISIBLE
                attrIcon?.let { icon ->
                    val wrappedDrawable = DrawableCompat.wrap(icon)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        AppColors.appWhite.toArgb(
                            forceLight = true
                        )
                    )
                    btnIcon?.setImageDrawable(icon)
                }
                setClickSpitzAnimation(AppColors.appRed.toArgb(), false)
            }
            Attr.Button.ButtonType.CIRCULAR_GREEN -> {
                // Built by hand with a one-entry ColorStateList whose wildcard matches every
                // state, so the fill is green whether btn is enabled, disabled or pressed.
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL

                val colorStates = arrayOf(
                    intArrayOf(), // default state
                )
                val colors = intArrayOf(
                    AppColors.appGreen.toArgb() // Color for default state
                )

                val colorStateList = ColorStateList(colorStates, colors)
                drawable.color = colorStateList

                btn.background = drawable
                btnIcon?.visibility = View.VISIBLE
                attrIcon?.let { icon ->
                    val wrappedDrawable = DrawableCompat.wrap(icon)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        AppColors.appWhite.toArgb(
                            forceLight = true
                        )
                    )
                    btnIcon?.setImageDrawable(icon)
                }
                setClickSpitzAnimation(AppColors.appGreen.toArgb(), false)
            }
            Attr.Button.ButtonType.SQUARE_FILL -> {
                val drawable = ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.RECTANGLE,
                        fillColorInt = AppColors.appBackground.toArgb(),
                        strokeColorInt = AppColors.appBrand.toArgb(),
                        strokeWidthPixels = 1.pixelsFromDp(),
                        cornerRadius = 4.pixelsFromDp()
                    )
                btn.background = drawable
                // Unlike the other icon branches, the icon view is made visible only when an icon
                // attribute exists.
                attrIcon?.let { icon ->
                    btnIcon?.visibility = View.VISIBLE
                    val wrappedDrawable = DrawableCompat.wrap(icon)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        AppColors.appWhite.toArgb(
                            forceLight = true
                        )
                    )
                    btnIcon?.setImageDrawable(icon)
                }

                attrTintStateListResource?.let {
                    btn.setBackgroundTintList(it)
                }

                // let returns Unit, which is non-null, so the elvis fallback to white text runs
                // only when attrFontColorStateList is null.
                attrFontColorStateList?.let {
                    btn.setTextColor(it)
                } ?: btn.setTextColor(AppColors.appWhite.toArgb(
                    forceLight = true
                ))
                setClickSpitzAnimation(AppColors.appBackground.toArgb(), false)
            }
            Attr.Button.ButtonType.WHITE_FILL_BLUE_OUTLINE -> {
                // StateListDrawable uses the first added entry that matches, so the order here
                // matters. A pressed, enabled btn fails the disabled entry, then matches
                // pressedState and gets the super light grey fill. A focused but unpressed btn
                // falls through to focusedState. Since every state is either enabled or not, the
                // four entries cover every case.
                val drawable = StateListDrawable()
                val disabledState = intArrayOf(-android.R.attr.state_enabled)
                drawable.addState(
                    disabledState,
                    ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.RECTANGLE,
                        fillColorInt = AppColors.appBackground.toArgb(),
                        strokeColorInt = AppColors.appOrnament.toArgb(),
                        strokeWidthPixels = 1.pixelsFromDp(),
                        cornerRadius = 30.pixelsFromDp()
                    )
                )

                val pressedState = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
                drawable.addState(
                    pressedState,
                    ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.RECTANGLE,
                        fillColorInt = AppColors.appSuperLightGrey.toArgb(),
                        strokeColorInt = AppColors.appBrand.toArgb(),
                        strokeWidthPixels = 1.pixelsFromDp(),
                        cornerRadius = 30.pixelsFromDp()
                    )
                )
                val focusedState = intArrayOf(android.R.attr.state_focused, android.R.attr.state_enabled)
                drawable.addState(
                    focusedState,
                    ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.RECTANGLE,
                        fillColorInt = AppColors.appBackground.toArgb(),
                        strokeColorInt = AppColors.appBrand.toArgb(),
                        strokeWidthPixels = 1.pixelsFromDp(),
                        cornerRadius = 30.pixelsFromDp()
                    )
                )
                val enabledState = intArrayOf(android.R.attr.state_enabled)
                drawable.addState(
                    enabledState,
                    ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.RECTANGLE,
                        fillColorInt = AppColors.appBackground.toArgb(),
                        strokeColorInt = AppColors.appBrand.toArgb(),
                        strokeWidthPixels = 1.pixelsFromDp(),
                        cornerRadius = 30.pixelsFromDp()
                    )
                )

                btn.background = drawable
                btn.setTextColor(AppColors.appBrand.toArgb())

                setClickSpitzAnimation(AppColors.appBackground.toArgb(), false)
            }
            Attr.Button.ButtonType.PLAIN_BRANDED -> {
                // With no background, the false passed to setClickSpitzAnimation below keeps the
                // touch listener from ever calling colorTransition on view.background.
                btn.background = null
                // The second argument is passed as false; what it controls is decided inside
                // NoCapsBtn.
                btn.setFontStyle(R.style.H2Regular, false)
                btn.setTextColor(AppColors.appBrand.toArgb())
                setClickSpitzAnimation(AppColors.appBackground.toArgb(), false)
            }
            Attr.Button.ButtonType.CIRCULAR_BRANDED -> {
                // First match wins: a disabled btn gets light grey and an enabled one gets the
                // brand color.
                val whiteStateListColorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf()
                    ),
                    intArrayOf(AppColors.appLightGrey.toArgb(), AppColors.appBrand.toArgb(), AppColors.appBrand.toArgb())
                )
                btn.background =
                    ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.OVAL,
                        fillColorInt = AppColors.appBrand.toArgb()
                    )
                // The background tint recolors the brand oval per state, so disabling btn draws
                // the circle light grey.
                btn.backgroundTintList = whiteStateListColorStateList
                btnIcon?.visibility = View.VISIBLE
                attrIcon?.let { icon ->
                    val wrappedDrawable = DrawableCompat.wrap(icon)
                    DrawableCompat.setTint(wrappedDrawable, AppColors.iconOnBrand.toArgb())
                    btnIcon?.setImageDrawable(icon)
                }
                setClickSpitzAnimation(AppColors.appBrand.toArgb())
            }
            Attr.Button.ButtonType.CIRCULAR_OUTLINED_BRANDED -> {
                btn.background =
                    ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.OVAL,
                        fillColorInt = AppColors.appBackground.toArgb(),
                        strokeWidthPixels = 1.pixelsFromDp(),
                        strokeColorInt = AppColors.appBrand.toArgb()
                    )
                btnIcon?.visibility = View.VISIBLE
                attrIcon?.let { icon ->
                    val wrappedDrawable = DrawableCompat.wrap(icon)
                    DrawableCompat.setTint(wrappedDrawable, AppColors.appBrand.toArgb())
                    btnIcon?.setImageDrawable(icon)
                }
                setClickSpitzAnimation(AppColors.appBrand.toArgb(), false)
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Suppressed because the listener consumes touches and performs the click itself instead of
     * going through performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setClickSpitzAnimation(endColor: Int, useColorTransition: Boolean = true) {
        // The parameter shadows the field, so this. is needed to write the shared field that the
        // listener reads.
        this.useColorTransition = useColorTransition
        // The darker color is the pressed color. ACTION_DOWN fades from endColor to it, and
        // release fades back to endColor.
        val startColor = Utils.getDarkerColorFrom(endColor, 0.85f)

        // Shrinks the button and darkens it while pressed, restores it on release or cancel
        btn.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Scales the root view down to 0.95 over 100 ms; the release branches scale it
                    // back from 0.95 over the same time.
                    btnRootView?.collapseXY(0.95f, 1.0f, 100L)?.start()
                    if (this.useColorTransition) {
                        view.background.colorTransition(
                            fromColor = endColor,
                            toColor = startColor,
                            durationMillis = 100L
                        ).start()
                    }
                }
                // An ACTION_UP inside btn's bounds triggers the click after starting the release
                // animations.
                MotionEvent.ACTION_UP -> {
                    btnRootView?.expandXY(fromScale = 0.95f, durationInMs = 100L)?.start()
                    if (this.useColorTransition) {
                        view.background.colorTransition(
                            fromColor = startColor,
                            toColor = endColor,
                            durationMillis = 100L
                        ).start()
                    }
                    // Coordinates are relative to btn, so the click fires only when the finger
                    // lifts inside it. With a width of 200, x = 210 gives no click, while x = 199
                    // does.
                    if (event.x >= 0 && event.x < view.width && event.y >= 0 && event.y < view.height) {
                        btn.callOnClick()
                    }
                }
                // A cancel, such as a parent taking the gesture, undoes the press visuals but
                // never clicks.
                MotionEvent.ACTION_CANCEL -> {
                    btnRootView?.expandXY(fromScale = 0.95f, durationInMs = 100L)?.start()
                    if (this.useColorTransition) {
                        view.background.colorTransition(
                            fromColor = startColor,
                            toColor = endColor,
                            durationMillis = 100L
                        ).start()
                    }
                }
            }
            // Returning true consumes every event, so btn's own touch handling never produces a
            // click; the callOnClick on ACTION_UP replaces it. ACTION_MOVE events are consumed
            // without any change.
            true
        }
    }

    fun setVisible(visible: Boolean) {
        // Delegates to the setVisibilityBy extension, which applies to this whole container rather
        // than to btn alone.
        setVisibilityBy(visible)
    }
}
