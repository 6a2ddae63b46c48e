package se.valtatix.android.otg.module.share

import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * A customer's chat session of a web-widget channel, as a row of the agent chat list.
 */
class AgentChatSessionItem(chatSession: ChatSessionDTO) : ChatSessionItem(chatSession)
