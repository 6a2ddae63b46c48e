/*
 * Forwards an incoming VoIP call broadcast to the Android telecom framework. When
 * Utils.appIsValtatix passes on API 23 or later, the receiver fetches the app's phone account
 * handle. It packs the handle and the original intent into extras and asks TelecomManager to
 * register a new incoming call for that account.
 */
package se.valtatix.android.otg.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.shared.utils.PhoneAccountUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.softphone.ValtatixConnectionService

class IncomingVoipCallReceiver : BroadcastReceiver() {

    private val LOG = LoggerFactory.getLogger(IncomingVoipCallReceiver::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        LOG.debug("***** IncomingCallReceiver onReceive " + intent.extras)
        if (Utils.appIsValtatix(context)) {
            // addNewIncomingCall exists only from API 23, so on older devices the broadcast is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LOG.debug("***** if(Build.VERSION.SDK_INT >= 23){ ")
                handleIncomingIntent(context, intent)
            }
        }
    }

    private fun handleIncomingIntent(context: Context, intent: Intent) {
        LOG.debug("***** IncomingCallReceiver handleIncomingIntent ")
        val tm = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
        val phoneAccountHandle = PhoneAccountUtils.getPhoneAccountHandle(context.applicationContext)
        val extras = Bundle()
        extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle)
        // The whole broadcast intent travels along under the connection service's key, so the call
        // being created carries its data.
        extras.putParcelable(ValtatixConnectionService.EXTRA_INCOMING_CALL_INTENT, intent)
        LOG.debug("***** IncomingCallReceiver tm?.addNewIncomingCall(phoneAccountHandle, extras); ")
        // Any exception is logged and dropped, so a failure ends the broadcast with no incoming
        // call.
        try {
            tm?.addNewIncomingCall(phoneAccountHandle, extras)
        } catch(e: Exception) {
            LOG.error("***** IncomingCallReceiver addNewIncomingCall exception " + e.localizedMessage, e)
        }

    }

}
