package se.valtatix.android.otg.features.agentchat.chatlist.member

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.ChannelMemberDTO

/** An agent of a web-widget channel as a row of the member list. */
data class ChannelMember(var member: ChannelMemberDTO) : PresentableItem {
    override var displayName: String? = ContactHelper.getContactTitleFromContact(member.contactDTO, false)

    override val itemId: Long?
        get() = member.key?.hashCode()?.toLong() ?: hashCode().toLong()
}
