/*
 * A popup menu item click listener whose implementers must also show a popup anchored to a given
 * view.
 */
package se.valtatix.android.otg.features.contact

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu

interface MenuListener : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean

    fun showPopup(context: Context, v: View, popupMenu: Int)
}
