/*
 * A reusable function object that takes a session and does nothing.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.api.internal.dto.ChatSessionDTO

internal object UnarchiveChatSessionNoOp : (ChatSessionDTO) -> Unit {
    override fun invoke(it: ChatSessionDTO) = Unit
}
