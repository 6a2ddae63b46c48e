package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/** Empty row whose height (in pixels) adds space below a list. */
class ExtraSpaceItem(var height: Int = 0) : PresentableItem {
    override var displayName: String? = null
    override val itemId: Long? = null
}
