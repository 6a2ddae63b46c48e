/*
 * Pairs a room create-and-edit screen with its presenter. The presenter takes the room's fields
 * and optional image bytes, and reports each finished step to the view through its own callback or
 * as a failure message.
 */
package se.valtatix.android.otg.features.chat.rooms.create

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * Creating a room (public or not) and editing a chat's name, description and image.
 */
interface RoomCreateAndEditContract {
    interface View : BaseContract.View {
        fun requestFailed(message: String)
        fun chatCreated(chatSession: ChatSessionDTO)
        fun chatRoomUpdated(chatSessionDTO: ChatSessionDTO?)
        fun roomImageUpdated(chatSessionDTO: ChatSessionDTO?)
        fun roomImageDeleted(deleted: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun createChat(chatSession: ChatSessionDTO, imageData: ByteArray?)
        /**
         * imageIsChanged with null imageData means the current image is removed.
         */
        fun updateChatRoom(
            chatSession: ChatSessionDTO,
            name: String,
            description: String?,
            imageData: ByteArray?,
            imageIsChanged: Boolean,
        )
    }
}
