package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.runtime.MutableState

// 当用户选择显示成员列表时，会显示成员列表。
internal fun showMembersListAction(membersSheetState: MutableState<OmniTicketDetailsViewModel.MembersSheetState>): () -> Unit = {
    membersSheetState.value = OmniTicketDetailsViewModel.MembersSheetState.DisplayMembersList
}
