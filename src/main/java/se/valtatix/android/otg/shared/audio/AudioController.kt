package se.valtatix.android.otg.shared.audio

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.media.AudioManager

/**
 * Audio output of the app's own sounds: speaker or earpiece, and whether a bluetooth device can
 * take the audio.
 */
object AudioController {

    @JvmStatic
    fun deviceHasBluetooth(): Boolean = BluetoothAdapter.getDefaultAdapter() != null

    /** Routes played sound to the loudspeaker, or back to the earpiece. */
    @JvmStatic
    fun setSpeakerOn(context: Context, on: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = if (on) AudioManager.MODE_NORMAL else AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = on
    }
}
