/*
 * A RecyclerView holder with no members of its own that only wraps the given view.
 */
package se.valtatix.android.otg.features.queue.main.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ExtraSpace(itemView: View) : RecyclerView.ViewHolder(itemView)
