package se.valtatix.android.otg.module.mediaplayer

import android.net.Uri
import java.io.File

/**
 * The state of one sound, identified by uniqueId, shared between a player view and the
 * MediaPlayerService. The sound is the local file, or else the uri fetched with the jsession
 * cookie. progress and duration are in milliseconds.
 */
class MediaPlayerSettings(
    var uniqueId: String? = null,
    var progress: Int = 0,
    var duration: Int = 0,
    var playBackSpeed: Float = 1.0f,
    var mediaClipPlayState: MediaClipPlayState = MediaClipPlayState.Stopped,
    var speakerOn: Boolean = false,
    var file: File? = null
) {
    var uri: Uri? = null
    var jsession: String? = null

    constructor(uniqueId: String?, progress: Int, duration: Int, mediaClipPlayState: MediaClipPlayState, speakerOn: Boolean, file: File?) :
        this(uniqueId, progress, duration, 1.0f, mediaClipPlayState, speakerOn, file)

    companion object {
        /** Set by the MediaPlayerService from the headset plug broadcasts. */
        @JvmStatic
        var headSetAvailable: Boolean = false
    }
}
