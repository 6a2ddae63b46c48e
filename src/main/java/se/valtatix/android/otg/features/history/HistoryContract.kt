/*
 * Declares the contract between the history screen's view and its presenter. The presenter loads
 * call and voice-message history and hands it to the view as an ordered list of groups plus a map
 * from each group to its items. The view tells the presenter which kind of history to reload. It
 * also handles item clicks, contact cards, the empty state and the notification bubble.
 */
package se.valtatix.android.otg.features.history

import java.util.ArrayList
import java.util.HashMap

import se.valtatix.android.otg.features.history.mediaplayer.ValtatixMediaplayerContractHistory
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.module.voicemessage.VoiceMessageInterface
import se.valtatix.android.otg.shared.listeners.CallInterface

interface HistoryContract {

    interface View: VoiceMessageInterface {
        fun publishCallHistory(historyGroups: ArrayList<RecyclerViewGroup>, historyItems: HashMap<RecyclerViewGroup, List<PresentableItem>>)
        fun publishCompleteHistory(historyGroups: ArrayList<RecyclerViewGroup>, historyItems: HashMap<RecyclerViewGroup, List<PresentableItem>>)
        fun getTypeToBeRefreshed(): Presenter.HistoryRefreshSortType
        fun publishUpdateNotificationCountBubble()
        fun clickAction(baseListItem: HistoryItem?)
        fun getCallImpl(): CallInterface?
        fun historyHasChanged(hasChanged: Boolean)
        fun updateEmptyState(empty: Boolean)
        fun refreshContent(refreshCache: Boolean)
        fun getFullExtensionAndUpdateVoicemessageCache()
        fun openContactCard(item: HistoryItem?)
    }

    interface Presenter: ValtatixMediaplayerContractHistory  {
        /**
         * Selects which history source a refresh covers: calls and voice messages combined, only
         * calls, only voice messages, or none.
         */
        enum class HistoryRefreshSortType {
            NOREFRESH, COMBINED, CALLS, VOICEMESSAGES
        }

        fun initialize()
        fun getCompleteHistory(type: HistoryRefreshSortType, isAdvancedSearch: Boolean)
        fun getCallHistory()
        fun getVoiceMessageHistory()
        fun getVoiceMessageCount():Int
        fun getInitialCallRecords()
        fun fetchMoreCallRecords(
            earliestLoggedCallDto: Long?,
            earliestMissedCallDto: Long?
        )
        /**
         * The runnable is nullable, so a refresh can be requested without a completion action.
         */
        fun getAllCallRecordsForRefresh(Runnable: Runnable?)
        /**
         * Distinguishes deleting every voice message from deleting a single one.
         */
        enum class VoiceMessageDeleteType {
            ALL, SINGLE
        }
    }
}
