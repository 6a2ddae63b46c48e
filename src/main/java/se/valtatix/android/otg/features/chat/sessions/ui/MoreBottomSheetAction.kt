/*
 * A no-argument callback that asks the view model to show the more bottom sheet.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel

internal class MoreBottomSheetAction(
	private val viewModel: ChatSessionsViewModel,
) : () -> Unit {
	override fun invoke() {
		viewModel.setMoreBottomSheetVisible(true)
	}
}
