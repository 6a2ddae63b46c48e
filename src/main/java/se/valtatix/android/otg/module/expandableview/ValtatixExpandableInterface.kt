package se.valtatix.android.otg.module.expandableview

import android.view.View

/** Told when a ValtatixExpandableView starts to open, has opened or has closed. */
interface ValtatixExpandableInterface {
    fun onStartExpanding(expandingView: View)
    fun onExpanded(view: View)
    fun onExpanded(position: Int)
    fun onCollapsed()
}
