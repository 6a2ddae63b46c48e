package se.valtatix.android.otg.shared.listeners

/**
 * What a ValtatixToolbarView tells its owner (set with setUp): taps on its back button, its left
 * and right icons and its right text. An owner overrides the taps it handles.
 */
interface ToolbarViewContract {
    fun onBackBtnClicked() {}
    fun onLeftIconClicked() {}
    fun onRightIconClicked() {}
    fun onRightTextClicked() {}
}
