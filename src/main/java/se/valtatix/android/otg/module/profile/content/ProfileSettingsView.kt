/*
 * A LinearLayout that shows the profiles of one element (an ExtensionDTO, QueueDTO, ReferDTO or
 * ChannelDTO) as an expandable list on tab 1, and the user's queue logins on tab 2. setup must run
 * before anything else, because it stores the element, presenter and base view that every other
 * method reads, then builds both adapters and loads the data. Activating a profile calls the
 * presenter's updateProfile, then refreshes queue or channel status depending on the element's
 * runtime type. Queue login toggles change local state first, send updateQueueMember, and flip the
 * local flag back if the call fails. The bound flag stops tab changes from async results once the
 * view has left the window.
 */
package se.valtatix.android.otg.module.profile.content

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.databinding.ProfileSettingsViewBinding
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.module.profile.ProfileSettingsInterface
import se.valtatix.android.otg.module.togglebutton.ValtatixButtonToggleInterface
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.QueueUtils
import se.valtatix.android.otg.shared.utils.StateListDrawableBuilder
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.entity.ChannelEntityKey
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * Receives tab clicks through ValtatixButtonToggleInterface, profile activation from
 * ProfileListAdapter and login toggles from QueueLoginAdapter, and acts as the presenter's view.
 */
class ProfileSettingsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ValtatixButtonToggleInterface, ProfileListAdapter.ActivateProfileListener, ProfileSettingsInterface.View, QueueLoginAdapter.QueueLoginListener {

    private var binding: ProfileSettingsViewBinding
    /**
     * The element whose profiles are shown; lateinit, so reading it before setup throws
     * UninitializedPropertyAccessException, and createData and activateProfile branch on its
     * runtime type.
     */
    private lateinit var mElement: Any
    /**
     * Assigned in setup only when the base view has an activity; otherwise the later uses in setup
     * and updateListOfProfiles throw because it was never initialised.
     */
    private lateinit var mProfileListAdapter: ProfileListAdapter
    private var mShowQueueLogin: Boolean = false

    /**
     * Set to true once the queue tab becomes clickable and never set back to false here; clicked()
     * switches tabs only while it is true.
     */
    private var mTabsClickable: Boolean = false

    private var mPresenter: ProfileSettingsInterface.Presenter? = null
    var queueLoginAdapter: QueueLoginAdapter? = null
    /**
     * True while a profile group is expanded; updateListOfProfiles then skips notifyDataSetChanged
     * so the open group is not redrawn under the user.
     */
    private var hasBeenExpanded: Boolean = false

    private var mBaseView: BaseContract.View? = null
    /**
     * True from construction and false after detach; setupTabs does nothing while false, since
     * queue requests can finish after the view has left the window.
     */
    private var bound : Boolean = false

    init {
        inflate(context, R.layout.profile_settings_view, this)
        binding = ProfileSettingsViewBinding.bind(this)
        bound = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bound = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bound = false
    }

    /**
     * The order of the steps matters: adapters are created before data is loaded, and
     * updateQueueTabs and updateStatus run last because they use mProfileListAdapter and
     * queueLoginAdapter.
     */
    fun setup(element: Any, presenterInterface: ProfileSettingsInterface.Presenter?, showQueueLogin: Boolean, baseView: BaseContract.View) {
        binding.apply {
            mElement = element
            this@ProfileSettingsView.mPresenter = presenterInterface
            mBaseView = baseView

            // This view is in the same group as both tab buttons, so it receives their clicks; the
            // ids 1 and 2 passed below are the values clicked() compares against.
            val buttonList = LinkedList<ValtatixButtonToggleInterface>().apply {
                add(tab1button)
                add(tab2button)
                add(this@ProfileSettingsView)
            }
            tab1button.setup(1, buttonList, true)
            tab2button.setup(2, buttonList, false)
            // The tab strip stays hidden until updateQueueTabs decides whether queue login applies
            // to this element.
            tabs.visibility = View.GONE
            tab1.visibility = View.VISIBLE
            tab2.visibility = View.GONE
            tab1button.isSelected = true
            tab2button.isSelected = false

            setupButtonColors()
            noteToOperatorView.setup(keyboardListener, mElement)

            // The adapter must exist before it is attached to tab2 and before any queue result
            // reaches populateQueueLogins.
            queueLoginAdapter = QueueLoginAdapter()
            queueLoginAdapter!!.addQueueLoginListener(this@ProfileSettingsView)

            val linearLayoutManager = LinearLayoutManager(context)
            tab2.layoutManager = linearLayoutManager
            tab2.adapter = queueLoginAdapter

            noteToOperatorView.updateOperatorNote()

            val data = createData()
            // Without an activity no profile adapter is created, and the notifyDataSetChanged call
            // further down then fails on the uninitialised field.
            mBaseView?.viewActivity?.let { activity ->
                mProfileListAdapter = ProfileListAdapter(activity, data, mElement)
                profileList.setAdapter(mProfileListAdapter)
                mProfileListAdapter.addActivateProfileListener(this@ProfileSettingsView)
            }

            // Only one group may be expanded at a time
            profileList.setOnGroupExpandListener { groupPosition: Int ->
                val groupCount: Int = mProfileListAdapter.groupCount

                // Because this listener keeps at most one other group open, collapsing the first
                // other expanded group and breaking is enough. For example, if group 2 is open and
                // group 0 is expanded, only group 2 is collapsed.
                for (i in 0 until groupCount) {
                    if (i != groupPosition) {
                        if (binding.profileList.isGroupExpanded(i)) {
                            binding.profileList.collapseGroup(i)
                            break
                        }
                    }
                }
                hasBeenExpanded = true
            }
            // Collapsing any group clears the flag, so list refreshes resume redrawing.
            profileList.setOnGroupCollapseListener { hasBeenExpanded = false }
            mShowQueueLogin = showQueueLogin
            updateQueueTabs()
            mProfileListAdapter.notifyDataSetChanged()
            updateStatus()
        }
    }

    /**
     * Builds the selected, disabled and normal backgrounds for the two tab buttons. The eight
     * radii are four corner pairs: the first builder rounds the first and last pairs, and the
     * second builder rounds the middle two pairs, so the two buttons together form one rounded
     * segmented control.
     */
    private fun setupButtonColors() {
        val cornerRadius = 3.pixelsFromDp().toFloat()
        val cornerRadiusZero = 0.pixelsFromDp().toFloat()

        var colorInt = AppColors.appBrand.toArgb()
        val selectedButton = StateListDrawableBuilder()
                .setSelectedDrawable(ImageHelperUtils.getColoredGradientDrawable(
                        Color.TRANSPARENT,
                        colorInt,
                        1.pixelsFromDp(),
                        colorInt,
                        null,
                        floatArrayOf(cornerRadius, cornerRadius, cornerRadiusZero, cornerRadiusZero, cornerRadiusZero, cornerRadiusZero, cornerRadius, cornerRadius)

                ))
                .setDisabledDrawable(ImageHelperUtils.getColoredGradientDrawable(
                        Color.TRANSPARENT,
                        AppColors.appBackground.toArgb(),
                        1.pixelsFromDp(),
                        AppColors.appLightGrey.toArgb(),
                        null,
                        floatArrayOf(cornerRadius, cornerRadius, cornerRadiusZero, cornerRadiusZero, cornerRadiusZero, cornerRadiusZero, cornerRadius, cornerRadius)

                ))
                .setNormalDrawable(ImageHelperUtils.getColoredGradientDrawable(
                        Color.TRANSPARENT,
                        AppColors.appElevationMid.toArgb(),
                        1.pixelsFromDp(),
                        colorInt,
                        null,
                        floatArrayOf(cornerRadius, cornerRadius, cornerRadiusZero, cornerRadiusZero, cornerRadiusZero, cornerRadiusZero, cornerRadius, cornerRadius)

                ))
                .build()

        val selectedButton1 = StateListDrawableBuilder()
                .setSelectedDrawable(ImageHelperUtils.getColoredGradientDrawable(
                        Color.TRANSPARENT,
                        colorInt,
                        1.pixelsFromDp(),
                        colorInt,
                        null,
                        floatArrayOf(cornerRadiusZero, cornerRadiusZero, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadiusZero, cornerRadiusZero)

                ))
                .setDisabledDrawable(ImageHelperUtils.getColoredGradientDrawable(
                        Color.TRANSPARENT,
                        AppColors.appBackground.toArgb(),
                        1.pixelsFromDp(),
                        AppColors.appLightGrey.toArgb(),
                        null,
                        floatArrayOf(cornerRadiusZero, cornerRadiusZero, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadiusZero, cornerRadiusZero)

                ))
                .setNormalDrawable(ImageHelperUtils.getColoredGradientDrawable(
                        Color.TRANSPARENT,
                        AppColors.appElevationMid.toArgb(),
                        1.pixelsFromDp(),
                        colorInt,
                        null,
                        floatArrayOf(cornerRadiusZero, cornerRadiusZero, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadiusZero, cornerRadiusZero)

                ))
                .build()

        // In right-to-left layouts the two backgrounds are swapped so that the rounded corners
        // stay on the outer edges of the pair.
        val isLTR = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR
        binding.tab1button.background = if (isLTR) selectedButton else selectedButton1
        binding.tab2button.background = if (isLTR) selectedButton1 else selectedButton
    }

    /**
     * Reads mElement, so it may only be called after setup.
     */
    fun setupNoteToOperatorChangeListener() {
        binding.noteToOperatorView.setupNoteToOperatorChangeListener(mElement)
    }

    /**
     * A null queue entry from the adapter is ignored.
     */
    override fun queueLogInChanged(queueInfo: QueueInfo?, loggedIn: Boolean) {
        queueInfo ?: return
        changeQueueLogin(queueInfo, loggedIn)
    }

    /**
     * Marks the active profile first, then rebuilds the groups from the element's current
     * profiles.
     */
    private fun updateStatus() {
        setActiveElement(ProfileHelper.getActiveProfile(mElement))
        updateListOfProfiles()
    }

    /**
     * Does nothing when the profile or its key is null; otherwise highlights the row whose profile
     * has that key id.
     */
    override fun setActiveElement(profileDTO: ProfileDTO?) {
        profileDTO ?: return
        val profileKey = profileDTO.key ?: return
        mProfileListAdapter.setActiveBackground(profileKey.id)
    }

    /**
     * Updates the UI before the server responds. itemKey is cast to QueueEntityKey, so any other
     * key type throws ClassCastException before a request is sent.
     */
    private fun changeQueueLogin(queueInfo: QueueInfo, loggedIn: Boolean) {
        val queueMemberDTO = queueInfo.userMemberDTO as QueueMemberDTO?
        queueInfo.setUserLoggedIn(loggedIn)
        queueMemberDTO?.loggedIn = loggedIn
        ValtatixApplication.apiClient.updateQueueMember(queueInfo.itemKey as QueueEntityKey, queueMemberDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<QueueMemberDTO>() {
                    // The local state already matches the server, so a redraw is enough.
                    override fun onSuccess(queueMemberDTO: QueueMemberDTO) {
                        queueLoginAdapter?.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        // Revert the local state when the update fails
                        queueInfo.setUserLoggedIn(!loggedIn)
                        queueLoginAdapter?.notifyDataSetChanged()
                        SubscriberErrorHandler.handleThrowable(context, log(), e)
                    }
                })
    }

    /**
     * Sorts the list by name, then appends a FOOTER row that copies the last entry's item and
     * keys. For example, queues B and A become A, B and then a footer built from B's data. The
     * itemType check stops a second footer being added when the list already ends with one.
     */
    private fun populateQueueLogins(queueInfos: MutableList<QueueInfo>?) {
        if (!queueInfos.isNullOrEmpty()) {
            Collections.sort(queueInfos, Comparators.SortMode.PBXSORT_NAME.comparator)
        }

        if (!queueInfos.isNullOrEmpty() && queueInfos.last().itemType != QueueInfo.ItemType.FOOTER) {
            val lastInfo = queueInfos.last()
            queueInfos.add(QueueInfo(lastInfo.item, lastInfo.itemKey, lastInfo.extensionEntityKey, QueueInfo.ItemType.FOOTER))
        }
        queueLoginAdapter?.queueInfos = queueInfos
        queueLoginAdapter?.notifyDataSetChanged()
    }

    /**
     * clickable controls whether tab2 and its button respond to clicks, and queueLoginEnabled
     * shows or hides the whole tab strip.
     */
    private fun setupTabs(clickable: Boolean, queueLoginEnabled: Boolean) {
        binding.tabs.apply {
            if (bound) {
                binding.tab2.isClickable = clickable
                binding.tab2button.isEnabled = clickable
                // Only ever turns the flag on, so a later call with clickable false disables the
                // button but leaves clicked() switching tabs.
                if (clickable) mTabsClickable = true

                if (queueLoginEnabled) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Synchronized on this view instance.
     */
    @Synchronized
    private fun updateQueueTabs() {
        if (mShowQueueLogin) {

            // Evaluates to null when the queue cache is empty, and null is treated the same as
            // false below.
            val isMyQueues = ((ValtatixApplication.apiClient.cache.queues
                    ?.let {
                        QueueUtils.getMyQueues(it, mElement as? ExtensionDTO)
                                .isNotEmpty()
                    }))

            // When cached data shows the user has queues, the tabs are shown but stay disabled
            // until the server answer below arrives.
            if (isMyQueues == true)
                setupTabs(false, true)
            else
                setupTabs(false, false)

            // A delay of 0 means the request result is used as soon as it arrives.
            requestQueueLoginStatus(0)
        } else {
            binding.apply {
                tabs.visibility = View.GONE
                tab2.visibility = View.GONE
                tab1.isSelected = true
                tab2.isSelected = false
            }
        }
    }

    /**
     * Requests the channel for this key with all request parameters.
     */
    private fun requestChannelLoginStatus(key: ChannelEntityKey) {
        val config = RequestConfig(RequestConfig.RequestParam.ALL)
        ValtatixApplication.apiClient.getCustomerWidgetChannel(key, config)
    }

    @SuppressLint("CheckResult")
    private fun requestQueueLoginStatus(millisecDelay: Int) {
        val config = RequestConfig(RequestConfig.RequestParam.APPS)
        var single = ValtatixApplication.apiClient.getSimpleQueues(config)
        // Values of 0 or below add no delay. The profile activation paths pass 1500, so their
        // success result is delivered 1500 ms after it arrives.
        if (millisecDelay > 0) {
            single = single.delay(millisecDelay.toLong(), TimeUnit.MILLISECONDS)
        }
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ simpleQueueDTOS ->
                    SubscriberErrorHandler.okRequest(context)
                    // A null result leaves the tabs as they were.
                    simpleQueueDTOS?.let {
                        val queueInfos = QueueUtils.getMyQueues(it, mElement as? ExtensionDTO)
                        populateQueueLogins(queueInfos.toMutableList())
                        // If any queue belongs to this element, the tabs become visible and
                        // clickable; if none does, the strip is hidden.
                        if (queueInfos.isNotEmpty()) {
                            setupTabs(true, true)
                        } else {
                            setupTabs(false, false)
                        }
                    }
                }, { e ->
                    setupTabs(false, false)
                    // On failure the queue tabs are hidden and disabled before the error is
                    // reported.
                    SubscriberErrorHandler.handleThrowable(context, log(), e)
                })
    }

    /**
     * Activating an extension profile only calls the presenter and does not refresh queue status.
     */
    private fun dispatchActivateProfile(extension: ExtensionDTO, profile: ProfileDTO, activeUntil: Date?) {
        mPresenter?.updateProfile(extension.key, profile, activeUntil)
    }

    private fun dispatchActivateProfile(extension: ReferDTO, profile: ProfileDTO, activeUntil: Date?) {
        mPresenter?.updateProfile(extension.key, profile, activeUntil)
        // Profile changes can affect queue membership, so the queue logins are fetched again with
        // a delayed result.
        requestQueueLoginStatus(1500)
    }

    private fun dispatchActivateProfile(extension: QueueDTO, profile: ProfileDTO, activeUntil: Date?) {
        mPresenter?.updateProfile(extension.key, profile, activeUntil)
        requestQueueLoginStatus(1500)
    }

    private fun dispatchActivateProfile(extension: ChannelDTO, profile: ProfileDTO, activeUntil: Date?) {
        mPresenter?.updateProfile(extension.key, profile, activeUntil)
        // The key is cast to ChannelEntityKey, so any other key type throws ClassCastException
        // after the presenter call.
        requestChannelLoginStatus(extension.key as ChannelEntityKey)
    }

    /**
     * Picks the dispatch overload from mElement's runtime type; an element of any other type does
     * nothing.
     */
    override fun activateProfile(profile: ProfileDTO, date: Date?) {
        profile ?: return
        if (mElement is ExtensionDTO) {
            val extensionDTO = mElement as ExtensionDTO
            dispatchActivateProfile(extensionDTO, profile, date)
        } else if (mElement is QueueDTO) {
            val queueDTO = mElement as QueueDTO
            dispatchActivateProfile(queueDTO, profile, date)
        } else if (mElement is ReferDTO) {
            val referDTO = mElement as ReferDTO
            dispatchActivateProfile(referDTO, profile, date)
        } else if (mElement is ChannelDTO) {
            val channelDTO = mElement as ChannelDTO
            dispatchActivateProfile(channelDTO, profile, date)
        }
    }

    /**
     * Receives the id of the clicked tab button and shows the matching tab; before the queue tab
     * has been made clickable, clicks do not change the visible tab.
     */
    override fun clicked(uniqueId: Int) {
        if (mTabsClickable) {
            binding.tab1.setVisibilityBy(uniqueId == 1)
            binding.tab2.setVisibilityBy(uniqueId == 2)
        }
    }

    /**
     * Always replaces the groups, but redraws only while no group is expanded.
     */
    private fun updateListOfProfiles() {
        mProfileListAdapter.setGroups(createData())
        if (!hasBeenExpanded) {
            mProfileListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * An element of an unknown type, or one with null profiles, produces an empty group array.
     */
    private fun createData(): SparseArray<ProfileGroup> {
        val profiles = when (mElement) {
            is ExtensionDTO -> (mElement as ExtensionDTO).profiles
            is QueueDTO -> (mElement as QueueDTO).profiles
            is ReferDTO -> (mElement as ReferDTO).profiles
            is ChannelDTO -> (mElement as ChannelDTO).profiles
            else -> emptyList()
        }

        return sortAndCreateProfileGroupArray(profiles ?: emptyList())
    }

    /**
     * Sorts the given list in place with ProfileComparator, then gives each profile its own
     * single-child group keyed 0, 1, 2 in that order. For example, plusIds 3 and 1 give key 0 for
     * plusId 1 and key 1 for plusId 3.
     */
    private fun sortAndCreateProfileGroupArray(profilesToBeSorted: List<ProfileDTO>): SparseArray<ProfileGroup> {
        val groups = SparseArray<ProfileGroup>()
        Collections.sort(profilesToBeSorted, ProfileComparator())
        for (profile in profilesToBeSorted) {
            val group = ProfileGroup(profile.description)
            profile.plusId
            group.addChild(profile)
            groups.append(groups.size(), group)
        }
        return groups
    }

    /**
     * Orders profiles by ascending numeric plusId. If either plusId is null the two profiles
     * compare as equal, so those profiles keep no defined order against the rest.
     */
    private class ProfileComparator : Comparator<ProfileDTO> {
        override fun compare(p1: ProfileDTO, p2: ProfileDTO): Int {
            return if (p1.plusId != null && p2.plusId != null) p1.plusId.toInt() - p2.plusId.toInt() else 0
        }
    }

    /**
     * Hides the soft keyboard for the focused view of the base view's activity. It does nothing
     * when there is no base view, no activity or no focused view.
     */
    private val keyboardListener = object : NoteToOperatorView.DismissKeyBoardListener {
        override fun dismissKeyBoard() {
            if (mBaseView != null) {
                mBaseView?.viewActivity?.currentFocus?.let { view ->
                    val inputMethodManager = mBaseView?.let { baseView ->
                        baseView
                                .implementersContext
                                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    }

                    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }
}
