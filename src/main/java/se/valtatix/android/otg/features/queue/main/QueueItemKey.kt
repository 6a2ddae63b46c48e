/*
 * Builds a string key for each queue list item from its kind and its record key, so items of
 * different kinds never share a prefix. Items whose type or record type is not matched fall back
 * to a key made from their index.
 */
package se.valtatix.android.otg.features.queue.main

import java.util.UUID
import se.valtatix.android.otg.features.queue.main.model.ActiveCallRecordHeaderItem
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

internal object QueueItemKey : (Int, PresentableItem) -> Any {
    override fun invoke(index: Int, item: PresentableItem): Any {
        val keyString = when (item) {
            is ActiveCallRecordHeaderItem -> "header_${item.key}"
            is RecyclerViewGroup -> "date_header_${item.key}"
            is QueueCallRecordItem -> when (item.recordType) {
                // The index is appended as well, so record key abc at index 4 yields
                // call_historic_abc-4.
                QueueCallRecordItem.CallRecordType.HISTORIC -> {
                    // Historic records without a key get a random one so the list key stays unique
                    val unique = item.recordDTO?.key ?: UUID.randomUUID().toString()
                    "call_historic_${unique}-${index}"
                }
                // An ongoing item without a record gets a fixed key, which any other such item
                // shares.
                QueueCallRecordItem.CallRecordType.ONGOING ->
                    item.recordDTO?.let { "call_ongoing_${it.key}" } ?: "call_ongoing_empty"
                QueueCallRecordItem.CallRecordType.IN_QUEUE ->
                    item.recordDTO?.let { "call_in_queue_${it.key}" } ?: "call_in_queue_empty"
                else -> "unknown_item${index}"
            }
            else -> "unknown_item${index}"
        }
        return keyString
    }
}
