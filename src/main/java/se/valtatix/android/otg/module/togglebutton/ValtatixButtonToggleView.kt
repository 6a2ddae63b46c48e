/*
 * Makes a group of buttons behave as a single-choice toggle. Each button gets its id and a shared
 * listener list in setup. A click sends the button's id to every listener in that list. Each
 * listening button then selects itself only if the id is its own, and restyles. Disabled buttons
 * ignore these calls and keep their current state.
 */
package se.valtatix.android.otg.module.togglebutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.LinkedList
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.view.btn.NoCapsBtn
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class ValtatixButtonToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : NoCapsBtn(context, attrs), View.OnClickListener, ValtatixButtonToggleInterface {

    /**
     * Shared with the other buttons of the group. Setup must run before any click, since onClick
     * iterates this list with a non-null assertion.
     */
    private var mListeners: LinkedList<ValtatixButtonToggleInterface>? = null
    private var mUniqueId = 0
    private var mClickable = true
    fun setup(
        uniqueId: Int,
        listeners: LinkedList<ValtatixButtonToggleInterface>?,
        initiallySelected: Boolean
    ) {
        mUniqueId = uniqueId
        mListeners = listeners
        if (initiallySelected) {
            isSelected = true
            setFontStyle()
        }
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        for (tbti in mListeners!!) {
            tbti.clicked(mUniqueId)
        }
    }

    /**
     * mClickable mirrors the enabled state, so a disabled button keeps its selection when others
     * are clicked.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        super.setClickable(enabled)
        mClickable = enabled
    }

    /**
     * With ids 2 and 5, a click on 2 selects button 2 and deselects button 5.
     */
    override fun clicked(uniqueId: Int) {
        if (mClickable) {
            isSelected = uniqueId == mUniqueId
            setFontStyle()
        }
    }

    private fun setFontStyle() {
        val appColors = AppColors
        if (isSelected) {
            setFontStyle(R.style.H3Bold, false)
            setTextColor(appColors.appBackground.toArgb())
        } else {
            setFontStyle(R.style.H3Regular, false)
            setTextColor(appColors.appBrand.toArgb())
        }
    }

    /**
     * Styles the button as unselected until setup says otherwise.
     */
    init {
        setFontStyle()
        isAllCaps = false
    }
}
