/*
 * Builds a state-dependent background for a toggle button from styled attributes and ties the
 * button to onCheckedChangeListener. The constructor turns two drawable ids and two tint colours
 * into a StateListDrawable kept in toggleBgDrawable. onFinishInflate then finds the ToggleButton
 * and applies that drawable, since the child does not exist during construction. setCheckedSilent
 * changes the checked state without notifying the listener.
 */
package se.valtatix.android.otg.module.settingview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.ToggleButton

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.SettingContract

class ToggleSettingView : SettingView, SettingContract.ToggleItemView {

    private var toggleBgDrawable: StateListDrawable? = null
    private var toggleView: ToggleButton? = null

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        if (attrs == null || context == null) {
            return
        }

        context.obtainStyledAttributes(attrs, R.styleable.ToggleSettingView).apply {
            // -1 is the marker for an absent resource and is checked below to pick a fallback.
            val checkedId = getResourceId(
                2,
                -1
            )
            val uncheckedId = getResourceId(
                0,
                -1
            )
            // Both tints fall back to the app_icon colour when their attribute is not set.
            val checkedColorTint = getColor(
                3,
                ContextCompat.getColor(context, R.color.app_icon)
            )
            val uncheckedColorTint = getColor(
                1,
                ContextCompat.getColor(context, R.color.app_icon)
            )

            // All values are already copied into locals, so the typed array can be released before
            // the drawables are built.
            recycle()

            // A missing id becomes a transparent ColorDrawable, so each state still gets a
            // drawable to tint and fade.
            val checkedDrawable = if (checkedId != -1)
                AppCompatResources.getDrawable(context, checkedId)
            else
                ColorDrawable(Color.TRANSPARENT)

            val uncheckedDrawable = if (uncheckedId != -1)
                AppCompatResources.getDrawable(context, uncheckedId)
            else
                ColorDrawable(Color.TRANSPARENT)

            val backgroundTint = createToggleColorBackgroundTint(
                checkedColorTint,
                uncheckedColorTint
            )

            createToggleBackgroundDrawable(checkedDrawable, uncheckedDrawable, backgroundTint)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        toggleView = findViewById(R.id.setting_toggle)
        // Applies the drawable built in the constructor, which could not be set earlier because
        // toggleView was still null.
        toggleBgDrawable?.let {
            setBackground(it)
        }
        toggleView?.setOnCheckedChangeListener(
            onCheckedChangeListener
        )
    }

    /**
     * Create a tint to use for the drawables.
     * @param toggleOnColor for the checked state
     * @param toggleOffColor for the unchecked state
     */
    private fun createToggleColorBackgroundTint(
        toggleOnColor: Int,
        toggleOffColor: Int
    ): ColorStateList {
        // ColorStateList picks the first matching spec. The negated attribute matches any state
        // without checked, so a checked button gets toggleOnColor and every other state gets
        // toggleOffColor.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked), // states.on (toggleOnColor),
            intArrayOf(-android.R.attr.state_checked) // states.off (toggleOffColor)
        )

        val colors = intArrayOf(
            toggleOnColor, // on
            toggleOffColor // off
        )

        return ColorStateList(states, colors)
    }

    private fun createToggleBackgroundDrawable(
        onDrawable: Drawable?,
        offDrawable: Drawable?,
        colorStateList: ColorStateList
    ) {
        // Controller used for switching animation when button changes state.
        val checkedState = intArrayOf(android.R.attr.state_checked)
        toggleBgDrawable = StateListDrawable()
        toggleBgDrawable?.apply {
            // Switching between checked and unchecked cross-fades over 100 ms in each direction.
            this.setExitFadeDuration(100)
            this.setEnterFadeDuration(100)
            this.addState(checkedState, onDrawable)
            // The empty state set matches every state. StateListDrawable uses the first match, so
            // this entry must come after the checked one, or offDrawable would always show.
            this.addState(IntArray(0), offDrawable)
            // The tint list colours whichever drawable is active, following the same checked
            // state.
            this.setTintList(colorStateList)
        }
    }

    /**
     * Stores the drawable as well, so one passed in before inflation is applied in
     * onFinishInflate.
     */
    override fun setBackground(stateListDrawable: StateListDrawable) {
        toggleBgDrawable = stateListDrawable
        toggleView?.background = stateListDrawable
    }

    override fun setCheckedSilent(isChecked: Boolean?) {
        // Detaching the listener first keeps this programmatic change from being reported; null
        // counts as unchecked.
        toggleView?.setOnCheckedChangeListener(null)
        toggleView?.setChecked(isChecked ?: false)
        toggleView?.setOnCheckedChangeListener(
            onCheckedChangeListener
        )
    }
}
