/*
 * Shows a bottom sheet that previews a non-image attachment together with a chat input and a send
 * button. The constructor inflates the binding, lets the window resize for the keyboard, sets the
 * content view and only then calls setupView. setupView finds a display name from the media's
 * content URI, tints the progress view and send icon, and connects the chat input to the fragment
 * and session key. It then hands the media to AttachmentUtil.wrapAttachment with an
 * AttachmentListenerImpl, whose onFileSelected callback replaces the title with the holder's file
 * name.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.Context
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.DialogFilePreviewBinding
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class UploadFileAttachmentSheetDialog(context: Context,
                                      val attachmentMedia: AttachmentMedia,
                                      private val chatSessionEntityKey: ChatSessionEntityKey,
                                      private val fragment: ChatMessagesFragment,
                                      val listener: AttachmentSheetDialogListener?):
        BottomSheetDialog(context) {

    private var binding: DialogFilePreviewBinding

    init {
        binding = DialogFilePreviewBinding.inflate(layoutInflater)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(binding.root)
        // setupView reads binding, so it must run after binding is assigned and the content view
        // is set.
        setupView()
    }

    private fun setupView() {
        // The title stays empty when contentUri is null.
        var originalFileName = ""
        if (attachmentMedia.contentUri != null) {
            originalFileName = try {
                AttachmentUtil.getOriginalNameFromURI(
                    context.contentResolver,
                    attachmentMedia.contentUri
                )
            } catch (e: Exception) {
                // If reading the original name throws, the name falls back to the resolved path's
                // name, or to an empty string when no path comes back.
                val directPath = AttachmentUtil.getRealPathFromURI(
                    context,
                    attachmentMedia.contentUri
                )
                directPath?.name ?: ""
            }
        }

        binding.apply {
            progress.setTitleTextColor(AppColors.appWhite.toArgb())
            progress.setTintColor(AppColors.appBrand.toArgb())

            val sendDrawable = ImageHelperUtils.getDrawableInColor(context, R.drawable.ic_baseline_send_24,
                AppColors.appBrand.toArgb())
            // If no tinted drawable is returned, the button keeps its existing icon.
            if (sendDrawable != null) chatSendButton.setIcon(sendDrawable)

            // This name shows only until the onFileSelected callback below sets the holder's file
            // name.
            title.text = originalFileName
            chatInput.setupView(fragment, R.id.chat_input, chatSessionEntityKey)

            AttachmentUtil.wrapAttachment(context, attachmentMedia,
                AttachmentListenerImpl(
                    context,
                    attachmentMedia,
                    progress,
                    chatSendButton,
                    chatInput,
                    listener,
                    onFileSelected = { _, attachmentHolder ->
                        title.text = attachmentHolder.fileName
                    }
                ))
        }
    }
}
