package se.valtatix.android.otg.shared.data

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.shared.view.ValtatixEmptyView

/** Holds the empty-state row of a filtered list. */
class EmptyStateViewHolder(private val emptyView: ValtatixEmptyView) : RecyclerView.ViewHolder(emptyView) {

    /**
     * message is a string resource with one placeholder, filled with the search term; margin, a
     * dimen resource, is kept above the view.
     */
    fun setEmptyState(title: String? = null, image: Int? = null, message: Int, searchTerm: String, margin: Int? = null) {
        emptyView.setTitle(title)
        image?.let { emptyView.setImage(it) }
        emptyView.setDescription(emptyView.context.getString(message, searchTerm))
        margin?.let {
            emptyView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = emptyView.resources.getDimensionPixelSize(it)
            }
        }
        emptyView.display(true)
    }
}
