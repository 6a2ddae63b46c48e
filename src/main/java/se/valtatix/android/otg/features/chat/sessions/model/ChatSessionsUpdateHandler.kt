/*
 * Forwards each received list of chat session DTOs unchanged to the view model's update method.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.api.internal.dto.ChatSessionDTO

internal class ChatSessionsUpdateHandler(
    private val viewModel: ChatSessionsViewModel,
) : (List<ChatSessionDTO>) -> Unit {
    override fun invoke(result: List<ChatSessionDTO>) {
        viewModel.update(result)
    }
}
