package se.valtatix.android.otg.shared.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds a StateListDrawable from a drawable for the selected, the disabled and the normal state;
 * a state left unset gets no entry.
 */
class StateListDrawableBuilder {
    private var selectedDrawable: Drawable? = null
    private var disabledDrawable: Drawable? = null
    private var normalDrawable: Drawable? = null

    fun setSelectedDrawable(drawable: Drawable?) = apply { selectedDrawable = drawable }

    fun setDisabledDrawable(drawable: Drawable?) = apply { disabledDrawable = drawable }

    fun setNormalDrawable(drawable: Drawable?) = apply { normalDrawable = drawable }

    fun build(): StateListDrawable = StateListDrawable().apply {
        // The first matching entry wins, so the specific states come before the normal one.
        selectedDrawable?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
        disabledDrawable?.let { addState(intArrayOf(-android.R.attr.state_enabled), it) }
        normalDrawable?.let { addState(intArrayOf(), it) }
    }
}
