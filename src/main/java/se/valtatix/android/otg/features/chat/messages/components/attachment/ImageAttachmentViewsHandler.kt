/*
 * Caches one ImageAttachmentView per attachment uuid in a map shared across all callers. Repeated
 * requests for the same attachment return the same view instance, and entries stay until clearAll
 * empties the map.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.Context
import android.view.View

import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class ImageAttachmentViewsHandler {
    companion object {
        private val imageAttachmentViewsMap = mutableMapOf<String, ImageAttachmentView>()
        /**
         * A cached view reloads only when its Wi-Fi state has changed. A new view is built with no
         * attributes and rounded corners, then loaded at once. The session key and listener passed
         * on later calls are used only when a reload happens.
         */
        fun getAttachmentImageView(context: Context, chatSessionEntityKey: ChatSessionEntityKey, attachmentDTO: AttachmentDTO, onClickListener: View.OnClickListener): ImageAttachmentView? {
            val key = attachmentDTO.uuid
            if(imageAttachmentViewsMap.containsKey(key)){
                if (imageAttachmentViewsMap[key]?.shouldUpdate() == true) {
                    imageAttachmentViewsMap[key]?.setAttachment(attachmentDTO, chatSessionEntityKey, onClickListener)
                }

            } else {
                imageAttachmentViewsMap[key] = ImageAttachmentView(context, null, true)
                imageAttachmentViewsMap[key]?.setAttachment(attachmentDTO, chatSessionEntityKey, onClickListener)
            }
            return imageAttachmentViewsMap[key]
        }
        fun clearAll(){
            imageAttachmentViewsMap.clear()
        }
    }
}
