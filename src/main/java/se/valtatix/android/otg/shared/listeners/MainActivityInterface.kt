package se.valtatix.android.otg.shared.listeners

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.features.history.HistoryItem

/**
 * What the main tab shell offers to its fragments and views.
 */
interface MainActivityInterface {

    interface View : BaseContract.LoggedInView, CallInterface {
        fun requestServiceNotificationCount()
        fun updateHistoryNotificationCountBubble()
    }

    /** Shows the audio player of a voice message or recorded call above the tabs. */
    interface PlayerViewController {
        fun showAudioPlayer(
            item: HistoryItem,
            alternativeAction: () -> Unit,
            audioPlayedCallBack: () -> Unit,
            playerSizeChangedCallback: (playerSize: Int) -> Unit = {}
        )

        fun startMediaPlayerService()
        fun stopMediaPlayerService()
        fun removeAudioPlayer()
    }
}
