/*
 * Prepares the assignee picker for one ticket row: it records the ticket whose assignee may
 * change, fills the shared picker data with that ticket's members and current assignee, then marks
 * the picker as presented.
 */
package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData

internal class AssignTicketAction(
    private val viewModel: OmniMainViewModel,
    private val ticket: OmniTicketListData
) : Function0<Unit> {
    override fun invoke() {
        viewModel.assigneeChangeTicket.value = ticket.ticket
        // `also` returns the same picker data object, so its fields are changed in place and that
        // object is written back to the holder.
        viewModel.pickerData.value = viewModel.pickerData.value.also { data: ExtensionPickerData ->
            data.validEntityKeys = ticket.ticket.members
            data.memberKeys = ticket.ticket.members
            data.selectedExtensionKeys = listOf(ticket.ticket.assignee)
            data.excludeMemberKeys = false
        }
        viewModel.isAssigneePickerPresented = true
    }
}
