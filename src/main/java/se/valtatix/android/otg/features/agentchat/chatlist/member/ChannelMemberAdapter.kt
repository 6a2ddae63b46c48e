/*
 * Binds the agent rows of a channel on the shared sortable adapter; every change goes back to the
 * SelectableEditableListListener. The adapter's editable flag switches each row between a
 * logged-in switch and tap-to-select with a delete icon. The listener keeps the selection state,
 * and the adapter only reads it when binding and toggles it on a tap.
 */
package se.valtatix.android.otg.features.agentchat.chatlist.member

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.basecontracts.SelectableEditableListListener
import se.valtatix.android.otg.databinding.MemberListItemBinding
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ungrouped.SelectableEditableSortableAdapter
import se.valtatix.android.otg.features.contacts.GlideInterface

/**
 * The agents of a channel: each with a logged-in switch; in edit mode the rows are picked for
 * removal by a tap instead.
 */
class ChannelMemberAdapter(
    private val context: Context?,
    private val listener: SelectableEditableListListener,
    glideInterface: GlideInterface,
    items: List<PresentableItem>,
    recyclerView: RecyclerView?,
    private val themeColor: Int,
) : SelectableEditableSortableAdapter(listener, recyclerView, glideInterface, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MemberListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The binding is kept in the row view's tag and cast back in onBindViewHolder.
        return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose item is not a ChannelMember are left as bound before.
        val item = getItemFromPosition(position) as? ChannelMember ?: return
        val binding = holder.itemView.tag as MemberListItemBinding
        binding.titleTextView.text = item.displayName
        binding.avatarView.fetchAvatar(item.member.contactDTO)
        // Reordering is never offered on these rows.
        binding.memberLoggedInReorder.visibility = View.GONE
        binding.memberLoggedInToggle.visibility = if (editable) View.GONE else View.VISIBLE
        // The delete icon shows only in edit mode for rows the listener reports as selected.
        binding.memberDeleteIcon.visibility = if (editable && listener.isItemSelected(position)) View.VISIBLE else View.GONE
        // The old listener is removed before isChecked is set, so reusing a row doesn't report the
        // previous item's state to alterItemStatus as a change.
        binding.memberLoggedInToggle.setOnCheckedChangeListener(null)
        binding.memberLoggedInToggle.isChecked = item.member.loggedIn == true
        // Only an explicit editable == false disables the switch; null leaves it enabled.
        binding.memberLoggedInToggle.isEnabled = item.member.editable != false
        binding.memberLoggedInToggle.setOnCheckedChangeListener { _, checked -> listener.alterItemStatus(item, checked) }
        binding.userItemRootview.setOnClickListener {
            if (editable) {
                // The position is read at tap time from the holder, not from the bind-time
                // position, so it stays correct when rows have moved.
                listener.selectItem(holder.bindingAdapterPosition, !listener.isItemSelected(holder.bindingAdapterPosition))
                // Rebinds just this row so its delete icon follows the new selection.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }
}
