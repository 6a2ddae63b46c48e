/*
 * Wraps the ranked suggestion list as a presentable item with a fixed id and an always-empty
 * display name whose setter discards values.
 */
package se.valtatix.android.otg.features.contacts.suggestions

import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

class SuggestionsItem(private var mTopList: List<ColleagueItem>) : PresentableItem {

    fun getmTopList(): List<ColleagueItem> = mTopList

    override val itemId: Long? get() = 2131887117L

    override var displayName: String?
        get() = ""
        set(value) {}
}
