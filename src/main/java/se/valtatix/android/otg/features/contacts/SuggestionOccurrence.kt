/*
 * Pairs a contact key with a mutable occurrence count and colleague item.
 */
package se.valtatix.android.otg.features.contacts

data class SuggestionOccurrence(
    val contactKey: String,
    var occurrence: Int,
    var colleagueitem: ColleagueItem
)
