/*
 * Confirms an assignee change for the ticket recorded by the assign action, then hides the picker.
 */
package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniMainViewModel

internal class AssigneeConfirmAction(
    private val viewModel: OmniMainViewModel
) : Function0<Unit> {
    override fun invoke() {
        // With no recorded ticket nothing is requested and the picker stays presented.
        viewModel.assigneeChangeTicket.value?.let {
            viewModel.requestChangeAssignee(
                extensionDTO = null,
                ticketDTO = it
            )
            viewModel.isAssigneePickerPresented = false
        }
    }
}
