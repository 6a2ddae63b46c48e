/*
 * Callback through which a toggle button learns which button id was clicked.
 */
package se.valtatix.android.otg.module.togglebutton

interface ValtatixButtonToggleInterface {
    fun clicked(uniqueId: Int)
}
