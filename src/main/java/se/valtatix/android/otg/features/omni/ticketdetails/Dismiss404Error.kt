package se.valtatix.android.otg.features.omni.ticketdetails

// 当用户确认错误消息时调用此方法。
// 它会隐藏错误消息。
private fun dismiss404Error(viewModel: OmniTicketDetailsViewModel): () -> Unit = {
    viewModel.show404Error.value = false
}
