/*
 * Holds the public rooms list's create-room button and forwards its clicks to the listener given
 * to initViewHolder. Until that call, the button has no click handler at all.
 */
package se.valtatix.android.otg.features.chat.rooms.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.chat.rooms.PublicRoomsAdapter
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn

class CreateRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mListener: PublicRoomsAdapter.PublicRoomsInterface? = null

    var createRoomBtn: ValtatixBtn = itemView.findViewById<ValtatixBtn>(R.id.create_room_btn)

    /**
     * The listener is stored in a field and read at click time, so passing null makes later clicks
     * do nothing.
     */
    fun initViewHolder(publicRoomsInterface: PublicRoomsAdapter.PublicRoomsInterface?) {
        mListener = publicRoomsInterface
        createRoomBtn.setClickListener{
            mListener?.createNewPublicRoom()
        }
    }

}
