/*
 * Narrows the adapter's list to the items that match a typed search, and keeps a full copy of the
 * last items set so that each search starts from all of them. setItems fills both the shown list
 * and that copy. The filter's performFiltering works on a snapshot of the copy, and publishResults
 * hands the outcome to filteredList, which replaces the shown list and redraws. The current query
 * is kept for isFilterApplied, and subclasses can react to match counts and opt into an
 * empty-state row.
 */
package se.valtatix.android.otg.module.telavoxadapter.ungrouped

import android.widget.Filter
import android.widget.Filterable
import java.text.NumberFormat
import java.util.Locale
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.data.EmptyStateItem
import se.valtatix.android.otg.shared.utils.ValtatixListHelper

abstract class FilterableSelectableAdapter(glideInterface: GlideInterface?, items: List<PresentableItem>) : SelectableAdapter(glideInterface, items), Filterable {
    /**
     * Full item set as last given to setItems; filtering never changes it, so clearing the query
     * can restore every item.
     */
    protected var mUnchangedItems: MutableList<PresentableItem> = ArrayList()
    /**
     * Lowercased last non-empty query, or empty once the query is cleared; it is written during
     * filtering.
     */
    var mCurrentFiltration: String = ""

    /**
     * Locale-dependent number format, fixed at construction and passed to every per-token match
     * check.
     */
    val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())

    init {
        setItems(items)
    }

    abstract fun supportsEmptyState(): Boolean

    @Synchronized
    final override fun setItems(items: List<PresentableItem>) {
        super.setItems(items)
        synchronized(mUnchangedItems) {
            mUnchangedItems.clear()
            mUnchangedItems.addAll(items)
        }
    }

    override fun getFilter(): Filter {
        return object: Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val unfilteredList = getCopiedUnchangedItems()
                val valueFilteredList: MutableList<Any?>
                val valueList: MutableList<Any?> = ArrayList()
                val nameList: MutableList<Any?> = ArrayList()
                val results = FilterResults()
                val items: MutableList<Any?> = ArrayList()
                var itemCount = 0
                if (!constraint.isEmpty()) {
                    mCurrentFiltration = constraint.toString()
                    // Tokens come from the text before lowercasing, split on single spaces. For
                    // example "Anna 070" gives ["Anna", "070"], and an item survives only if token
                    // 0 and token 1 each pass the check with their own index.
                    val ss = mCurrentFiltration.split(" ").toTypedArray()
                    mCurrentFiltration = mCurrentFiltration.lowercase(Locale.getDefault())
                    for (currentItem in unfilteredList) {
                        // skip if this is a ContactFavorite
                        if(currentItem is ContactFavorite) {
                            continue
                        }

                        var validValueList = 0
                        for (i in ss.indices) {
                            if (ValtatixListHelper.filterObject(ss[i], currentItem, i, numberFormat)) {
                                validValueList++
                            }
                        }

                        // Counting passes and comparing the count with the number of tokens means
                        // every token must match, not just one.
                        if (validValueList == ss.size) {
                            nameList.add(currentItem)
                            itemCount++
                        }
                    }

                    if (nameList.size > 0) {
                        valueList.addAll(nameList)
                    }

                    valueFilteredList = nameList

                    // Called with the real match count, before any empty-state row is added.
                    performActionOnSearchResults(valueFilteredList.size, ss)

                    // The empty-state row makes the list one item long while results.count stays
                    // 0.
                    if (valueList.size == 0 && supportsEmptyState()) {
                        valueFilteredList.add(EmptyStateItem(constraint.toString()))
                        valueList.addAll(valueFilteredList)
                    }

                    // The valuelist is our main list, or super mItems list
                    results.count = itemCount
                    items.add(valueList)
                    // Both branches wrap the list as the single element of an array, because
                    // filteredList reads element 0.
                    results.values = items.toTypedArray()
                } else {
                    performActionOnSearchResults(0, null)
                    mCurrentFiltration = ""
                    // -1 marks the cleared-query case, where the whole unfiltered snapshot is
                    // shown again.
                    results.count = -1
                    items.add(unfilteredList)
                    results.values = items.toTypedArray()
                }

                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                val publishResults = results.values as Array<Any?>

                filteredList(publishResults)
            }
        }
    }

    @Synchronized
    protected fun filteredList(publishResults: Array<Any?>?) {
        if (publishResults != null) {
            val o = publishResults[0]
            if (o != null) {
                // Swaps in the published list and redraws everything, whether it came from a
                // search or from a cleared query.
                val list = o as List<PresentableItem>
                mItems.clear()
                mItems.addAll(list)
            }
        }
        notifyDataSetChanged()
    }

    val isFilterApplied: Boolean
        get() = mCurrentFiltration.isNotEmpty()

    @Synchronized
    protected fun getCopiedUnchangedItems(): MutableList<PresentableItem> {
        val list: MutableList<PresentableItem> = ArrayList()
        list.addAll(mUnchangedItems)

        return list
    }

    protected open fun performActionOnSearchResults(results:Int, searchstring: Array<String>?) {
        /** Override in the adapters if you want to do any action when search results are returned.
         */
    }
}
