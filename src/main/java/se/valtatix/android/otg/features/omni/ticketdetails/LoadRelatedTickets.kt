package se.valtatix.android.otg.features.omni.ticketdetails

// 当用户触发加载相关票据时调用此方法。
// 它调用视图模型中的 `getRelatedTickets` 方法来获取相关票据。
internal fun loadRelatedTickets(viewModel: OmniTicketDetailsViewModel): () -> Unit = { viewModel.getRelatedTickets() }
