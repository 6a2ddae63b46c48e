package se.valtatix.android.otg.shared.utils

import android.media.AudioAttributes
import android.media.MediaPlayer

object AudioUtils {
    /**
     * On the loudspeaker, media usage with music content plays on the media volume stream, so the
     * user's media volume controls it; otherwise voice-communication usage routes it as a call.
     */
    fun configureMediaplayerAudioType(
        mediaPlayer: MediaPlayer,
        useLoudspeaker: Boolean
    ) {
        if (useLoudspeaker) {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        } else {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
        }
    }
}
