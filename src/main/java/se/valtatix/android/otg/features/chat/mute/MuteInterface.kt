package se.valtatix.android.otg.features.chat.mute

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.module.share.ChatSessionItem
import se.valtatix.api.internal.dto.ChatMutedDTO
import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * Muting a chat from a screen outside the chat list: the options sheet and the requests.
 * position is the row of the chat in a list, or -1.
 */
interface MuteInterface {
    interface View : BaseContract.View {
        fun chatMuted(chatMutedDTO: ChatMutedDTO, position: Int)
        fun chatUnmuted(position: Int)
        fun errorMuting()
    }

    interface Presenter {
        fun muteChat(chatMutedDTO: ChatMutedDTO, chatSessionDTO: ChatSessionDTO, position: Int)
        fun toggleMuteChat(chatSessionDTO: ChatSessionDTO)
        fun toggleMuteChat(chatSessionItem: ChatSessionItem, position: Int)
        fun openMuteDialog(chatSessionDTO: ChatSessionDTO, position: Int)
    }
}
