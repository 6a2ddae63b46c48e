package se.valtatix.android.otg.features.videoconference.contracts

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.features.videoconference.VideoConferenceDataProvider
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

interface VideoConferenceContract {
    interface View : BaseContract.ViewLess {
        fun conferenceReceived(conferenceDTO: ConferenceDTO?)
        fun requestFailed()
    }

    interface Presenter : BaseContract.Presenter {
        val dataProvider: VideoConferenceDataProvider?
        fun requestConference(meetingCode: String)
        fun requestKmsServers()
        /**
         * Periodic requests can be keyed either by meeting code or by chat session key, matching
         * the two cached lookups in the lobby.
         */
        fun requestConferencePeriodically(meetingCode: String?)
        fun conferenceIsMine(conferenceDTO: ConferenceDTO): Boolean
        fun requestConferencePeriodically(chatSessionEntityKey: ChatSessionEntityKey?)
    }
}
