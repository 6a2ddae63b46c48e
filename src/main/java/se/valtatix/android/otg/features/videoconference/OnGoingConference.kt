package se.valtatix.android.otg.features.videoconference

import java.util.Date
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * The meeting whose audio call is confirmed (set by VCService), shown in the active-meeting bar.
 */
data class OnGoingConference(
    val key: ChatSessionEntityKey?,
    val startedAt: Date,
    val meetingCode: String?,
    val phoneNumber: String?,
    val uuid: String?,
    val videoPermitted: Boolean,
    val audioPermitted: Boolean,
)
