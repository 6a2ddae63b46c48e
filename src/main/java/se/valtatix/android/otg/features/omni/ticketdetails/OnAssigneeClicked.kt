package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize

import se.valtatix.android.otg.shared.utils.log

// 当用户点击负责人时，打开负责人选择器。
internal fun ColumnScope.assigneeClickAction(viewModel: OmniTicketDetailsViewModel): (Pair<DpOffset, DpSize>) -> Unit = {
    log().debug("### clicked assignee")
    viewModel.isAssigneePickerPresented = true
}
