package se.valtatix.android.otg.shared.utils

import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.dto.VoicemailDTO

object VoicemailUtils {
    /**
     * A null collection gives 0. Otherwise this sums the unread count of every voicemail box.
     */
    fun getUnreadVoicemessageCount(voicemails: Collection<VoicemailDTO>?): Int {
        return voicemails?.let { allVoicemails ->
            allVoicemails.sumBy { getUnreadVoicemessageCount(it) }
        } ?: 0
    }

    /**
     * A null DTO gives 0. Only messages in the unread state are counted.
     */
    fun getUnreadVoicemessageCount(voicemailDTO: VoicemailDTO?): Int {
        var unreadVoicemessageCount = 0

        voicemailDTO?.let { dto ->
            dto.voiceMessages.forEach {
                if (it.voiceMessageState == VoiceMessageDTO.VoiceMessageState.unread) unreadVoicemessageCount++
            }
        }

        return unreadVoicemessageCount
    }

}
