package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.telephony.TelephonyManager

class TelephonyUtils {
    companion object {
        /**
         * True when the phone has a SIM card that is ready to use.
         */
        fun simCardInstalled(context: Context): Boolean =
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simState == TelephonyManager.SIM_STATE_READY
    }
}
