/*
 * Wraps content committed from a keyboard as attachment media, taking its URI from
 * InputContentInfoCompat and keeping that object to release the granted permission.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import androidx.core.view.inputmethod.InputContentInfoCompat

class KeyboardMediaEvent(inputContentInfoCompat: InputContentInfoCompat, mimeType: String?) :
    AttachmentMedia(
        inputContentInfoCompat.contentUri,
        mimeType!!)
{

    private val mInputContentInfoCompat: InputContentInfoCompat
    init {
        mInputContentInfoCompat = inputContentInfoCompat
    }


    fun releasePermission() {
        mInputContentInfoCompat.releasePermission()
    }
}
