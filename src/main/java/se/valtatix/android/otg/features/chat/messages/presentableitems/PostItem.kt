package se.valtatix.android.otg.features.chat.messages.presentableitems

import se.valtatix.api.internal.dto.ChatPostDTO

/**
 * A post of a chat session; it is never grouped with the messages around it.
 */
class PostItem(val post: ChatPostDTO) : ChatMessageItem(post, false)
