/*
 * Joins AttachmentUtil's callbacks to an upload sheet's views. Only finishedWrappingAttachment or
 * failedFetchingAttachment re-enable the send button. The click set after wrapping calls
 * AttachmentUtil.createAttachment with this same object as the listener, so the upload's progress
 * and result come back here. The upload's subscription goes into one CompositeDisposable, which is
 * cleared when the upload finishes.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.Context
import android.net.Uri
import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.videocompress.VideoCompress
import se.valtatix.android.otg.shared.view.ValtatixMentionEditText
import se.valtatix.android.otg.shared.view.ValtatixProgressBar
import se.valtatix.android.otg.shared.view.btn.IconButton
import se.valtatix.android.otg.shared.wrapperobjects.VideoInfo
import se.valtatix.api.internal.dto.AttachmentDTO

/**
 * The upload sheets' side of an attachment: the send button stays off until the file is read,
 * a tap on it uploads the file, and the uploaded attachment goes to [listener] with the typed text.
 */
class AttachmentListenerImpl(
    private val context: Context,
    private val attachmentMedia: AttachmentMedia,
    private val progress: ValtatixProgressBar,
    private val chatSendButton: IconButton,
    private val chatInput: ValtatixMentionEditText,
    private val listener: AttachmentSheetDialogListener?,
    private val onFileSelected: (Uri, AttachmentUtil.AttachmentHolder) -> Unit,
) : AttachmentUtil.AttachmentListener {
    private val disposables = CompositeDisposable()

    init {
        chatSendButton.isEnabled = false
    }

    override fun startFetchingAttachment() {
        progress.visibility = View.VISIBLE
    }

    override fun failedFetchingAttachment(err: AttachmentUtil.AttachmentError) {
        progress.visibility = View.GONE
        // After an upload failure, the click set in finishedWrappingAttachment is still in place,
        // so another tap uploads the same file again.
        chatSendButton.isEnabled = true
        context.getActivity()?.showSnackBar(R.string.error_general)
    }

    override fun finishedWrappingAttachment(success: Boolean, attachmentHolder: AttachmentUtil.AttachmentHolder?) {
        progress.visibility = View.GONE
        // On failure or a null holder only the progress is hidden. The button stays as
        // failedFetchingAttachment left it.
        if (!success || attachmentHolder == null) return
        onFileSelected(attachmentHolder.uri, attachmentHolder)
        chatSendButton.isEnabled = true
        chatSendButton.setOnClickListener {
            // Disabled on tap so a second upload cannot start while one runs. After a success it
            // stays disabled.
            chatSendButton.isEnabled = false
            progress.visibility = View.VISIBLE
            AttachmentUtil.createAttachment(attachmentHolder, this)
        }
    }

    override fun startCompressingVideo(videoCompressTask: VideoCompress.VideoCompressTask?) {}

    override fun finishedCompressingVideo(videoInfo: VideoInfo) {}

    /**
     * The progress bar only switches visibility here, so byte counts are ignored.
     */
    override fun onProgressUpdate(max: Int, progress: Int) {}

    override fun finishedUploadingAttachment(success: Boolean, attachment: AttachmentDTO?) {
        progress.visibility = View.GONE
        // Disposes the finished upload's subscription. The composite can still take later ones.
        disposables.clear()
        if (success && attachment != null) {
            // The text is read from chatInput when the upload ends, and is "" when null.
            listener?.attachmentUploaded(attachment, chatInput.text?.toString() ?: "")
        }
    }

    /**
     * The chat message item is ignored, and both variants end the same way.
     */
    override fun finishedUploadingAttachment(success: Boolean, attachment: AttachmentDTO?, chatMessageItem: ChatMessageItem) =
        finishedUploadingAttachment(success, attachment)

    override fun handleSubscription(disposable: Disposable) {
        disposables.add(disposable)
    }
}
