/*
 * Keeps one WebRTC EglBase in a companion object, created lazily on first access and reused by
 * every later caller until releaseEglBase drops it, after which the next access creates a new one.
 */
package se.valtatix.android.otg.features.videoconference

import org.webrtc.EglBase
import se.valtatix.android.otg.shared.utils.log

class EglContextHandler {

    companion object {

        private var eglBaseHolder: EglBase? = null

        val eglBase: EglBase
            get() {
                return if (eglBaseHolder != null) {
                    log.debug("### ORIENTATION reuse eglbase")
                    eglBaseHolder!!
                } else {
                    log.debug("### ORIENTATION new eglbase")
                    eglBaseHolder = EglBase.create()
                    eglBaseHolder!!
                }
            }

        fun releaseEglBase() {
            eglBaseHolder?.release()
            eglBaseHolder = null
        }

        @Synchronized
        fun getEglbaseContext(caller: String): EglBase.Context {
            log.debug("### ORIENTATION getEglBaseContext from $caller")
            return eglBase.getEglBaseContext()
        }
    }
}
