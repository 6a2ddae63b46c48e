package se.valtatix.android.otg.module.voicemessage

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.history.mediaplayer.ValtatixMediaPlayerHistoryView
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.view.ValtatixBtnImageWithProgress
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.api.internal.dto.VoiceMessageDTO

class VoicemessageView: RelativeLayout {

    /**
     * Set only by setup. Calling setupColors before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var voiceMessage: VoiceMessage

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        setupView()
    }

    private fun setupView() {
        inflate(context, R.layout.callhistory_view_voicemessage, this)
    }

    constructor(context: Context?) : super(context) {
        setupView()
    }

    fun setup(baseView: VoiceMessageInterface, voiceMessage: VoiceMessage) {
        this.voiceMessage = voiceMessage
        this.setupColors()

        val mediaPlayerHistoryView = findViewById<ValtatixMediaPlayerHistoryView>(R.id.mediaplayer)
        // The player is also handed this view, not just the message.
        mediaPlayerHistoryView.setup(baseView, this.voiceMessage, this)
    }

    fun setupColors() {
        // A message counts as listened if it is marked read or its sound is stored locally. It
        // then gets a regular title and no badge. Otherwise it gets a bold title and an unread
        // badge showing "1".
        if (voiceMessage.voiceMessageState == VoiceMessageDTO.VoiceMessageState.read || voiceMessage.hasLocalSound()) {
            findViewById<ValtatixTextView>(R.id.title).setFontStyle(R.style.H2Regular, true, true)
            findViewById<RelativeLayout>(R.id.voicemail_background).setBackgroundResource(R.drawable.voicemessage_mediaplayer_background)
            findViewById<ValtatixTextView>(R.id.unread_messages).visibility = GONE
            findViewById<ImageView>(R.id.call_type_icon).setImageDrawable(ImageHelperUtils.getDrawableInColor(context, R.drawable.ic_voicemail_white_24dp, ContextCompat.getColor(context, R.color.app_icon)))
            findViewById<ValtatixBtnImageWithProgress>(R.id.play).setDrawable(ImageHelperUtils.getDrawableInColor(context, R.drawable.ic_play_circle_outline_black_24dp, R.color.app_icon))
        } else {
            findViewById<ValtatixTextView>(R.id.title).setFontStyle(R.style.H2Bold, true, true)
            findViewById<RelativeLayout>(R.id.voicemail_background).setBackgroundResource(R.drawable.voicemessage_mediaplayer_unread_background)
            findViewById<ValtatixTextView>(R.id.unread_messages).background = ContextCompat.getDrawable(context, R.drawable.circle_notification_red_vm)
            findViewById<ValtatixTextView>(R.id.unread_messages).text = "1"
            findViewById<ValtatixTextView>(R.id.unread_messages).visibility = VISIBLE
            findViewById<ValtatixTextView>(R.id.title).setFontStyle(R.style.H2Bold, false, true)
            findViewById<ImageView>(R.id.call_type_icon).setImageDrawable(ImageHelperUtils.getDrawableInColor(context, R.drawable.ic_voicemail_white_24dp, ContextCompat.getColor(context, R.color.app_icon)))
            findViewById<ValtatixBtnImageWithProgress>(R.id.play).setDrawable(ImageHelperUtils.getDrawableInColor(context, R.drawable.ic_play_circle_outline_black_24dp, R.color.app_icon))
        }
        // Font and background changes can alter the size, so both redraw and relayout are
        // requested.
        redraw()
    }

    private fun redraw() {
        invalidate()
        requestLayout()
    }

}
