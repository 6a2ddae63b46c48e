/*
 * Shows one chat session and sends messages to it. onCreateView reads the session from the
 * arguments and creates a presenter for its key. onViewCreated sets up the list and the input and
 * loads cached messages. Each resume fetches messages since the last read one and starts polling
 * the session; each pause stops the polling. The presenter reports the list as a map of group
 * headers to items, which is flattened into listItems for the inner adapter. A new message is
 * published to the presenter in the Sending state and then sent. Picked or pasted media go through
 * an upload sheet first and are sent once that sheet reports the upload.
 */
package se.valtatix.android.otg.features.chat.messages.session

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ChatMessageCardViewBinding
import se.valtatix.android.otg.databinding.ChatMessageItemViewBinding
import se.valtatix.android.otg.databinding.ChatPostCardViewBinding
import se.valtatix.android.otg.databinding.FragmentChatMessagesBinding
import se.valtatix.android.otg.features.chat.create.CreatePostFragment
import se.valtatix.android.otg.features.chat.details.ChatDetailsFragment
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentMedia
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentSheetDialogListener
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentUtil
import se.valtatix.android.otg.features.chat.messages.components.attachment.FileType
import se.valtatix.android.otg.features.chat.messages.components.attachment.ImageAttachmentViewsHandler
import se.valtatix.android.otg.features.chat.messages.components.attachment.KeyboardMediaEvent
import se.valtatix.android.otg.features.chat.messages.components.attachment.UploadFileAttachmentSheetDialog
import se.valtatix.android.otg.features.chat.messages.components.attachment.UploadImageAttachmentSheetDialog
import se.valtatix.android.otg.features.chat.messages.components.attachment.fileType
import se.valtatix.android.otg.features.chat.messages.components.likesandcount.LikedByFragment
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView
import se.valtatix.android.otg.features.chat.messages.contracts.ChatMessagesContract
import se.valtatix.android.otg.features.chat.messages.postdetail.PostDetailFragment
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostItem
import se.valtatix.android.otg.features.chat.messages.viewholders.PostViewHolder
import se.valtatix.android.otg.module.chatinput.ChatInputContract
import se.valtatix.android.otg.module.imageviewer.viewpager.ImageArrayViewerActivity
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.dto.ChatContentFilter
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey
import java.util.Date

/**
 * One chat session: its messages and posts grouped by day, the chat input to send text and
 * attachments, and the read marker. The list is kept by [ChatMessagesPresenter].
 */
class ChatMessagesFragment : ValtatixSecondLevelFragment(), ChatMessagesContract.View, ChatInputContract.View,
    AttachmentSheetDialogListener {

    companion object {
        val LOG: Logger = LoggerFactory.getLogger(ChatMessagesFragment::class.java)
        /**
         * If the arguments hold a string under this key, onViewCreated puts it into the input
         * field. newInstance does not set it, so the caller adds it to the arguments.
         */
        const val EXTRA_PREDEFINED_CHATMESSAGE = "EXTRA_PREDEFINED_CHATMESSAGE"
        private const val ARG_CHAT_SESSION = "ARG_CHAT_SESSION"

        /**
         * The session travels as a Serializable in the bundle and is read back in onCreateView.
         */
        fun newInstance(chatSessionDTO: ChatSessionDTO) = ChatMessagesFragment().apply {
            arguments = bundleOf(ARG_CHAT_SESSION to chatSessionDTO)
        }
    }

    private var _binding: FragmentChatMessagesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that span throws.
     */
    private val binding get() = _binding!!
    private lateinit var chatSession: ChatSessionDTO
    /**
     * Read through chatSession each time, so after sessionUpdated swaps the session, the key comes
     * from the new one.
     */
    private val sessionKey: ChatSessionEntityKey get() = chatSession.key

    /** The open session's key as push notices name it ("chatsession-<id>"); null before the view is made. */
    val chatSessionId: String? get() = if (::chatSession.isInitialized) sessionKey.key else null
    /**
     * Created in onCreateView, so lifecycle calls that use it, such as onResume, must come after
     * that.
     */
    private lateinit var presenter: ChatMessagesPresenter
    /**
     * The flat list the adapter reads: each group header followed by its items. It is cleared and
     * refilled as a whole on every update.
     */
    private val listItems = mutableListOf<PresentableItem>()
    private val adapter = MessagesAdapter()
    /**
     * A copy of the image messages the presenter last reported, written to the cache before the
     * gallery opens.
     */
    private var attachmentImages: List<ChatMessageItem> = listOf()
    /**
     * Kept so the sheet can be dismissed once the upload is done or when the view is destroyed.
     */
    private var uploadDialog: android.app.Dialog? = null

    /** Set by a screen that opens the chat on top of itself: the toolbar then shows its back button. */
    var showBackBtn = false

    override fun setupToolbar() {
        // The back button shows if either this flag or the navigation controller asks for it.
        valtatixToolbarView.setUp(this, showBackBtn || navigationController.showBackButton())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @Suppress("DEPRECATION")
        chatSession = requireArguments().getSerializable(ARG_CHAT_SESSION) as ChatSessionDTO
        // A new presenter is made each time the view is created, bound to this session's key.
        presenter = ChatMessagesPresenter(this, sessionKey)
        _binding = FragmentChatMessagesBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session's name is used, or else the other user's first and last name joined and
        // trimmed. A first name alone then has no trailing space. With no name and no other user,
        // the title is null.
        setToolbarTitle(chatSession.name ?: ChatSessionUtils.getTheOtheruserFromChat(chatSession, ValtatixApplication.loggedInKey)?.contact?.let {
            "${it.firstName ?: ""} ${it.lastName ?: ""}".trim()
        })
        // stackFromEnd keeps the newest messages at the bottom and starts a short list from the
        // bottom.
        binding.recyclerviewChatMessageFragment.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.recyclerviewChatMessageFragment.adapter = adapter
        // The input component follows the view's lifecycle, so it stops with the view and not with
        // the fragment.
        viewLifecycleOwner.lifecycle.addObserver(binding.chatInputComponent)
        binding.chatInputComponent.setContractView(this)
        binding.chatInputComponent.visibility = View.VISIBLE
        arguments?.getString(EXTRA_PREDEFINED_CHATMESSAGE)?.let { binding.chatInputComponent.getInputField()?.setText(it) }
        // Fills the list from the cache before onResume fetches from the network.
        presenter.initializeFromCache()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so messages missed while paused are fetched from the last read key
        // on.
        presenter.getMessagesSinceKey(sessionKey, presenter.getLastMessageReadKey())
        // Polling starts here and stops in onPause, so it runs only while the screen is in the
        // foreground.
        presenter.getSessionPeriodically(sessionKey)
    }

    override fun onPause() {
        super.onPause()
        presenter.removePeriodicSessionSubscription()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ImageAttachmentViewsHandler.clearAll()
        // The sheet is dismissed and forgotten so it does not outlive the view it was shown for.
        uploadDialog?.dismiss()
        uploadDialog = null
        // Cleared last; after this, any access through binding throws.
        _binding = null
    }

    /**
     * The launcher is registered when the fragment is constructed, as the Activity Result API
     * needs it before the fragment starts. A cancelled pick gives a null uri and does nothing, and
     * an unknown type falls back to "application/octet-stream".
     */
    private val pickContent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { showUploadSheet(AttachmentMedia(it, requireContext().contentResolver.getType(it) ?: "application/octet-stream")) }
    }

    override fun onRightIconClicked() {
        navigationController.push(requireActivity(), ChatDetailsFragment.newInstance(chatSession), true, FragmentTransitionAnimation.FromEnd)
    }

    // The chat input: an image or a file to attach, a new post, or the send button.
    override fun itemClicked(itemId: Int) {
        // The three action ids do their action and return. Only the send button falls through to
        // the sending code below, and any other id is ignored.
        when (itemId) {
            R.id.action1 -> return pickContent.launch("image/*")
            R.id.action2 -> return pickContent.launch("*/*")
            R.id.action3 -> return navigationController.push(
                requireActivity(), CreatePostFragment.newInstance(chatSession), true, FragmentTransitionAnimation.FromBottom,
            )
            R.id.chat_send_button -> {}
            else -> return
        }
        val inputField = binding.chatInputComponent.getInputField() ?: return
        val text = inputField.text.toString()
        // Blank text such as "   " is not sent, and the field keeps it.
        if (text.isBlank()) return
        // The field is cleared before sending, so the text leaves the input at once.
        inputField.setText("")
        send(ChatMessageDTO().apply { message = text })
    }

    /**
     * Media pasted from the keyboard go through the same upload sheet as picked content.
     */
    override fun onKeyboardMediaEvent(keyboardMediaEvent: KeyboardMediaEvent) = showUploadSheet(keyboardMediaEvent)

    private fun showUploadSheet(media: AttachmentMedia) {
        // The sheet follows the detected file type: images and GIFs get the image sheet, and any
        // other type gets the file sheet.
        uploadDialog = when (fileType(media.contentUri, requireContext().contentResolver)) {
            FileType.IMAGE, FileType.IMAGE_GIF -> UploadImageAttachmentSheetDialog(requireContext(), media, sessionKey, this, this)
            else -> UploadFileAttachmentSheetDialog(requireContext(), media, sessionKey, this, this)
        }.also { it.show() }
    }

    override fun attachmentUploaded(attachment: AttachmentDTO, message: String) {
        // The sheet is closed, and then the uploaded attachment is sent together with the text
        // typed in the sheet.
        uploadDialog?.dismiss()
        send(ChatMessageDTO().apply {
            this.attachment = attachment
            this.message = message
        })
    }

    private fun send(chatMessage: ChatMessageDTO) {
        // The send time is set on the device when the message is sent, and again when a failed
        // message is resent.
        chatMessage.sent = Date()
        // The sender is the session member whose extension key equals the logged-in extension's
        // key. It is null if no one is logged in or no member matches.
        chatMessage.from = ValtatixApplication.loggedInExtension?.let { me ->
            chatSession.members?.firstOrNull { it.extensionKey == me.key }
        }
        // A new item is never grouped and starts in the Sending state.
        val item = ChatMessageItem(chatMessage, false, ChatMessageItem.MessageState.Sending)
        // The item goes to the presenter before the send request starts.
        presenter.publishMessage(item)
        // The device's client key is read from preferences; if none is stored, the message is sent
        // with a null key.
        val clientKey = Utils.getPreferenceString(requireContext(), Utils.GCM_PROPERTY_CLIENT_KEY, null)
            ?.let { AccountClientEntityKey.fromString(it) }
        presenter.sendMessage(sessionKey, clientKey, item)
    }

    // What the presenter reports.
    override fun updateAdapterItems(
        itemMap: Map<RecyclerViewGroup, List<PresentableItem>>,
        reverseList: Boolean,
        forceUpdate: Boolean,
        sortList: Boolean,
    ) {
        // The list is rebuilt from scratch. A map of Today to [a, b] and Yesterday to [] gives
        // [Today, a, b], because an empty group adds no header.
        listItems.clear()
        itemMap.forEach { (group, items) ->
            if (items.isNotEmpty()) {
                listItems.add(group)
                listItems.addAll(items)
            }
        }
        adapter.notifyDataSetChanged()
        // With reverseList set, the list scrolls to the last item, the newest one given
        // stackFromEnd.
        if (reverseList && listItems.isNotEmpty()) binding.recyclerviewChatMessageFragment.scrollToPosition(listItems.size - 1)
    }

    override fun updateAdapter(forceUpdate: Boolean, sortList: Boolean) = adapter.notifyDataSetChanged()

    override fun adapterHasItems(): Boolean = listItems.isNotEmpty()

    override fun hideProgress() {
        binding.progressBarNewMessage.visibility = View.GONE
    }

    override fun sessionUpdated(session: ChatSessionDTO?) {
        // A null session keeps the current one. A new one also changes sessionKey, which is read
        // through it.
        session?.let { chatSession = it }
    }

    override fun updateAttachmentImageList(attachmentImageList: List<ChatMessageItem>) {
        // Copied, so later changes to the presenter's list do not reach the gallery.
        attachmentImages = attachmentImageList.toList()
    }

    /**
     * On new messages the presenter is told that the last message is not read.
     */
    override fun foundNewMessages() = presenter.setLastMessageRead(false)

    override fun clearUnreadUI() {}
    override fun messageSent() {}
    override fun messageSendFailed() {}
    override fun updateBadges() {}
    override fun conferenceUpdated(conference: ConferenceDTO) {}
    override fun historyFetched(goneDown: Boolean) {}
    override fun iWasRead(chatMessageItem: ChatMessageEntityKey, accountClientId: Int) {}

    override fun unsentClicked(sendMessage: ChatMessageItem) {
        // Resending removes the failed item from the presenter and sends its message again as a
        // new item, with a new time and sender.
        presenter.removeMessage(sessionKey, sendMessage)
        send(sendMessage.chatMessage)
    }

    override fun openAttachment(getChatMessageItem: ChatMessageItem, view: View, position: Int) {
        // The gallery shows the session's images as the cache holds them.
        ValtatixApplication.apiClient.cache.updateChatMessages(sessionKey, attachmentImages.map { it.chatMessage }, ChatContentFilter.IMAGES)
        // The gallery gets the session key and the tapped message, and it opens on that image
        // among those just written to the cache.
        startActivity(Intent(requireContext(), ImageArrayViewerActivity::class.java).apply {
            putExtra(ImageArrayViewerActivity.CHATSESSION_ENTITY_KEY, sessionKey)
            putExtra(ImageArrayViewerActivity.CHATMESSAGE_CLICKED, getChatMessageItem.chatMessage)
        })
    }

    override fun openFileAttachment(fileUrl: Uri) {
        // Any app that handles ACTION_VIEW for the file's address opens it.
        startActivity(Intent(Intent.ACTION_VIEW, fileUrl))
    }

    override fun urlClicked(url: String) = ChatSessionUtils.handleUrlClick(requireContext(), url)

    override fun mentionClicked(user: ChatUserEntityKey) {
        // The extension is found by comparing chat user key strings; with no match, the tap does
        // nothing.
        ValtatixApplication.apiClient.cache.extensions.firstOrNull { it.chatUserKey?.key == user.key }?.let {
            NavigationUtils.openContactCard(it, it.contact, activity, null, navigationController)
        }
    }

    override fun avatarClicked(contactDTO: ContactDTO?) {
        // An author without a contact cannot open a contact card, so the tap is ignored.
        contactDTO ?: return
        ValtatixApplication.apiClient.cache.getExtension(contactDTO.key)?.let {
            NavigationUtils.openContactCard(it, it.contact, activity, null, navigationController)
        }
    }

    override fun showLikesDetailView(chatPostDTO: ChatPostDTO) {
        navigationController.push(requireActivity(), LikedByFragment.newInstance(chatPostDTO), true, FragmentTransitionAnimation.FromEnd)
    }

    override fun openPostDetailWithTransition(
        chatPrivateEntityKey: ChatSessionEntityKey,
        chatPostDTO: ChatPostDTO,
        postView: ValtatixPostView,
        extensionId: Int,
    ) {
        navigationController.push(
            requireActivity(), PostDetailFragment.newInstance(chatPrivateEntityKey, chatPostDTO), true,
            FragmentTransitionAnimation.FromEnd,
        )
    }

    override fun addLifeCycleObserver(observer: LifecycleObserver) {
        // Observers added here follow the fragment's lifecycle, unlike the input component, which
        // follows the view's lifecycle.
        lifecycle.addObserver(observer)
    }

    /** Day headers, messages and posts, in the order the presenter grouped them. */
    private inner class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View type ids: headers are 0, messages 1 and posts 2.
         */
        private val header = 0
        private val message = 1
        private val post = 2

        override fun getItemCount() = listItems.size

        /**
         * PostItem must be tested before ChatMessageItem because it is a subclass; in the other
         * order, posts would be drawn as messages.
         */
        override fun getItemViewType(position: Int) = when (listItems[position]) {
            is PostItem -> post
            is ChatMessageItem -> message
            else -> header
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // Posts in the list always use the shortened PREVIEW format.
                post -> PostViewHolder(ChatPostCardViewBinding.inflate(inflater, parent, false).root, ValtatixPostView.ViewFormat.PREVIEW)
                // A message row gets two bindings: the author card and the content below it. Any
                // other type gets a bare TextView for the header.
                message -> MessageViewHolder(
                    ChatMessageCardViewBinding.inflate(inflater, parent, false),
                    ChatMessageItemViewBinding.inflate(inflater, parent, false),
                )
                else -> object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = listItems[position]
            // Each holder class matches one view type, so the casts follow from getItemViewType
            // for the same position.
            when (holder) {
                is PostViewHolder -> holder.renderViewWithPosition(item as PostItem, this@ChatMessagesFragment, sessionKey, position)
                is MessageViewHolder -> holder.bind(item as ChatMessageItem, position)
                else -> (holder.itemView as TextView).text = (item as RecyclerViewGroup).displayName
            }
        }
    }

    private inner class MessageViewHolder(
        private val card: ChatMessageCardViewBinding,
        private val content: ChatMessageItemViewBinding,
    ) : RecyclerView.ViewHolder(LinearLayout(card.root.context).apply {
        /**
         * The card with the author line sits above the content, and both fill the row's width.
         */
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        addView(card.root)
        addView(content.root)
    }) {
        fun bind(item: ChatMessageItem, position: Int) {
            val chatMessage = item.chatMessage
            // A grouped message hides its author card, so a run of messages from one author shows
            // one author line.
            card.root.visibility = if (item.groupedMessage) View.GONE else View.VISIBLE
            card.authorView.setAuthor(chatMessage.from, chatMessage.sent, this@ChatMessagesFragment)
            content.textMessage.text = chatMessage.message
            // Empty or null text is hidden so an attachment-only message has no blank line.
            content.textMessage.visibility = if (chatMessage.message.isNullOrEmpty()) View.GONE else View.VISIBLE
            content.sendingProgress.visibility = if (item.messageState == ChatMessageItem.MessageState.Sending) View.VISIBLE else View.GONE
            // The error icon is visible only in the Failed state, so in practice only a failed
            // message can be resent by a tap.
            content.sendingErrorImage.visibility = if (item.messageState == ChatMessageItem.MessageState.Failed) View.VISIBLE else View.GONE
            content.sendingErrorImage.setOnClickListener { unsentClicked(item) }
            // The preview uses the first URL found in the text; with none, OpenGraphView hides
            // itself.
            content.openGraphView.setUrl(StringsUtils.findURLsInString(chatMessage.message)?.firstOrNull(), this@ChatMessagesFragment)
            val attachment = chatMessage.attachment
            // Images are told apart from other files by the file name.
            val isImage = attachment != null && AttachmentUtil.isImage(attachment.fileName)
            content.fileAttachmentView.visibility = if (attachment != null && !isImage) View.VISIBLE else View.GONE
            // Cleared on every bind because a recycled row still holds the image of its last
            // message.
            content.imageAttachmentView.removeAllViews()
            content.imageAttachmentView.visibility = if (isImage) View.VISIBLE else View.GONE
            // A message without an attachment stops here with both attachment views hidden.
            if (attachment == null) return
            if (isImage) {
                ImageAttachmentViewsHandler.getAttachmentImageView(requireContext(), sessionKey, attachment) {
                    openAttachment(item, it, position)
                }?.let { imageView ->
                    (imageView.parent as? ViewGroup)?.removeView(imageView)
                    content.imageAttachmentView.addView(imageView)
                }
            } else {
                // A non-image file gets the name-and-extension row, which opens the file on a tap.
                content.fileAttachmentView.setAttachment(attachment, sessionKey, this@ChatMessagesFragment)
            }
        }
    }
}
