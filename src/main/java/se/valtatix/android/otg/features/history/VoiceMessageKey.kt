/*
 * Keys voice-tab items by their voice message unique id; each item must be a VoiceMessage.
 */
package se.valtatix.android.otg.features.history

import se.valtatix.android.otg.module.voicemessage.VoiceMessage

internal object VoiceMessageKey : (HistoryItem) -> Any {
    override fun invoke(item: HistoryItem): Any {
        return (item as VoiceMessage).voiceMessageUniqueId
    }
}
