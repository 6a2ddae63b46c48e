/*
 * Shows one chat post in full, with its comment thread below it and an input bar for writing new
 * comments. The session key and the post travel in the fragment's arguments bundle through the
 * args delegate at the end of the file. onViewCreated draws the post, groups the post's current
 * comments into list items and attaches the adapter. Every onResume starts a repeating fetch whose
 * results rebuild the grouped items and hand them to the adapter, while a successfully sent
 * comment is appended to the adapter as a single new item.
 */
package se.valtatix.android.otg.features.chat.messages.postdetail

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentPostCommentsBinding
import se.valtatix.android.otg.features.chat.messages.components.attachment.KeyboardMediaEvent
import se.valtatix.android.otg.features.chat.messages.components.likesandcount.LikedByFragment
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostCommentItem
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostItem
import se.valtatix.android.otg.module.chatinput.ChatInputContract
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.collapseXY
import se.valtatix.android.otg.shared.ktextensions.expandXY
import se.valtatix.android.otg.shared.layoutmanagers.ValtatixLinearManager
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatCommentDTO
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Acts as the chat view contract for the post and comment views it hosts, and as the input
 * contract whose send clicks arrive in itemClicked; several of the contract callbacks are left
 * empty here.
 */
class PostDetailFragment : ValtatixSecondLevelFragment(), ChatContract.View, ChatInputContract.View {

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(PostDetailFragment::class.java)

        /**
         * Both values go through the args delegate into the arguments bundle, so reading either
         * property before it has been set fails the cast in getValue.
         */
        fun newInstance(chatSessionEntityKey: ChatSessionEntityKey, chatPostDTO: ChatPostDTO) =
            PostDetailFragment().apply {
                mChatSessionEntityKey = chatSessionEntityKey
                mChatPostDTO = chatPostDTO
            }
    }

    private var _binding: FragmentPostCommentsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; touching it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Backed by the arguments bundle under the key "mChatSessionEntityKey"; the next property uses
     * "mChatPostDTO" in the same way.
     */
    var mChatSessionEntityKey: ChatSessionEntityKey by args<ChatSessionEntityKey>()
    var mChatPostDTO: ChatPostDTO by args<ChatPostDTO>()
    /**
     * Holds the comments last used to build items; sendChatComment appends to it and writes it
     * back to the post as its comment list.
     */
    private var commentDTOS: MutableList<ChatCommentDTO> = mutableListOf()
    /**
     * The same list object is handed to the adapter's constructor and to setList;
     * setupAdapterItems clears and refills it in place.
     */
    private val items = arrayListOf<PresentableItem>()
    /**
     * Sent time and sender id of the first comment in the group being built; -1 stands for a
     * sender with no extension key.
     */
    private var lastHeaderDate: Date? = null
    private var lastUserId: Int? = null
    private var mAdapter: PostDetailAdapter? = null
    /**
     * Becomes true on the first scroll event of any kind and is never reset in this class.
     */
    private var mUserHasScrolled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Setup Transitions
        sharedElementEnterTransition = TransitionInflater
            .from(requireContext())
            .inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the shared-element transition until the parent's first pre-draw at the end of this
        // method, so the post view is laid out before the move animation starts.
        postponeEnterTransition()
        // Registered on the view lifecycle, not the fragment's, so the input component follows the
        // binding it lives in.
        viewLifecycleOwner.lifecycle.addObserver(binding.chatInputComponent)
        initChatComponent()

        val postItem = PostItem(mChatPostDTO)
        binding.postView.setContent(
            this,
            postItem.post,
            ValtatixApplication.loggedInKey!!,
            mChatSessionEntityKey,
            ValtatixPostView.ViewFormat.FULL, 0
        )

        // Must run before the adapter is built, because the adapter receives items here; the
        // commentCount!! below throws when the post has no count.
        setupAdapterItems()
        mAdapter = PostDetailAdapter(
            this,
            mChatSessionEntityKey,
            items,
            mChatPostDTO.commentCount!!
        )

        // The context, false and true are passed straight to ValtatixLinearManager's constructor.
        val layoutManager = ValtatixLinearManager(implementersContext, false, true)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = mAdapter
        binding.postCloseBtn2Background.background = ImageHelperUtils.getColoredGradientDrawable(
            1,
            AppColors.appSuperLightGrey.toArgb()
        )
        binding.postCloseIcon.imageTintList = ColorStateList.valueOf(AppColors.appIcon.toArgb())
        binding.postCloseBtn2.setOnClickListener {
            onBackBtnClicked()
        }

       (view.parent as? ViewGroup)?.doOnPreDraw { startPostponedEnterTransition() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // fragmentRootView is assigned from the binding before the superclass call, so the binding
        // has to exist first.
        _binding = FragmentPostCommentsBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause so each resume registers the listener exactly once.
        binding.recyclerView.addOnScrollListener(onScrollListener)
        // Started on every resume; with its repeat policy it keeps refreshing the comments while
        // the subscription lives.
        getChatComments()

        binding.postCloseBtn2.expandXY(500L, 0.8f).start()
    }

    override fun onPause() {
        super.onPause()
        binding.recyclerView.removeOnScrollListener(onScrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (!mUserHasScrolled) mUserHasScrolled = true
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!mUserHasScrolled) mUserHasScrolled = true
        }
    }

    private fun initChatComponent() {
        // Registers this fragment as the input's contract view, then hides chat_input_control and
        // deactivates the four action views.
        binding.chatInputComponent.setContractView(this)
        binding.chatInputComponent.setViewVisibility(R.id.chat_input_control, View.GONE)
        binding.chatInputComponent.setActionViewActive(R.id.action1, false)
        binding.chatInputComponent.setActionViewActive(R.id.action2, false)
        binding.chatInputComponent.setActionViewActive(R.id.action3, false)
        binding.chatInputComponent.setActionViewActive(R.id.action4, false)
        binding.chatInputComponent.visibility = View.VISIBLE
    }

    /**
     * Groups consecutive comments from the same sender into one PostCommentItem when
     * ChatSessionUtils.shouldGroupItem accepts the time gap measured from the group's first
     * comment, not from the previous comment. Example: A (user 5, 10:00), B (user 5, 10:01), C
     * (user 7, 10:02); if the helper accepts 10:01 against 10:00, B joins A's item and C opens a
     * second item, giving two items.
     */
    private fun setupAdapterItems() {
        items.clear()
        commentDTOS = mChatPostDTO.chatComments
        var headerItem: PostCommentItem? = null

        commentDTOS.forEach { commentDTO ->
            if (headerItem == null) {
                lastHeaderDate = commentDTO.sent
                lastUserId = if (commentDTO.from.extensionKey != null) {
                    commentDTO.from.extensionKey.id
                } else {
                    -1
                }
                headerItem = PostCommentItem(commentDTO).also {
                    it.addSingleMessage(commentDTO.message)
                }
                items.add(headerItem)
            } else {
                // A sender without an extension key yields null here, which never equals the
                // stored -1, so such comments always start a new item.
                val sameUser = commentDTO.from.extensionKey?.id == lastUserId
                if (sameUser && ChatSessionUtils.shouldGroupItem(
                        commentDTO.sent,
                        lastHeaderDate
                    )
                ) {
                    (headerItem)?.addSingleMessage(commentDTO.message)
                } else {
                    lastHeaderDate = commentDTO.sent
                    lastUserId = if (commentDTO.from.extensionKey != null) {
                        commentDTO.from.extensionKey.id
                    } else {
                        -1
                    }
                    headerItem = PostCommentItem(commentDTO).also {
                        it.addSingleMessage(commentDTO.message)
                    }
                    items.add(headerItem)
                }
            }
        }
    }

    override fun addLifeCycleObserver(observer: LifecycleObserver) {
        // Uses the fragment's own lifecycle, unlike the view-lifecycle observer added in
        // onViewCreated.
        lifecycle.addObserver(observer)
    }

    override fun openAttachment(chatMessageItem: ChatMessageItem, view: View, layoutPosition: Int) {
        //nothing
    }

    override fun openPostDetailWithTransition(
        chatSessionEntityKey: ChatSessionEntityKey,
        chatPostDTO: ChatPostDTO,
        postView: ValtatixPostView,
        position: Int
    ) {
        //nothing
    }

    override fun avatarClicked(contactDTO: ContactDTO?) {
        // Opens the contact card with the attached activity and returns; the block below runs only
        // when contactDTO is null, the cache has no extension, or there is no activity.
        if (contactDTO != null) {
            ValtatixApplication.apiClient.cache.getExtension(contactDTO.key)?.let {
                activity?.let { nonNullActivity ->
                    NavigationUtils.openContactCard(
                        it, it.contact,
                        nonNullActivity, null, navigationController
                    )
                    return
                }
            }
        }
        if (contactDTO != null) {
            // Repeats the cache lookup and passes activity as it is, which can be null at this
            // point.
            ValtatixApplication.apiClient.cache.getExtension(contactDTO.key)?.let {
                NavigationUtils.openContactCard(
                    it, it.contact,
                    activity, null, navigationController
                )
            }
        }
    }

    override fun mentionClicked(chatUserEntityKey: ChatUserEntityKey) {
        if (chatUserEntityKey != null) {
            // Linear search of the cached extensions for the first whose chat user key matches;
            // with no match nothing opens.
            ValtatixApplication.apiClient.cache.extensions.firstOrNull {
                it.chatUserKey.key == chatUserEntityKey.key
            }?.let {
                NavigationUtils.openContactCard(
                    it, it.contact,
                    activity, null, navigationController
                )
            }
        }
    }

    override fun urlClicked(url: String) {
        ChatSessionUtils.handleUrlClick(requireContext(), url)
    }

    override fun itemClicked(itemId: Int) {
        // Only the send button is handled; text made only of spaces still counts as not empty and
        // is sent.
        when (itemId) {
            R.id.chat_send_button -> {
                val inputField = binding.chatInputComponent.getInputField()
                if (inputField != null && inputField.text.toString().isNotEmpty()) {
                    sendChatComment(
                        mChatSessionEntityKey,
                        mChatPostDTO.key as ChatMessageEntityKey,
                        inputField.text.toString()
                    )
                    // The field is cleared and the keyboard hidden right away, before the request
                    // finishes.
                    inputField.setText("")
                    val inputMethodManager =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    inputMethodManager?.hideSoftInputFromWindow(inputField.windowToken, 0)
                    scrollToBottom()
                }
            }

            else -> {
                //Nothing
            }
        }
    }

    private fun scrollToBottom() {
        // Posting defers the scroll until after pending layout, so fullScroll sees the new content
        // height.
        binding.postscrollview.post {
            binding.postscrollview.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    override fun foundNewMessages() {
        //Nothing
    }

    override fun unsentClicked(chatSendMessage: ChatMessageItem) {
        //not used here
    }

    override fun iWasRead(chatMessageEntityKey: ChatMessageEntityKey, unreadVal: Int) {
        //not used here
    }

    override fun onKeyboardMediaEvent(keyboardMediaEvent: KeyboardMediaEvent) {
        //not used here
    }

    override fun showLikesDetailView(chatPostDTO: ChatPostDTO) {
        activity?.let {
            NavigationController(it.supportFragmentManager)
                .push(
                    it,
                    LikedByFragment.newInstance(chatPostDTO)
                )
        }
    }

    override fun openFileAttachment(uri: Uri) {
        //not used here
    }

    private fun sendChatComment(
        chatSessionEntityKey: ChatSessionEntityKey,
        chatMessageEntityKey: ChatMessageEntityKey,
        message: String
    ) {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the views and lists are changed.
        val observable = ValtatixApplication.apiClient.sendChatCommentObservable(
            chatSessionEntityKey,
            chatMessageEntityKey,
            message
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        handleSubscription(observable.subscribe({
            // The sent comment always becomes a new item, even when it would group with the
            // previous one; the next fetch in getChatComments rebuilds the grouping. Example: a
            // count of 3 becomes 4, which is passed to addItem.
            commentDTOS.add(it)
            mChatPostDTO.chatComments = commentDTOS
            mChatPostDTO.commentCount = mChatPostDTO.commentCount!! + 1
            val listItem = PostCommentItem(it).also { itemHeader ->
                itemHeader.addSingleMessage(it.message)
            }
            updatePostView()
            mAdapter!!.addItem(listItem, mChatPostDTO.commentCount!!)
            mAdapter!!.notifyDataSetChanged()
            scrollToBottom()
        }, {
            SubscriberErrorHandler.handleThrowable(implementersContext, LOG, it)
        }))
    }

    private fun updatePostView() {
        binding.postView.update(mChatPostDTO)
    }

    private fun getChatComments() {
        // Errors are retried and completions repeated through the ObservableHelper policies, each
        // given 5000 and the context.
        val observer = ValtatixApplication.apiClient.getChatCommentsObservable(
            mChatSessionEntityKey,
            mChatPostDTO.key
        ).retryWhen {
            ObservableHelper.getRetryWhenPolicy(it, 5000, implementersContext)
        }.repeatWhen {
            ObservableHelper.getRepeatWhenPolicy(it, 5000, implementersContext)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        handleSubscription(observer.subscribe({
            // A null result is ignored; otherwise the post's comments are replaced, the count is
            // set to the list size, and items are rebuilt and handed to the adapter.
            if (it != null) {
                mChatPostDTO.chatComments = it
                mChatPostDTO.commentCount = it.size
                updatePostView()
                setupAdapterItems()
                mAdapter!!.setList(items, mChatPostDTO.commentCount!!)
                mAdapter!!.notifyDataSetChanged()
            }
        }, {
            SubscriberErrorHandler.handleThrowable(implementersContext, LOG, it)
        }))
    }

    override fun onBackBtnClicked() {
        // The close button's collapse animation is started before the superclass handles the back
        // action.
        binding.postCloseBtn2.collapseXY().start()
        super.onBackBtnClicked()
    }
}

// Stores the property in the fragment's arguments bundle under the property's name.
private inline fun <reified T : Any> Fragment.args(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // Creates an empty bundle when none exists so requireArguments does not throw; a key that
        // was never set gives null, which fails the cast to the non-null T.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (arguments == null) arguments = Bundle()
            @Suppress("DEPRECATION")
            return requireArguments().get(property.name) as T
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            if (arguments == null) arguments = Bundle()
            // bundleOf picks the put method from the runtime type and throws
            // IllegalArgumentException for types a Bundle cannot hold; putAll keeps any other keys
            // already in the bundle.
            requireArguments().putAll(bundleOf(property.name to value))
        }
    }
