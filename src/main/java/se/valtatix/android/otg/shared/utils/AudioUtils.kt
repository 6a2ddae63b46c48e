package se.valtatix.android.otg.shared.utils

import android.media.AudioAttributes
import android.media.MediaPlayer

object AudioUtils {
    /**
     * Media usage with music content plays on the media volume stream, so the user's media volume
     * controls it.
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
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
        }
    }
}
