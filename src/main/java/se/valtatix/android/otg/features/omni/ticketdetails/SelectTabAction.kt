package se.valtatix.android.otg.features.omni.ticketdetails

// 当用户点击标签时调用此方法。
// 它会更新所选的标签索引。
private fun selectTabAction(viewModel: OmniTicketDetailsViewModel, index: Int): () -> Unit = { viewModel.selectedTabIndex.value = index }
