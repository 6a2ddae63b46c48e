/*
 * Binds a group header row in a RecyclerView: the holder wraps an inflated row view, and setTitle
 * writes the group's displayName into that row's title text view.
 */
package se.valtatix.android.otg.features.chat.sessions.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.valtatix.android.otg.R
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.view.ValtatixTextView

class SessionHeaderViewHolder(
        override val containerView: View,
        val context: Context,
        private val presentableItemClickHandler: PresentableItem.PresentableItemClickHandler?
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * Looks the title view up again on every call instead of caching it, so calling it on a
     * recycled holder simply overwrites the previous group's name.
     */
    fun setTitle(group: RecyclerViewGroup)
    {
        val textView = containerView.findViewById<ValtatixTextView>(R.id.title) as TextView
        textView.text = group.displayName
    }
}
