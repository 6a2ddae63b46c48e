package se.valtatix.android.otg.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.Serializable
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.calloptions.CallOptionsService

/**
 * The phone-state receiver: while the call options are enabled (the quick menu during calls), a
 * ringing or answered GSM call starts CallOptionsService with the number seen (this class, under
 * the extra "PhoneStateNumber"), and the end of the call stops it.
 */
class PhoneStateNumber(
    var number: String = "",
    var numberType: NumberType = NumberType.NO_NUMBER,
) : BroadcastReceiver(), Serializable {

    enum class NumberType { NO_NUMBER, INCOMING, OUTGOING }

    override fun onReceive(context: Context, intent: Intent) {
        val key = ValtatixApplication.loggedInKey ?: return
        if (!ValtatixApplication.userSettings.getCallControlButtonsEnabled(key)) return
        @Suppress("DEPRECATION")
        val incoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                val seen = if (incoming.isNullOrEmpty()) PhoneStateNumber() else PhoneStateNumber(incoming, NumberType.INCOMING)
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, CallOptionsService::class.java).putExtra("PhoneStateNumber", seen)
                )
            }
            TelephonyManager.EXTRA_STATE_IDLE ->
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(CallOptionsService.END_CALL))
        }
    }
}
