/*
 * Shows one customer-widget channel: a summary of logged-in members with the user's own logged-in
 * switch, a statistics widget, and a two-tab list of open and archived chat sessions. onCreateView
 * reads the channel key from the arguments and takes the channel from the API client's cache.
 * onResume then starts Rx subscriptions that fetch channel info, sessions and statistics in the
 * background and apply each result on the main thread to mChannelDTO, serviceInfo or the adapter.
 * The selected tab decides which backing list the adapter shows and which session results are
 * published. Toggling the switch sets haltLoggedInSwitchUpdates so that polled channel data cannot
 * redraw the switch until the member update answers.
 */
package se.valtatix.android.otg.features.agentchat.chatlist

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.ServiceInfoContract
import se.valtatix.android.otg.databinding.FragmentAgentchatSessionsBinding
import se.valtatix.android.otg.features.agentchat.chatlist.member.ChannelMemberFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.precache.ChatPreCachePresenter
import se.valtatix.android.otg.features.chat.sessions.precache.ChatPrecacheInterface
import se.valtatix.android.otg.module.share.AgentChatSessionItem
import se.valtatix.android.otg.module.statisticwidget.StatWidgetInterface
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.toVisibleOrGone
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.wrapperobjects.ChannelInfo
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.android.otg.theme.withAlpha
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ChannelMemberDTO
import se.valtatix.api.internal.dto.ChannelStatisticsSummaryDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.entity.ChannelEntityKey
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * The fragment acts as the click handler for session rows, as the statistics widget's callback, as
 * the tab listener and as the precache presenter's view, so all of these route back into this
 * class.
 */
class AgentChatSessionsFragment : ValtatixSecondLevelFragment(), PresentableItem.PresentableItemClickHandler,
    StatWidgetInterface, TabLayout.OnTabSelectedListener, ChatPrecacheInterface.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding may only be read between those
     * two calls. Outside that window the !! in binding throws.
     */
    private var _binding: FragmentAgentchatSessionsBinding? = null
    private val binding get() = _binding!!
    private lateinit var mChannelDTO: ChannelDTO
    private lateinit var mAdapter: AgentChatSessionsAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Each stored Disposable is passed to removeSubscription before its start method replaces it,
     * so a repeated onResume or tab switch does not leave a second stream writing to the same
     * views.
     */
    private var mPeriodicChannelStatSubscription: Disposable? = null
    private var mChannelEntityKey: ChannelEntityKey? = null
    private var mCustomerWidgetChannelSessionsSubscription: Disposable? = null
    private var mCustomerWidgetArchivedSessionsSubscription: Disposable? = null
    private var mChannelInfoSubscription: Disposable? = null
    private var mLoggedInStatusSubscription: Disposable? = null
    private lateinit var serviceInfo: ServiceInfoContract
    /**
     * Channel accent colour, resolved once in onCreateView and reused for the tab indicator, the
     * tab text, the switch and the statistics screens.
     */
    private var channelColor: Int = 0
    /**
     * True from the moment the user flips the logged-in switch until the member update succeeds,
     * fails or the view is destroyed. While it is true, setupChannelInfo(false) returns early, so
     * periodic channel refreshes cannot undo the user's toggle mid-request.
     */
    var haltLoggedInSwitchUpdates = false
    /**
     * Backing lists for the open tab and the archived tab. They are kept across tab switches and
     * pauses, so the adapter can be pointed back at them without waiting for a new fetch.
     */
    private val agentChatsessionItems = ArrayList<PresentableItem>()
    private val archivedAgentChatsessionItems = ArrayList<PresentableItem>()
    private var precachePresenter: ChatPreCachePresenter? = null
    /**
     * 0 means the open-sessions tab and 1 means the archived tab. Every subscriber checks this
     * value before publishing, so results that arrive for the tab that is not shown are dropped.
     */
    private var selectedTabIndex: Int = 0
    /**
     * Guards that let the first successful load of each tab start a precache pass. Later passes
     * come only from the scroll listener.
     */
    private var precachedOpenBefore: Boolean = false
    private var precachedArchivedBefore: Boolean = false

    /**
     * The channel comes from the API client's cache here, so the first render uses cached data
     * until the refresh subscriptions started in onResume replace it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAgentchatSessionsBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        channelColor = AppColors.appPBXChannel.toArgb()
        mChannelEntityKey = requireArguments().getSerializable(CHANNEL_KEY_ARGUMENT) as ChannelEntityKey
        if (mChannelEntityKey == null) {
            requireActivity().finish()
        }
        precachePresenter = ChatPreCachePresenter(this)
        mChannelDTO = apiClient.cache.getCustomerWidgetChannel(mChannelEntityKey)
        // serviceInfo wraps the channel for the member counts and the logged-in state. It is
        // refreshed with update(mChannelDTO) every time mChannelDTO is replaced, so both stay in
        // step.
        serviceInfo = ChannelInfo(mChannelDTO, mChannelDTO.key)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fixed size and disabled nested scrolling let the list be laid out inside the surrounding
        // scrolling container instead of scrolling on its own.
        binding.chatSessionsRecyclerView.setHasFixedSize(true)
        ViewCompat.setNestedScrollingEnabled(binding.chatSessionsRecyclerView, false)
        // Uses only serviceInfo and binding, so it can run before mAdapter is created on the next
        // line.
        setupChannelInfo(false)
        // The adapter starts without items. onResume or a tab selection hands it one of the two
        // backing lists.
        mAdapter = AgentChatSessionsAdapter(null, this, requireActivity())

        val context = implementersContext
        mLayoutManager = LinearLayoutManager(context)

        binding.topAndStatsContainer.setBackgroundColor(AppColors.appSuperLightGrey.toArgb())
        binding.chatSessionsRecyclerView.setBackgroundColor(AppColors.appBackground.toArgb())
        binding.chatSessionsRecyclerView.layoutManager = mLayoutManager
        binding.chatSessionsRecyclerView.adapter = mAdapter

        // The fragment is passed twice because it implements both callback interfaces the
        // statistics view expects. The channel key is cast to the generic EntityKey<Any> the view
        // takes.
        binding.statisticsMainView.setup(mChannelEntityKey as EntityKey<Any>, this, this, channelColor, false)

        binding.tabLayout.setBackgroundColor(AppColors.appBackground.toArgb())
        binding.tabLayout.addOnTabSelectedListener(this)
        binding.tabLayout.setSelectedTabIndicatorColor(channelColor)
        // The first matching state wins: a selected tab gets the channel colour, and the empty
        // state array matches every other tab, which gets mid grey.
        binding.tabLayout.tabTextColors =
            ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(channelColor, AppColors.appMidGrey.toArgb()))
        binding.loggedIn.loggedInSwitch.setColors(
            channelColor,
            AppColors.appOrnament.toArgb(),
            AppColors.appPBXChannel.withAlpha(),
            AppColors.appLightGrey.toArgb()
        )
        binding.emptyNumber.setTextColor(AppColors.appLightGrey.toArgb())
        // Rounded outline for the empty-state number: white fill, a 1dp light-grey stroke and a
        // 4dp corner radius, each converted to pixels.
        binding.emptyNumber.background = ImageHelperUtils.getColoredGradientDrawable(
            0,
            fillColorInt = AppColors.appWhite.toArgb(),
            strokeWidthPixels = 1.pixelsFromDp(),
            strokeColorInt = AppColors.appLightGrey.toArgb(),
            cornerRadius = 4.pixelsFromDp())
        binding.noConversations.setTextColor(AppColors.appDarkGrey.toArgb())

        // Opens the member list for this channel on the shared navigation stack.
        binding.memberInfo.membersContainer.setSafeOnClickListener {
            val nextFragment = ChannelMemberFragment.newInstance(mChannelDTO.key as ChannelEntityKey)
            navigationController.push(requireActivity(), nextFragment)
        }

        if (mChannelDTO.channelName != null) {
            setToolbarTitle(mChannelDTO.channelName)
        }
    }

    /**
     * Both backing lists are filled only with AgentChatSessionItem in addAgentItemsToAdapter,
     * which is why the cast holds. A click after the fragment detaches is ignored because there is
     * no activity.
     */
    override fun presentableItemClicked(itemClicked: PresentableItem?) {
        val nextActivity: FragmentActivity = activity ?: return
        val nextFragment = ChatMessagesFragment.newInstance((itemClicked as AgentChatSessionItem).chatSession)
        navigationController.push(nextActivity, nextFragment)
    }

    /**
     * A null userMemberDTO means the current user is not a member of this channel, so both the
     * switch row and the session content are hidden. Otherwise the empty state follows the
     * adapter's current item count. The profile status view is set up in both cases.
     */
    private fun handleContentVisibilityByLoggedInStatus() {
        if (serviceInfo.userMemberDTO == null) {
            binding.loggedIn.memberLoggedIn.visibility = View.GONE
            binding.loggedinContent.visibility = View.GONE
        } else {
            setAvatarImage()
            binding.loggedIn.memberLoggedIn.visibility = View.VISIBLE
            showEmptyState(mAdapter.itemCount == 0)
            binding.loggedinContent.visibility = View.VISIBLE
        }

        binding.profileStatusView.setup(activity, mChannelDTO, channelIsEditable())
    }

    /**
     * Returns false when serviceInfo does not wrap a ChannelDTO. Otherwise editable goes through
     * nullSafeCheck, which reduces a nullable flag to a plain Boolean.
     */
    private fun channelIsEditable() : Boolean {
        val channel = serviceInfo.item as? ChannelDTO

        return if (channel != null) channel.editable.nullSafeCheck() else false
    }

    /**
     * Loads the logged-in extension's contact avatar into the switch row. If getOvalAvatar returns
     * null, nothing is loaded and the previous image stays.
     */
    private fun setAvatarImage() {
        GlideHelper.getOvalAvatar(
            context = implementersContext!!,
            requestManager = requestManager,
            contactDTO = ValtatixApplication.loggedInExtension!!.contact,
            optionalOption = null
        )?.into(binding.loggedIn.avatar)
    }

    /**
     * Opens the full statistics screen only when both the channel key and the widget's summary are
     * present. Otherwise the tap does nothing.
     */
    override fun onStartQueueStatisticsOverView(widgetName: String, summaryDTO: Serializable?) {
        if (mChannelEntityKey != null && summaryDTO != null) {
            navigationController.push(
                requireActivity(),
                StatisticsFragment.newInstance(
                    mChannelEntityKey!!,
                    summaryDTO,
                    widgetName,
                    channelColor
                )
            )
        }
    }

    /**
     * The steps run in this order. Attach the switch listener, re-read the cached channel, update
     * the visibility and serviceInfo, refresh the statistics widget, then start the channel-info
     * subscription before filling the list for the remembered tab.
     */
    override fun onResume() {
        super.onResume()

        // The member's loggedIn is changed locally and drawn with forceUpdate = true before the
        // server call, so the UI answers at once. alterChannelmemberLoggedInStatus then confirms
        // or corrects that state.
        binding.loggedIn.loggedInSwitch.setOnCheckedChangeListener { _, isChecked ->
            haltLoggedInSwitchUpdates = true
            val userInChannel = serviceInfo.userMemberDTO as? ChannelMemberDTO

            if (userInChannel != null) {
                userInChannel.loggedIn = isChecked
                serviceInfo.update(mChannelDTO)
                setupChannelInfo(true)

                alterChannelmemberLoggedInStatus(mChannelDTO, userInChannel)
            }
        }

        // The cached channel may have been updated while the fragment was paused, so it is read
        // again instead of reusing the copy from onCreateView.
        mChannelDTO = apiClient.cache.getCustomerWidgetChannel(this.mChannelEntityKey)
        handleContentVisibilityByLoggedInStatus()
        serviceInfo.update(mChannelDTO)
        binding.statisticsMainView.setupQueueWidgetConfiguration()
        binding.statisticsMainView.refresh()
        startPeriodicChannelInfoUpdate()

        if (selectedTabIndex == 0) {
            startPeriodicChannelUpdate()

            // After a pause, items already built for the open tab are reused. On the first resume
            // the list is built from the cached channel's sessions, and because selectedTabIndex
            // is 0 they go into agentChatsessionItems.
            if (agentChatsessionItems.size > 0) {
                mAdapter.setItems(agentChatsessionItems)
            } else {
                addAgentItemsToAdapter(mChannelDTO.chatSessionDTOs)
            }

        } else {
            // A recreated view starts on the first tab. Selecting tab 1 fires onTabSelected, which
            // also starts the archived fetch. Calling startArchivedChannelUpdate again is harmless
            // because it removes the earlier subscription first.
            binding.tabLayout.getTabAt(1)?.select()
            startArchivedChannelUpdate()
            mAdapter.setItems(archivedAgentChatsessionItems)
        }

        mAdapter.notifyDataSetChanged()
        startPeriodicChannelStatSubscription()
        // The empty state here depends on the sessions of the selected tab.
        showEmptyState(if (selectedTabIndex == 0) mChannelDTO.chatSessionDTOs?.isEmpty() == true else archivedAgentChatsessionItems.isEmpty())
        // Added here and removed in onPause. Keeping that pairing stops a repeated resume from
        // stacking listeners.
        binding.chatSessionsRecyclerView.addOnScrollListener(onScrollListener)
    }

    /**
     * Redraws the member summary and the switch from serviceInfo. Example: with 2 of 5 members
     * logged in, the text is "2/5 " followed by the lowercased title string, and only "2/5" is
     * bold in H3Bold style. With nobody logged in, the whole none-logged-in string is red. The
     * method returns early while a toggle is pending, unless forceUpdate is set, and when the
     * fragment has no context.
     */
    fun setupChannelInfo(forceUpdate: Boolean) {
        if (haltLoggedInSwitchUpdates && !forceUpdate) return

        val nullSafeImplementersContext = implementersContext ?: return

        if (serviceInfo.getNumberLoggedIn() > 0) {
            val todaysHourlyString: String = String.format(
                Locale.getDefault(),
                "%d/%d",
                serviceInfo.getNumberLoggedIn(),
                serviceInfo.getNumberMembers()
            )
            val stringWithSize = todaysHourlyString + " " + getString(R.string.queue_member_logged_in_title).lowercase(Locale.getDefault())
            val roomsAvailable: Spannable = SpannableString(stringWithSize)
            roomsAvailable.setSpan(
                StyleSpan(Typeface.BOLD), 0, todaysHourlyString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            roomsAvailable.setSpan(
                TextAppearanceSpan(nullSafeImplementersContext, R.style.H3Bold), 0,
                todaysHourlyString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.memberInfo.membersCount.text = roomsAvailable
        } else {
            val string = getString(R.string.queue_none_logged_in)
            val notLoggedInDescription = SpannableString(string)
            notLoggedInDescription.setSpan(
                TextAppearanceSpan(nullSafeImplementersContext, R.style.H3Regular),
                0,
                string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            notLoggedInDescription.setSpan(
                ForegroundColorSpan(AppColors.appRed.toArgb()),
                0,
                string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.memberInfo.membersCount.text = notLoggedInDescription
        }

        // The switch is set through setCheckedSilent rather than a plain checked setter, keeping
        // server-driven state apart from the user toggle handled by the listener installed in
        // onResume.
        binding.loggedIn.loggedInSwitch.setCheckedSilent(serviceInfo.userLoggedIn.nullSafeCheck())
    }

    /**
     * Fetches the channel with its contacts. Errors are retried through ObservableHelper's retry
     * policy, given 3000, and completions are repeated through its repeat policy, given 5000. Each
     * emission replaces mChannelDTO and serviceInfo and redraws the visibility and the member
     * summary. The switch is not redrawn while a toggle is pending.
     */
    private fun startPeriodicChannelInfoUpdate() {
        removeSubscription(mChannelInfoSubscription)

        mChannelInfoSubscription = apiClient
            .getCustomerWidgetChannel(serviceInfo.itemKey as ChannelEntityKey, RequestConfig(RequestConfig.RequestParam.CONTACT))
            .retryWhen { errors: Flowable<Throwable> ->
                ObservableHelper.getRetryWhenPolicy(
                    errors,
                    3000,
                    implementersContext
                )
            }
            .repeatWhen { errors: Flowable<Any> ->
                ObservableHelper.getRepeatWhenPolicy(
                    errors,
                    5000,
                    implementersContext
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updatedChannelDTO: ChannelDTO ->
                    mChannelDTO = updatedChannelDTO
                    serviceInfo.update(mChannelDTO)
                    handleContentVisibilityByLoggedInStatus()
                    setupChannelInfo(false)
                    SubscriberErrorHandler.okRequest(
                        implementersContext
                    )
                }
            ) { throwable: Throwable? ->
                SubscriberErrorHandler.handleThrowable(
                    implementersContext,
                    log,
                    throwable
                )
            }.also { handleSubscription(it) }
    }

    /**
     * Fetches the archived sessions once, with no retry or repeat. The result is published only if
     * the archived tab is still selected. Since addAgentItemsToAdapter also branches on
     * selectedTabIndex, the sessions land in archivedAgentChatsessionItems.
     */
    private fun startArchivedChannelUpdate() {
        removeSubscription(mCustomerWidgetArchivedSessionsSubscription)

        mCustomerWidgetArchivedSessionsSubscription = apiClient.getCustomerWidgetArchivedChannelSessions(mChannelDTO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { chatSessionDTOList: List<ChatSessionDTO> ->
                    SubscriberErrorHandler.okRequest(implementersContext)

                    if (selectedTabIndex == 1) {
                        publishNewCustomerWidgetChannelUpdate(chatSessionDTOList)

                        // First archived result only: precache the sessions around the currently
                        // visible positions. Later precaching happens on scroll.
                        if (!precachedArchivedBefore) {
                            precachedArchivedBefore = true
                            precachePresenter?.preCache(
                                archivedAgentChatsessionItems,
                                precachePresenter?.getFirstLastVisiblePosition(mLayoutManager)!!
                            )
                        }
                    }
                }
            ) { throwable: Throwable? ->
                SubscriberErrorHandler.handleThrowable(
                    implementersContext,
                    log,
                    throwable
                )
            }.also { handleSubscription(it) }
    }

    /**
     * Same shape as the archived fetch, but retried and repeated through the ObservableHelper
     * policies, each given 10000. The subscription is not stopped when the archived tab is
     * selected; its results are then dropped by the tab check below.
     */
    private fun startPeriodicChannelUpdate() {
        removeSubscription(mCustomerWidgetChannelSessionsSubscription)

        mCustomerWidgetChannelSessionsSubscription = apiClient
            .getCustomerWidgetChannelSessions(mChannelDTO)
            .retryWhen { errors: Flowable<Throwable> ->
                ObservableHelper.getRetryWhenPolicy(
                    errors,
                    10000,
                    implementersContext
                )
            }
            .repeatWhen { errors: Flowable<Any> ->
                ObservableHelper.getRepeatWhenPolicy(
                    errors,
                    10000,
                    implementersContext
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { chatSessionDTOList: List<ChatSessionDTO> ->
                    SubscriberErrorHandler.okRequest(implementersContext)

                    if (selectedTabIndex == 0) {
                        publishNewCustomerWidgetChannelUpdate(chatSessionDTOList)

                        if (!precachedOpenBefore) {
                            precachedOpenBefore = true
                            precachePresenter?.preCache(
                                agentChatsessionItems,
                                precachePresenter?.getFirstLastVisiblePosition(mLayoutManager)!!)
                        }
                    }
                }
            ) { throwable: Throwable? ->
                SubscriberErrorHandler.handleThrowable(
                    implementersContext,
                    log,
                    throwable
                )
            }.also { handleSubscription(it) }
    }

    /**
     * Polls the channel's statistics summary, with the same 3000 and 5000 policy arguments as the
     * channel-info stream, and pushes each result into the statistics widget.
     */
    private fun startPeriodicChannelStatSubscription() {
        removeSubscription(mPeriodicChannelStatSubscription)

        mPeriodicChannelStatSubscription = apiClient
            .getChannelStatisticsSummaryDTO(mChannelDTO)
            .retryWhen { errors: Flowable<Throwable> ->
                ObservableHelper.getRetryWhenPolicy(
                    errors,
                    3000,
                    implementersContext
                )
            }
            .repeatWhen { errors: Flowable<Any> ->
                ObservableHelper.getRepeatWhenPolicy(
                    errors,
                    5000,
                    implementersContext
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { queueStatisticsSummaryDTO: ChannelStatisticsSummaryDTO ->
                    binding.statisticsMainView.updateQueueStatisticsWidget(queueStatisticsSummaryDTO)
                    SubscriberErrorHandler.okRequest(implementersContext)
                }
            ) { throwable: Throwable? ->
                SubscriberErrorHandler.handleThrowable(
                    implementersContext,
                    log,
                    throwable
                )
            }.also { handleSubscription(it) }
    }

    /**
     * An empty or null result only switches to the empty state. The backing list and the adapter
     * keep their previous items, which stay hidden behind the empty-state container.
     */
    private fun publishNewCustomerWidgetChannelUpdate(chatSessionDTO: List<ChatSessionDTO>?) {
        if (chatSessionDTO.isNullOrEmpty()) {
            showEmptyState(true)
        } else {
            showEmptyState(false)
            addAgentItemsToAdapter(chatSessionDTO)
        }
    }

    /**
     * Shows exactly one of the two: the list or the empty-state container.
     */
    private fun showEmptyState(showEmptyState: Boolean) {
        binding.chatSessionsRecyclerView.visibility = (!showEmptyState).toVisibleOrGone()
        binding.emptyStateContainer.visibility = showEmptyState.toVisibleOrGone()
    }

    /**
     * A null list gives the adapter a fresh empty list but leaves both backing lists untouched.
     * Otherwise the given list is sorted in place with the chat-session comparator, wrapped item
     * by item, and written into the backing list of the tab selected at the time of the call.
     */
    private fun addAgentItemsToAdapter(chatSessionDTOs: List<ChatSessionDTO>?) {
        if (chatSessionDTOs == null) {
            mAdapter.setItems(ArrayList())
            mAdapter.notifyDataSetChanged()
            return
        }

        Collections.sort(chatSessionDTOs, Comparators.SortMode.CHAT_SESSIONS.comparator)
        if (selectedTabIndex == 0) {
            agentChatsessionItems.clear()

            for (dto in chatSessionDTOs) {
                val chatSessionWrapper = AgentChatSessionItem(dto)
                agentChatsessionItems.add(chatSessionWrapper)
            }

            mAdapter.setItems(agentChatsessionItems)
        } else {
            archivedAgentChatsessionItems.clear()

            for (dto in chatSessionDTOs) {
                val chatSessionWrapper = AgentChatSessionItem(dto)
                archivedAgentChatsessionItems.add(chatSessionWrapper)
            }

            mAdapter.setItems(archivedAgentChatsessionItems)
        }

        mAdapter.notifyDataSetChanged()
    }

    /**
     * Sends the member's new logged-in state. Any earlier pending request is disposed first, so
     * only the response to the latest toggle is applied.
     */
    private fun alterChannelmemberLoggedInStatus(channelDTO: ChannelDTO, user: ChannelMemberDTO?) {
        val observable = apiClient
            .updateChannelMemberDTO(channelDTO.key, user?.key, user)

        log().debug("### logs change login status")

        mLoggedInStatusSubscription?.dispose()
        mLoggedInStatusSubscription = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<ChannelMemberDTO>() {
                override fun onSuccess(channelMemberDTO: ChannelMemberDTO) {
                    // Compared before anything changes. Example: if the switch asked for true and
                    // the server returns false, the snackbar below is shown and the switch is
                    // redrawn as off.
                    val requestLoginStateIsDifferentToResponse = user?.loggedIn != channelMemberDTO.loggedIn
                    try {
                        // Copies the server's state onto the member with the same key in the
                        // channel's member list, so the counts in setupChannelInfo are based on
                        // the answered state.
                        for (dto in channelDTO.channelMemberDTOs) {
                            if (dto.key.key == channelMemberDTO.key.key) {
                                dto.loggedIn = channelMemberDTO.loggedIn
                            }
                        }
                        // haltLoggedInSwitchUpdates is still true at this point, so this call
                        // returns without redrawing. The flag is cleared just below.
                        setupChannelInfo(false)
                    } catch (e: Exception) {
                        CrashlyticsHelper.logException(e)
                        showSnackBar(R.string.error_general)
                    }
                    haltLoggedInSwitchUpdates = false
                    if (requestLoginStateIsDifferentToResponse) {
                        showSnackBar(R.string.error_general)
                        setupChannelInfo(false)
                    }

                    SubscriberErrorHandler.okRequest(implementersContext)
                }

                // On failure the user sees an error and the flag is cleared. The switch keeps the
                // user's choice until a later channel-info emission redraws it.
                override fun onError(e: Throwable) {
                    SubscriberErrorHandler.handleThrowable(implementersContext, log, e)
                    showSnackBar(R.string.error_general)
                    haltLoggedInSwitchUpdates = false
                }
            })
    }

    /**
     * Points the adapter at the chosen tab's backing list at once, so cached items show before the
     * new fetch answers. The stream for the other tab is not removed.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTabIndex = tab.position

        when (selectedTabIndex) {
            0 -> {
                startPeriodicChannelUpdate()
                mAdapter.setItems(agentChatsessionItems)
            }

            1 -> {
                startArchivedChannelUpdate()
                mAdapter.setItems(archivedAgentChatsessionItems)
            }
        }

        mAdapter.notifyDataSetChanged()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * statisticsMainView is torn down before _binding is nulled, because binding throws once it is
     * null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        precachePresenter?.onDestroyView()
        mLoggedInStatusSubscription?.dispose()
        mLoggedInStatusSubscription = null
        haltLoggedInSwitchUpdates = false
        binding.statisticsMainView.onDestroy()
        _binding = null
    }

    /**
     * On every scroll, passes the visible range to the precache presenter together with the list
     * of the selected tab.
     */
    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val firstLastVisible = precachePresenter?.getFirstLastVisiblePosition(mLayoutManager)

            when(selectedTabIndex) {
                0 -> precachePresenter?.preCache(agentChatsessionItems, firstLastVisible!!)
                1 -> precachePresenter?.preCache(archivedAgentChatsessionItems, firstLastVisible!!)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.chatSessionsRecyclerView.removeOnScrollListener(onScrollListener)
    }

    val log: Logger = LoggerFactory.getLogger(AgentChatSessionsFragment::class.java)

    /**
     * CHANNEL_KEY_ARGUMENT is the argument key under which onCreateView expects a serializable
     * ChannelEntityKey.
     */
    companion object {
        val CHANNEL_SESSIONS_TYPE_ARGUMENT = "SessionType"
        val CHANNEL_KEY_ARGUMENT = "ChannelKey"
        val SESSIONS_TYPE_OPEN = "OPEN"
        val FRAGMENT_TAG = "AgentChatSession"
    }
}
