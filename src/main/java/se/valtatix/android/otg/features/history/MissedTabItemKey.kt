/*
 * Keys missed-tab items by call record key plus "missed"; every item must be a CallRecord.
 */
package se.valtatix.android.otg.features.history

internal object MissedTabItemKey : (HistoryItem) -> Any {
    override fun invoke(item: HistoryItem): Any {
        return (item as CallRecord).callRecordDTO.key.key + "missed"
    }
}
