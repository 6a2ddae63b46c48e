/*
 * Lets the user pick extensions and chat sessions from a list and shows the picks as
 * brand-colored, comma-separated names in the invite field, while text typed after the last name
 * filters the list. A list click goes through itemClicked, which toggles the key in selected and
 * has updateSelected rebuild the field text and the span holders. Editing the field goes through
 * the text watcher, which drops the pick whose name the deletion touched and re-applies the
 * remaining spans. Both paths share selected and spanHolders, and the watcher and updateSelected
 * both lock on spanHolders. onResume must run before any text change because the watcher expects
 * spanHolders to be non-null, and setupAdapter builds only the adapter that matches
 * useGroupedAdapter.
 */
package se.valtatix.android.otg.module.multiselect

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.util.concurrent.atomic.AtomicReference
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.fragments.extensionlist.ExtensionListBaseFragment
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

abstract class MultiSelectFragment : ExtensionListBaseFragment(), MultiselectFilterGroupAdapter.MultiSelectListener {
    protected lateinit var invite: EditText
    private lateinit var inviteLabel: TextView
    protected var multiSelectAdapter: MultiselectFilterGroupAdapter? = null
    protected var multiSelectAdapterUngrouped: MultiselectFilterAdapter? = null

    protected var mGroupOrder: MutableList<RecyclerViewGroup> = mutableListOf()
    protected var mItems: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>> = LinkedHashMap()
    protected var mItemsUngrouped: MutableList<PresentableItem> = mutableListOf()

    /**
     * Chooses which of the two adapters setupAdapter creates and every later call uses; the other
     * stays null, so the flag must not change after setupAdapter unless setupAdapter runs again.
     */
    protected var useGroupedAdapter = true

    /**
     * Keys in the order they were picked; updateSelected lays the names out in this order.
     */
    protected var selected = ArrayList<EntityKey<*>>()
    /**
     * One holder per colored name in the invite text; null until onResume sets an empty list, and
     * replaced wholesale by updateSelected.
     */
    protected val spanHolders = AtomicReference<ArrayList<SpanHolder>>()

    protected inner class SpanHolder {
        var span: ForegroundColorSpan? = null // span that will be applied to the text
        var text: String? = null
        // Offsets into the invite text, end exclusive; setSpansToSpannable recomputes them by
        // searching for text and leaves start at -1 when the name is no longer there.
        var start = 0
        var end = 0
        var entityKey: EntityKey<*>? = null
    }

    /**
     * Called after every selection or text change so the subclass can update its own state from
     * selected.
     */
    protected abstract fun fixSelectedState()

    protected var inviteEditTextWatcher: TextWatcher = object : TextWatcher {
        // Holds the text with a removed name cut out, from onTextChanged until afterTextChanged;
        // while set, the next onTextChanged only clears it and returns, which swallows the change
        // caused by the watcher's own setText.
        var newText: String? = null
        // Set when afterTextChanged rewrites the field, so the onTextChanged that follows skips
        // deletion handling once and resets the flag.
        var changedText = false

        override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The lock is reentrant on the same thread, so the nested callbacks from
            // invite.setText inside afterTextChanged do not block.
            synchronized(spanHolders) {
                if (newText != null) {
                    newText = null
                    return
                }

                // Only a shrink at a position past 0 counts as a deletion; s already holds the
                // shortened text, while the holders still carry the old offsets.
                if (start > 0 && before > count && !changedText) {
                    var clickedSpan: SpanHolder? = null

                    // A field was deleted, figure out if any span should be removed too.
                    val currentSpanHolders: ArrayList<SpanHolder> = spanHolders.get()!!
                    for (spanHolder in currentSpanHolders) {
                        // Takes the first holder whose range contains the deletion point. Example:
                        // in "Ann Lee, Bob Ray, " with spans 0..7 and 9..16, deleting the y at 15
                        // hits the second span, so the whole name Bob Ray is removed.
                        if (clickedSpan == null && start < spanHolder.end && start >= spanHolder.start) {
                            newText = removeSpanText(spanHolder, s)
                            clickedSpan = spanHolder
                        }
                    }
                    if (clickedSpan != null) {
                        selected.remove(clickedSpan.entityKey)
                        currentSpanHolders.remove(clickedSpan)
                        spanHolders.set(currentSpanHolders)
                        fixSelectedState()
                    }
                } else {
                    changedText = false
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {
            synchronized(spanHolders) {
                // When a name was cut, the cursor is clamped to the length of the rewritten text.
                var cursorPos = invite.selectionStart
                var newSpannableText = SpannableString(editable)
                val spanHolderList = spanHolders.get()
                if (newText != null) {
                    if (cursorPos >= newText!!.length) {
                        cursorPos = newText!!.length
                    }

                    changedText = true
                    // Spans are placed again on newText by searching for each name, since the cut
                    // shifted the names that follow it.
                    newSpannableText = setSpansToSpannable(newText!!, spanHolderList)
                    spanHolders.set(spanHolderList)

                    if (useGroupedAdapter) {
                        multiSelectAdapter!!.setSelectedItems(selected)
                    } else {
                        multiSelectAdapterUngrouped!!.setSelectedItems(selected)
                    }
                }

                if (useGroupedAdapter) {
                    // The filter is only the text after the end of the last name, so names already
                    // picked never filter the list.
                    multiSelectAdapter!!.filter.filter(getSearchFilter(newSpannableText.toString(), getLastSpannablePos(spanHolderList)))
                } else {
                    multiSelectAdapterUngrouped!!.filter.filter(getSearchFilter(newSpannableText.toString(), getLastSpannablePos(spanHolderList)))
                }
                if (changedText) {
                    // Writing the text re-enters this watcher, which newText and changedText
                    // account for.
                    invite.setText(newSpannableText)
                }
                invite.setSelection(cursorPos)

                fixSelectedState()
            }
        }
    }

    // Returns the text typed after the last span, used to filter the list.
    private fun getSearchFilter(sourceString: String, lastSpannablePos: Int): String {
        val filter: String
        if (lastSpannablePos < sourceString.length) {
            val newText = sourceString.subSequence(lastSpannablePos, sourceString.length).toString()
            // Example: with "Ann Lee, bo" and a last span ending at 7, the tail ", bo" loses its
            // comma and surrounding whitespace, giving "bo". A tail without a leading comma is
            // returned untrimmed, and a last span ending at or past the text end gives an empty
            // filter.
            if (newText.startsWith(INVITE_SEPARATOR)) {
                filter = newText.substring(1).trim { it <= ' ' }
            } else {
                filter = newText
            }
        } else {
            filter = EMPTY_STRING
        }
        return filter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        invite = view.findViewById(R.id.invite)
        inviteLabel = view.findViewById(R.id.invite_label)
    }

    override fun onResume() {
        super.onResume()

        // Removing before adding keeps a single registration of the watcher across repeated
        // resumes.
        invite.removeTextChangedListener(inviteEditTextWatcher)
        invite.addTextChangedListener(inviteEditTextWatcher)
        // Only the first resume creates the list, so the span holders survive a pause.
        if (spanHolders.get() == null) {
            spanHolders.set(ArrayList())
        }
        fixSelectedState()
    }

    override fun setupAdapter() {
        if (useGroupedAdapter) {
            multiSelectAdapter = MultiselectFilterGroupAdapter(getMainView(), mItems, this, implementersContext!!)
            this.recyclerView.adapter = multiSelectAdapter

            // The items go both to the constructor and through setItems, and notifyDataSetChanged
            // makes the list redraw with them.
            multiSelectAdapter!!.setItems(mItems)
            multiSelectAdapter!!.setGroupOrder(mGroupOrder)
            multiSelectAdapter!!.notifyDataSetChanged()
        } else {
            multiSelectAdapterUngrouped = MultiselectFilterAdapter(getMainView(), mItemsUngrouped, this, implementersContext!!)
            this.recyclerView.adapter = multiSelectAdapterUngrouped

            multiSelectAdapterUngrouped!!.setItems(mItemsUngrouped)
            multiSelectAdapterUngrouped!!.notifyDataSetChanged()
        }
    }

    /**
     * Cuts the span's old range out of the already shortened text, then strips one leading comma
     * and leading whitespace. Example: deleting the space at 3 in "Ann Lee, Bob Ray, " leaves
     * "AnnLee, Bob Ray, "; removing 0..7 gives ", Bob Ray, ", then " Bob Ray, ", then "Bob Ray, ".
     */
    private fun removeSpanText(spanToRemove: SpanHolder, originalText: CharSequence): String {
        val end: CharSequence = if (spanToRemove.end >= originalText.length) ""
        else originalText.subSequence(spanToRemove.end, originalText.length)

        var result = originalText.subSequence(0, spanToRemove.start).toString() + end

        if (result.startsWith(INVITE_SEPARATOR)) {
            result = result.substring(1)
        }

        return StringsUtils.leftTrim(result)
    }

    private fun setSpansToSpannable(originalText: String, spanHolderList: List<SpanHolder>?): SpannableString {
        val resultSpannableString = SpannableString(originalText)

        for (spanHolder in spanHolderList!!) {
            // Uses the first occurrence of the name, so each holder's offsets follow wherever its
            // text now sits; a holder whose name is not found gets start -1 and no span.
            spanHolder.start = resultSpannableString.toString().indexOf(spanHolder.text!!, 0)
            spanHolder.end = spanHolder.start + spanHolder.text!!.length
            if (spanHolder.start != -1) {
                resultSpannableString.setSpan(spanHolder.span, spanHolder.start, spanHolder.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return resultSpannableString
    }

    /**
     * Largest end among the holders, or 0 when there are none.
     */
    private fun getLastSpannablePos(spanHolderList: List<SpanHolder>?): Int {
        var res = 0
        for (spanHolder in spanHolderList!!) {
            if (spanHolder.end > res) {
                res = spanHolder.end
            }
        }
        return res
    }

    override fun itemClicked(entityKey: EntityKey<*>) {
        // Deselect path: removes the key and its holder, although updateSelected rebuilds all
        // holders from selected anyway.
        if (selected.contains(entityKey)) {
            selected.remove(entityKey)
            val currentSpanHolders: ArrayList<SpanHolder> = spanHolders.get()!!

            var clickedSpan: SpanHolder? = null
            // If several holders match, the last one found is removed.
            for (spanHolder in currentSpanHolders) {
                if (spanHolder.entityKey == entityKey) {
                    clickedSpan = spanHolder
                }
            }
            if (clickedSpan != null) {
                currentSpanHolders.remove(clickedSpan)
                spanHolders.set(currentSpanHolders)
            }
        } else {
            selected.add(entityKey)
        }

        // fixSelectedState runs before the adapter and the text are refreshed.
        fixSelectedState()
        updateSelected()
    }

    private fun updateSelected() {
        if (useGroupedAdapter) {
            multiSelectAdapter!!.setSelectedItems(selected)
        } else {
            multiSelectAdapterUngrouped!!.setSelectedItems(selected)
        }
        // Rebuilds the whole field from selected. Example: an extension whose contact is Ann Lee
        // followed by a chat named Team gives "Ann Lee, Team, " with spans 0..7 and 9..13.
        val spannedString = StringBuilder()
        synchronized(spanHolders) {
            val spanHolderList = ArrayList<SpanHolder>()
            for (entityKey in selected) {
                if (entityKey is ExtensionEntityKey) {
                    val extension = ValtatixApplication.apiClient.cache.getExtension(entityKey)
                    // An extension missing from the cache or without a contact gets an empty name
                    // and a zero-length span.
                    val contactName = if (extension?.contact != null) extension.contact.firstName + " " + extension.contact.lastName else ""
                    val isFirstItem = spannedString.isEmpty()
                    if (isFirstItem) spannedString.append(contactName)
                    else spannedString.append(", ").append(contactName)

                    val spanHolder = SpanHolder()
                    spanHolder.span = ForegroundColorSpan(AppColors.appBrand.toArgb())
                    spanHolder.text = contactName
                    spanHolder.start = spannedString.length - contactName.length
                    spanHolder.end = spannedString.length
                    spanHolder.entityKey = entityKey

                    spanHolderList.add(spanHolder)
                } else if (entityKey is ChatSessionEntityKey) {
                    // The chat session must be in the cache, or the !! throws.
                    val chatName = ValtatixApplication.apiClient.cache.getChatSession(entityKey)!!.name
                    val isFirstItem = spannedString.isEmpty()
                    if (isFirstItem) spannedString.append(chatName)
                    else spannedString.append(", ").append(chatName)

                    val spanHolder = SpanHolder()
                    spanHolder.span = ForegroundColorSpan(AppColors.appBrand.toArgb())
                    spanHolder.text = chatName
                    spanHolder.start = spannedString.length - chatName.length
                    spanHolder.end = spannedString.length
                    spanHolder.entityKey = entityKey

                    spanHolderList.add(spanHolder)
                }
            }

            // The trailing separator leaves the cursor after a comma, so the watcher's filter for
            // this text comes out empty.
            if (spannedString.isNotEmpty()) {
                spannedString.append(", ")
            }
            val resultSpan = SpannableString(spannedString)
            for (spanHolder in spanHolderList) {
                resultSpan.setSpan(spanHolder.span, spanHolder.start, spanHolder.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spanHolders.set(spanHolderList)

            // This setText runs the watcher, which refilters the list and calls fixSelectedState
            // again; the cursor is then moved to the end.
            invite.setText(resultSpan)
            invite.setSelection(invite.length())
        }

    }

    companion object {
        protected const val EMPTY_STRING = ""
        protected const val SPACE = " "
        /**
         * Stripped when it leads the filter tail or the text left after a name is cut.
         */
        protected const val INVITE_SEPARATOR = ","
    }
}
