package se.valtatix.android.otg.shared.listeners

import android.net.Uri

/**
 * Receives the address of an image picked or about to be taken.
 */
interface UriListener {
    fun uriReceived(uri: Uri?)
}
