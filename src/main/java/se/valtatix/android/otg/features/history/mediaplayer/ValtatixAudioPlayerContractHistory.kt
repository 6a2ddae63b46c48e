/*
 * Extends the audio player contract with history actions: removing one or all voice messages,
 * cancelling a delete action and updating BLF periodically.
 */
package se.valtatix.android.otg.features.history.mediaplayer

import se.valtatix.android.otg.module.mediaplayer.ValtatixAudioPlayerContract
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.VoicemailEntityKey

interface ValtatixAudioPlayerContractHistory : ValtatixAudioPlayerContract {
    fun removeVoiceMessage(entityKey: VoicemailEntityKey?, uniqueId: String?)
    fun removeAllVoiceMessages(entityKey: EntityKey<*>?)
    fun updateBLFPeriodically()
    fun cancelDeleteAction()
}
