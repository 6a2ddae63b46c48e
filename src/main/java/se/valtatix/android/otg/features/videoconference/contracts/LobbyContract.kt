package se.valtatix.android.otg.features.videoconference.contracts

import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

interface LobbyContract {

    interface View : VideoConferenceContract.View {
        /**
         * Reported separately from the generic requestFailed.
         */
        fun pinRequestFailed()
    }

    interface Presenter : VideoConferenceContract.Presenter {
        fun requestPin(chatSessionEntityKey: ChatSessionEntityKey)
        fun changeState(conferenceDTO: ConferenceDTO, state: ConferenceDTO.ConferenceState)
        /**
         * Null means no cached conference for this chat session.
         */
        fun getCachedChatConference(chatSessionEntityKey: ChatSessionEntityKey): ConferenceDTO?
        fun getCachedChatConference(meetingCode: String): ConferenceDTO?
    }

}
