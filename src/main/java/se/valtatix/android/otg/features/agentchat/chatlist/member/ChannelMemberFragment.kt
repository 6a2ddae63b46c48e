/*
 * Shows a chat channel's member list and lets the user edit it. The fragment first takes the
 * channel from the API cache, using a key kept in its arguments. It builds sorted ChannelMember
 * items for ChannelMemberAdapter and then refreshes the channel from the server. Tapping the
 * toolbar's right icon enters edit mode, where rows are selected by position and deleted in one
 * request. The floating button opens SelectUserFragment, and the users picked there come back
 * through a fragment result listener and are added to the channel. Each network call runs on the
 * io scheduler and delivers on the main thread. Successful member changes replace the DTO's member
 * list and redraw through setChannelInfo, while a repeating extensions poll rebinds the rows.
 */
package se.valtatix.android.otg.features.agentchat.chatlist.member

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber
import java.util.Collections
import java.util.LinkedList
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.SelectableEditableListListener
import se.valtatix.android.otg.databinding.FragmentChannelMemberBinding
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.exceptions.InvalidDTOException
import se.valtatix.android.otg.shared.fragments.SelectUserFragment
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ChannelMemberDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ChannelEntityKey
import se.valtatix.api.internal.entity.ChannelMemberEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Stores the delegated property in the fragment's arguments bundle, keyed by the property name
private inline fun <reified T : Any> Fragment.args(): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    // Creates an empty Bundle first so that requireArguments cannot throw. It then reads the entry
    // keyed by the property's name, for example "mChannelEntitykey", and casts it to T without a
    // check.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (arguments == null) {
            arguments = Bundle()
        }
        return requireArguments().get(property.name) as T
    }

    // Writes the value through bundleOf, so T must be a type a Bundle can hold. bundleOf throws
    // IllegalArgumentException for other types.
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        if (arguments == null) {
            arguments = Bundle()
        }
        requireArguments().putAll(bundleOf(property.name to value))
    }
}

/**
 * Implements SelectableEditableListListener so the adapter can report row removal, row selection
 * and logged-in toggles back to this fragment.
 */
class ChannelMemberFragment : ValtatixSecondLevelFragment(), SelectableEditableListListener {
    private lateinit var recyclerAdapter: ChannelMemberAdapter
    private var _binding: FragmentChannelMemberBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private var inEditMode: Boolean = false
    internal lateinit var mChannelDTO: ChannelDTO
    /**
     * While true, poll emissions in startPeriodicChannelUpdate skip notifyDataSetChanged.
     */
    private var stopListUpdates: Boolean = false
    private var mPresenceSubscription: Disposable? = null
    /**
     * Set when the user picker returns, so that the next onResume skips one channel refresh while
     * the add request is in flight. onResume resets it.
     */
    private var membersChanged: Boolean = false
    /**
     * Holds adapter positions, not member keys. The positions refer to the sorted order produced
     * by createMemberItems.
     */
    internal val selectedMembers = ArrayList<Int>()
    var requestChannelDisposable: DisposableSingleObserver<ChannelDTO>? = null
    private var alterChannelMembersDisposable: Disposable? = null
    private var removeAllChannelMembersDisposable: Disposable? = null
    private var themeColor: Int = Color.WHITE

    // region const and vars

    private var mChannelEntitykey: ChannelEntityKey by args()

    companion object {
        private val LOG = LoggerFactory.getLogger(ChannelMemberFragment::class.java)
        // Bundle key under which the picker's result carries the chosen ExtensionDTO list.
        val EXTRA_DATA = "DATA"

        fun newInstance(channelEntityKey: ChannelEntityKey): ChannelMemberFragment {
            val fragment = ChannelMemberFragment()
            // Goes through the args delegate, so the key is stored in the fragment's arguments and
            // is restored with them when the fragment is recreated.
            fragment.mChannelEntitykey = channelEntityKey
            return fragment
        }
    }

    /**
     * ADD sends a list of extension keys; REMOVE sends the key of a single ChannelMemberDTO.
     */
    enum class AlterChannelMemberType { ADD, REMOVE }

    // end region const and vars

    // region lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The request key must match the one the picker sets its result under. Because the
        // listener is tied to this fragment's lifecycle, a result is delivered only once the
        // fragment is at least STARTED. A null or empty selection still sets membersChanged but
        // sends no request.
        parentFragmentManager.setFragmentResultListener("SELECT_USER_REQUEST_CODE", this) { _, bundle ->
            membersChanged = true
            val selectedContacts = bundle.getSerializable(EXTRA_DATA) as MutableList<ExtensionDTO>?

            if (selectedContacts != null && selectedContacts.isNotEmpty()) {
                addUsers(selectedContacts)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentChannelMemberBinding.inflate(inflater, container, false)
        // Assigned before super.onCreateView, whose returned view becomes this fragment's view.
        fragmentRootView = binding.root
        themeColor = AppColors.appPBXChannel.toArgb()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The channel must already be in the cache; if it is not, view creation fails with
        // InvalidDTOException.
        mChannelDTO = ValtatixApplication.apiClient.cache.getCustomerWidgetChannel(mChannelEntitykey)?: throw InvalidDTOException("Invalid channel")
        val context = requireActivity()
        val listitems = createMemberItems(mChannelDTO)

        recyclerAdapter = ChannelMemberAdapter(context, this, this, listitems, binding.activityQueueMembersList, themeColor)
        binding.activityQueueMembersList.layoutManager = LinearLayoutManager(implementersContext)
        binding.activityQueueMembersList.adapter = recyclerAdapter

        val addbutton = binding.floatingAddButtonInclude.floatingAddButton
        addbutton.backgroundTintList = ColorStateList.valueOf(AppColors.appPBXChannel.toArgb())
        addbutton.setSafeOnClickListener {
            // Offers only extensions that are not already members of the channel (see
            // extensionKeys).
            val fragment = SelectUserFragment.newInstance(this.extensionKeys)
            navigationController.push(viewActivity!!, fragment)
        }

        // onResume runs after this and calls requestChannel again unless membersChanged is set.
        // Because requestChannel disposes the previous request, only the latest one delivers.
        requestChannel(mChannelEntitykey)
    }
    // end region lifecycle methods


    // region menu methods
    override fun onBackBtnClicked() {
        // In edit mode, back only leaves edit mode and stays on this screen.
        if (inEditMode) {
            goToNonEditMode()
        } else {
            super.onBackBtnClicked()
        }
    }


    override fun onRightIconClicked() {
        // The first tap enters edit mode and shows the delete icon. A second tap deletes every
        // selected position and then leaves edit mode.
        if (!inEditMode) {
            recyclerAdapter.editable = true
            selectedMembers.clear()
            binding.valtatixToolbarView.rightIcon.setImageDrawable(ImageHelperUtils.getDrawableInColor(implementersContext, R.drawable.ic_delete_black_24dp, AppColors.appIcon.toArgb()))
            inEditMode = true
            // Passing false renders the delete icon grey and unclickable until a row is selected.
            setMenuItemVisibility(false)
        } else {
            // Must run before goToNonEditMode, because removeAll turns the positions in
            // selectedMembers into keys before the selection is cleared.
            removeAll(selectedMembers)
            goToNonEditMode()
        }
    }

    private fun goToNonEditMode() {
        selectedMembers.clear()
        recyclerAdapter.editable = false
        inEditMode = false
        setMenuItemVisibility(true)
    }
    // end region menu methods

    private fun resumeToolbar(channelDTO: ChannelDTO) {
        // A null editable counts as not editable, which hides the edit icon and the add button.
        if (channelDTO.editable == true) {
            if (!inEditMode) {
                binding.floatingAddButtonInclude.floatingAddButton.show()
            }
        } else {
            binding.valtatixToolbarView.rightIcon.visibility = View.INVISIBLE
            binding.floatingAddButtonInclude.floatingAddButton.visibility = View.GONE
        }
    }

    // region channel methods

    fun requestChannel(channelEntityKey: ChannelEntityKey) {
        val observable = ValtatixApplication.apiClient.getCustomerWidgetChannel(channelEntityKey, RequestConfig(RequestConfig.RequestParam.CONTACT))
        removeSubscription(requestChannelDisposable)
        val disposable = object : DisposableSingleObserver<ChannelDTO>() {

            override fun onSuccess(channelDTO: ChannelDTO) {
                // Uses the channel as read again from the cache rather than the emitted
                // channelDTO.
                setChannelInfo(ValtatixApplication.apiClient.cache.getCustomerWidgetChannel(channelEntityKey))
                SubscriberErrorHandler.okRequest(implementersContext)
            }

            override fun onError(e: Throwable) {
                SubscriberErrorHandler.handleThrowable(implementersContext, LOG, e)
            }
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable)

        // Kept so that the next call can dispose it. handleSubscription registers it with the base
        // fragment.
        requestChannelDisposable = disposable
        handleSubscription(disposable)
    }
    // end region channel methods


    // region lifecycle methods

    override fun onResume() {
        super.onResume()
        // Draws the cached DTO straight away, then refreshes it from the server unless members
        // were just changed.
        resumeToolbar(mChannelDTO)
        setChannelInfo(mChannelDTO)

        if (!membersChanged) {
            requestChannel(mChannelDTO.key)
        } else {
            membersChanged = false
        }

        // Restarted on every resume; the previous poll is disposed first, so only one runs at a
        // time.
        startPeriodicChannelUpdate()
    }

    private fun startPeriodicChannelUpdate() {
        removeSubscription(mPresenceSubscription)
        // The LIVE request is retried after errors and repeated after completion, with 3000 passed
        // to both ObservableHelper policies.
        val extensions = ValtatixApplication.apiClient.getExtensions(RequestConfig(RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.LIVE))
        mPresenceSubscription = extensions
                .retryWhen { obs -> ObservableHelper.getRetryWhenPolicy(obs, 3000, implementersContext) }
                .repeatWhen { obs -> ObservableHelper.getRepeatWhenPolicy(obs, 3000, implementersContext) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _ ->
                            if(!stopListUpdates) {
                                // The emitted extensions are ignored; the adapter is only told to
                                // rebind every row.
                                recyclerAdapter.notifyDataSetChanged()
                            }
                        },
                        { throwable -> SubscriberErrorHandler.handleThrowable(implementersContext, LOG, throwable) }
                                                   )

        handleSubscription(mPresenceSubscription!!)
    }

    internal fun setChannelInfo(channelDTO: ChannelDTO) {
        mChannelDTO = channelDTO
        val members = channelDTO.channelMemberDTOs

        // A null member list throws here. An empty list shows the placeholder view in place of the
        // list.
        if (members!!.size <= 0) {
            binding.activityQueueMembersListEmpty.visibility = View.VISIBLE
            binding.activityQueueMembersList.visibility = View.GONE
        } else {
            binding.activityQueueMembersListEmpty.visibility = View.GONE
            binding.activityQueueMembersList.visibility = View.VISIBLE
        }

        // Items are rebuilt and re-sorted on every call, so the positions in selectedMembers are
        // only valid for the current list.
        recyclerAdapter.updateItemsAndNotify(createMemberItems(channelDTO))
    }
    // end region lifecycle methods

    // region util methods

    private fun setMenuItemVisibility(visible: Boolean) {
        // For a channel that is not editable, nothing changes here, and the icon stays as
        // resumeToolbar left it.
        if (mChannelDTO.editable != null && mChannelDTO.editable!!) {
            binding.valtatixToolbarView.rightIcon.visibility = View.VISIBLE
            binding.valtatixToolbarView.rightIcon.isClickable = true

            when {
                // There are three states. In edit mode with a selection, the delete icon is dark
                // and clickable. In edit mode with nothing selected, it is grey and unclickable.
                // Outside edit mode, the pencil icon and the add button are shown.
                recyclerAdapter.editable -> {
                    binding.valtatixToolbarView.rightIcon.contentDescription = getString(R.string.delete)
                    when {
                        visible -> binding.valtatixToolbarView.rightIcon.setImageDrawable(ImageHelperUtils.getDrawableInColor(implementersContext, R.drawable.ic_delete_black_24dp, AppColors.appIcon.toArgb()))
                        else -> {
                            binding.valtatixToolbarView.rightIcon.setImageDrawable(ImageHelperUtils.getDrawableInColor(implementersContext,  R.drawable.ic_delete_black_24dp, AppColors.appLightGrey.toArgb()))
                            binding.valtatixToolbarView.rightIcon.isClickable = false
                        }
                    }

                    binding.floatingAddButtonInclude.floatingAddButton.hide()
                }
                else -> {
                    binding.valtatixToolbarView.rightIcon.contentDescription = getString(R.string.bar_edit)
                    binding.valtatixToolbarView.rightIcon.setImageDrawable(ImageHelperUtils.getDrawableInColor(implementersContext, R.drawable.ic_mode_edit_white_24dp, AppColors.appIcon.toArgb()))
                    binding.floatingAddButtonInclude.floatingAddButton.show()
                }
            }
        }
    }

    // end region util methods
    private val extensionKeys: LinkedList<ExtensionEntityKey>
        get() {
            // Collects the cached extensions that are not yet channel members and have a mobile
            // extension, a contact mobile number or a fixed number. For example, with three cached
            // extensions where one is already a member and one has no number, one key is returned.
            val ekeys = LinkedList<ExtensionEntityKey>()

            if (apiClient.cache != null) {
                val extensions = apiClient.cache.extensions

                if (extensions != null) {
                    for (dto in extensions) {
                        var isInList = false

                        // A null member list throws here. Membership is decided by comparing each
                        // member's extensionKey with the extension's key.
                        for (dtoInList in mChannelDTO.channelMemberDTOs!!) {
                            if (dtoInList.extensionKey == dto.key) {
                                isInList = true
                            }
                        }

                        if (!isInList && (dto.mobileExtension != null || dto.contact?.mobile != null || dto.contact?.fixed != null)){
                            ekeys.add(dto.key)
                        }
                    }
                }
            }

            return ekeys
        }

    // region BaseContracts.SelectABleEditableListListener
    private fun createMemberItems(channelDTO: ChannelDTO): List<PresentableItem> {
        val channelMembers = channelDTO.channelMemberDTOs
        // Sorts channelMemberDTOs in place, so the DTO's own list takes the displayed order as
        // well.
        Collections.sort(channelMembers!!, Comparators.SortMode.CHANNEL_MEMBERS.comparator)
        val res = ArrayList<PresentableItem>()
        for (member in channelMembers) {
            res.add(ChannelMember(member))
        }
        return res
    }

    /**
     * Looks up the member at the given adapter position to build the REMOVE request.
     */
    override fun itemRemoved(index: Int) {
        alterChannelMembers(mChannelDTO, null, AlterChannelMemberType.REMOVE,
                (recyclerAdapter.getItemFromPosition(index) as ChannelMember).member)
    }

    override fun selectItem(index: Int, selected: Boolean) {
        if (selected) {
            // The check keeps each position in the list only once.
            if (!selectedMembers.contains(index)) {
                selectedMembers.add(index)
            }
        } else {
            selectedMembers.remove(index)
        }

        // Whether anything is selected decides if the delete icon is active.
        setMenuItemVisibility(selectedMembers.size > 0)
    }

    override fun isItemSelected(item: Int): Boolean {
        return selectedMembers.contains(item)
    }

    /**
     * Sets the new status on the DTO before the request is sent. The server's reply then confirms
     * it or reloads the channel.
     */
    override fun alterItemStatus(item: PresentableItem, status: Boolean?) {
        val member = (item as ChannelMember).member
        member.loggedIn = status
        alterChannelMemberLoggedInStatus(mChannelDTO, member)
    }

    // end region BaseContracts.SelectABleEditableListListener

    private fun removeAll(indexes: List<Int>): Boolean {
        val extensionKeys = ArrayList<ChannelMemberEntityKey>()

        for (idx in indexes) {
            // Turns the positions into member keys now, while the adapter still holds the list
            // they were selected in.
            extensionKeys.add(((recyclerAdapter.getItemFromPosition(idx) as ChannelMember).member).key)
        }

        val res = ValtatixApplication.apiClient.deleteChannelMembers(mChannelDTO.key as ChannelEntityKey,
                extensionKeys)

        removeAllRequest(res, mChannelDTO)

        return true
    }

    private fun removeAllRequest(observable: Flowable<List<ChannelMemberDTO>>, channelDTO: ChannelDTO) {
        // Holds the most recent list the Flowable emitted; onComplete is the step that applies it.
        val newMemberList = ArrayList<ChannelMemberDTO>()
        removeSubscription(removeAllChannelMembersDisposable)

        removeAllChannelMembersDisposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResourceSubscriber<List<ChannelMemberDTO>>() {
                    override fun onNext(channelMemberDTOS: List<ChannelMemberDTO>?) {
                        if (channelMemberDTOS != null) {
                            newMemberList.clear()
                            newMemberList.addAll(channelMemberDTOS)
                        }

                        SubscriberErrorHandler.okRequest(implementersContext)

                    }

                    override fun onError(t: Throwable) {
                        LOG.error("remove all members", t)
                        SubscriberErrorHandler.handleThrowable(implementersContext, LOG, t)
                    }

                    override fun onComplete() {
                        // If the final list is empty, or nothing was emitted, a general error is
                        // shown and the displayed list is left as it was.
                        if (newMemberList.size <= 0) {
                            showSnackBar(getString(se.valtatix.android.otg.R.string.error_general))
                        } else {
                            selectedMembers.clear()
                            channelDTO.channelMemberDTOs = newMemberList
                            setChannelInfo(channelDTO)
                        }
                    }
                })

        handleSubscription(removeAllChannelMembersDisposable!!)
    }

    private fun alterChannelMemberLoggedInStatus(channelDTO: ChannelDTO, user: ChannelMemberDTO) {

        val disposable = ValtatixApplication.apiClient.updateChannelMemberDTO(channelDTO.key, user.key, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ChannelMemberDTO>() {
                    override fun onSuccess(memberDTO: ChannelMemberDTO) {
                        // True when the server's status differs from the one sent. For example, if
                        // loggedIn=true is sent and the server returns false, the local DTO is set
                        // to false and redrawn, and then the error shows and the channel reloads.
                        val errorAlert = user.loggedIn != memberDTO.loggedIn

                        try {
                            for (dto in channelDTO.channelMemberDTOs!!) {
                                // Matches members by their inner key value, because the key
                                // objects themselves are not compared.
                                if (dto.key.key == memberDTO.key.key) {
                                    dto.loggedIn = memberDTO.loggedIn
                                }
                            }

                            setChannelInfo(channelDTO)
                        } catch (e: Exception) {
                            CrashlyticsHelper.logException(e)
                            showSnackBar(getString(R.string.error_general))
                            requestChannel(mChannelDTO.key)
                        }

                        if (errorAlert) {
                            showSnackBar(getString(R.string.error_general))
                            requestChannel(mChannelDTO.key)
                        }

                        SubscriberErrorHandler.okRequest(implementersContext)
                    }

                    override fun onError(e: Throwable) {
                        SubscriberErrorHandler.handleThrowable(implementersContext, LOG, e)
                        showSnackBar(getString(R.string.error_general))
                        // The status was already changed locally, so reloading the channel
                        // replaces that change with the server's state.
                        requestChannel(mChannelDTO.key)
                    }
                })

        handleSubscription(disposable)
    }

    private fun addUsers(extentionDTOs: MutableList<ExtensionDTO>?) {
        // A null list is ignored. Otherwise each picked ExtensionDTO is reduced to its key.
        if (extentionDTOs != null) {
            val extentionKeys = LinkedList<ExtensionEntityKey>()

            for (dto in extentionDTOs) {
                extentionKeys.add(dto.key)
            }

            alterChannelMembers(mChannelDTO, extentionKeys, AlterChannelMemberType.ADD, null)
        }
    }

    private fun alterChannelMembers(channelDTO: ChannelDTO?, users: MutableList<ExtensionEntityKey>?, type: AlterChannelMemberType?, member: ChannelMemberDTO?) {
        // Does nothing unless the channel, the type and a non-empty users list are all present.
        if (channelDTO != null && users != null && type != null && !users.isEmpty()) {
            val observable: Single<MutableList<ChannelMemberDTO>>? = when (type) {
                AlterChannelMemberType.ADD -> {
                    ValtatixApplication.apiClient.addNewChannelMembers(
                            channelDTO.key,
                            users)
                }
                else -> {
                    // The REMOVE branch needs a member and throws if member is null.
                    ValtatixApplication.apiClient.deleteChannelMember(channelDTO.key, member!!.key)
                }
            }

            makeAlterChannelMembersRequest(observable!!, channelDTO)
        }
    }

    private fun makeAlterChannelMembersRequest(observable: Single<MutableList<ChannelMemberDTO>>, channelDTO: ChannelDTO) {
        // Disposing the previous alter request means that only the newest response updates the
        // list.
        removeSubscription(alterChannelMembersDisposable)
        alterChannelMembersDisposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<MutableList<ChannelMemberDTO>>() {
                    override fun onSuccess(channelMemberDTOS: MutableList<ChannelMemberDTO>) {
                        // The server's answer replaces the whole member list, and the selection is
                        // cleared because the positions no longer match the new list.
                        channelDTO.channelMemberDTOs = channelMemberDTOS
                        selectedMembers.clear()
                        setChannelInfo(channelDTO)
                        SubscriberErrorHandler.okRequest(implementersContext)
                    }

                    override fun onError(e: Throwable) {
                        LOG.error("UpdateChannelMembers", e)
                        SubscriberErrorHandler.handleThrowable(implementersContext, LOG, e)
                    }
                })

        handleSubscription(alterChannelMembersDisposable!!)
    }
}
