/*
 * Holds shared state for the current video conference as mutable companion fields: the ongoing
 * conference, an orientation-restart flag, pinned names, a session UUID, observable media toggles
 * and default SIP connection values. resetMediaSettings gives a fresh UUID and restores the mute
 * and speaker toggles.
 */
package se.valtatix.android.otg.features.videoconference

import java.util.UUID
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.wrapperobjects.ObservableVariable

class VideoConferenceUtils {

    companion object {

        @JvmField
        var onGoingConference: OnGoingConference? = null

        fun getOnGoingConference() = onGoingConference
        var restartedBecauseOfOrientationChange = false
            get() = field
            set(value) {
                // Each assignment is logged before it is stored.
                log(this).debug("### VIDEODEBUG restartedOrientationChange $value")
                field = value
            }
        var pinnedUUIDname = ""
        var recreatePinnedUUIDname = ""

        var uuid: UUID = UUID.randomUUID()

        var localVideoIsMute = ObservableVariable(false)
        var localAudioIsMute = ObservableVariable(false)
        var speakerIsOn = ObservableVariable(true)
        var bluetoothIsOn = ObservableVariable(false)

        /**
         * bluetoothIsOn is not touched here, so it keeps its last value across resets.
         */
        fun resetMediaSettings() {
            uuid = UUID.randomUUID()
            localVideoIsMute.value = false
            localAudioIsMute.value = false
            speakerIsOn.value = true
        }

        val defaultPhoneNumber = "+46700000000"
        val defaultUser = "YOUR_SIP_USER"
        val defaultPassword = "YOUR_SIP_PASSWORD"
        val defaultServer = "sip.example"

    }
}
