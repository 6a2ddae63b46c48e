package se.valtatix.android.otg.shared.utils

import java.util.LinkedList
import se.valtatix.android.otg.features.queue.welcoming.SoundHelper

import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.api.internal.dto.CallForwardDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

object QueueUtils {

    enum class WelcomeHandlingMethod {
        CALL_FORWARDING, PLAY_SOUND_AND_HANGUP, PLAY_SOUND_AND_REDIRECT_TO_SHARED_VOICEMAIL, UNKNOWN
    }

    /**
     * Maps the profile's unconditional redirect to how a call is handled. If the forwarding, the
     * redirect or its type is null, the result is UNKNOWN.
     */
    fun getWelcomeHandlingMethodForProfile(profileDTO: ProfileDTO): WelcomeHandlingMethod {
        if (profileDTO.callForwarding == null ||
            profileDTO.callForwarding.unconditionalRedirect == null ||
            profileDTO.callForwarding.unconditionalRedirect.type == null
        ){
            return WelcomeHandlingMethod.UNKNOWN
        }
        val forwardingType = profileDTO.callForwarding.unconditionalRedirect.type
        val forwardingNumber = profileDTO.callForwarding.unconditionalRedirect.forwardingNumber

        // Order matters here. A shared-voicemail type wins even when a forwarding number is also
        // set, and the number prefix is only checked otherwise.
        return when{
            forwardingType == CallForwardDTO.ForwardingType.SHAREDVOICEMAIL -> WelcomeHandlingMethod.PLAY_SOUND_AND_REDIRECT_TO_SHARED_VOICEMAIL
            // This is a plain string prefix test on the stored number, so the same number written
            // another way falls through to CALL_FORWARDING.
            forwardingNumber != null && forwardingNumber.number.startsWith(SoundHelper.PROFILESOUNDPREFIX) -> WelcomeHandlingMethod.PLAY_SOUND_AND_HANGUP
            else -> WelcomeHandlingMethod.CALL_FORWARDING
        }
    }

    /**
     * A null list gives an empty result. Input order is kept, and every entry is checked against
     * the same extension key.
     */
    fun getQueueInfos(
        queueDTOs: List<QueueDTO>?, myExtensionEntityKey: ExtensionEntityKey?
    ): List<QueueInfo> {
        val infos: MutableList<QueueInfo> = LinkedList()
        queueDTOs?.let { list ->
            list.forEach { queueDTO ->
                infos.add(QueueInfo(queueDTO, queueDTO.key, myExtensionEntityKey))
            }
        }
        return infos
    }

    /**
     * With no extension the result is empty. If the extension has no key, every queue is returned,
     * because membership cannot be checked.
     */
    fun getMyQueues(queueDTOs: List<QueueDTO>?, myExternDTO: ExtensionDTO?): List<QueueInfo> {
        val myQueues: MutableList<QueueInfo> = LinkedList()
        myExternDTO?.let { extension ->
            getQueueInfos(queueDTOs, extension.key).forEach{ queueInfo ->
                val extent = extension.key
                extent?.let {
                    if(queueInfo.isMyQueueMember(it)) {
                        myQueues.add(queueInfo)
                    }
                } ?: myQueues.add(queueInfo)
            }
        }
        return myQueues
    }
}
