/*
 * Key function that gives a history item's unique voice message ID; it throws if the item is not a
 * VoiceMessage.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.module.voicemessage.VoiceMessage

internal object SharedVMScreenVoiceMessageId : (HistoryItem) -> Any? {
    override fun invoke(
        it: HistoryItem,
    ): Any? = (it as VoiceMessage).voiceMessageUniqueId
}
