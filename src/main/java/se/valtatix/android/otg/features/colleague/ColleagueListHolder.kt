package se.valtatix.android.otg.features.colleague

import se.valtatix.android.otg.features.contacts.ColleagueGroup
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem

/**
 * The colleague list as groups in the order they are shown, and the items of each group.
 */
class ColleagueListHolder(
    val groupOrder: MutableList<ColleagueGroup>,
    val groupedItems: MutableMap<ColleagueGroup, MutableList<PresentableItem>>,
)
