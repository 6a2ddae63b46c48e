/*
 * Shows one queue as a screen of live queue information, agent log-in state, statistics widgets
 * and a paged list of call records. onCreate reads the queue key from the arguments and looks up
 * the cached queue. The first onViewCreated builds the presenter, the call list and its scroll
 * paging, and onResume restarts the presenter's queue, statistics and record updates. The
 * presenter reports back through callRecordsUpdated, setQueueInfo, updateQueueStatisticsWidget and
 * failedToUpdateMember. The inflated layout is kept in originalView and reused until it is cleared
 * before leaving for statistics or going back.
 */
package se.valtatix.android.otg.features.queue.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_main_queue.*
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.android.otg.features.queue.main.adapter.QueueCallsAdapter
import se.valtatix.android.otg.features.queue.main.QueueCallDetailsFragment
import se.valtatix.android.otg.features.queue.members.QueueMemberFragment
import se.valtatix.android.otg.features.queue.overview.info.QueueInfoFragment
import se.valtatix.android.otg.module.statisticwidget.StatWidgetInterface
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.fragments.ValtatixSecondPaneFragment
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.view.MainQueueLoggedinView
import se.valtatix.android.otg.shared.view.ValtatixSnackbar
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.QueueCallRecordDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.QueueEntityKey

class QueueMainFragment : ValtatixSecondPaneFragment(), StatWidgetInterface, QueueMainContract.View, MainQueueLoggedinView.QueueLoggedInListener,
        MainQueueInfoView.MainQueueInfoViewListener {

    /**
     * Created only for a freshly inflated layout in onViewCreated, so the safe calls in onResume
     * and the scroll listener do nothing while it is still null.
     */
    private var mPresenter: QueueMainContract.Presenter? = null
    /**
     * Comes from the setter or, on first view setup, from a host activity that implements
     * CallInterface, which then replaces it; the value present at that moment is handed to the
     * adapter, while makeCall reads the field each time.
     */
    private var mListener: CallInterface? = null
    private var queueDTO: QueueDTO? = null
    /**
     * Stays null when the arguments hold no QueueEntityKey, for example when newInstance was given
     * some other type.
     */
    private var mQueueEntityKey: QueueEntityKey? = null
    private var mAdapter: QueueCallsAdapter? = null

    /**
     * Holds the inflated layout across view recreations so onCreateView can return the same view
     * instead of inflating again.
     */
    private var originalView: View? = null
    /**
     * False while the retained view is reused, so presenter, adapter and scroll listener are set
     * up only for a freshly inflated layout.
     */
    private var initializeEverything = true

    /**
     * A listener set after the adapter is built still reaches makeCall, but not the adapter, which
     * keeps the listener it was constructed with.
     */
    fun setMainQueueFragmentListener(mainQueueFragmentListener: CallInterface) {
        this.mListener = mainQueueFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument may be absent or of another type; only a QueueEntityKey is kept.
        val obj = arguments?.getSerializable(EXTRA_DATA)
        if (obj is QueueEntityKey) {
            mQueueEntityKey = obj
        }

        // The result may be null; setupTitle and setQueueInfo both accept a null queue.
        queueDTO = ValtatixApplication.getAPIClient().cache.getQueue(mQueueEntityKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isNoBackButtonFragment = true
        // A retained view means the fragment is shown again and is already set up
        initializeEverything = originalView == null

        val view: View = originalView ?: inflater.inflate(R.layout.fragment_main_queue, container, false)
        fragmentRootView = view
        originalView = fragmentRootView
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (initializeEverything) {
            if (activity != null && activity is CallInterface) {
                mListener = activity as CallInterface
            }

            mPresenter = QueueMainPresenter(this, mQueueEntityKey)

            callsRecyclerView?.layoutManager = LinearLayoutManager(implementersContext)

            // Starts with no groups; rows appear once callRecordsUpdated passes the presenter's
            // grouped records.
            mAdapter = QueueCallsAdapter(this, HashMap(), mListener)

            callsRecyclerView?.adapter = mAdapter

            callsRecyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Load more history once the list has stopped at the bottom
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // canScrollVertically(1) is false only when the list cannot move further
                        // down, so paging starts when scrolling settles at the last row.
                        if (!recyclerView.canScrollVertically(1)) {
                            mPresenter?.fetchMoreHistory(null)
                        }
                    }
                }
            })

            // Cached records fill the list right away, before onResume asks for fresh ones.
            mPresenter?.getCallRecordsFromCache(null)
        }

        // Runs on every view creation, including a reused layout, so the statistics view is set up
        // again each time it is shown.
        if (implementersContext != null) {
            statisticsMainView?.let { view ->
                @Suppress("UNCHECKED_CAST")
                view.setup(mQueueEntityKey as EntityKey<Any>, childFragmentManager, this,
                        requireContext().getBrandingColor(Branding.PBX_QUEUE))
            }
        }
    }

    override fun onQueueCallRowClicked(dto: QueueCallRecordDTO?) {
        // The block reads the non-null result by position in argument order: activity, queue key,
        // then the clicked record.
        assertNonNull(viewActivity, mQueueEntityKey, dto)?.let {
            navigationController.push(it[0] as FragmentActivity, QueueCallDetailsFragment.newInstance(it[1] as QueueEntityKey, it[2] as QueueCallRecordDTO), true, FragmentTransitionAnimation.None)
        }
    }

    override fun onAgentClicked(contact: ContactDTO) {
         // The contact card opens only when the cache holds an extension for the agent's key;
         // otherwise the click does nothing.
         ValtatixApplication.getAPIClient().cache.getExtension(contact.key)?.let {
             NavigationUtils.openContactCard(it, it.contact, requireActivity() ,navigationController = navigationController)
         }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        valtatixToolbarView.rightIconDrawable = ImageHelperUtils.getDrawable(implementersContext, R.drawable.ic_tune_white_24dp)
        setupTitle()
    }

    override fun onStartQueueStatisticsOverView(widgetName: String, queueStatisticsSummaryDTO: Serializable?) {
        if (mQueueEntityKey != null && queueStatisticsSummaryDTO != null) {
            // Dropping the retained layout makes the next onCreateView inflate a new one and set
            // up presenter and adapter again.
            originalView = null
            navigationController.push(viewActivity!!,
                StatisticsFragment.newInstance(mQueueEntityKey!!, queueStatisticsSummaryDTO, mQueueEntityKey.toString(), -1))
        }
    }

    /**
     * The description wins over the number: a queue with description "Support" and any number gets
     * "Support"; with no description it gets the display number; with neither, the toolbar title
     * is left as it was.
     */
    private fun setupTitle() {
        val title = if (queueDTO?.description != null) {
            queueDTO?.description
        } else if (queueDTO?.number != null) {
            ContactHelper.getDisplayNumberFromNumberDTO(queueDTO?.number)
        } else {
            null
        }
        if (title != null) {
            valtatixToolbarView.setTitle(title)
        }
    }

    override fun onResume() {
        super.onResume()

        // Shows the cached queue at once, before fetchFullQueue delivers a fuller copy through
        // setQueueInfo.
        setQueueInfo(queueDTO)

        mPresenter?.fetchFullQueue()
        mPresenter?.startQueueUpdate()
        mPresenter?.startStatisticsUpdate()
        mPresenter?.getCallInitialRecords(null, null, null)

        statisticsMainView?.setupQueueWidgetConfiguration()
    }

    override fun onBackBtnClicked() {
        // Clearing the retained view here means a later visit starts with a fresh layout and a
        // fresh presenter.
        originalView = null
        super.onBackBtnClicked()
    }

    override fun callRecordsUpdated(records: Map<RecyclerViewGroup, List<PresentableItem>>) {
        // The list is changed on the main thread whatever thread the presenter calls from; when
        // the fragment has no activity the update is dropped.
        activity?.runOnUiThread{
            mAdapter?.setList(records)
        }
    }

    override fun updateQueueStatisticsWidget(queueStatisticsSummaryDTO: QueueStatisticsSummaryDTO) {
        statisticsMainView?.updateQueueStatisticsWidget(queueStatisticsSummaryDTO)
    }

    override fun setQueueInfo(dto: QueueDTO?) {
        // Returns without touching views while the fragment has no activity or context.
        if (activity == null || implementersContext == null) {
            return
        }

        if (dto != null) {
            // The cast requires the host activity to be a ValtatixActivity, whose request manager
            // the view uses.
            queueLoggedinView?.setup(dto, QueueInfo(dto, dto.key), (activity as ValtatixActivity).requestManager)
            queueLoggedinView?.setQueueLoggedInListener(this)

            loggedInViewMembers?.let { v ->
                v.setSafeOnClickListener {
                    navigationController.push(requireActivity(), QueueMemberFragment.newInstance(dto.key))
                }
            }
        }

        // Called even when the queue is null, so the info view also handles the case of no queue
        // data.
        infoView?.setup(dto, this@QueueMainFragment, activity)

    }

    override fun failedToUpdateMember() {
        ValtatixSnackbar.makeWhite(requireActivity().findViewById(android.R.id.content), getString(R.string.error_general)).show()
    }

    override fun onRightIconClicked() {
        // Without a queue key the info icon does nothing.
        if (mQueueEntityKey != null) {
            val infoFragment = QueueInfoFragment()
            val args = Bundle()
            args.putSerializable(QueueFragment.EXTRA_DATA, mQueueEntityKey)
            infoFragment.arguments = args
            navigationController.push(requireActivity(), infoFragment)
        }
    }

    override fun setToolbarTitle(title: String?) {
        if (title != null) {
            valtatixToolbarView.setTitle(title)
        }
    }

    override fun onLoggedInSwitched(queueDTO: QueueDTO, memberDTO: QueueMemberDTO) {
        mPresenter?.alterLoggedInStatus(queueDTO, memberDTO)
    }

    override fun makeCall(dto: NumberDTO?) {
        mListener?.callAction(dto)
    }

    companion object {
        const val EXTRA_DATA = "EXTRA_DATA"
        var FRAGMENT_TAG = "MAIN_QUEUE_FRAGMENT"

        /**
         * Any key that is not a QueueEntityKey yields a fragment without arguments, which then
         * runs with a null queue key.
         */
        fun newInstance(queueEntityKey: Any): QueueMainFragment {
            val fragment = QueueMainFragment()

            if (queueEntityKey is QueueEntityKey) {
                val args = Bundle()
                args.putSerializable(EXTRA_DATA, queueEntityKey)
                fragment.arguments = args
            }

            return fragment
        }
    }
}
