package se.valtatix.android.otg.features.videoconference.models

import se.valtatix.android.otg.videoconference.Participant
import se.valtatix.api.internal.dto.ConferenceMemberDTO

data class VideoConferenceUser(
    var conferenceMemberDTO: ConferenceMemberDTO?,
    val participant: Participant?,
    val displayName: String?,
    val name: String,
    val isMe: Boolean = false,
    val audioEnabled: Boolean,
    val videoEnabled: Boolean
) {
    /**
     * Copies the member DTO onto the participant only at construction; later reassigning
     * conferenceMemberDTO does not update the participant.
     */
    init {
        if (participant != null && conferenceMemberDTO != null) {
            participant.conferenceMemberDTO = conferenceMemberDTO
        }
    }
}
