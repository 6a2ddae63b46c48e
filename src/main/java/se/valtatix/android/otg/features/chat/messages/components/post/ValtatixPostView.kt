/*
 * Binds a post in one of two formats. setContent stores the chat view and the session key in
 * fields, sets the text limit and the read-more link, and shows the image attachment when the file
 * name is an image. It then calls update. update can also be called alone to refresh the author,
 * title, text and likes row. The likes row is refreshed only after setContent has stored both the
 * view and the key.
 */
package se.valtatix.android.otg.features.chat.messages.components.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import se.valtatix.android.otg.databinding.ChatPostViewBinding
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentGlideHelper
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentUtil
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostItem
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * A post: author, title, text, image and the likes and comments under it. In the message list
 * (PREVIEW) the text is cut short and a tap opens the post with its comments (FULL).
 */
class ValtatixPostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * ChatMessagesFragment builds its post rows with PREVIEW.
     */
    enum class ViewFormat {
        PREVIEW,
        FULL
    }

    private val binding = ChatPostViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both fields are null until setContent runs, and update skips the likes row while either one
     * is null.
     */
    private var view: ChatContract.View? = null
    private var sessionEntityKey: ChatSessionEntityKey? = null

    fun setContent(
        view: ChatContract.View,
        post: ChatPostDTO,
        loggedInKey: ExtensionEntityKey,
        sessionEntityKey: ChatSessionEntityKey,
        viewFormat: ViewFormat,
        position: Int,
    ) {
        this.view = view
        this.sessionEntityKey = sessionEntityKey
        val preview = viewFormat == ViewFormat.PREVIEW
        // Four lines in preview; Int.MAX_VALUE removes the limit in FULL.
        binding.postMessage.maxLines = if (preview) 4 else Int.MAX_VALUE
        binding.readMore.visibility = if (preview) View.VISIBLE else View.GONE
        if (preview) {
            binding.containerPostMessageReadMore.setOnClickListener {
                // Gets the list position and this view, so the chat view can open the detail from
                // this row.
                view.openPostDetailWithTransition(sessionEntityKey, post, this, position)
            }
        }
        val attachment = post.attachment
        val imageView = binding.imageAttachmentView.imageView
        // Visibility and the image load below test the same condition, so the frame is shown only
        // when an image is being loaded into it.
        binding.imageAttachmentView.root.visibility =
            if (attachment != null && AttachmentUtil.isImage(attachment.fileName)) View.VISIBLE else View.GONE
        if (attachment != null && AttachmentUtil.isImage(attachment.fileName)) {
            binding.imageAttachmentView.downloadButton.visibility = View.GONE
            // Both callbacks hide the progress bar, so it goes away whichever one the helper
            // calls.
            AttachmentGlideHelper.setAttachmentImageInImageView(context, imageView, attachment, sessionEntityKey,
                { binding.imageAttachmentView.progressBar.visibility = View.GONE },
                { binding.imageAttachmentView.progressBar.visibility = View.GONE })
            // The post is wrapped in a PostItem because openAttachment takes a ChatMessageItem.
            imageView.setOnClickListener { view.openAttachment(PostItem(post), imageView, position) }
        }
        update(post)
    }

    fun update(post: ChatPostDTO) {
        // The stored view, which may still be null, serves as the AuthorInterface for avatar taps,
        // so ChatContract.View must be one.
        binding.authorView.setAuthor(post.from, post.sent, view)
        binding.titleText.text = post.title
        binding.postMessage.text = post.message
        // The local copy lets the compiler treat the field as non-null. Before setContent, update
        // stops here after filling the texts.
        val view = view ?: return
        binding.likesMessageCount.setPost(post, sessionEntityKey ?: return, view)
    }
}
