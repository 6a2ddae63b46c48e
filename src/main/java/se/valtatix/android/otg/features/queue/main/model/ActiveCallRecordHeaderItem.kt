package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/** Header of the waiting or active calls section: "In queue: 3", tag being the count. */
class ActiveCallRecordHeaderItem(val headerText: String, val tag: String) : PresentableItem {
    val key: String get() = headerText
    val groupName: String get() = headerText
    val numberItemsString: String get() = tag

    override var displayName: String? = headerText
    override val itemId: Long? get() = headerText.hashCode().toLong()
}
