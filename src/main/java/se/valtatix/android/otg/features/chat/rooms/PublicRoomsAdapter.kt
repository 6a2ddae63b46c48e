/*
 * Lists public chat rooms below a fixed first row for creating a room, and sends every user action
 * back through a listener. Position 0 is always the create row, so room i sits at position i + 1.
 * Room rows keep their binding in the item view's tag, and onBindViewHolder reads it back from
 * there. Whether the logged-in user is an active member decides which of join and leave is shown,
 * and whether tapping the row opens the room.
 */
package se.valtatix.android.otg.features.chat.rooms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.PublicRoomCreateItemBinding
import se.valtatix.android.otg.databinding.PublicRoomItemBinding
import se.valtatix.android.otg.features.chat.rooms.holders.CreateRoomViewHolder
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * The public rooms of the company, after a first row to create a new one. A room the user is in
 * can be opened or left; any other can be joined.
 */
class PublicRoomsAdapter(private val listener: PublicRoomsInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives each action together with the room of the row it came from.
     */
    interface PublicRoomsInterface {
        fun createNewPublicRoom()
        fun joinRoom(chatSession: ChatSessionDTO)
        fun leaveRoom(chatSession: ChatSessionDTO)
        fun openRoom(chatSession: ChatSessionDTO)
    }

    var rooms: List<ChatSessionDTO> = listOf()
        set(value) {
            field = value
            // Redraws every row with no diffing, so each assignment rebinds the whole list.
            notifyDataSetChanged()
        }

    /**
     * One more than the rooms, for the create row; with no rooms the list still has that single
     * row.
     */
    override fun getItemCount() = rooms.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            CreateRoomViewHolder(PublicRoomCreateItemBinding.inflate(inflater, parent, false).root)
        } else {
            PublicRoomItemBinding.inflate(inflater, parent, false).let { binding ->
                object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CreateRoomViewHolder) return holder.initViewHolder(listener)
        // Shifted by one for the create row: position 1 shows rooms[0].
        val room = rooms[position - 1]
        val binding = holder.itemView.tag as PublicRoomItemBinding
        val context = binding.root.context
        // A member is a non-removed entry for the logged-in key, and removed == null counts as not
        // removed; a null member list gives false.
        val isMember = room.members?.any { it.extensionKey == ValtatixApplication.loggedInKey && it.removed != true } == true
        binding.tvPublicRoomTitle.text = room.name
        binding.tvPublicRoomDescription.text = room.roomDescription ?: ""
        // Prefers the server's active count, then the member list size (removed entries included),
        // then 0.
        binding.tvParticipants.text = (room.numberOfActiveMembers ?: room.members?.size ?: 0).toString()
        binding.lastMessageRow.visibility = if (room.latestMessage == null) View.GONE else View.VISIBLE
        binding.tvLastMessageDate.text = DateFormatHelper.getShortDateForThisWeek(context, room.latestMessage?.sent) ?: ""
        Glide.with(context).load(AvatarViewModel.session(room).glideURL(context)).into(binding.roomImage)
        binding.btnPublicRoomJoin.visibility = if (isMember) View.GONE else View.VISIBLE
        binding.btnPublicRoomLeave.visibility = if (isMember) View.VISIBLE else View.GONE
        binding.btnPublicRoomJoin.setClickListener { listener.joinRoom(room) }
        binding.btnPublicRoomLeave.setClickListener { listener.leaveRoom(room) }
        // Tapping a row the user is not in does nothing; joining goes through the button only.
        binding.publicRoomRootview.setOnClickListener { if (isMember) listener.openRoom(room) }
    }
}
