package se.valtatix.android.otg.features.chat.messages.components.attachment

import se.valtatix.api.internal.dto.AttachmentDTO

/**
 * Told when an upload sheet has uploaded its file: the attachment and the text typed with it.
 */
interface AttachmentSheetDialogListener {
    fun attachmentUploaded(attachment: AttachmentDTO, message: String)
}
