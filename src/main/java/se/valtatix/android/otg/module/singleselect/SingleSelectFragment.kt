/*
 * Sets up the screen in onViewCreated in a fixed order. First createAdapter fills the adapter
 * field that useGrouped selects. Then the list gets a vertical layout manager and that adapter,
 * and the search field is set to filter it on each text change. Only after that does createData
 * load the items. A subclass must create the adapter the flag selects, because reading an unset
 * lateinit field throws.
 */
package se.valtatix.android.otg.module.singleselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import se.valtatix.android.otg.databinding.FragmentSingleSelectBinding
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment

/**
 * A searchable list to pick one item from, flat (mAdapter) or grouped (mGroupedAdapter, after
 * setUseGrouped(true)). Subclasses create the adapter and its data and act on the picked item.
 */
abstract class SingleSelectFragment : ValtatixSecondLevelFragment() {

    protected lateinit var binding: FragmentSingleSelectBinding
    /**
     * Reading this before createAdapter has set it throws UninitializedPropertyAccessException.
     */
    protected lateinit var mAdapter: SingleSelectFilterableAdapter
    protected lateinit var mGroupedAdapter: SingleSelectGroupedFilterableAdapter
    private var useGrouped = false

    /**
     * Read in onViewCreated and on each search change, so set it before the view is created.
     */
    fun setUseGrouped(useGrouped: Boolean) {
        this.useGrouped = useGrouped
    }

    abstract fun createAdapter()
    abstract fun createData()
    abstract fun updateAdapter()
    abstract fun presentableItemClicked(itemClicked: PresentableItem)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSingleSelectBinding.inflate(inflater, container, false)
        // Set before super.onCreateView is called, and that call's result is returned as this
        // fragment's view.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the list is wired below, which reads the adapter field.
        createAdapter()
        binding.simpleUserList.layoutManager = LinearLayoutManager(context)
        binding.simpleUserList.adapter = if (useGrouped) mGroupedAdapter else mAdapter
        binding.searchviewWidget.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is not handled, since filtering already runs on every change.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                (if (useGrouped) mGroupedAdapter.filter else mAdapter.filter).filter(newText)
                return true
            }
        })
        // Comes last, so subclasses fill an adapter that is already attached and searchable.
        createData()
    }
}
