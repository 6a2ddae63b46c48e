/*
 * Keeps an unfiltered snapshot of grouped list items and their group order, and filters that
 * snapshot into the adapter's live group map and order. setItems and setGroupOrder update the live
 * data through the superclass and also refresh the snapshot here, so the filter only sees data
 * passed through them. The Filter's performFiltering builds new groups from the snapshot, and
 * publishResults hands them to filteredList, which replaces mGroupOrder and mGroupedItems and
 * refreshes the list. Click helpers route taps on item views, whose tag holds the item, to a
 * PresentableItemClickHandler, optionally recording a selection key first.
 */
package se.valtatix.android.otg.module.telavoxadapter.grouped

import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat
import java.util.Locale
import java.util.UUID
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.features.service.QueueItem
import se.valtatix.android.otg.features.service.ReferItem
import se.valtatix.android.otg.features.service.ServiceFavorite
import se.valtatix.android.otg.features.service.ShareVMItem
import se.valtatix.android.otg.features.service.WidgetChannelItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem.PresentableItemClickHandler
import se.valtatix.android.otg.shared.data.EmptyStateItem
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.listeners.SpamChecker
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.api.internal.entity.EntityKey

/**
 * Extends ExtraBottomSpaceAdapter with a search filter over grouped items and with selection and
 * click helpers for rows.
 */
abstract class FilterableSelectableGroupAdapter(glideInterface: GlideInterface, items: Map<RecyclerViewGroup, List<PresentableItem>>?) : ExtraBottomSpaceAdapter(glideInterface, items), Filterable {

    private val log: Logger = LoggerFactory.getLogger(FilterableSelectableGroupAdapter::class.java)

    /**
     * Snapshot of all groups and items as last passed to setItems; filtering starts from this
     * rather than from the currently shown, possibly filtered, data.
     */
    protected var mUnchangedItems: Map<RecyclerViewGroup, List<PresentableItem>> = LinkedHashMap()

    //For keeping filtered groups in order
    protected var mUnchangedGroupOrder: MutableList<RecyclerViewGroup> = ArrayList()
    /**
     * Holds the last non-empty search text, or an empty string once a null or empty constraint is
     * filtered; it is written from the filtering thread.
     */
    var mCurrentFiltration = ""

    /**
     * Shallow copy so filtering iterates a separate map; the order of this map does not matter
     * because groups are visited through the group order list.
     */
    private fun getCopiedUnchangedItems(): MutableMap<RecyclerViewGroup, List<PresentableItem>> {
        return HashMap(mUnchangedItems)
    }

    /**
     * A null order leaves the previous snapshot in place but is still forwarded to the superclass.
     */
    override fun setGroupOrder(groupOrder: MutableList<RecyclerViewGroup>?) {
        if (groupOrder != null) {
            val list = ArrayList<RecyclerViewGroup>()
            list.addAll(groupOrder)
            mUnchangedGroupOrder = list
        }
        super.setGroupOrder(groupOrder)
    }

    /**
     * Copy of the snapshot order, used as the iteration order during filtering.
     */
    private fun getCopiedUnchangedGroupOrder(): MutableList<RecyclerViewGroup> {
        val list = ArrayList<RecyclerViewGroup>()
        list.addAll(mUnchangedGroupOrder)
        return list
    }

    private var selectedItem: String? = null

    /**
     * The snapshot is copied into a LinkedHashMap so later changes to the caller's map do not
     * alter it; null leaves the old snapshot.
     */
    override fun setItems(items: Map<RecyclerViewGroup, List<PresentableItem>>?) {
        super.setItems(items)
        if (items != null) {
            val map = LinkedHashMap<RecyclerViewGroup, List<PresentableItem>>()
            map.putAll(items)
            mUnchangedItems = map
        }
    }

    /**
     * Only group header rows are bound here, setting the title and tagging the view with its
     * group; other row types get nothing from this method.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItemFromPosition(position)
        if (data is RecyclerViewGroup) {
            if (holder is GroupedAdapter.GroupViewHolder) {
                holder.title.text = data.displayName
                holder.view.tag = data
            }
        }
    }

    private fun setItemSelected (key: EntityKey<*>?) {
        setItemSelected(key?.key)
    }

    protected fun setItemSelected(key: String?) {
        selectedItem = null
    }

    /**
     * A null key leaves the view's background unchanged.
     */
    protected fun setSelectedBackground(key: EntityKey<*>?, view: View) {
        if(key != null) {
            setSelectedBackground(key.key, view)
        }
    }

    /**
     * A matching key gets the flat selection colour; any other key gets the drawable from
     * ImageHelperUtils, which also resets recycled views that were previously highlighted.
     */
    protected fun setSelectedBackground(key: String, view: View) {
        val isSelected = selectedItem != null && selectedItem == key

        if (isSelected) {
            view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.item_selection_color))
        } else {
            view.background = ImageHelperUtils.getSelectionBackgroundDrawable()
        }
    }

    /**
     * True after a non-empty search, until an empty one is filtered.
     */
    fun isFilterApplied () : Boolean {
        return mCurrentFiltration != ""
    }

    /**
     * Records the entity key of the tapped item, chosen by its concrete type, then notifies the
     * handler; types not listed, or items whose DTO is null, only notify.
     */
    protected fun selectAndShowItem(presentableItem: PresentableItem, interfaceView: PresentableItemClickHandler) {
        when (presentableItem) {
            is Extension -> {
                if (presentableItem.extensionDTO != null && presentableItem.extensionDTO?.contact != null) {
                    val contactDTO = presentableItem.extensionDTO?.contact
                    if (contactDTO != null) {
                        setItemSelected(contactDTO.key)
                    }
                }
            }
            is ContactFavorite -> {
                if (presentableItem.contact != null) {
                    setItemSelected(presentableItem.contact?.key)
                }
            }
            is Contact -> {
                if (presentableItem.contact != null) {
                    setItemSelected(presentableItem.contact?.key)
                }
            }
            is QueueItem -> {
                if (presentableItem.queueDTO != null) {
                    setItemSelected(presentableItem.queueDTO?.key)
                }
            }
            is ServiceFavorite -> {
                if (presentableItem.favoriteDTO != null) {
                    setItemSelected(presentableItem.favoriteDTO?.key)
                }
            }
            is ReferItem -> {
                if (presentableItem.referDTO != null) {
                    setItemSelected(presentableItem.referDTO?.key)
                }
            }
            is ConferenceItem -> {
                if (presentableItem.conference != null) {
                    setItemSelected(presentableItem.conference.key)
                }
            }
            is ShareVMItem -> {
                if (presentableItem.voicemailDTO != null) {
                    setItemSelected(presentableItem.voicemailDTO?.key)
                }
            }
            is WidgetChannelItem -> {
                if (presentableItem.channelDTO != null) {
                    setItemSelected(presentableItem.channelDTO?.key)
                }
            }
        }

        interfaceView.presentableItemClicked(presentableItem)
    }

    /**
     * A new Filter is returned on each call; Android runs performFiltering off the main thread and
     * publishResults on it.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                val unchangedItems = getCopiedUnchangedItems()
                val unchangedGroups = getCopiedUnchangedGroupOrder()
                // An empty query returns the snapshot objects themselves, with count -1, instead
                // of filtering.
                if (constraint == null || constraint.isEmpty()) {
                    mCurrentFiltration = ""
                    val results = FilterResults()
                    results.count = -1
                    results.values = arrayOf<Any>(mUnchangedItems as Any, mUnchangedGroupOrder as Any)

                    return results
                }
                mCurrentFiltration = constraint.toString()
                // The query is split on single spaces, so "anna 070" gives two options that an
                // item must both satisfy; each option's index is passed to filterObject as well.
                val options = mCurrentFiltration.split(" ".toRegex()).toTypedArray()

                val results = FilterResults()
                val groupedText = HashMap<RecyclerViewGroup, List<PresentableItem>>()
                val newGroupOrder = ArrayList<RecyclerViewGroup>()

                for ((index, group) in unchangedGroups.withIndex()) {
                    val newItemList = ArrayList<PresentableItem>()

                    val items = unchangedItems[group]
                    items?.forEach innerLoop@{ item ->
                        if (item is ContactFavorite || item is ServiceFavorite) {
                            // Favorite entries are never part of filtered results, though they
                            // appear in the unfiltered list.
                            return@innerLoop
                        }

                        var optionsFound = 0
                        for ((optionIndex, option) in options.withIndex()) {
                            if (ValtatixListHelper.filterObject(option, item, optionIndex, numberFormat)) {
                                optionsFound++
                            }
                        }
                        // Example: with options ["anna", "070"], an item matching only "anna"
                        // gives optionsFound 1, not 2, and is dropped.
                        if (optionsFound == options.size) {
                            newItemList.add(item)
                        }
                    }

                    // Groups with no matches are left out; kept groups are rebuilt with the same
                    // key and name and forced expanded and visible, so hits are not hidden inside
                    // collapsed groups.
                    if (newItemList.size > 0) {
                        val g = RecyclerViewGroup(unchangedGroups[index].key, unchangedGroups[index].displayName)
                        if (options.isNotEmpty()) {
                            g.isExpanded.value = true
                            g.isHidden.value = false
                        }
                        groupedText[g] = newItemList
                        newGroupOrder.add(g)
                    }
                }

                //Add info that nothing was found when there is no results what so ever
                if (supportsEmptyState() && groupedText.isEmpty() && newGroupOrder.isEmpty()) {
                    // The placeholder group gets a random key so it cannot clash with a real
                    // group; it is made non-expandable and carries the query text in an
                    // EmptyStateItem.
                    val groupId = UUID.randomUUID().toString()
                    val g = RecyclerViewGroup(groupId, "", true)
                    g.isHidden.value = false
                    g.expandable = false
                    groupedText[g] = arrayListOf(EmptyStateItem(constraint.toString()))
                    newGroupOrder.add(g)
                }

                // Results are packed as [group map, group order]; filteredList relies on this
                // two-element shape, and count is left unset here.
                results.values = arrayOf<Any>(groupedText, newGroupOrder)

                return results
            }

            /**
             * Null results leave the list untouched; results with null values clear the group
             * order and refresh.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults?) {
                if (results != null) {
                    if (results.values != null) {
                        filteredList(results.values as Array<Any?>)
                    } else {
                        filteredList(null)
                    }
                }
            }

        }
    }

    /**
     * Returning true makes a search with no hits show a single placeholder row instead of an empty
     * list.
     */
    abstract fun supportsEmptyState(): Boolean

    /**
     * mGroupOrder is cleared in every case; with a non-null array mGroupedItems is cleared as
     * well, and both are refilled only when the array has the two-entry shape built by
     * performFiltering.
     */
    private fun filteredList(items: Array<Any?>?) {
        mGroupOrder!!.clear()
        if (items != null) {
            val containsOrder = items.size == 2
            if (containsOrder) {
                mGroupOrder!!.addAll(items[1] as ArrayList<RecyclerViewGroup>)
            }

            mGroupedItems!!.clear()
            if (containsOrder) {
                if (items[0] != null) {
                    mGroupedItems!!.putAll(items[0] as MutableMap<RecyclerViewGroup, MutableList<PresentableItem>>)
                }
            }

        }

        // A full refresh is used because the number of groups and rows can change arbitrarily
        // after filtering.
        notifyDataSetChanged()
    }

    /**
     * Clicks are throttled twice, by the 1000 ms listener interval and by spamChecker; the view's
     * tag must hold the PresentableItem or the cast throws.
     */
    protected fun setClickAction(v: View, mActionInterface: PresentableItemClickHandler) {
        v.setSafeOnClickListener(1000) {
            if (spamChecker.checkInterval()) {
                selectAndShowItem(it.tag as PresentableItem, mActionInterface)
            }
        }
    }

    /**
     * Same throttling as setClickAction, but no selection key is recorded before the handler is
     * called.
     */
    protected fun setClickActionNoSelect(v: View, mActionInterface: PresentableItemClickHandler) {
        v.setSafeOnClickListener(1000) {
            if (spamChecker.checkInterval()) {
                mActionInterface.presentableItemClicked(it.tag as PresentableItem)
            }
        }
    }

    /**
     * One instance serves every view wired up by both click helpers.
     */
    private val spamChecker = SpamChecker { }
    /**
     * Default-locale number format passed to filterObject for each search option.
     */
    private val numberFormat = NumberFormat.getInstance(Locale.getDefault())
}
