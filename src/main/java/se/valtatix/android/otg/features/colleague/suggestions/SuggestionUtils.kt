/*
 * Turns a call log into at most MAX_SUGGESTIONS colleague suggestions, ranked by how often each
 * contact appears. The private helper counts calls per contact key and keeps the rows with the
 * most calls. The public function then unwraps those rows into a list in ranked order, or returns
 * null when nothing can be suggested.
 */
package se.valtatix.android.otg.features.colleague.suggestions

import java.util.LinkedList

import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.SuggestionOccurrence
import se.valtatix.android.otg.shared.utils.LoggedCallsUtils
import se.valtatix.api.internal.dto.LoggedCallDTO
import se.valtatix.api.internal.entity.ContactEntityKey

const val MAX_SUGGESTIONS = 8

/**
 * Calls whose contact has no key are skipped. The first call seen for a key stores its presentable
 * item with a count of 1, and each later call adds 1. If no presentable item can be built for a
 * call, no entry is stored, so a later call with the same key starts the count again at 1.
 * Example: keys A, B, A give A=2 and B=1.
 */
private fun getSortedSuggestionsByCallHistory( loggedCallsList: List<LoggedCallDTO>): Map<String, SuggestionOccurrence> {
    val map = HashMap<String, SuggestionOccurrence>()
    for (loggedCallDTO in loggedCallsList) {
        val contact = loggedCallDTO.contact
        if (contact?.key != null) {
            val contactKey = ((loggedCallDTO.contact.key) as ContactEntityKey).key
            val suggestionOccurrence = map[contactKey]
            if (suggestionOccurrence != null) {
                suggestionOccurrence.occurrence = suggestionOccurrence.occurrence + 1
            } else {
                LoggedCallsUtils.getPresentableItemFromLoggedCall(loggedCallDTO)?.let {
                    map[contactKey] = SuggestionOccurrence(contactKey,1, it)
                }
            }
        }
    }
    // toMap keeps the sorted order, so the map iterates from most to fewest calls. Ties keep the
    // HashMap's unspecified order.
    return map.toList().sortedByDescending { p -> p.second.occurrence }.take(MAX_SUGGESTIONS).toMap()
}

/**
 * Returns null on an empty log or when no call produced a suggestion, so callers never receive an
 * empty list.
 */
fun getColleagueItemsFromLoggedCalls(loggedCallsList: List<LoggedCallDTO>): LinkedList<ColleagueItem>? {
    if (loggedCallsList.size == 0)
        return null
    val sortedSuggestionsByCallHistory = getSortedSuggestionsByCallHistory(loggedCallsList)
    if (sortedSuggestionsByCallHistory.isEmpty())
        return null
    val colleagueItems = LinkedList<ColleagueItem>()
    sortedSuggestionsByCallHistory.values.forEach { suggestionOccurrence ->
        colleagueItems.add(suggestionOccurrence.colleagueitem)
    }
    return colleagueItems
}
