/*
 * Declares the contract between the colleague screen's view, its presenter and its list adapter,
 * and holds no logic of its own. The presenter requests logged calls and takes them back through
 * loggedCallsReceived, then builds and sorts the colleague list. It passes the results to the view
 * through initializeColleagueList and the publish methods. AdapterActions merges item-click and
 * expand/collapse listening with chat and suggestion callbacks.
 */
package se.valtatix.android.otg.features.colleague

import android.content.Intent
import com.bumptech.glide.RequestManager
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.features.contacts.ColleagueGroup
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.ExpandableAdapter
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.LoggedCallDTO

interface ColleagueContract {
    /**
     * Gives the image-loading code a Glide RequestManager, which may be null.
     */
    interface GlideInterface {
        val requestManager: RequestManager?
    }

    interface View : BaseContract.View {
        fun showResponse(response: String)

        fun initializeColleagueList(holder: ColleagueListHolder, initFavoritesAsExpanded: Boolean)
        fun publishNewBLFStatus(updatedExtensions : List<ExtensionDTO>)

        /**
         * The group and the item list are both nullable, so implementations must handle either one
         * being absent.
         */
        fun publishFavorites(colleagueGroup: ColleagueGroup?, dataItemList : List<PresentableItem>?)
        fun publishContacts(colleagueGroup: ColleagueGroup?, dataItemList : List<PresentableItem>?)
    }

    interface Presenter : BaseContract.Presenter {
        fun getLoggedCalls()
        /**
         * The call list is nullable, so an empty result and a missing result reach the presenter
         * differently.
         */
        fun loggedCallsReceived(callList: List<LoggedCallDTO>?)
        fun createAndSortColleagueList()
        fun inviteUser(data: Intent)
        fun updatePeriodically()
        fun updateCollapsedGroups()
    }

    interface AdapterActions : PresentableItem.PresentableItemClickHandler,
        ExpandableAdapter.RecycleViewExpandableItemListener {
        fun showChat(mClickedExtension: ExtensionDTO?)
        fun handleSuggestionRunnable(suggestionRunnable: Runnable?)
    }
}
