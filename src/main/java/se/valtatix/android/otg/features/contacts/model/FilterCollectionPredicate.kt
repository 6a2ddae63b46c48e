/*
 * A predicate that keeps an item only when every search string matches it. Each string is tested
 * with its index and the number format through ValtatixListHelper.filterObject.
 */
package se.valtatix.android.otg.features.contacts.model

import java.text.NumberFormat
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.utils.ValtatixListHelper

internal class FilterCollectionPredicate(
        private val searchStrings: Array<String>,
        private val numberFormat: NumberFormat
) : (PresentableItem) -> Boolean {

    override fun invoke(it: PresentableItem): Boolean {
        var matchingTests = 0
        searchStrings.forEachIndexed { index2, s ->
            if (ValtatixListHelper.filterObject(s, it, index2, numberFormat)) {
                matchingTests++
            }
        }

        // With two strings and one hit, 1 != 2 gives false. An empty array gives 0 == 0, true.
        return matchingTests == searchStrings.size
    }
}
