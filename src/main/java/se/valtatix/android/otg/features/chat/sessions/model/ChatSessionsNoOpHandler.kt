package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * Callback that receives a ChatSessionDTO and discards it without doing anything.
 */
internal object ChatSessionsNoOpHandler : (ChatSessionDTO) -> Unit {
    override fun invoke(result: ChatSessionDTO) {

    }
}
