/*
 * Builds a handler that asks the view model to drop the assignee and then closes the assignee
 * picker.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

// 当用户选择清除负责人时，会更新票据详情视图模型
// 取消选择负责人并关闭负责人选择器。
internal fun clearAssigneeAction(viewModel: OmniTicketDetailsViewModel): () -> Unit = {
    with(viewModel) {
        requestChangeAssignee(null)
        isAssigneePickerPresented = false
    }
}
