/*
 * Shows colleague groups in an expandable, grouped RecyclerView, adds phone book and social
 * contact groups while a search is active, and builds and binds a view holder for each row type.
 * Group contents are kept twice: mGroupOrder and mGroupedItems hold what is shown, possibly
 * filtered, while mUnchangedGroupOrder and mUnchangedItems keep the full set, and addNewGroup
 * writes to both under LOCK. During a search the inherited filter calls displayContactsOnFilter
 * and displaySocialContactsOnFilter, which append extra groups to the filtered order and return
 * the new row count. The nested PhoneBookHelper queries the device contacts provider and caches
 * results in a static map keyed by the search text.
 */
package se.valtatix.android.otg.features.colleague

import android.Manifest
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.util.LinkedList
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.suggestions_list.view.*

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.colleague.suggestions.TopListAdapter
import se.valtatix.android.otg.features.colleague.suggestions.TopListItem
import se.valtatix.android.otg.module.expandableview.ValtatixExpandableInterface
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.ExpandableAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.GroupedAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.data.EmptyStateItem
import se.valtatix.android.otg.shared.data.EmptyStateViewHolder
import se.valtatix.android.otg.shared.holders.LiveCallViewHolder
import se.valtatix.android.otg.shared.holders.LiveViewHolder
import se.valtatix.android.otg.shared.ktextensions.comparableSafeKey
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.view.ValtatixEmptyView
import se.valtatix.api.internal.dto.ContactDTO

/**
 * This adapter use a HashMap of Lists called mGroupedItems where PresentableItems should be retrieved.
 * RecyclerViewGroup should be used as the keys and mGroupedItems should be populated with
 * keys and a list of items
 */

class ColleagueAdapter(private val mCallInterface: CallInterface,
                       items: HashMap<RecyclerViewGroup, List<PresentableItem>>,
                       private val mActionInterface: ColleagueContract.AdapterActions)
    : ExpandableAdapter(mActionInterface, items, mActionInterface) {

    /**
     * If the group is already known and items are given, it is replaced where it stands; if the
     * group is known and items are null, nothing changes. A new group is appended, except
     * Favorites, which goes first, or second when reverseFavorites is true: with order [A, B] and
     * reverseFavorites true, the result is [A, Favorites, B].
     */
    fun addNewGroup(group: ColleagueGroup, presentableItems: List<PresentableItem>?, reverseFavorites: Boolean?) {
        synchronized(LOCK) {
            if (mUnchangedItems.containsKey(group)) {
                if (presentableItems != null) {
                    val groupItemsCount = mGroupOrder.size
                    // Each slot whose key matches is swapped for the passed instance at the same
                    // index, so the list size and the positions of the other groups stay the same
                    // during the loop.
                    for (i in 0 until groupItemsCount) {
                        if (mGroupOrder[i].key != null) {
                            if (mGroupOrder[i].key == group.key) {
                                mGroupOrder.removeAt(i)
                                mGroupOrder.add(i, group)
                            }
                        }
                    }

                    val groupItemsCountUnchanged = mUnchangedGroupOrder.size
                    for (i in 0 until groupItemsCountUnchanged) {
                        if (mUnchangedGroupOrder[i].key != null) {
                            if (mUnchangedGroupOrder[i].key == group.key) {
                                mUnchangedGroupOrder.removeAt(i)
                                mUnchangedGroupOrder.add(i, group)
                            }
                        }
                    }
                    // Removing before putting matters because a HashMap put with an equal key
                    // keeps the old key object and replaces only the value, so this makes the new
                    // group instance the stored key.
                    mUnchangedItems.remove(group)
                    mUnchangedItems.put(group, presentableItems)
                    mGroupedItems.remove(group)
                    mGroupedItems.put(group, presentableItems)
                    // While a search is active, the filter is run again so the new items show up
                    // already filtered; without a search a full refresh is enough.
                    if (mCurrentFiltration.isNotNullOrEmpty()) {
                        filter.filter(mCurrentFiltration)
                    } else {
                        notifyDataSetChanged()
                    }
                }
            } else {
                if (presentableItems != null) {
                    mGroupedItems.put(group, presentableItems)
                }
                if (group.groupType == ColleagueGroup.COLLEAGUE_GROUP_TYPE.Favorites) {
                    val index = if (reverseFavorites != null && reverseFavorites) 1 else 0
                    mGroupOrder.add(index, group)
                    mUnchangedGroupOrder.add(index, group)
                } else {
                    mGroupOrder.add(group)
                    mUnchangedGroupOrder.add(group)
                }
                if (presentableItems != null) {
                    mUnchangedItems.put(group, presentableItems)
                }
                // The range starts at the group's first row and covers its item count, which is 0
                // when no items were given.
                notifyItemRangeInserted(getStartPositionForGroup(group), presentableItems?.size ?: 0)
            }
        }
    }

    /**
     * This method should only be used by notifyItemRanged methods and methods that are
     * responsible for filtering or adding and removing items
     *
     * It will return the group that a position belongs to, if the group is not expanded null
     * will be returned
     */
    @Synchronized
    fun getGroupFromPosition(currentPosition: Int): RecyclerViewGroup? {
        // The monitor of the adapter and LOCK are both held here, so this walk cannot overlap with
        // addNewGroup changing the order list.
        synchronized(LOCK) {
            // Rows are counted as they appear on screen: hidden groups add nothing, a visible
            // header adds one and an expanded group adds its item count. Example: with A and B
            // both visible and expanded with 3 and 2 items, positions 0 to 3 give A and 4 to 6
            // give B, so a header position gives its own group.
            var position = 0
            for (i in 0 until mGroupOrder.size) {
                val group = mGroupOrder[i]
                if (group.isHidden) {
                    continue
                }
                if (group.isVisible) {
                    position++
                }
                if (group.isExpanded) {
                    val groupSize = getSafeGroupListSize(group)
                    if (groupSize > 0) {
                        // Only the end of the range is checked, so a position before an expanded
                        // group, such as the header of an earlier collapsed group, gives that
                        // expanded group. Null comes back only past the last expanded group's
                        // items.
                        if (position + groupSize > currentPosition) {
                            return group
                        }
                    }
                    position += groupSize
                }
            }
        }

        return null
    }

    // Filter contacts for search item in phone book
    override fun displayContactsOnFilter(prefix: CharSequence?, filteredItems: MutableMap<RecyclerViewGroup, List<PresentableItem>>, size: Int, order: ArrayList<RecyclerViewGroup>): Int {
        // The phone book is searched only when a prefix is given and the current filter text has
        // at least 3 characters. The length check uses mCurrentFiltration, but the query uses
        // prefix.
        var mutablesize = size
        val presentableItems = ArrayList<PresentableItem>()
        if (prefix != null) {
            if (mCurrentFiltration.isNotEmpty() && mCurrentFiltration.length >= 3) {
                // Search for phone book matching contacts
                val context = ValtatixApplication.appContext
                val matchingContacts = PhoneBookHelper.getTelephoneBookContacts(context, prefix.toString())
                presentableItems.addAll(matchingContacts
                        .map {
                            // Each match is wrapped as a Contact flagged as a phone book contact,
                            // so it can be told apart from colleague entries.
                            val contact = Contact(it)
                            contact.isPhoneBookContact = true
                            contact
                        })
                if (presentableItems.isNotEmpty()) {
                    // The group is created only when there are matches and is appended after all
                    // other groups. The returned size grows by the number of matches: 10 rows plus
                    // 2 matches gives 12.
                    val group = RecyclerViewGroup(ColleagueDataHandler.phonebook_key, ValtatixApplication.appContext.getString(R.string.title_phone_book), true)

                    if (prefix.length > 0) {
                        // Expand phone book group when the search prefix is not empty
                        group.isHidden = false
                        group.isExpanded = true
                    }
                    filteredItems[group] = presentableItems
                    mutablesize += presentableItems.size
                    order.add(group)
                }
            }
        }
        return mutablesize
    }


    override fun displaySocialContactsOnFilter(filters: Array<String>, originalItems: MutableMap<RecyclerViewGroup, List<PresentableItem>>, size: Int, order: ArrayList<RecyclerViewGroup>): Int {
        var mutablesize = size
        // Every cached social contact is tested against all search terms, and one is kept only
        // when each term matches.
        if (mCurrentFiltration.isNotEmpty()) {
            val apiClient = ValtatixApplication.apiClient
            val contactCache = apiClient.cache
            val socialContacts = contactCache.socialContacts
            val sourceList = ArrayList<SocialContact>()
            for (socialContact in socialContacts) {
                sourceList.add(SocialContact(socialContact))
            }
            val pi = ArrayList<PresentableItem>()
            for (item in sourceList) {
                var found = 0
                // The term's index is passed along to filterObject together with the term.
                for ((itemPosition, filterQuery) in filters.withIndex()) {
                    if (ValtatixListHelper.filterObject(filterQuery, item, itemPosition)) {
                        found++
                    }
                }
                // With filters ["an", "sv"], a contact matching only "an" scores 1 of 2 and is
                // dropped. With an empty filters array the score 0 equals the size 0, so every
                // social contact is kept, but the group then stays with its default hidden and
                // expanded flags.
                if (found == filters.size) {
                    pi.add(item)
                }
            }
            if (pi.size > 0) {
                val group = RecyclerViewGroup(ColleagueDataHandler.social_key, ValtatixApplication.appContext.resources.getString(R.string.from_other_sources), true)
                if (filters.isNotEmpty()) {
                    // Expand social contacts group when there are search filters
                    group.isHidden = false
                    group.isExpanded = true
                }
                originalItems[group] = pi
                mutablesize += pi.size
                order.add(group)
            }
        }
        return mutablesize
    }

    override fun supportsEmptyState(): Boolean {
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        // Any view type that is not a group, top list or empty state is treated as a colleague
        // row.
        if (viewType == PresentableItem.Types.GROUP) {
            holder = getGroupViewHolder(parent)
        } else if(viewType == PresentableItem.Types.TOPLIST) {
            holder = TopListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.suggestions_list, parent, false))
        } else if (viewType == PresentableItem.Types.EMPTY_STATE_ITEM)  {
            holder = EmptyStateViewHolder(ValtatixEmptyView(parent.context))
        } else {
            val contactItemView = LayoutInflater.from(parent.context).inflate(R.layout.fragment_colleague_item, parent, false)
            // Landscape rows get the click action that allows selection, which matches the
            // selected background set in onBindViewHolder.
            if (isLandscape) {
                setClickAction(contactItemView, mActionInterface)
            } else {
                setClickActionNoSelect(contactItemView, mActionInterface)
            }
            holder = ColleagueViewHolder(contactItemView)
        }
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if(holder is ColleagueViewHolder) {
            // Clearing the Glide request for the recycled row's icon stops a pending load from
            // drawing an old image into a row that is reused for another contact.
            val iface = mGlideInterface
            if (iface != null) {
                iface.requestManager?.clear(holder.mLeftIcon)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItemFromPosition(position)
        if(item != null) {
            if(item is RecyclerViewGroup && holder is GroupedAdapter.GroupViewHolder)
            {
                //First, set the content container view to visible or non visible
                // We want contents to be hidden for suggestions
                val isSuggestionsGroup = item.key == ColleagueDataHandler.suggestions_key.comparableSafeKey()
                // The suggestions group shows only its header, because its content container is
                // hidden.
                if(isSuggestionsGroup) {
                    holder.contentContainer?.visibility = View.GONE
                } else {
                    holder.contentContainer?.visibility = View.VISIBLE
                }
                // Set favorites icon to visible or non visible for current item
                // Favorites group should have icon star for its title and other groups should
                // not have icon star.
                val params = holder.title.layoutParams  as RelativeLayout.LayoutParams
                // Both branches set the star and the margin, because holders are reused and an old
                // favorites state would otherwise remain on another group's header.
                if (item.key == ColleagueDataHandler.favorites_key.comparableSafeKey()) {
                    holder.iconStar?.visibility = View.VISIBLE
                    params.leftMargin = holder.iconStar?.resources?.getDimensionPixelSize(R.dimen.margin_tiny) ?: 0
                } else {
                    holder.iconStar?.visibility = View.GONE
                    params.leftMargin = 0
                }
                holder.title.layoutParams = params
                // The group is stored as the view's tag, so code holding only the view can find
                // the item it shows.
                holder.view.tag = item
            }
            else if (item is TopListItem && holder is TopListViewHolder) {
                holder.setupView(item.getmTopList())
            }
            else if (item is EmptyStateItem && holder is EmptyStateViewHolder) {
                // The search terms are formatted into the empty-state message.
                holder.setEmptyState(null, null, R.string.contacts_search_emptystate_message, "${item.searchTerms}")
            }
            else if(item is ColleagueItem && holder is ColleagueViewHolder) {
                holder.setView(item, mGlideInterface, mCallInterface)
                holder.view.tag = item
                // Extra space is added below the last row of a group.
                addExtraMarginIfNeeded(isLastItemInGroup(position), holder.extraMarginView)

                // Marks the selected contact in landscape mode
                if (item.contact != null && item.contact?.key != null && isLandscape) {
                    setSelectedBackground(item.contact?.key, holder.view)
                }
            }
        }
    }

    /**
     * Shows suggestions as a horizontal list with its own TopListAdapter. The container stays GONE
     * until setupView gives it data.
     */
    inner class TopListViewHolder(override val containerView: View)
        : LiveViewHolder(containerView), ValtatixExpandableInterface, LayoutContainer {

        val mAdapter : TopListAdapter
        init {
            containerView.visibility = View.GONE
            mAdapter = TopListAdapter(mCallInterface, mActionInterface)
            mAdapter.setExpandedListener(this)
            val layoutManager = LinearLayoutManager(ValtatixApplication.appContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            containerView.suggestions_list.layoutManager = layoutManager
            containerView.suggestions_list.adapter = mAdapter
        }

        override fun updateBLF() {
            // Without a layout manager, start and end are both 0, so only position 0 is checked; a
            // missing holder fails the type check and is skipped.
            val layoutManager = containerView.suggestions_list.layoutManager as LinearLayoutManager?
            val start = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val end = layoutManager?.findLastVisibleItemPosition() ?: 0
            for (i in start..end) {
                val holder = containerView.suggestions_list.findViewHolderForLayoutPosition(i)
                if (holder is LiveCallViewHolder) {
                    holder.updateBLF()
                    // Only visible rows are refreshed, with both their line status and their phone
                    // icon.
                    holder.setPhoneIcon()
                }
            }
        }

        override fun onExpanded(view: View) {}

        override fun onStartExpanding(expandingView: View) {}

        override fun onCollapsed() {}

        override fun onExpanded(currentPosition: Int) {
            // Posting the scroll delays it until after the current layout pass, so it runs once
            // the expanded item has its new size.
            containerView.suggestions_list.post {
                containerView.suggestions_list.smoothScrollToPosition(currentPosition)
            }
        }

        /**
         * Replaces the suggestion data and refreshes the inner list completely.
         */
        fun setupView(items: List<ColleagueItem>) {
            containerView.visibility = View.VISIBLE
            mAdapter.setData(items)
            mAdapter.notifyDataSetChanged()
        }
    }

    class PhoneBookHelper {
        companion object {
            /**
             * The cache has no eviction, and an entry is written only after a successful provider
             * query, so short queries and queries without permission are never cached.
             */
            private val partialNumberCachedContacts: MutableMap<String, List<ContactDTO>> = LinkedHashMap()
            fun getTelephoneBookContacts(context:Context, partialNumber: String): List<ContactDTO> {
                // The cache is checked before the length and permission checks, so a cached result
                // is returned even if the permission has since been revoked.
                val cachedContacts = partialNumberCachedContacts[partialNumber]
                if(cachedContacts != null) return cachedContacts
                val contacts = LinkedList<ContactDTO>()
                // Fewer than 3 characters, or no READ_CONTACTS permission, gives an empty list
                // without any query.
                if (partialNumber.length < 3) return contacts
                if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) return contacts

                var mightnotbeaphonenumber = false
                try {
                    // The text is first parsed as a phone number for the default locale's country
                    // and formatted as E.164, so contacts stored in other formats can still match
                    // through the provider's filter URI.
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    val locale = Locale.getDefault()
                    val uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                            Uri.encode(phoneUtil.format(phoneUtil.parse(partialNumber, locale.country), PhoneNumberUtil.PhoneNumberFormat.E164)))
                    context.contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
                            null, null, null)?.use { cursor -> ContactHelper.getContactsMatchingWithCursor(cursor, context, contacts)
                                // Each matching row is added to contacts by ContactHelper, and the
                                // list is cached under the raw search text, not the formatted
                                // number.
                                partialNumberCachedContacts[partialNumber] = contacts
                            }
                } catch (e: Exception) {
                    LOG.debug("exception occured during performFiltering, probably not a number $e")
                    // The text could not be parsed or formatted as a number, so it is used for the
                    // query as typed.
                    mightnotbeaphonenumber = true
                }
                if (mightnotbeaphonenumber) {
                    val uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                            Uri.encode(partialNumber))
                    // The fallback query asks for fewer columns than the number-based one, leaving
                    // out NORMALIZED_NUMBER.
                    context.contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
                            null, null, null)?.use { cursor -> ContactHelper.getContactsMatchingWithCursor(cursor, context, contacts)
                                partialNumberCachedContacts[partialNumber] = contacts
                            }
                }
                // When a query returns no cursor, the list comes back empty and nothing is cached.
                return contacts
            }
        }
    }

    companion object {
        /**
         * A single logger is shared by the adapter and PhoneBookHelper.
         */
        private val LOG = LoggerFactory.getLogger(ColleagueAdapter::class.java)
    }

}
