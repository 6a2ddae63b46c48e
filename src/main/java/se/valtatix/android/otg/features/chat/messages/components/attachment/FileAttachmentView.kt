/*
 * Shows one non-image attachment as its file name with its upper-cased extension below, and opens
 * it on a tap. setAttachment is called on every bind and replaces the click listener each time, so
 * a reused view opens only the last attachment given to it. The file address comes from the app's
 * API client, built from the session key and the attachment.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ChatFileAttachmentBinding
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * A file attached to a message that is no image: its name and size; a tap opens it.
 */
class FileAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ChatFileAttachmentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAttachment(attachment: AttachmentDTO, sessionEntityKey: ChatSessionEntityKey, view: ChatContract.View) {
        // Nothing is loaded in this view, so the progress bar never has work to show.
        binding.progressBar.visibility = View.GONE
        binding.fileName.text = attachment.fileName
        // The text after the last dot, upper-cased: "report.final.pdf" gives "PDF". A name without
        // a dot gives "" because of the fallback argument, and a null name leaves the text null.
        binding.fileDescription.text = attachment.fileName?.substringAfterLast('.', "")?.uppercase()
        setOnClickListener {
            // The address is built and parsed only when the view is tapped, not when it is bound.
            view.openFileAttachment(Uri.parse(ValtatixApplication.apiClient.getAttachmentURL(sessionEntityKey, attachment)))
        }
    }
}
