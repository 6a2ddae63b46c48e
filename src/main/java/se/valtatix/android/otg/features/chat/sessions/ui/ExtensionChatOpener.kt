/*
 * Opens the chat session for one colleague's extension by delegating to the view model, which may
 * also create that session.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListColleagueData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel

internal class ExtensionChatOpener(
	private val viewModel: ChatSessionsViewModel,
	private val colleagueData: ChatSessionListColleagueData,
	private val loading: MutableState<Boolean>,
	private val context: Context,
) {
	public suspend fun open() {
		// Must be called from a coroutine. The loading state goes to the view model, and
		// OpenChatMessagesAction is the callback that takes a ChatSessionDTO and shows its
		// messages.
		viewModel.openOrCreateChatSession(
			colleagueData.extension,
			loading,
			OpenChatMessagesAction(context),
		)
	}
}
