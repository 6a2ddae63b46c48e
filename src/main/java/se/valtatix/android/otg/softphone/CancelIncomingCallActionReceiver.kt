/*
 * Rejects an incoming call from a broadcast. It first checks the audio permissions, then cancels
 * the incoming-call notification and records the call under its UUID as REJECTED in CallControl.
 * It then clears CallControl's in-call flags and starts VoipService in the foreground with the
 * same incoming bundle. The CallControl state is written synchronously, before the service start
 * is posted to the main looper, so those assignments are done before the service intent is sent.
 */
package se.valtatix.android.otg.softphone

import android.Manifest
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.gcm.NotificationData
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.utils.logVoipInfo
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler

class CancelIncomingCallActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        logVoipInfo("IncomingCallActionReceiver onReceive telavoxdialer")

        // Without a context nothing can be checked or started, so the broadcast is dropped.
        if (context == null) {
            return
        }
        //If a required permission is denied do not perform any action
        val requiredPermissions = if (sdkMoreThanOrEqual(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
            )
        } else {
            arrayOf(
                Manifest.permission.RECORD_AUDIO
            )
        }
        // takeIf yields null when any permission is denied, which turns the following let block
        // into a no-op.
        context.takeIf { PermissionsHelper.allPermissionsGranted(context, requiredPermissions) }
            ?.let {
                //Remove notification
                val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(NotificationData.NOTIFICATION_INCOMING_CALL_ID)

                // With no extras only the notification is cancelled: the flags are left as they
                // were and no service is started.
                intent?.extras?.let { extras ->
                    val incomingBundle = extras.getBundle("Tvx_incoming_bundle")
                    logVoipInfo("IncomingCallActionReceiver ACTION_CALL_CANCEL ${incomingBundle?.getString("Tvx_call_uuid")}")

                    // A missing bundle or UUID skips only the rejection record. The flags are
                    // still cleared and the service is still started, in that case with a null
                    // bundle.
                    incomingBundle?.let {
                        val incomingCallUUID = incomingBundle.getString("Tvx_call_uuid")

                        incomingCallUUID?.let {

                            // The number comes from the account's callerId rather than from the
                            // incoming bundle.
                            val callerId = PjSipHandler.getInstance(context).account?.callerId.orEmpty()
                            val number = TvxNumber(callerId, null)

                            // Register the call as rejected
                            val ongoingCall = VoipService.OngoingCall(
                                uuid = incomingCallUUID,
                                contactDTO = number.getContactFromCacheOrPhoneBook(true),
                                numberDTO = number.numberDTO,
                                callAction = VoipService.CallAction.REJECTED
                            )

                            CallControl.setOngoingCall(ongoingCall)

                            ValtatixApplication.instance?.clientLogger?.logPhone("Reject call from notification (uuid='${incomingCallUUID}')")
                        }
                    }

                    // These flags are cleared whenever extras exist, even if no call was recorded
                    // above.
                    CallControl.inCall = false
                    CallControl.couldBeInCall = false
                    //Hand the incoming call bundle over to the VoipService
                    val handler = Handler(Looper.getMainLooper())
                    // When onReceive runs on the main thread, the posted block runs only after
                    // onReceive returns.
                    handler.post {
                        val rejectCallIntent = Intent(context, VoipService::class.java)
                        rejectCallIntent.putExtra("Tvx_param_call_action_response", "Tvx_action_incoming_call")
                        rejectCallIntent.putExtra("Tvx_incoming_bundle", incomingBundle)
                        // For a rejection the outgoing number is always passed empty.
                        rejectCallIntent.putExtra("Tvx_outgoing_number", "")
                        context.startForegroundService(rejectCallIntent)
                    }
                }
            }
    }
}
