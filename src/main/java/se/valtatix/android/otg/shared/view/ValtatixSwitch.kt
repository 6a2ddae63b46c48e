/*
 * Extends SwitchCompat so its checked state can change without firing the change listener, and so
 * its thumb and track can be recoloured by state. setCheckedSilent depends on the listener copy
 * that the overridden setOnCheckedChangeListener keeps.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * Switch that can be checked without notifying its listener and can be recolored
 */
class ValtatixSwitch @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : SwitchCompat(context!!, attrs) {

    /**
     * Copy of the listener so it can be put back after a silent change.
     */
    private var mListener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(listener)
        mListener = listener
    }

    fun setCheckedSilent(checked: Boolean) {
        if (mListener != null) {
            super.setOnCheckedChangeListener(null)
            super.setChecked(checked)
            // Reattaching through the override also stores the same listener in mListener again.
            setOnCheckedChangeListener(mListener)
        } else {
            super.setChecked(checked)
        }
    }

    fun setColors(thumbColorChecked: Int, thumbColorUnchecked: Int, trackColorChecked: Int, trackColorUnchecked: Int) {
        // The checked state set comes first because the empty set matches every state. Reversing
        // the order would always use the unchecked colour.
        val thumbColorList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(thumbColorChecked, thumbColorUnchecked))
        val trackColorList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(trackColorChecked, trackColorUnchecked))
        thumbTintList = thumbColorList
        trackTintList = trackColorList
    }
}
