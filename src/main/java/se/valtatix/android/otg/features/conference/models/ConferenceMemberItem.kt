/*
 * Wraps a conference member DTO as a presentable list item with a changeable display name and a
 * nullable id.
 */
package se.valtatix.android.otg.features.conference.models

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.ConferenceMemberDTO

data class ConferenceMemberItem(
    override var displayName: String?,
    override val itemId: Long?,
    val data: ConferenceMemberDTO):PresentableItem
