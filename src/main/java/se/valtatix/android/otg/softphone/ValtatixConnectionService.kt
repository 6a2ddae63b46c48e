/*
 * Connects Android's telecom framework to the platform SIP stack: Telecom asks this service for
 * outgoing or incoming connections, and each one is built from a SipAudioCall wrapped in a
 * ValtatixConnection, or is returned as a failed connection carrying an error DisconnectCause.
 * Outgoing calls use the profile in PhoneAccountUtils.sProfile and are routed through that
 * profile's proxy. Incoming calls take the SIP call from an Intent passed in the request extras.
 * Call progress is posted to ValtatixEventBus as VoipEvent strings, and an ended event is posted
 * whenever the service is destroyed.
 */
package se.valtatix.android.otg.softphone

import android.content.Intent
import android.net.Uri
import android.net.sip.SipException
import android.net.sip.SipManager
import android.net.sip.SipProfile
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager

import io.reactivex.disposables.Disposable

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.PhoneAccountUtils
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.softphone.events.VoipEvent

class ValtatixConnectionService : ConnectionService() {

    /**
     * Disposed in onDestroy through disposeEventSub.
     */
    private var eventSubscription: Disposable? = null

    /**
     * The ACTION strings are the payloads posted in VoipEvent, and EXTRA_INCOMING_CALL_INTENT is
     * the extras key under which the incoming SIP Intent is expected.
     */
    companion object {
        val EXTRA_INCOMING_CALL_INTENT = "Valtatix_incoming_call_intent"
        val ACTION_CALL_ESTABLISHED = "se.valtatix.android.otg.softphone.CALL_ESTABLISHED"
        val ACTION_CALL_ENDED = "se.valtatix.android.otg.softphone.CALL_ENDED"
        val ACTION_ERROR = "se.valtatix.android.otg.softphone.ERROR"
        val ACTION_INCOMING_CALL = "se.valtatix.android.otg.softphone.INCOMING_CALL"
    }

    enum class Direction {
        INCOMING, OUTGOING, NONE
    }

    /**
     * Called when created
     */
    override fun onCreate() {
        super.onCreate()
        log().debug("***** ValtatixConnectionService  onCreate")
    }

    /**
     * Send event
     */
    private fun sendEvent(event: String) {
        ValtatixEventBus.post(VoipEvent(event))
    }

    /**
     * Dispose subscriptions
     */
    private fun disposeEventSub() {
        // Comparing with false skips both a null subscription and one that is already disposed.
        if (eventSubscription?.isDisposed == false) {
            eventSubscription?.dispose()
        }
    }

    /**
     * Called when destroyed
     */
    override fun onDestroy() {
        log().debug("***** ValtatixConnectionService  onDestroy")
        super.onDestroy()
        // Posted on every destroy, whether or not a call was ever established.
        sendEvent(ACTION_CALL_ENDED)
        disposeEventSub()
    }

    /**
     * On outgoing failed
     */
    override fun onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?) {
        log().debug("***** ValtatixConnectionService  onCreateOutgoingConnectionFailed")
        super.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request)
    }

    /**
     * On outgoing connection
     */
    override fun onCreateOutgoingConnection(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?): Connection {
        log().debug("***** ValtatixConnectionService  onCreateOutgoingConnection")
        // Without a stored SIP profile no call can be placed, so the else branch returns a failed
        // connection.
        val sipProfile = PhoneAccountUtils.sProfile
        if (sipProfile != null) {
            return try {
                val sipManager = SipManager.newInstance(applicationContext)
                // Address is "number[,extension]@host"
                val resParts = request?.address?.schemeSpecificPart?.split(",", "@")
                // Only the number is kept and the host is replaced by the profile's proxy, so
                // "0812345,42@x" is dialed as "sip:0812345@" followed by the proxy address.
                val s1 = "sip:" + resParts!![0] + "@" + sipProfile.proxyAddress
                val peerProfile = SipProfile.Builder(s1).build()
                log().debug("***** peeradress " + peerProfile.uriString)
                // When incoming VoIP is active for the logged-in key, the profile is left
                // untouched here; otherwise it is opened before dialing unless it is already open.
                if (!ValtatixApplication.userSettings.getIncomingVoipActive(ValtatixApplication.loggedInKey) && !sipManager.isOpened(sipProfile.uriString)) {
                    sipManager.open(sipProfile)
                }
                // No listener is attached at creation, and the call uses a 30-second timeout.
                val audioCall = sipManager.makeAudioCall(sipProfile, peerProfile, null, 30)
                val valtatixConnection = ValtatixConnection(audioCall, Direction.OUTGOING, this)
                valtatixConnection.setAddress(request!!.address, TelecomManager.PRESENTATION_ALLOWED)
                var extension: String? = null
                try {
                    // Index 1 is the extension only when a comma was present; otherwise it holds
                    // the host, toInt throws, and extension stays null. The round trip also strips
                    // leading zeros, so "042" becomes "42".
                    extension = resParts[1].toInt().toString()
                } catch (e: Exception) {
                    log().debug("Exception finding extension on number " + e.message)
                }
                if (extension != null) {
                    valtatixConnection.setExtension(extension)
                }
                log().debug("***** extension " + valtatixConnection.extension)
                // The connection is returned only after it has been marked initialized.
                valtatixConnection.setInitialized()
                valtatixConnection
            } catch (e: SipException) {
                log().debug("***** ValtatixConnectionService  onCreateOutgoingConnection error " + e.localizedMessage)
                e.printStackTrace()
                val state = DisconnectCause.ERROR
                val label = "SipException"
                val description = applicationContext.getString(R.string.error_general)
                val reason = e.localizedMessage
                val cause = DisconnectCause(state, label, description, reason)
                Connection.createFailedConnection(cause)
            }
        } else {
            val state = DisconnectCause.ERROR
            val label = "SipException"
            val description = applicationContext.getString(R.string.error_general)
            val reason = "Missing sip information"
            val cause = DisconnectCause(state, label, description, reason)
            return Connection.createFailedConnection(cause)
        }
    }

    /**
     * On incoming connection
     */
    override fun onCreateIncomingConnection(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?): Connection {
        log().debug("***** ValtatixConnectionService  onCreateIncomingConnection request " + request?.address)
        val extras = request?.extras
        if (extras != null) {
            // Without this Intent in the extras, the method falls through to the failed connection
            // at the end.
            val incomingIntent = extras.getParcelable<Intent>(EXTRA_INCOMING_CALL_INTENT)
            if (incomingIntent != null) {
                val sipManager = SipManager.newInstance(applicationContext)
                val call = sipManager.takeAudioCall(incomingIntent, null)
                val peerProfile = call.peerProfile
                // Keeps the part before "@", so "sip:123@host" becomes "sip:123", which parses as
                // a Uri with scheme sip.
                val number = peerProfile.uriString.split("@")[0]
                val uri = Uri.parse(number)
                val connection = ValtatixConnection(call, Direction.INCOMING, this)
                connection.setAddress(uri, TelecomManager.PRESENTATION_ALLOWED)
                connection.setInitialized()
                // The incoming-call event is posted only after the connection is initialized.
                sendEvent(ACTION_INCOMING_CALL)
                return connection
            }
        }
        return Connection.createFailedConnection(DisconnectCause(DisconnectCause.ERROR, "No SIP intent."))
    }

    /**
     * On incoming connection failed
     */
    override fun onCreateIncomingConnectionFailed(connectionManagerPhoneAccount: PhoneAccountHandle?, request: ConnectionRequest?) {
        log().debug("***** ValtatixConnectionService  onCreateIncomingConnectionFailed request " + request?.address)
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request)
    }
}
