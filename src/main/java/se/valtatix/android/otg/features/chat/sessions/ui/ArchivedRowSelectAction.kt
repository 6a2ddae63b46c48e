package se.valtatix.android.otg.features.chat.sessions.ui

import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel

/**
 * A [kotlin.Function0] that selects [chatSession] for the bottom sheet unless it is archived.
 */
internal class ArchivedRowSelectAction(
    private val chatSession: ChatSessionListData,
    private val viewModel: ChatSessionsViewModel,
) : () -> Unit {
    override fun invoke() {
        // For an archived session selectedBottomSheet is left untouched, not reset to null.
        if (!chatSession.archived) {
            viewModel.selectedBottomSheet = chatSession
        }
    }
}
