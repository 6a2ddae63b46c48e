package se.valtatix.android.otg.features.chat.sessions.ui

import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel

/**
 * A [Function0] that makes the more bottom sheet of [viewModel] visible.
 */
internal class ShowMoreBottomSheetAction(private val viewModel: ChatSessionsViewModel) : () -> Unit {
    override fun invoke() {
        // Only ever shows the sheet; hiding it is left to other code.
        viewModel.moreBottomSheetVisible = true
    }
}
