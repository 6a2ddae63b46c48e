/*
 * Shows a bottom sheet that previews an image attachment with a chat input and a send button,
 * built the same way as the file dialog: inflate, resize for the keyboard, set content, then
 * setupView. setupView themes the progress view, loads the preview from the media's content URI,
 * connects the chat input and tints the send icon. It then passes the media to
 * AttachmentUtil.wrapAttachment, whose onFileSelected callback calls setImage again so the preview
 * follows the selected URI. setImage picks a Glide pipeline by file type, and every path
 * center-crops the image and rounds only its top corners.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.Context
import android.net.Uri
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.google.android.material.bottomsheet.BottomSheetDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.DialogImagePreviewBinding
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.shared.utils.ImageHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class UploadImageAttachmentSheetDialog(context: Context,
                                       private val attachmentMedia: AttachmentMedia,
                                       private val chatSessionEntityKey: ChatSessionEntityKey,
                                       private val fragment: ChatMessagesFragment,
                                       val listener: AttachmentSheetDialogListener?
):BottomSheetDialog(context) {

    /**
     * Assigned once in init before setupView runs, so it can be a val.
     */
    private val binding: DialogImagePreviewBinding

    init {
        binding = DialogImagePreviewBinding.inflate(layoutInflater)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        binding.apply {
            // Unlike the send tint, the title colour is requested with forceDark = true.
            progress.setTitleTextColor(AppColors.appWhite.toArgb(forceDark = true))
            progress.setTintColor(AppColors.appBrand.toArgb())

            // The first preview comes from the original content URI; the callback below may
            // replace it later.
            setImage(attachmentMedia.contentUri)
            chatInput.setupView(fragment, R.id.chat_input, chatSessionEntityKey)

            //    Handles the send button to send attachments
            val sendDrawable = ImageHelperUtils.getDrawableInColor(
                context, R.drawable.ic_baseline_send_24,
                AppColors.appBrand.toArgb())
            if (sendDrawable != null) chatSendButton.setIcon(sendDrawable)

            AttachmentUtil.wrapAttachment(context, attachmentMedia,
                AttachmentListenerImpl(
                    context,
                    attachmentMedia,
                    progress,
                    chatSendButton,
                    chatInput,
                    listener,
                    onFileSelected = { uri, _ ->
                        setImage(uri)
                    }
                ))
        }
    }

    /**
     * Loads the URI into imagePreview, sizing it from the display width and a dimension resource;
     * each call starts a new Glide load into the same view.
     */
    private fun setImage(fileURI: Uri) {
        //    General scale & size
        val currentWidth = context.resources.displayMetrics.widthPixels
        // The corner radius is read in pixels and converted to a float for GranularRoundedCorners.
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.attachment_dialog_corner_radius).toFloat()

        //    Handles showing the selected attachment
        when (fileType(fileURI, context.contentResolver)) {
            // GIFs load through asGif so they keep their animation, and they skip
            // ImageHelper.fixRotationAndScale.
            FileType.IMAGE_GIF -> {
                binding.apply {
                    Glide.with(context)
                        .asGif()
                        .load(fileURI)
                        .transform(
                            CenterCrop(),
                            GranularRoundedCorners(cornerRadius, cornerRadius, 0f, 0f)
                        )
                        .into(imagePreview)
                }
            }
            else -> {
                binding.apply {
                    Glide.with(context).asDrawable()
                        .load(ImageHelper.fixRotationAndScale(context, fileURI, currentWidth, 80))
                        .transform(
                            CenterCrop(),
                            GranularRoundedCorners(cornerRadius, cornerRadius, 0f, 0f)
                        )
                        .into(imagePreview)
                }
            }
        }
    }
}
