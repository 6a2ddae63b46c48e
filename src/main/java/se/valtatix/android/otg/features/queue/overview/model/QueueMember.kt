/*
 * Adapts a queue member DTO into a presentable item with a fixed display name and an id derived
 * from the member key.
 */
package se.valtatix.android.otg.features.queue.overview.model

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.QueueMemberDTO

data class QueueMember(var member: QueueMemberDTO) : PresentableItem {
    /**
     * Computed once at construction, so later reassigning member leaves the name unchanged.
     */
    private val name: String = ContactHelper.getContactTitleFromContact(
        member.contact,
        false
    )

    override var displayName: String?
        get() = name
        set(displayName) {}

    override val itemId: Long
        get() {
            // Without a key, the id comes from this data class's hash, which is computed from
            // member.
            return member.key?.hashCode()?.toLong() ?: hashCode().toLong()
        }
}
