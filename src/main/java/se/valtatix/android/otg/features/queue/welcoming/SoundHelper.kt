/*
 * Converts between profile forwarding numbers and sound PINs, and finds a sound by PIN. getPIN
 * reads the forwarding number of a profile that plays a sound and hangs up, then strips the fixed
 * prefix. getNumberFromPin adds the prefix back, and getSound scans a sound list for a matching
 * recordingPIN.
 */
package se.valtatix.android.otg.features.queue.welcoming

import se.valtatix.android.otg.shared.utils.QueueUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.SoundDTO

object SoundHelper {
    // Forwarding numbers of profile sounds are this prefix followed by the sound's PIN
    const val PROFILESOUNDPREFIX = "0046000000000"

    /**
     * Returns an empty string for every other handling method, or when neither redirect has a
     * forwarding number.
     */
    fun getPIN(profileDTO: ProfileDTO): String {
        val welcomeHandlingMethodForProfile =
            QueueUtils.getWelcomeHandlingMethodForProfile(profileDTO)
        var pin = ""
        if (welcomeHandlingMethodForProfile === QueueUtils.WelcomeHandlingMethod.PLAY_SOUND_AND_HANGUP) {
            val forwardingNumberDTO =
                if (profileDTO.callForwarding.unconditionalRedirect != null && profileDTO.callForwarding.unconditionalRedirect.forwardingNumber != null) {
                    profileDTO.callForwarding.unconditionalRedirect.forwardingNumber
                } else {
                    profileDTO.callForwarding.redirect
                }

            if (forwardingNumberDTO != null) {
                // Keeps everything after the prefix's length, so getNumberFromPin("123") passed
                // back through here yields "123".
                pin = forwardingNumberDTO.number.substring(PROFILESOUNDPREFIX.length)
            }
            log(this).debug("pin = $pin")
        }
        return pin
    }

    fun getNumberFromPin(pin: String): String {
        return PROFILESOUNDPREFIX + pin
    }

    /**
     * Returns the first sound in list order whose recordingPIN equals PIN exactly, or null if none
     * does.
     */
    fun getSound(PIN: String, sounds: List<SoundDTO>): SoundDTO? {
        log(this).debug("Searching for PIN=$PIN")
        for (dto in sounds) {
            log(this).debug("Name=${dto.name} PATH=${dto.path} Desc=${dto.description} URL=${dto.playbackURL} PIN=${dto.recordingPIN}")
            if (dto.recordingPIN == PIN) {
                log(this).debug("Found it = " + dto.name)
                return dto
            }
        }
        return null
    }
}
