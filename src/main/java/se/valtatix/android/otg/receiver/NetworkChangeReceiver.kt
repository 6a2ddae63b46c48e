package se.valtatix.android.otg.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import se.valtatix.android.otg.shared.utils.Utils

/**
 * Told by NetworkChangeReceiver of each connectivity change.
 */
interface NetworkChangeListener {
    fun onNetWorkChanged(isWifi: Boolean)
}

/**
 * Registered at runtime for CONNECTIVITY_CHANGE; tells its listener whether the device is on Wi-Fi
 * now.
 */
class NetworkChangeReceiver(private val listener: NetworkChangeListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        listener.onNetWorkChanged(Utils.isOnWifi(context))
    }
}
