package se.valtatix.android.otg.module.share

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.sessions.model.isMuted
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * A chat session as a row of the list adapters (share targets, the session and invite lists),
 * named by its name, else (a one-to-one chat) by its other member.
 */
open class ChatSessionItem(val chatSession: ChatSessionDTO) : PresentableItem {
    override var displayName: String? = chatSession.name
        ?: ContactHelper.getExtensionTitle(ChatSessionUtils.getTheOtheruserFromChat(chatSession, ValtatixApplication.loggedInKey))

    override val noDuplicateKey: String?
        get() = chatSession.key?.key

    override val itemId: Long?
        get() = chatSession.key?.id?.toLong()

    fun isMuted(): Boolean = chatSession.isMuted()
}
