/*
 * Base type for picked media: content URI, MIME type and store-original flag.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.net.Uri

open class AttachmentMedia(
    var contentUri: Uri,
    var mimeType: String
) 
{
    var storeOriginalFile: Boolean = false
}
