/*
 * Shows a grouped, filterable single-select list of extensions and returns a phone number for the
 * one picked. When the base class calls createData, the presenter loads the data and hands grouped
 * items back through itemsUpdated, which fills the adapter made in createAdapter. A click on an
 * extension posts one of its numbers as a fragment result under the request key given to
 * newInstance, then closes the screen.
 */
package se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.numberpicker

import android.os.Bundle
import androidx.core.os.bundleOf
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.singleselect.SingleSelectFragment
import se.valtatix.android.otg.module.singleselect.SingleSelectGroupedFilterableAdapter
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

class QueueForwardCallsFragment : SingleSelectFragment(), QueueForwardCallsContract.View {

    companion object {
        /**
         * Title and request key go into the fields and also into the arguments, so onCreate can
         * restore them when the system recreates the fragment without this factory.
         */
        fun newInstance(title: String? , _reqKey: String?): QueueForwardCallsFragment {
            val fragment = QueueForwardCallsFragment()
            fragment.mTitle = title
            fragment.reqKey = _reqKey
            fragment.arguments = bundleOf("ARG_TITLE" to title, "ARG_REQ_KEY" to _reqKey)
            return fragment
        }
    }

    private lateinit var mPresenter: QueueForwardCallsContract.Presenter
    private var mTitle: String? = null
    private var reqKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUseGrouped(true)
        arguments?.let {
            mTitle = it.getString("ARG_TITLE")
            reqKey = it.getString("ARG_REQ_KEY")
        }
        mPresenter = QueueForwardCallsPresenter(this)
    }

    override fun createAdapter() {
        mGroupedAdapter = SingleSelectGroupedFilterableAdapter(this, hashMapOf())
    }

    override fun createData() {
        mPresenter.getData()
    }

    override fun itemsUpdated(groupOrder: MutableList<RecyclerViewGroup>, items: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>>) {
        // Runs the adapter changes on the UI thread, whichever thread delivers the update; with no
        // activity attached the update is dropped.
        viewActivity?.runOnUiThread{
            mGroupedAdapter.setGroupOrder(groupOrder)
            mGroupedAdapter.setItems(items)
            mGroupedAdapter.notifyDataSetChanged()
        }
    }

    override fun presentableItemClicked(itemClicked: PresentableItem) {
        // Only Extension items react. If the contact has no usable number, nothing happens and the
        // screen stays open; without a request key the screen still closes but posts no result.
        if (itemClicked is Extension) {
            val pickedNumber = getBestNumberFromContactDTO(itemClicked.contact)
            if (pickedNumber != null) {
                if (reqKey != null ) {
                    parentFragmentManager.setFragmentResult(reqKey!!, bundleOf("PICK_CONTACT_DATA_KEY" to pickedNumber))
                }
                onBackBtnClicked()
            }
        }
    }

    /**
     * Returns the first of fixed, mobile, altTelephone1 and altTelephone2 that is non-null with a
     * non-empty number, else null; e.g. a fixed entry with an empty number plus a filled mobile
     * gives the mobile.
     */
    private fun getBestNumberFromContactDTO(contactDTO: ContactDTO?): NumberDTO? {
        var bestNumber : NumberDTO? = null
        if (contactDTO != null) {
            if (contactDTO.fixed != null && contactDTO.fixed.number.isNotEmpty())
                bestNumber = contactDTO.fixed
            else if (contactDTO.mobile != null && contactDTO.mobile.number.isNotEmpty())
                bestNumber = contactDTO.mobile
            else if (contactDTO.altTelephone1 != null && contactDTO.altTelephone1.number.isNotEmpty())
                bestNumber = contactDTO.altTelephone1
            else if (contactDTO.altTelephone2 != null && contactDTO.altTelephone2.number.isNotEmpty())
                bestNumber = contactDTO.altTelephone2
        }
        return bestNumber
    }

    override fun updateAdapter() {

    }
}
