package se.valtatix.android.otg.features.videoconference.models

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.ConferenceMemberDTO

/**
 * displayName is mutable and part of equals and hashCode, so renaming changes equality.
 */
data class VideoConferenceMemberItem(
        override var displayName: String?,
        override val itemId: Long,
        val data: ConferenceMemberDTO
) : PresentableItem
