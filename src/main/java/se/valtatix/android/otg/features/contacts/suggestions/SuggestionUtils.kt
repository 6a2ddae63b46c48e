/*
 * Ranks colleagues by how many call records carry their contact key, keeping the top
 * MAX_SUGGESTIONS; the public function unwraps the private ranking into colleague items.
 */
package se.valtatix.android.otg.features.contacts.suggestions

import java.util.LinkedList
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.SuggestionOccurrence
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.api.internal.dto.CallRecordDTO

const val MAX_SUGGESTIONS = 8

private fun getSortedSuggestionsByCallRecords(records: List<CallRecordDTO>): Map<String, SuggestionOccurrence> {
    val map = HashMap<String, SuggestionOccurrence>()
    for (record in records) {
        if (record.contact != null && record.contact.key != null) {
            val key = record.contact.key.key
            // Later records for a key only bump its count; if building the item returns null, a
            // later record for that key tries again.
            map[key]?.let { it.occurrence += 1; } ?: run {
                CallRecordsUtils.getColleagueItemFromCallRecord(record)?.let {
                    map[key] = SuggestionOccurrence(key, 1, it)
                }
            }
        }
    }
    // toMap keeps this descending order; tied counts follow HashMap iteration order.
    return map.toList().sortedByDescending { it.second.occurrence }.take(MAX_SUGGESTIONS).toMap()
}

/**
 * Empty input yields emptyList(); otherwise a LinkedList in ranked order.
 */
fun getColleagueItemsFromCallRecords(callRecords: List<CallRecordDTO>): List<ColleagueItem> {
    return getSortedSuggestionsByCallRecords(callRecords)
        .takeIf { it.isNotEmpty() }
        ?.map { (_, value) -> value.colleagueitem }
        ?.let { LinkedList(it) }
        ?: emptyList()
}
