/*
 * Adapter that shows a chat session's members in a RecyclerView, mixing grey header rows with
 * member rows. Each item's type ordinal becomes the view type, which picks the layout in
 * onCreateViewHolder and the bind routine in onBindViewHolder. Member rows read the item's
 * extension for status, name and avatar, and read the current chat session to decide whether to
 * show the admin label. updateAndRefresh swaps the list and the session together and redraws every
 * row. Row clicks and avatar loading go through the listener interface.
 */
package se.valtatix.android.otg.features.chat.details.members

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.chat.details.objects.ChatDetailSettingItem
import se.valtatix.android.otg.features.chat.details.objects.ItemType
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ChatUserEntityKey

class ChatDetailsMembersAdapter(
    private val mContext: Context,
    private var items: List<ChatDetailSettingItem>,
    private val mListener: Interface,
    private var mChatSessionDTO: ChatSessionDTO?
) : RecyclerView.Adapter<ChatDetailsMembersAdapter.ViewHolder>() {

    /**
     * Both values are replaced before notifyDataSetChanged, so every rebound row sees the new list
     * and the new session when it works out its admin label.
     */
    fun updateAndRefresh(listItems: List<ChatDetailSettingItem>, chatSessionDTO: ChatSessionDTO?) {
        mChatSessionDTO = chatSessionDTO
        items = listItems
        notifyDataSetChanged()
    }

    /**
     * viewType is the ordinal returned by getItemViewType. MEMBER gets the member layout and every
     * other type gets the grey header layout. Passing false for attachToRoot leaves attaching the
     * view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ItemType.MEMBER.ordinal ->  {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_settings_item_member, parent, false)
                ChatMemberViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.valtatix_recyclerview_header_grey, parent, false)
                HeaderViewHolder(view)
            }
        }
    }

    /**
     * The casts hold because each holder was created for the same view type as the position it is
     * bound to.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ItemType.MEMBER.ordinal -> bindChatMemberViewHolder(holder as ChatMemberViewHolder, items[position])
            ItemType.HEADER.ordinal -> bindHeaderViewHolder(holder as HeaderViewHolder, items[position])
        }
    }

    override fun getItemCount() = items.size

    /**
     * For example, a HEADER item returns ItemType.HEADER.ordinal, which is then routed to
     * bindHeaderViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].itemType.ordinal

    private fun bindChatMemberViewHolder(holder: ChatMemberViewHolder, item: ChatDetailSettingItem) {
        val data: ExtensionDTO? = item.data
        // Holders are recycled, so the listener from an earlier binding is cleared here and a new
        // one is set at the end of this method.
        holder.view.setOnClickListener(null)

        with(holder.view) {
            setBackgroundColor(AppColors.appBackground.toArgb())
        }

        data?.let {
            holder.valtatixStatusImageView.setExtension(it)
            holder.profile.setExtension(it, ValtatixStatusTextView.TextItemType.DEFAULT)
        }

        // With a contact, the name reads "firstName lastName" and the avatar is loaded through
        // Glide using the listener's request manager. With no contact or no data, the name shows
        // the unknown string and the avatar is cleared and made INVISIBLE, so it still keeps its
        // space in the layout.
        data?.contact?.let {
            holder.name.text = "${it.firstName} ${it.lastName}"
            holder.avatar.visibility = View.VISIBLE
            GlideHelper.getOvalAvatar(mContext, mListener.requestManager, it, null)?.into(holder.avatar)
        } ?: run {
            holder.name.text = mContext.getString(R.string.unknown)
            holder.avatar.setImageDrawable(null)
            holder.avatar.visibility = View.INVISIBLE
        }

        // The admin label is visible only when ChatSessionUtils reports this row's chat user key
        // as the owner of the session.
        mChatSessionDTO?.let { chatSession ->
            holder.admin.setTextColor(AppColors.appRed.toArgb())
            holder.admin.setVisibilityBy(ChatSessionUtils.isOwnerOfChatSession(data?.chatUserKey, chatSession))
        }

        holder.rightIcon.visibility = View.VISIBLE

        // The data passed to the listener may be null.
        holder.view.setOnClickListener {
            mListener.clickedExtension(data)
        }
    }

    private fun bindHeaderViewHolder(holder: HeaderViewHolder, item: ChatDetailSettingItem) {
        holder.title.text = item.headerText
    }

    /**
     * The !! throws if the view passed in is null.
     */
    open class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    inner class ChatMemberViewHolder(itemView: View) : ViewHolder(itemView) {
        var view: View = itemView
        var avatar: ImageView = itemView.findViewById(R.id.left_icon)
        var valtatixStatusImageView: ValtatixStatusIconView = itemView.findViewById(R.id.status_dot_layout)
        var name: TextView = itemView.findViewById(R.id.name)
        var profile: ValtatixStatusTextView = itemView.findViewById(R.id.profile)
        var rightIcon: ImageView = itemView.findViewById(R.id.right_icon)
        var admin: TextView = itemView.findViewById(R.id.admin)
    }

    inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)
    }

    /**
     * The listener supplies the Glide request manager and receives the extension of a member row
     * when that row is tapped.
     */
    interface Interface : GlideInterface {
        fun clickedExtension(extensionDTO: ExtensionDTO?)
        fun removeContact(chatUserEntityKey: ChatUserEntityKey?)
    }
}
