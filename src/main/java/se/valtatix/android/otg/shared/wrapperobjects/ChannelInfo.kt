/*
 * Adapts a ChannelDTO to ServiceInfoContract from the logged-in user's view. Counts and membership
 * are recomputed from the member list on each call, and update swaps in a fresh DTO so the same
 * wrapper and key can be reused.
 */
package se.valtatix.android.otg.shared.wrapperobjects

import java.io.Serializable
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.ServiceInfoContract
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ChannelMemberDTO
import se.valtatix.api.internal.entity.EntityKey

/** A customer chat channel as a service row, seen from the logged-in user. */
class ChannelInfo(var item: ChannelDTO, private val itemKey: EntityKey<*>?) : ServiceInfoContract {

    /**
     * A null list reads as empty, so counts are 0 and there is no user member.
     */
    private fun members(): List<ChannelMemberDTO> = item.channelMemberDTOs ?: emptyList()

    override fun getItem(): Any = item

    override fun getItemKey(): EntityKey<*>? = itemKey

    /**
     * The user is matched by extension key against the logged-in key; the result is null when the
     * user is not a member.
     */
    override fun getUserMemberDTO(): Serializable? = members().firstOrNull { it.extensionKey == ValtatixApplication.loggedInKey }

    override fun getUserLoggedIn(): Boolean? = (userMemberDTO as ChannelMemberDTO?)?.loggedIn

    override fun getNumberLoggedIn() = members().count { it.loggedIn == true }

    override fun getNumberMembers() = members().size

    /**
     * Only an explicit available = false closes the channel; no profile or a null flag counts as
     * open.
     */
    override fun getQueueOpen() = item.activeProfile?.available != false

    /**
     * The profile description wins; otherwise the localised open or closed string is used.
     */
    override fun getStatusString(): String = item.activeProfile?.description ?: (if (queueOpen) R.string.open else R.string.closed).localized

    override fun update(item: Any) {
        // Throws ClassCastException for anything but a ChannelDTO.
        this.item = item as ChannelDTO
    }
}
