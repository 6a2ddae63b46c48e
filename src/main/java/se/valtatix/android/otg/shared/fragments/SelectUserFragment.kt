/*
 * Shows a multi-select list of extensions in groups and hands the chosen ones back to the parent
 * fragment manager as a fragment result. createDataForAdapter first fills the list from the cache
 * when a queue is set. It then fetches either that queue's allowed members or all extensions on an
 * IO thread. Each result goes through sortData, which rebuilds the groups and item lists under a
 * lock and, once adapterHasBeenSetup is true, posts them to the adapter on the UI thread. The
 * selectable keys and optional queue live in the fragment's arguments through property delegates.
 * The toolbar's right text acts as the confirm button.
 */
package se.valtatix.android.otg.shared.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList
import java.util.TreeMap

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ColleagueGroup
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.multiselect.MultiSelectFragment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.presenters.ExtensionLiveStatusPresenter
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

open class SelectUserFragment : MultiSelectFragment() {
    companion object {
        /**
         * Key the parent listens on for the result; EXTRA_DATA is the bundle key for the ArrayList
         * of ExtensionDTO that goes with it.
         */
        const val SELECT_USER_REQUEST_CODE = "SELECT_USER_REQUEST_CODE"
        @JvmStatic
        val EXTRA_DATA = "DATA"
        private val LOG = LoggerFactory.getLogger(SelectUserFragment::class.java)
        /**
         * A null selectableKeysList makes every fetched extension selectable (see sortData). The
         * queue is written only when non-null; its getter then yields null anyway.
         */
        fun newInstance(selectableKeysList: List<ExtensionEntityKey>? = null, optionalQueue: QueueEntityKey? = null): SelectUserFragment {
            return SelectUserFragment().also {
                it.selectableKeys = selectableKeysList
                optionalQueue?.let { queueKey ->
                    it.queue = queueKey
                }
            }
        }
    }

    /**
     * Gates pushing sorted results to the adapter; it only becomes true in onResume.
     */
    private var adapterHasBeenSetup = false
    private var mExtensionDisposable: Disposable? = null
    /**
     * Keyed by group name, so unpinned groups come out in string order. It is not cleared between
     * fetches, so department groups from an earlier result are looked up and reused.
     */
    private val mGroups = TreeMap<String, RecyclerViewGroup>()
    /**
     * Items per group; also the lock object in sortData, because it is written from both the
     * calling thread and IO threads.
     */
    private val mLocalItems: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>> = mutableMapOf()
    /**
     * Both delegates store the value in the arguments bundle under the property name,
     * "selectableKeys" and "queue".
     */
    private var selectableKeys: List<ExtensionEntityKey>? by SelectUserSelectableKeysDelegate(this)
    private var queue: QueueEntityKey? by SelectUserQueueDelegate(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentRootView = inflater.inflate(R.layout.addusers, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.queueEntityKey = queue
        ExtensionLiveStatusPresenter(this).fetchExtensionsPeriodically()
    }

    /**
     * The confirm text is grey and enabled while at least one item is selected, and drawn in the
     * ornament colour and disabled when none is.
     */
    override fun fixSelectedState() {
        view?.findViewById<ValtatixTextView>(R.id.toolbar_right_text)?.let {
            if (selected.isNotEmpty()) {
                it.setTextColor(AppColors.appDarkGrey.toArgb())
                it.isEnabled = true
            } else {
                it.setTextColor(AppColors.appOrnament.toArgb())
                it.isEnabled = false
            }
        }
    }

    override fun setupToolbar() {
        valtatixToolbarView.setUp(this, true)
    }

    override fun createDataForAdapter() {
        // With a queue, cached allowed members are shown at once, before the network answer
        // arrives; without a queue nothing comes from the cache.
        queue?.run {
            apiClient.cache.getAllowedQueueMembers(this)?.run {
                sortData(this)
            }
        }
        mLocalItems.clear()
        // The earlier fetch's disposable is passed to removeSubscription before a new one replaces
        // it.
        removeSubscription(mExtensionDisposable)
        if (queue != null) {
             // Both requests are observed on an IO thread, so sortData runs off the main thread,
             // which is why it locks and posts to the UI thread.
             mExtensionDisposable = ValtatixApplication.apiClient.getAllowedQueueMembers(RequestConfig(RequestConfig.RequestParam.CONTACT), queue!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(Consumer {
                        sortData(it)
                        SubscriberErrorHandler.okRequest(implementersContext)
                    }, Consumer {
                        SubscriberErrorHandler.handleThrowable(implementersContext, LOG, it)
                    })
            // Registers the new disposable with the base fragment's subscription handling.
            handleSubscription(mExtensionDisposable!!)

        } else {
            // Without a queue, every extension is fetched and filtered only by selectableKeys.
            mExtensionDisposable = ValtatixApplication.apiClient.getExtensions(RequestConfig(RequestConfig.RequestParam.CONTACT))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(Consumer {
                        sortData(it)
                        SubscriberErrorHandler.okRequest(implementersContext)
                    }, Consumer {
                        SubscriberErrorHandler.handleThrowable(implementersContext, LOG, it)
                    })
            handleSubscription(mExtensionDisposable!!)

        }
    }

    // Groups the selectable extensions into "you", the user's own department, other departments and remaining colleagues.
    private fun sortData(items: List<ExtensionDTO>) {
        // For example, with keys A and B in the result and no selectableKeys given, both A and B
        // are selectable.
        val selectableKeys = this.selectableKeys ?: items.map { it.key }
        val localGroupOrder = LinkedList<RecyclerViewGroup>()
        // The result is a shallow copy of the map, so a later sortData clearing mLocalItems does
        // not empty the map handed to the adapter. The per-group lists are still shared.
        val itemsSnapshot = synchronized(mLocalItems) {
            mLocalItems.clear()
            // Requires a logged-in extension; the !! throws otherwise.
            val usersExtension = ValtatixApplication.loggedInExtension!!.key
            val colleagueGroupName = getString(R.string.extensions_group_colleagues)
            val currentGroup = ColleagueGroup("other", colleagueGroupName)
            currentGroup.isExpandable = false

            mGroups[colleagueGroupName] = currentGroup

            val youGroupName = resources.getString(R.string.you)
            // The "you" group exists only if the user's own key is selectable. It holds just the
            // logged-in extension and comes first in the order.
            if(usersExtension in selectableKeys) {
                val youGroup = RecyclerViewGroup(youGroupName, youGroupName)
                mGroups[youGroupName] = youGroup
                youGroup.isExpandable = false
                mLocalItems[youGroup] = mutableListOf()
                mLocalItems[youGroup]?.add(Extension(ValtatixApplication.loggedInExtension))
                localGroupOrder.add(mGroups[youGroupName]!!)
            }

            val colleagueItems = mutableListOf<PresentableItem>()
            mLocalItems[currentGroup] = colleagueItems
            // The user's department is pinned right after "you". Its list starts empty and is
            // filled in the loop below, because mGroups[department] finds this group.
            val usersDepartment = ValtatixApplication.loggedInExtension!!.contact.department
            if (!usersDepartment.isNullOrBlank()) {
                val departmentGroup = RecyclerViewGroup(usersDepartment, usersDepartment)
                mGroups[usersDepartment] = departmentGroup
                departmentGroup.isExpandable = false
                mLocalItems[departmentGroup] = mutableListOf()
                localGroupOrder.add(mGroups[usersDepartment]!!)
            }

            for (currentExtension in items) {
                val department = currentExtension.contact?.department
                // Skips the user and non-selectable keys. For example, with the user in "Sales", X
                // in "Sales" joins the pinned group, Y in "Admin" creates an "Admin" group, and Z
                // with no department goes to colleagues.
                if(currentExtension.key != usersExtension && currentExtension.key in selectableKeys) {

                    if (!department.isNullOrBlank()) {
                        val departmentGroup = mGroups[department] ?: ColleagueGroup(department, department)
                            .also {
                                it.isExpandable = false
                                mGroups.put(department, it)
                            }
                        // A group reused from an earlier fetch has no list after the clear, so a
                        // list is created on demand.
                        val localDepartmentGroup = mLocalItems[departmentGroup] ?: mutableListOf<PresentableItem>().also {
                            mLocalItems[departmentGroup] = it
                        }
                        localDepartmentGroup.add(Extension(currentExtension))

                    } else {
                        colleagueItems.add(Extension(currentExtension))
                    }
                }

            }

            // Appends the remaining groups in key order, including the colleagues group by its
            // localized name. For example, with "Admin", "Colleagues" and "Sales", and the user in
            // "Sales", the order is you, Sales, Admin, Colleagues.
            for (currentGroupName in mGroups.keys) {
                val group = mGroups[currentGroupName]
                if (group != null) {
                    if (currentGroupName != youGroupName &&
                        currentGroupName != usersDepartment){
                        localGroupOrder.add(group)
                    }

                    val localItemsForGroup = mLocalItems[group]
                    // Each group's items are sorted with the user's colleague sort setting;
                    // userSettings must be non-null.
                    localItemsForGroup?.sortWith(ValtatixApplication.userSettings!!.getColleagueSortMethod(ValtatixApplication.loggedInKey).comparator())
                }
            }
            mLocalItems.toMutableMap()
        }

        // Results arriving before onResume update only the local maps; the adapter is not told.
        if (adapterHasBeenSetup) {
            activity?.runOnUiThread {
                multiSelectAdapter?.setGroupOrder(localGroupOrder.let { ArrayList(it) })
                multiSelectAdapter?.setItems(itemsSnapshot)
                multiSelectAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        // Set before super.onResume starts the fetch, so its result is pushed to the adapter that
        // super.onResume sets up (the push runs on the UI thread, after it).
        adapterHasBeenSetup = true
        super.onResume()
    }

    /**
     * Maps selected keys to cached ExtensionDTOs. Entries that are not ExtensionEntityKey, or are
     * missing from the cache, are dropped. The result is sent only if at least one extension was
     * found, and the fragment navigates back in every case.
     */
    private fun returnSelectedUsers() {
        val returnList = arrayListOf<ExtensionDTO>()
        selected.forEach {
            if (it is ExtensionEntityKey) {
                it.run {
                    ValtatixApplication.apiClient.cache.getExtension(this)?.let { returnList.add(it) }
                }
            }
        }
        if (returnList.isNullOrEmpty().not()) {
            parentFragmentManager.setFragmentResult(SELECT_USER_REQUEST_CODE, bundleOf(EXTRA_DATA to ArrayList(returnList)))
        }
        onBackBtnClicked()
    }

    override fun onRightTextClicked() {
        returnSelectedUsers()
    }
}
