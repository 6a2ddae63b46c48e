/*
 * Callbacks a voice message screen receives from its presenter after fetches, deletes, playback
 * and failed updates.
 */
package se.valtatix.android.otg.module.voicemessage

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.api.internal.dto.VoicemailDTO

interface VoiceMessageInterface : VoiceMessageContract.VoiceMessageView {

    fun voicemailDtoFetched(voicemailDTO: VoicemailDTO)

    fun deletedVoiceMessage(uniqueId: String)

    fun updateFailed()

    fun voiceMessagePlayed(voicemessage: VoiceMessage)

    fun requestServiceNotificationCount()

    fun removeThisVoicemessageFromVoicemailDTO(uniqueVoicemessageID: String)

    /**
     * groupOrder fixes the order of the groups, and items maps each group to its rows.
     */
    fun publishVoiceMessageHistory(
        groupOrder: MutableList<RecyclerViewGroup>,
        items: HashMap<RecyclerViewGroup, MutableList<PresentableItem>>
    )
}
