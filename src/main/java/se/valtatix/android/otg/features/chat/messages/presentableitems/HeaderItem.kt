package se.valtatix.android.otg.features.chat.messages.presentableitems

import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * A group header of the message list that is no date, such as the new-messages marker.
 */
class HeaderItem(title: String) : RecyclerViewGroup(title, title)
