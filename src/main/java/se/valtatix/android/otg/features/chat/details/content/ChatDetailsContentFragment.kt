/*
 * Lists the messages of one chat session that match a content filter, newest first. Images get a
 * three-column grid and everything else a single column. onViewCreated sets the layout and
 * adapter, then loads the messages once off the main thread and replaces the shared list on the
 * main thread. The adapter reads that list and the filter, keeps each row's binding in the view
 * tag, and sends taps to openItem, which picks post detail, image viewer or an external viewer.
 */
package se.valtatix.android.otg.features.chat.details.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ChatDetailFileBinding
import se.valtatix.android.otg.databinding.ChatDetailImageBinding
import se.valtatix.android.otg.databinding.FragmentChatDetailsImagesBinding
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentGlideHelper
import se.valtatix.android.otg.features.chat.messages.postdetail.PostDetailFragment
import se.valtatix.android.otg.module.imageviewer.viewpager.ImageArrayViewerActivity
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatContentFilter
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * The images (a grid), files or posts of a chat; a tap opens the image viewer, the file or the
 * post with its comments.
 */
class ChatDetailsContentFragment : ValtatixSecondLevelFragment() {
    companion object {
        private const val ARG_CHAT_SESSION = "ARG_CHAT_SESSION"
        private const val ARG_FILTER = "ARG_FILTER"

        fun newInstance(chatSessionDTO: ChatSessionDTO, filter: ChatContentFilter) = ChatDetailsContentFragment().apply {
            // The filter enum travels in the arguments next to the session and is read back with
            // getSerializable.
            arguments = bundleOf(ARG_CHAT_SESSION to chatSessionDTO, ARG_FILTER to filter)
        }
    }

    /**
     * _binding exists only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentChatDetailsImagesBinding? = null
    private val binding get() = _binding!!
    private lateinit var chatSession: ChatSessionDTO
    private lateinit var filter: ChatContentFilter
    /**
     * Empty until the load answers, so the adapter starts with no rows.
     */
    private var messages: List<ChatMessageDTO> = listOf()

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        chatSession = requireArguments().getSerializable(ARG_CHAT_SESSION) as ChatSessionDTO
        // Must be read before onViewCreated, because the span count and the adapter's row type
        // both depend on it.
        filter = requireArguments().getSerializable(ARG_FILTER) as ChatContentFilter
        _binding = FragmentChatDetailsImagesBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A span count of 3 for IMAGES and 1 for FILES or POSTS.
        binding.imagesRecyclerview.layoutManager = GridLayoutManager(requireContext(), if (filter == ChatContentFilter.IMAGES) 3 else 1)
        binding.imagesRecyclerview.adapter = adapter
        handleSubscription(
            ValtatixApplication.apiClient.getChatMessages(chatSession.key, null, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Newest first. For example, sent values 10, 30 and 20 come out as 30, 20, 10.
                    messages = it.sortedByDescending { message -> message.sent }
                    binding.valtatixEmptyView.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
                    // The whole list was replaced, so every row is rebound.
                    adapter.notifyDataSetChanged()
                }, {
                    // On error the list keeps its earlier contents and the throwable goes to the
                    // shared handler.
                    SubscriberErrorHandler.handleThrowable(implementersContext, log(this), it)
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Posts are checked first, so a post opens its detail under any filter. Other messages open
     * the image viewer under IMAGES. Otherwise the attachment URL is opened with ACTION_VIEW. A
     * non-post message without an attachment does nothing outside IMAGES.
     */
    private fun openItem(message: ChatMessageDTO) {
        when {
            message is ChatPostDTO -> navigationController.push(
                requireActivity(), PostDetailFragment.newInstance(chatSession.key, message), true, FragmentTransitionAnimation.FromEnd,
            )
            filter == ChatContentFilter.IMAGES -> startActivity(Intent(requireContext(), ImageArrayViewerActivity::class.java).apply {
                putExtra(ImageArrayViewerActivity.CHATSESSION_ENTITY_KEY, chatSession.key)
                putExtra(ImageArrayViewerActivity.CHATMESSAGE_CLICKED, message)
            })
            else -> message.attachment?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ValtatixApplication.apiClient.getAttachmentURL(chatSession.key, it))))
            }
        }
    }

    /**
     * Reads messages and filter from the fragment at call time, so it needs no data of its own.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = messages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // viewType is ignored. The filter is fixed for the fragment, so every row uses the
            // same binding type.
            val binding = if (filter == ChatContentFilter.IMAGES) {
                ChatDetailImageBinding.inflate(inflater, parent, false)
            } else {
                ChatDetailFileBinding.inflate(inflater, parent, false)
            }
            // The binding is kept in the row's tag, so onBindViewHolder can reach it without a
            // ViewHolder subclass.
            return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            // Set again on each bind, so a recycled row opens the message it now shows.
            holder.itemView.setOnClickListener { openItem(message) }
            when (val binding = holder.itemView.tag) {
                is ChatDetailImageBinding -> message.attachment?.let {
                    AttachmentGlideHelper.setAttachmentImageInImageView(requireContext(), binding.imageView, it, chatSession.key, {}, {})
                }
                is ChatDetailFileBinding -> {
                    binding.progressBar.visibility = View.GONE
                    // A post shows its title. Otherwise the attachment's file name is shown, or
                    // nothing when there is neither.
                    binding.fileName.text = (message as? ChatPostDTO)?.title ?: message.attachment?.fileName
                    binding.fileDescription.text = message.message ?: ""
                }
            }
        }
    }
}
