/*
 * RecyclerView adapter for a chat session list that also searches itself. It creates one of four
 * holder kinds by view type and binds chat rows, group headers, colleague rows and an empty state.
 * Its Filter matches every item of the unchanged list against all search terms, then adds matches
 * from the extra groups given to setItems. Colleagues who can start a new chat go under one header
 * and matching archived sessions under another. publishResults swaps the shown items. The extra
 * groups are shared with the filter's worker thread, so each access to them locks the map.
 */
package se.valtatix.android.otg.features.chat.sessions

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.HorizontalScrollViewManager
import se.valtatix.android.otg.features.chat.sessions.viewholders.SessionExtensionViewHolder
import se.valtatix.android.otg.features.chat.sessions.viewholders.SessionHeaderViewHolder
import se.valtatix.android.otg.features.chat.sessions.viewholders.SessionViewHolder
import se.valtatix.android.otg.features.colleague.ColleagueContract
import se.valtatix.android.otg.features.colleague.ContactFavorite
import se.valtatix.android.otg.features.colleague.Extension
import se.valtatix.android.otg.module.share.ChatSessionItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.module.telavoxadapter.ungrouped.FilterableSelectableAdapter
import se.valtatix.android.otg.shared.data.EmptyStateItem
import se.valtatix.android.otg.shared.data.EmptyStateViewHolder
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.DeviceUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.view.ValtatixEmptyView
import se.valtatix.android.otg.shared.view.ValtatixRoundCornerImageView
import se.valtatix.api.internal.dto.RoomType

class ChatSessionsAdapter(val mContext: Context,
                          private val mView: PresentableItem.PresentableItemClickHandler?,
                          items: List<PresentableItem>,
                          private val scrollListener: HorizontalScrollViewManager)
    : FilterableSelectableAdapter(mView, items) {
    /**
     * Width handed to every session row: the left pane toolbar width when a second pane is shown,
     * otherwise the full screen width.
     */
    private var widthofscreen: Int = 0
    private var listener: ChatSessionsAdapterListener? = null

    init {
        // The context must be an Activity, or this cast throws while the adapter is being built.
        widthofscreen = if (NavigationUtils.criteriaMetForAddingSecondPaneFragment(mContext as Activity)) {
            mContext.resources.getDimensionPixelSize(R.dimen.leftpane_toolbar_width)
        } else {
            DeviceUtils.getScreenWidth(mContext)
        }
    }

    /**
     * Named groups of extra items that are searched only while a non-blank constraint is active;
     * the filter reads the "ARCHIVED" key to check colleague eligibility.
     */
    private val additionalSearchableItems: MutableMap<String, List<PresentableItem>> = mutableMapOf()

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Clears the Glide request on the row's left icon, so a recycled row does not later get an
        // image loaded for an earlier session; mView must implement GlideInterface or be null.
        if (holder is SessionViewHolder) {
            (mView as ColleagueContract.GlideInterface?)?.requestManager
                    ?.clear((holder as LayoutContainer).containerView.findViewById<ValtatixRoundCornerImageView>(R.id.left_icon))
        }
    }

    /**
     * Callbacks for the mute and archive actions on a row, handed to each SessionViewHolder when
     * it is created.
     */
    interface ChatSessionsAdapterListener {
        fun onActionMuteClicked(position: Int)

        fun onActionArchivedClicked(position: Int)
    }

    /**
     * Holders keep the listener they got when created, so set it before rows are built; later
     * calls do not reach existing holders.
     */
    fun setChatActionListener(listener: ChatSessionsAdapterListener) {
        this.listener = listener
    }

    /**
     * The default empty map clears any extra groups left from an earlier call.
     */
    fun setItems(list: List<PresentableItem>?, additionalSearchableItems: Map<String, List<PresentableItem>> = mutableMapOf()) {
        super.setItems(list)
        // Locks on the same map that performFiltering copies, so a filter pass never sees a
        // half-replaced map.
        synchronized(this.additionalSearchableItems) {
            this.additionalSearchableItems.clear()
            this.additionalSearchableItems.putAll(additionalSearchableItems)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Any view type other than the three listed gets a chat session row.
        return when (i) {
            PresentableItem.Types.EXTENSION -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.single_select_list_item, parent, false)
                SessionExtensionViewHolder(v, mContext, mView)
            }

            PresentableItem.Types.GROUP -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.valtatix_header_left_aligned, parent, false)
                SessionHeaderViewHolder(v, mContext, mView)
            }

            PresentableItem.Types.EMPTY_STATE_ITEM -> {
                EmptyStateViewHolder(
                        ValtatixEmptyView(parent.context)
                )
            }

            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.chat_session_row, parent, false)
                SessionViewHolder(mContext = mContext, itemView = v, widthofscreen = widthofscreen, scrollListener = scrollListener, mClickListener = mView, parentListener = listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = getItemFromPosition(i)
        // A holder is bound only when the item kind and the holder kind match; a mismatched pair
        // is left as it was.
        if (item is ChatSessionItem && holder is SessionViewHolder) {
            // The first callback selects and opens the session; the second redraws only this
            // position.
            holder.setup(item, { selectAndShowItem(item, mView) }, { notifyItemChanged(i) })
            // Gives the row the selected background when its session key is the selected one.
            setSelectedBackground(item.chatSession.key, (holder as LayoutContainer).containerView.findViewById<LinearLayout>(R.id.chat_session_root))
        } else if (item is RecyclerViewGroup && holder is SessionHeaderViewHolder) {
            holder.setTitle(item)
        } else if (item is Extension && holder is SessionExtensionViewHolder) {
            holder.setContent(item) { selectAndShowItem(item, mView) }
        } else if (item is EmptyStateItem && holder is EmptyStateViewHolder) {
            holder.setEmptyState(message = R.string.chat_search_emptystate_message, searchTerm = item.searchTerms.toString(), margin = R.dimen.margin_large)
        }
    }

    override fun getFilter(): Filter? {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                // With no copied source list this returns null, and publishResults then leaves the
                // shown items as they are.
                val sortedList: List<PresentableItem> = copiedUnchangedItems ?: return null

                return if (constraint?.isBlank() == false) {
                    // Splits on single spaces and drops only trailing empties, so "anna b " gives
                    // ["anna", "b"]; an item must match both terms to pass.
                    val searchTerms = constraint.toString().split(" ".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    mCurrentFiltration = constraint.toString().lowercase(Locale.getDefault())
                    val results = FilterResults()
                    var resultcount = 0
                    val filteredList: MutableList<PresentableItem> = mutableListOf()

                    // ContactFavorite items never appear in search results.
                    sortedList.forEach { item ->
                        if (item !is ContactFavorite) {
                            // Each term's index goes to filterObject along with the term.
                            val count = searchTerms.mapIndexed { index, search -> ValtatixListHelper.filterObject(search, item, index) }.count { it }

                            val pass
                                    : Boolean = count == searchTerms.size
                            if (pass) {
                                filteredList.add(item)
                                resultcount++
                            }
                        }
                    }

                    var isArchivedAdded = false
                    var isColleaguesAdded = false
                    // A copy made under the lock, so a setItems call during filtering cannot
                    // change the map while it is being walked.
                    val additionalItems = synchronized(additionalSearchableItems) { additionalSearchableItems.toMap() }
                    additionalItems.forEach {
                        it.value.forEach {
                            val count = searchTerms.mapIndexed { index, search -> ValtatixListHelper.filterObject(search, it, index) }.count { it }
                            val pass
                                    : Boolean = count == searchTerms.size
                            if (pass) {
                                // Only an Extension can be eligible; a matching ChatSessionItem
                                // from any group goes under the archived header.
                                val isEligibleToChat = if (it is Extension) {
                                    isUserSearchable(it, sortedList, additionalItems["ARCHIVED"])
                                } else {
                                    false
                                }
                                if (isEligibleToChat) {
                                    // The header is added once, just before the first eligible
                                    // colleague. Unlike the archived header, it is not counted in
                                    // resultcount.
                                    if (!isColleaguesAdded) {
                                        filteredList.add(RecyclerViewGroup("COLLEAGUES", mContext.getString(R.string.start_new_chat), true))
                                        isColleaguesAdded = true
                                    }
                                    filteredList.add(it)
                                    resultcount++
                                } else if (it is ChatSessionItem) {
                                    if (!isArchivedAdded) {
                                        filteredList.add(RecyclerViewGroup("ARCHIVED", mContext.getString(R.string.archived_chats), true))
                                        resultcount++
                                        isArchivedAdded = true
                                    }
                                    filteredList.add(it)
                                    resultcount++
                                }

                            }
                        }
                    }
                    // The size passed here includes any headers.
                    performActionOnSearchResults(filteredList.size, searchTerms)

                    // No matches gives one EmptyStateItem, shown through the empty state view
                    // type; resultcount stays 0.
                    if (filteredList.size == 0) {
                        filteredList.add(EmptyStateItem(constraint.toString()))
                    }
                    results.count = resultcount
                    results.values = filteredList
                    results
                } else {
                    // A null or blank constraint clears the filter, sets count to -1 and shows the
                    // full unfiltered list again.
                    performActionOnSearchResults(0, null)
                    mCurrentFiltration = ""
                    val results = FilterResults()
                    results.count = -1
                    results.values = mUnchangedItems
                    results
                }
            }

            /**
             * Eligible means: no two-member chat that is not a room and whose other member has
             * this extension's chat user key, in either the current list or the archived list, and
             * the extension is not the logged-in user. A null archived list makes the check false.
             * Every item in both lists is cast to ChatSessionItem. Example: one active chat with
             * that user gives a non-empty list, so false.
             */
            private fun isUserSearchable(extension: Extension, items: List<PresentableItem>, archivedItems: List<PresentableItem>?): Boolean {
                val matchingChatsPerMembers: List<PresentableItem> = items.filter { item ->
                    item as ChatSessionItem
                    // Finds the member other than the logged-in user; a null result means the chat
                    // cannot match.
                    val theOtherMember = ChatSessionUtils.getTheOtheruserFromChat(item.chatSession, ValtatixApplication.getLoggedInKey())
                    item.chatSession.members.size == 2 &&
                            item.chatSession.roomType != RoomType.ROOM &&
                            theOtherMember != null && theOtherMember.chatUserKey == extension.extensionDTO?.chatUserKey
                }
                val matchingArchivedChatsPerMembers: List<PresentableItem>? = archivedItems?.filter { item ->
                    item as ChatSessionItem
                    val theOtherMember = ChatSessionUtils.getTheOtheruserFromChat(item.chatSession, ValtatixApplication.getLoggedInKey())
                    item.chatSession.members.size == 2 &&
                            item.chatSession.roomType != RoomType.ROOM &&
                            theOtherMember != null && theOtherMember.chatUserKey == extension.extensionDTO?.chatUserKey
                }
                // You need to not already be in a chat that is not a room. But group chats are allowed.
                return (matchingChatsPerMembers.isEmpty() && matchingArchivedChatsPerMembers?.isEmpty() == true)
                        && extension.key != (ValtatixApplication.getLoggedInKey() ?: false)

            }

            override fun publishResults(constraint: CharSequence, results: FilterResults?) {
                // Null results leave the list as it is. A values object that is not a MutableList
                // leaves mItems empty before the refresh.
                results?.let {
                    mItems.clear()
                    (it.values as? MutableList<PresentableItem>)?.let { list ->
                        for (item in list) mItems.add(item)
                    }
                    notifyDataSetChanged()
                }
            }


        }
    }

    /**
     * Tells the base adapter that this list can show an empty state item.
     */
    override fun supportsEmptyState(): Boolean {
        return true
    }

}
