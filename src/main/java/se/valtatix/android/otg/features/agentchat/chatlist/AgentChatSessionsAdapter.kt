/*
 * Binds the customer-chat rows of the shared SelectableAdapter. Each row's binding is stored in
 * the row view's tag when the holder is created, and bind reads it back from there. Bind also
 * marks the row selected by the session's key and hands a tap to selectAndShowItem with the click
 * handler.
 */
package se.valtatix.android.otg.features.agentchat.chatlist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentAgentChatSessionElementBinding
import se.valtatix.android.otg.module.share.AgentChatSessionItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ungrouped.SelectableAdapter
import se.valtatix.android.otg.shared.utils.DateFormatHelper

/**
 * The customer chats of a channel: customer, latest message and its author, time, unread count,
 * and a headset when the user is one of the chat's agents. A tap opens the chat.
 */
class AgentChatSessionsAdapter(
    items: List<PresentableItem>?,
    private val mView: PresentableItem.PresentableItemClickHandler,
    private val mActivity: Activity,
) : SelectableAdapter(mView, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FragmentAgentChatSessionElementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The binding is kept in the view's tag, so no ViewHolder subclass is needed;
        // onBindViewHolder casts it back.
        return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items that are not AgentChatSessionItem leave the row as it was bound before.
        val item = getItemFromPosition(position) as? AgentChatSessionItem ?: return
        val binding = holder.itemView.tag as FragmentAgentChatSessionElementBinding
        val session = item.chatSession
        val latest = session.latestMessage
        // The title falls back from the session name to the owner's first name, then to an empty
        // string.
        binding.title.text = session.name ?: session.owner?.contact?.firstName ?: ""
        // A message without text shows its attachment's file name instead.
        binding.subTitle.text = latest?.message ?: latest?.attachment?.fileName ?: ""
        binding.tvAuthor.text = latest?.from?.contact?.firstName ?: ""
        // The time is formatted from the latest message's sent value; an empty string is shown
        // when the helper gives null.
        binding.agentChatTime.text = DateFormatHelper.getShortDateForThisWeek(mActivity, latest?.sent) ?: ""
        // A null unread count counts as 0, which hides the badge.
        val unread = session.numberOfUnreadMessages ?: 0
        binding.unreadMessages.text = unread.toString()
        binding.unreadMessages.visibility = if (unread > 0) View.VISIBLE else View.GONE
        val me = ValtatixApplication.loggedInExtension?.key
        // The headset shows only when the logged-in extension is among the members and that
        // member's removed flag is not true. With nobody logged in, me is null, so only a member
        // whose extensionKey is also null could match.
        binding.headseticon.visibility =
            if (session.members?.any { it.extensionKey == me && it.removed != true } == true) View.VISIBLE else View.GONE
        // Highlights the row when the session's key is the selected one.
        setSelectedBackground(session.key, binding.agentChatRootView)
        binding.agentChatRootView.setOnClickListener { selectAndShowItem(item, mView) }
    }
}
