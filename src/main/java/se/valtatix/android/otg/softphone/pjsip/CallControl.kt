package se.valtatix.android.otg.softphone.pjsip

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.MutableLiveData
import se.valtatix.android.otg.softphone.VoIPContract
import se.valtatix.android.otg.softphone.VoipService

/**
 * The state of the call in progress shared by the dialer, VoipService and the push handling:
 * the ongoing call, its UI state, and the ringing of an incoming call.
 */
object CallControl {
    @JvmField
    val uiState = MutableLiveData<VoIPContract.CallUIState>()

    @JvmField
    var ongoingCall: VoipService.OngoingCall? = null

    /** True while a SIP call exists. */
    @JvmField
    var inCall = false

    /** True from a VoIP push until its call is set up or declined. */
    @JvmField
    var couldBeInCall = false

    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null

    fun getOngoingCall() = ongoingCall

    fun setOngoingCall(call: VoipService.OngoingCall?) {
        ongoingCall = call
    }

    fun isInCall() = inCall

    /**
     * Rings (and vibrates, unless the ringer is silent) for an incoming call until
     * cancelSoundAndVibration.
     */
    fun handleIncomingSound(context: Context, audioManager: AudioManager) {
        cancelSoundAndVibration()
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))?.apply {
                audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
                isLooping = true
                play()
            }
        }
        if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
            vibrator = (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.apply {
                vibrate(VibrationEffect.createWaveform(VoipService.voipVibrationPattern, 0))
            }
        }
    }

    fun cancelSoundAndVibration() {
        ringtone?.stop()
        ringtone = null
        vibrator?.cancel()
        vibrator = null
    }

    /** Forgets the call once VoipService ends. */
    fun clear() {
        cancelSoundAndVibration()
        ongoingCall = null
        inCall = false
        couldBeInCall = false
    }
}
