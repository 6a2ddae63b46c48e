/*
 * Voice message item tied to a voicemail entity key, with optional call actions, that history
 * lists with its own shared voice message type.
 */
package se.valtatix.android.otg.module.voicemessage

import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.entity.VoicemailEntityKey

data class SharedVoiceMessage(
    val voiceMailKey: VoicemailEntityKey,
    val voiceMessageDTO: VoiceMessageDTO,
    var callActions: List<CallActionDTO>?
) : VoiceMessage(voiceMessageDTO) {

    override fun getType(): HistoryItemType {
        return HistoryItemType.SHARED_VOICEMESSAGE
    }
}
