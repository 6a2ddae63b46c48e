package se.valtatix.android.otg.features.omni.ticketdetails

import se.valtatix.android.otg.features.omni.main.OmniTicketListData

// 使用项的键和索引来唯一标识列表中的每个项。
private val ticketItemKey: (index: Int, item: OmniTicketListData) -> Any = { index, item -> "${item.key}+$index" }
