package se.valtatix.android.otg.shared.menu

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import se.valtatix.android.otg.features.contact.MenuListener

/**
 * Shows a popup menu anchored at a view and hands the item tapped in it to onItemClicked.
 */
class MenuHandler(private val onItemClicked: (MenuItem) -> Unit, context: Context) : MenuListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.let(onItemClicked)
        return item != null
    }

    override fun showPopup(context: Context, v: View, popupMenu: Int) {
        PopupMenu(context, v).apply {
            inflate(popupMenu)
            setOnMenuItemClickListener(this@MenuHandler)
            show()
        }
    }
}
