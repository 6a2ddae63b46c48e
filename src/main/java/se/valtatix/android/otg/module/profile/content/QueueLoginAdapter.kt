/*
 * Lists QueueInfo entries and picks a queue row or a footer row from each entry's item type. The
 * footer is an entry inside queueInfos itself; the adapter does not add it. Binding a queue row
 * shows the queue's description and the logged-in state. It then attaches a switch listener that
 * passes the entry and the new state to the single registered QueueLoginListener.
 */
package se.valtatix.android.otg.module.profile.content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.QueueLoggedInItemBinding
import se.valtatix.android.otg.databinding.ValtatixRecyclerviewFooterDescBinding
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo

/**
 * The user's queues, each with a switch that logs the user in or out of it, then a footer row that
 * tells what logging in does.
 */
class QueueLoginAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface QueueLoginListener {
        fun queueLogInChanged(queueInfo: QueueInfo?, loggedIn: Boolean)
    }

    /**
     * null means no rows: getItemCount returns 0, so the !! reads below are only reached while a
     * list is set.
     */
    var queueInfos: MutableList<QueueInfo>? = null
    private var listener: QueueLoginListener? = null

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun addQueueLoginListener(listener: QueueLoginListener) {
        this.listener = listener
    }

    private class QueueViewHolder(val binding: QueueLoggedInItemBinding) : RecyclerView.ViewHolder(binding.root)
    private class FooterViewHolder(val binding: ValtatixRecyclerviewFooterDescBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = queueInfos?.size ?: 0

    /**
     * The enum ordinal is the view type, which onCreateViewHolder compares with FOOTER.ordinal.
     */
    override fun getItemViewType(position: Int): Int = queueInfos!![position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than the footer gets a queue row.
        return if (viewType == QueueInfo.ItemType.FOOTER.ordinal) {
            FooterViewHolder(ValtatixRecyclerviewFooterDescBinding.inflate(inflater, parent, false))
        } else {
            QueueViewHolder(QueueLoggedInItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val queueInfo = queueInfos!![position]
        when (holder) {
            is FooterViewHolder -> holder.binding.title.setText(R.string.queue_login_footer_description)
            is QueueViewHolder -> holder.binding.apply {
                queueName.text = queueInfo.item.description
                // The state is set before this row's new listener is attached below, so that
                // listener is not called for it.
                queueMemberLoggedInSwitch.setCheckedSilent(queueInfo.userLoggedIn.nullSafeCheck())
                // Each bind attaches a new listener, so a recycled row reports the entry it now
                // shows.
                queueMemberLoggedInSwitch.setOnCheckedChangeListener { _, checked ->
                    listener?.queueLogInChanged(queueInfo, checked)
                }
            }
        }
    }
}
