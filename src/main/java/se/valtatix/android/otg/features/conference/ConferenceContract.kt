/*
 * Defines the contract between the conference screen and its presenter: the view receives
 * conference data and state changes and redraws itself, while the presenter polls a conference by
 * key and requests state changes.
 */
package se.valtatix.android.otg.features.conference

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ConferenceEntityKey

interface ConferenceContract {

    interface View : BaseContract.LoggedInView {
        fun updateConference(conference: ConferenceDTO)
        fun conferenceStateChanged(state: ConferenceDTO.ConferenceState)
        fun updateUIByState()
    }

    interface Presenter : BaseContract.Presenter {
        fun startPeriodicConferenceRequest(key: ConferenceEntityKey)
        fun requestConferenceStateChange(conference: ConferenceDTO)
    }
}
