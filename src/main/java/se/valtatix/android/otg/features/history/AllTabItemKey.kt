/*
 * Keys history items: a call record by its record key plus "all", and anything else must be a
 * VoiceMessage, keyed by its id.
 */
package se.valtatix.android.otg.features.history

import se.valtatix.android.otg.module.voicemessage.VoiceMessage

internal object AllTabItemKey : (HistoryItem) -> Any {
    override fun invoke(item: HistoryItem): Any =
        if (item is CallRecord) {
            item.callRecordDTO.key.key + "all"
        } else {
            (item as VoiceMessage).voiceMessageUniqueId
        }
}
