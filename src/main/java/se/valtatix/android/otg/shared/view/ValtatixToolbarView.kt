package se.valtatix.android.otg.shared.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.listeners.ToolbarViewContract
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

/**
 * This View is used to set up the appropriate toolbar. Pass in attributes from xml to styleable toolbar_view as well
 * as a Toolbarlistener that is used to handle all click events relevant to the toolbar
 */
open class ValtatixToolbarView : Toolbar, Attr.Toolbar {

    //for adding a custom layout to the toolbar
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    /**
     * Attributes are read only after inflation, because setupAttributes may touch the inflated
     * views. The one-argument constructor reads no attributes, so every attr field stays null and
     * setUp hides the icons and title.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflateLayout()
        setupAttributes(attributeSet, context)
        // The word under each icon (ButtonWordView) says its description
        toolbarLeftIcon.contentDescription = setupText(attributeSet, context, null, R.styleable.valtatix_toolbar_word_toolbarLeftIconWord, R.styleable.valtatix_toolbar_word)
        toolbarRightIcon.contentDescription = setupText(attributeSet, context, null, R.styleable.valtatix_toolbar_word_toolbarRightIconWord, R.styleable.valtatix_toolbar_word)
    }

    //Bridge vars to hold onto attr from xml
    override var attrLeftIconDrawable: Drawable? = null
    override var attrRightIconDrawable: Drawable? = null
    override var attrRightTextString: String? = null
    override var attrLeftTextString: String? = null
    override var attrTitleString: String? = null

    //The ToolbarLayoutView either sets the backButton as leftIcon or as Visible.Gone. This is
    // for calling back to back press function without code duplication if back
    // button is present or not
    protected var mShowBackBtn: Boolean = false

    //Class using this view must implement the onClick/press callbacks through an implementation of this interface
    var mToolbarViewInterface: ToolbarViewContract? = null

    //Views
    private lateinit var toolbarLeftIcon: ImageView
    private lateinit var toolbarRightIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarRightText: ValtatixTextView
    private lateinit var toolbarBackButtonArea: View
    private lateinit var progressBarForUpdate: ProgressBar

    /**
     * Becomes true on the first setUp call and is never reset here.
     */
    var setup = false

    //function to be able to modify the ToolbarLayout file
    @LayoutRes
    var layout = R.layout.valtatix_toolbar_view

    //This function is first called to inflate the view. This function call must
    // come first so the view and its elements exist for setupAttributes and setUp functions
    open fun inflateLayout() {
        // Passing this as root attaches the layout to the toolbar and returns the toolbar, so
        // findViews searches the whole toolbar. This runs from the constructors, so an override
        // runs before any subclass property is initialized.
        val view = View.inflate(context, layout, this)
        findViews(view)
    }

    fun findViews(v: View) {
        toolbarLeftIcon = v.findViewById(R.id.toolbar_left_icon)
        toolbarRightIcon = v.findViewById(R.id.toolbar_right_icon)
        toolbarTitle = v.findViewById(R.id.toolbar_title)
        toolbarRightText = v.findViewById(R.id.toolbar_right_text)
        toolbarBackButtonArea = v.findViewById(R.id.toolbar_back_button_area)
        progressBarForUpdate = v.findViewById(R.id.progress_bar_for_update)
    }


    /**
     * Call this method to fully set up the toolbar. This is because we want to let the creating activities
     * decide which functions they want to override.
     * @param [toolbarViewInterface] the callbacks to be implemented for callback when clicks happen
     * @param [showBackbtn] boolean to specify if you want to insert a backbutton, this approximates that
     * the belonging navigationContainer is multi-stack and that it should use its own backButton handling
     */
    fun setUp(toolbarViewInterface: ToolbarViewContract, showBackbtn: Boolean) {
        setup = true
        mShowBackBtn = showBackbtn
        // The attr fields must already hold their final values here; icons and visibility are
        // applied once per setUp call.
        setIcons()
        progressBarForUpdate.indeterminateTintList = ColorStateList.valueOf(AppColors.appBrand.toArgb())
        // The click lambdas read this field when a click happens, so assigning it later still
        // takes effect.
        mToolbarViewInterface = toolbarViewInterface
        setupListeners()
    }

    //Use the attr vals pulled from setupAttributes in ToolbarView to apply them to the relevant views
    private fun setIcons() {
        if (attrLeftIconDrawable != null) {
            // mutate() keeps the color filter from reaching other drawables that share this
            // drawable's state.
            attrLeftIconDrawable = attrLeftIconDrawable?.mutate()
            attrLeftIconDrawable?.setColorFilter(AppColors.appIcon.toArgb(), PorterDuff.Mode.SRC_ATOP)
            toolbarLeftIcon.setImageDrawable(attrLeftIconDrawable)
        } else {
            toolbarLeftIcon.visibility = View.GONE
        }

        if (attrRightIconDrawable != null) {
            attrRightIconDrawable = attrRightIconDrawable?.mutate()
            attrRightIconDrawable?.setColorFilter(AppColors.appIcon.toArgb(), PorterDuff.Mode.SRC_ATOP)
            toolbarRightIcon.setImageDrawable(attrRightIconDrawable)
        } else {
            // INVISIBLE keeps the right icon's space in the layout, while a missing left icon is
            // GONE and collapses.
            toolbarRightIcon.visibility = View.INVISIBLE
        }

        // Only null hides the title. An empty string still leaves it visible, unlike the right
        // text below, which hides on null or empty.
        if (attrTitleString != null) {
            toolbarTitle.text = attrTitleString
        } else {
            toolbarTitle.visibility = View.GONE
        }

        if (attrRightTextString.isNotNullOrEmpty()) {
            toolbarRightText.visibility = View.VISIBLE
            toolbarRightText.text = attrRightTextString
        } else {
            toolbarRightText.visibility = View.GONE
        }
    }

    //Set up all listeners relevant to the toolbar views
    private fun setupListeners() {
        // The listener is always attached, but the area is only made visible when mShowBackBtn is
        // true. False leaves the layout's own visibility as is.
        toolbarBackButtonArea.setOnClickListener(backPressListener)

        if (mShowBackBtn) {
            toolbarBackButtonArea.visibility = View.VISIBLE
        }

        //Add listener for left icon
        toolbarLeftIcon.setSafeOnClickListener {
            // With no contract set, the click does nothing.
            mToolbarViewInterface?.onLeftIconClicked()
        }

        //Add listener for right icon
        toolbarRightIcon.setSafeOnClickListener {
            mToolbarViewInterface?.onRightIconClicked()
        }

        //Add listener for right text
        toolbarRightText.setSafeOnClickListener {
            mToolbarViewInterface?.onRightTextClicked()
        }
    }

    /**
     * Call this method when you wish to update the title of the Toolbar.
     * Callbacks: None.
     * @param [text] the string to be set as the title.
     */
    fun setTitle(text: String?) {
        // Null is ignored and leaves both the title and its visibility unchanged. Any non-null
        // value, even empty, shows the title.
        if (text != null) {
            attrTitleString = text
            toolbarTitle.text = text
            toolbarTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Call this method when you wish to update the text of the right text button in the Toolbar.
     * Callbacks: Same as setUp.
     * @param [text] the string to be set as the title for the right text button.
     */

    fun setRightText(text: String?) {
        // Null is ignored. An empty string still makes the right text visible.
        if (text != null) {
            attrRightTextString = text
            toolbarRightText.text = text
            toolbarRightText.visibility = View.VISIBLE
        }
    }

    //Exposes the text field through getter
    val rightText: ValtatixTextView get() = toolbarRightText
    val rightIcon: ImageView get() = toolbarRightIcon
    val leftIcon: ImageView get() = toolbarLeftIcon
    val backPressArea: View get() = toolbarBackButtonArea
    val rightProgressbar: ProgressBar get() = progressBarForUpdate


    //Listener bundle that is called upon either by back press if no back button is present
    // or when back button is clicked
    private val backPressListener: (View) -> Unit = {
        mToolbarViewInterface?.onBackBtnClicked()

        if (mToolbarViewInterface == null) {
            // The click is dropped; this only logs it.
            log().debug("***** mToolbarViewInterface == null cant backpress")
        }
    }

    /**
     * Call the method to set/show the back button
     * Although the preference would be to have the toolbar display natural without a backbutton, realize that
     * when in a multistacked activity with several subscreens you should always have one, and therefore
     * the backbutton is called to this point to be able to re-set the visibility of it
     */
    fun setBackButtonVisibilityAndListeners(show: Boolean) {
        // This toggles only the inner back button. The surrounding area stays as it is, and only
        // loses its click listener when show is false.
        backPressArea.findViewById<View>(R.id.toolbar_back_button).setVisibilityBy(show)
        val listener = if (show) backPressListener else null
        toolbarBackButtonArea.setOnClickListener(listener)
    }

    /**
     * The color and isEnabled are set together, so the grey shade matches whether clicks are
     * accepted.
     */
    fun setRightTextEnabled(enabled: Boolean) {
        if (enabled){
            toolbarRightText.setTextColor(AppColors.appDarkGrey.toArgb())
        } else {
            toolbarRightText.setTextColor(AppColors.appLightGrey.toArgb())
        }

        toolbarRightText.isEnabled = enabled
    }
}
