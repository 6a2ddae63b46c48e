/*
 * Builds a click handler that returns the members sheet to its list view, clears the extension
 * picker's search text, passes the keys of the picked entries plus data to addMembers, and then
 * clears the picker's selection. The keys are mapped into a new list before clearSelection runs,
 * so clearing cannot empty what addMembers received.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.runtime.MutableState

import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerListData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel

// 当用户选择添加选定的成员时，会将选定的成员添加到支持人员票据。
// 然后更新扩展选择器视图模型。
internal fun addSelectedMembers(
    extensionPickerViewModel: ExtensionPickerViewModel,
    membersSheetState: MutableState<OmniTicketDetailsViewModel.MembersSheetState>,
    viewModel: OmniTicketDetailsViewModel,
    data: ExtensionPickerData,
): () -> Unit = {
    membersSheetState.value = OmniTicketDetailsViewModel.MembersSheetState.DisplayMembersList
    extensionPickerViewModel.onSearchTextChange("")
    viewModel.addMembers(
        extensionPickerViewModel.listOfSelections.value.map(ExtensionPickerListData::key),
        data,
    ) {
        // Forwards whatever list addMembers hands back to the picker's extension list.
        extensionPickerViewModel.updateExtensions(it)
    }
    extensionPickerViewModel.clearSelection()
}
