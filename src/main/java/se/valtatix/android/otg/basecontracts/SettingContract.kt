/*
 * Declares how a settings screen and its row views talk to each other. Each row receives a
 * ParentView through setListener and reports taps and switch changes back by view id, while the
 * parent pushes the icon, title and value into the row. The sub-interfaces add checked state, a
 * background drawable, a number value and a subtitle.
 */
package se.valtatix.android.otg.basecontracts

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

interface SettingContract {

    interface ParentView : BaseContract.View {
        fun detailClicked(viewId: Int)
        fun switchedOrToggled(viewId: Int, on : Boolean)
    }

    interface ItemView {
        fun setListener(listener: ParentView)
        fun setIcon(icon: Drawable?)
        fun setTitle(title : String?)
        fun setValue(value : Int)
        fun setValue(value : Long)
        fun setValue(value : String?)
    }

    interface CompoundItemView : ItemView {
        fun setCheckedSilent(on : Boolean?)
    }

    interface ToggleItemView : CompoundItemView {
        fun setBackground(stateListDrawable: StateListDrawable)
    }

    interface NumberItemView : ItemView {
        fun setNumberValue(value: Int)
    }

    interface SubtitleNumberItemView : NumberItemView {
        fun setSubTitle(subTitle: String)
    }

}
