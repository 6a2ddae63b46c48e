/*
 * Shows the call history of one caller in one queue. newInstance stores the queue key and the
 * chosen call record in the arguments bundle through the args delegate, and onCreate looks up the
 * queue in the API cache. onViewCreated builds a QueueMainPresenter for the caller's number, asks
 * it for records, and wires a list that asks for more history when scrolled to the end. The
 * presenter answers through callRecordsUpdated, which fills the grouped adapter. Row actions come
 * back to this fragment through the View contract and go on to the presenter.
 */
package se.valtatix.android.otg.features.queue.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentQueueCallDetailsBinding
import se.valtatix.android.otg.features.queue.main.adapter.QueueCallDetailsAdapter
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.view.CallDetailTopView
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO
import se.valtatix.api.internal.entity.QueueEntityKey

/**
 * Stores the value in the fragment's arguments bundle under the property name.
 */
private inline fun <reified T : Any> Fragment.args(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // Reads the value stored under the property's name and casts it to T, so newInstance must
        // have set the property before it is read.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // Creating an empty bundle first keeps requireArguments from throwing on a fragment
            // that was built without arguments.
            if (arguments == null) arguments = Bundle()
            return requireArguments().get(property.name) as T
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            if (arguments == null) arguments = Bundle()
            // bundleOf picks the bundle entry type from the runtime type of value, and putAll
            // keeps any other arguments already stored.
            requireArguments().putAll(bundleOf(property.name to value))
        }
    }

class QueueCallDetailsFragment: ValtatixSecondLevelFragment(), QueueMainContract.View{

    /**
     * Stays null until onViewCreated, so row callbacks that arrive earlier do nothing.
     */
    private var mPresenter: QueueMainContract.Presenter? = null
    /**
     * Read by setupToolbar for the title. It is null if the cache does not hold the queue.
     */
    private var queueDTO : QueueDTO? = null
    private var mQueueEntityKey: QueueEntityKey by args()
    private var callRecordDTO : QueueCallRecordDTO by args()


    private var _binding : FragmentQueueCallDetailsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: QueueCallDetailsAdapter
    private lateinit var layoutManager: LinearLayoutManager

    companion object{
        /**
         * Both values go into the arguments bundle rather than plain fields, so they are read back
         * from the bundle whenever the fragment uses them.
         */
        fun newInstance(queueEntityKey: QueueEntityKey, recordDTO: QueueCallRecordDTO) : QueueCallDetailsFragment {
            val fragment = QueueCallDetailsFragment()
            fragment.mQueueEntityKey = queueEntityKey
            fragment.callRecordDTO = recordDTO
            return fragment
        }
    }

    override fun onAgentClicked(contact : ContactDTO) {
        // Opens the contact card only if the agent's extension is in the cache. Otherwise the
        // click is ignored.
        ValtatixApplication.apiClient.cache.getExtension(contact.key)?.let {
            NavigationUtils.openContactCard(it, it.contact, requireActivity(), null, navigationController)
        }
    }

    override fun onMarkClicked(recordDTO: QueueCallRecordDTO?) {
        recordDTO?.let {
            mPresenter?.markAsHandled(it)
        }
    }
    override fun onUnMarkClicked(recordDTO: QueueCallRecordDTO?) {
        recordDTO?.let {
            mPresenter?.unmarkAsHandled(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queueDTO = ValtatixApplication.apiClient.cache.getQueue(mQueueEntityKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentRootView = inflater.inflate(R.layout.fragment_queue_call_details, container, false)

        _binding = FragmentQueueCallDetailsBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callDetailRecyclerView = binding.fragmentQueueCallDetailsRecyclerView
        callDetailRecyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(implementersContext)

        // Hidden or unknown callers yield a null callerId. Every other number type is formatted
        // for the API.
        val callerId : String? = when(callRecordDTO.number.type){
            NumberDTO.NumberType.NOT_A_NUMBER, NumberDTO.NumberType.UNKNOWN -> {
                null
            } else -> {Utils.getFormattedNumberForApiRequest(callRecordDTO.number)}
        }
        //Fetch all phone calls from this caller belonging to this queue
        mPresenter = QueueMainPresenter(this, mQueueEntityKey, callerId)
        //Here we compose the phone records that belong to a specific caller
        adapter = QueueCallDetailsAdapter(this, HashMap())
        // A null callerId gives the presenter a single-record path. Otherwise cached records are
        // shown first and the initial fetch runs with no time bounds.
        if(callerId == null){
            //If we cannot use a number as lookup on the queue/caller we can go directly to a callrecord since its only one
            mPresenter?.detailItemForUnknownNumber(callRecordDTO)
        } else {
            //Get cached call records that have this number as caller
            mPresenter?.getCallRecordsFromCache()
            //Make call to get any past callrecords from this caller
            mPresenter?.getCallInitialRecords(null, null)
        }

        setQueueCallsPhoneRecordTitles(callRecordDTO.number, callRecordDTO.contact)

        callDetailRecyclerView.layoutManager = layoutManager
        callDetailRecyclerView.adapter = adapter

        callDetailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pages only when scrolling has stopped, the list cannot move further down, and
                // the number is E164. Other numbers that still got a callerId show only the first
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.canScrollVertically(1)
                    && callRecordDTO.number.type == NumberDTO.NumberType.E164) {
                    //If we are at the bottom then try to fetch more records from the presenter
                    mPresenter?.fetchMoreHistory(Utils.getFormattedNumberForApiRequest(callRecordDTO.number))
                }
            }
        })
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }

    private fun setQueueCallsPhoneRecordTitles(number : NumberDTO, contact: ContactDTO?) {
        // The extension is looked up by the caller's number first and by the contact's key second.
        // It is passed as null when neither lookup finds one.
        binding.callDetailTopView.setupContactInfo(number, contact,
            apiClient.cache.getExtension(number) ?: apiClient.cache.getExtension(contact?.key), this)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        (queueDTO?.description ?: queueDTO?.number?.displayNumber)?.let {
            valtatixToolbarView.setTitle(
                it
            )
        }
    }

    override fun setQueueInfo(queueDTO: QueueDTO?) {
        //Do nothing
    }

    override fun callRecordsUpdated(records: Map<RecyclerViewGroup, List<PresentableItem>>) {
        // Posts the update to the UI thread. When the fragment has no activity, the update is
        // dropped.
        activity?.runOnUiThread {
            adapter.setItems(records)
            // The days show in the order the presenter grouped them, as in the other grouped lists.
            adapter.setGroupOrder(records.keys.toMutableList())
            // Refreshes the whole list because both the items and the groups may have changed.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onQueueCallRowClicked(recordDTO: QueueCallRecordDTO?) {
        //Do nothing
    }

    override fun failedToUpdateMember() {
        //Do nothing
    }

    override fun updateQueueStatisticsWidget(queueStatisticsSummaryDTO: QueueStatisticsSummaryDTO) {
        //Do nothing
    }

}
