/*
 * Defines the presenter and view pair for the audio player: the presenter takes load, remove and
 * share requests for a history item, and the view shows player state, progress, deletion and
 * loading errors, and receives Rx Disposables to track.
 */
package se.valtatix.android.otg.module.mediaplayer

import android.content.Context
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.features.history.HistoryItem

interface ValtatixAudioPlayerContract {

    interface Presenter {
        fun loadAndPlay(historyItem: HistoryItem)
        fun removeSound()
        fun share()
    }

    interface View {
        fun handleSubscription(disposable: Disposable?)
        fun removeSubscription(disposable: Disposable?)
        val viewContext: Context
        fun updatePlayerUI(mediaplayerSettings: MediaPlayerSettings)
        fun stopAllProgress()
        var historyItem: HistoryItem
        fun publishSoundLoadedAndPlaying()
        fun deleted(uniqueId: String)
        fun stopped()
        fun setSeekBarEnabled(enabled: Boolean)
        fun errorLoading()
    }
}
