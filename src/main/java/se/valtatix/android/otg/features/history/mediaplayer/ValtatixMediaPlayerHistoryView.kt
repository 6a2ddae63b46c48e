/*
 * Extends the shared media player view for voice messages in history, and setup must run first
 * because it stores the VoicemessageView that playback later recolors. Once a sound loads and
 * plays, the item is flagged as a local sound and, unless already read, the VoiceMessageInterface
 * is told it was played. Deleting redraws the view and removes the sound, and a finished delete
 * stops the delete button's progress and forwards the key.
 */
package se.valtatix.android.otg.features.history.mediaplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View

import se.valtatix.android.otg.R
import se.valtatix.android.otg.module.mediaplayer.ValtatixMediaPlayerView
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoiceMessageInterface
import se.valtatix.android.otg.module.voicemessage.VoicemessageView
import se.valtatix.android.otg.shared.view.ValtatixBtnImageWithProgress
import se.valtatix.api.internal.dto.VoiceMessageDTO

class ValtatixMediaPlayerHistoryView : ValtatixMediaPlayerView {
    /**
     * Set only by setup; because it is lateinit, reading it before setup throws.
     */
    private lateinit var voiceMessageView: VoicemessageView

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    fun setup(baseView: VoiceMessageInterface, historyItem: VoiceMessage, voiceMessageView: VoicemessageView) {
        super.setup(baseView, historyItem)
        this.baseView = baseView
        this.voiceMessageView = voiceMessageView
        this.historyItem = historyItem
    }

    override fun deleteAction() {
        redraw()
        removeSound()
    }

    override fun publishSoundLoadedAndPlaying() {
        super.publishSoundLoadedAndPlaying()
        // Items that are not a VoiceMessage skip all of this, including the played notification.
        val voiceMessage = historyItem as? VoiceMessage
        if (voiceMessage != null) {
            voiceMessage.isLocalSound = true
            voiceMessageView.setupColors()
            // Only messages not yet in the read state report a play, so replaying a read message
            // sends nothing.
            if (voiceMessage.voiceMessageState != VoiceMessageDTO.VoiceMessageState.read) {
                val vmi: VoiceMessageInterface? = baseView as? VoiceMessageInterface
                vmi?.voiceMessagePlayed(historyItem as? VoiceMessage)
            }
        }
    }

    /**
     * The cast is unchecked, so the layout must hold a ValtatixBtnImageWithProgress with id delete,
     * or this throws.
     */
    override fun deleted(key: String?) {
        super.deleted(key)
        (findViewById<View>(R.id.delete) as ValtatixBtnImageWithProgress).stopProgress()
        (baseView as? VoiceMessageInterface)?.deletedVoiceMessage(key)
    }
}
