/*
 * Owns the one pjsua2 engine behind a process-wide instance and brokers between it, the SipCall
 * objects and the per-uuid listeners. The expected order is setupEndpoint, addCallListener for a
 * uuid, then prepareForCall to create the account. After that, call dials out, or onIncomingCall
 * takes an arriving call for the prepared uuid. SipCall callbacks come back through this class and
 * go to the listener of the same uuid. Only one account and one preparedUuid exist at a time.
 * Audio routing and Bluetooth events go through AudioManager between startAudio and stopAudio.
 */
package se.valtatix.android.otg.softphone.pjsip

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import java.util.concurrent.ConcurrentHashMap
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.CallSendDtmfParam
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.ToneGenerator
import org.pjsip.pjsua2.TransportConfig
import org.pjsip.pjsua2.pjsip_transport_type_e
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.videoconference.VCService
import se.valtatix.android.otg.shared.exceptions.VoipException
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.PhoneAccountUtils
import se.valtatix.android.otg.shared.utils.SIPUsage
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.logVoipInfo
import se.valtatix.android.otg.softphone.VoIPContract
import se.valtatix.android.otg.softphone.VoipService

/**
 * The one SIP engine of the app: the pjsua2 endpoint, the account of the call being prepared, the
 * calls by uuid, and the audio route.
 */
class PjSipHandler private constructor(private val context: Context) : SipCall.CallListener {

    /**
     * Posted on ValtatixEventBus when a Bluetooth headset comes or goes.
     */
    data class BluetoothAvailable(val available: Boolean)

    companion object {
        @Volatile
        private var instance: PjSipHandler? = null

        /**
         * Double-checked locking on the volatile field; only the application context is kept, so a
         * passed-in Activity is not held.
         */
        fun getInstance(context: Context): PjSipHandler =
            instance ?: synchronized(this) {
                instance ?: PjSipHandler(context.applicationContext).also { instance = it }
            }
    }

    /**
     * Null until setupEndpoint succeeds, and again after closeEndpoint.
     */
    var endPoint: Endpoint? = null
        private set
    var account: SipAccount? = null
        private set
    /**
     * Set when setupEndpoint creates the TLS transport.
     */
    var transportId = -1
        private set
    val clientLogger get() = ValtatixApplication.instance?.clientLogger

    private var toneGenerator: ToneGenerator? = null
    /**
     * Keyed by call uuid; an entry lives from the start of a call attempt until onCallDeleted or a
     * failed makeCall, and CallControl.inCall mirrors whether any entries remain.
     */
    private val calls: MutableMap<String, SipCall> = ConcurrentHashMap()
    private val callListeners: MutableMap<String, SipCall.CallListener> = ConcurrentHashMap()
    /**
     * One listener for all calls: addStateListener replaces it and pushes it into existing calls,
     * and each new SipCall gets it at creation.
     */
    private var stateListener: SipCall.StateListener? = null
    /**
     * The uuid of the last prepareForCall; incoming calls, registration failures and aborts that
     * carry no uuid are reported under it.
     */
    private var preparedUuid: String? = null
    private var currentAudioRoute: VoIPContract.AudioRoute? = null
    private var speakerIsOn = false

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            // Presence is recomputed from all outputs rather than from the changed devices, so
            // each event carries the current state.
            ValtatixEventBus.post(BluetoothAvailable(hasBluetoothHeadset()))
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            ValtatixEventBus.post(BluetoothAvailable(hasBluetoothHeadset()))
        }
    }

    val speakerOn: Boolean get() = speakerIsOn

    /**
     * An explicit Bluetooth or loudspeaker route wins; with no route or the earpiece route, the
     * speaker flag decides.
     */
    val audioRoute: VCService.SpeakerSetting
        get() = when (currentAudioRoute) {
            VoIPContract.AudioRoute.Bluetooth -> VCService.SpeakerSetting.BLUETOOTH
            VoIPContract.AudioRoute.LoudSpeaker -> VCService.SpeakerSetting.SPEAKER
            else -> if (speakerIsOn) VCService.SpeakerSetting.SPEAKER else VCService.SpeakerSetting.EARPIECE
        }

    @Synchronized
    fun setupEndpoint() {
        // Idempotent: returns at once while an endpoint exists.
        if (endPoint != null) return
        try {
            // The library must be created, initialised, given its transport and started, in this
            // order.
            endPoint = Endpoint().apply {
                libCreate()
                libInit(EpConfig())
                transportId = transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TLS, TransportConfig())
                libStart()
            }
            toneGenerator = ToneGenerator().apply { createToneGenerator() }
            logVoipInfo("PjSipHandler endpoint started")
        } catch (e: Exception) {
            // Left null on failure so a later setupEndpoint tries again; the tone generator is
            // made only after a successful start.
            endPoint = null
            CrashlyticsHelper.logException(VoipException("Failed to set up endpoint\n" + e.message))
        }
    }

    /**
     * Creates the account the call uuid uses: registered with the push key regId for an incoming
     * call, which the server then sends its INVITE to.
     */
    fun prepareForCall(uuid: String, usage: SIPUsage, regId: String? = null, callerId: String? = null, numberToCall: String? = null) {
        // Set before the old account closes, so the new account's callbacks find this uuid.
        preparedUuid = uuid
        closeAccount()
        try {
            account = PhoneAccountUtils.getSipAccount(uuid, usage, this, regId, callerId ?: numberToCall)
        } catch (e: Exception) {
            logVoipInfo("PjSipHandler prepareForCall failed ${e.message}")
            // The listener must already be added for this uuid to hear the abort.
            callListeners[uuid]?.onCallAborted(false)
        }
    }

    fun call(uuid: String, callId: Int, destination: String) {
        val sipAccount = account
        val endpoint = endPoint
        // The abort flag tells the listener whether the account's registration had failed.
        if (sipAccount == null || endpoint == null) {
            callListeners[uuid]?.onCallAborted(sipAccount?.registrationFailed == true)
            return
        }
        val call = SipCall(uuid, sipAccount, callId, endpoint, toneGenerator, this, VoipService.Direction.OUTGOING)
        call._stateListener = stateListener
        // Stored and inCall set before dialling, so callbacks during makeCall find the call; on
        // failure it is removed and inCall is recomputed from the rest.
        calls[uuid] = call
        CallControl.inCall = true
        try {
            // The sips scheme requests a TLS-secured SIP call, matching the TLS transport.
            call.makeCall("sips:$destination", CallOpParam(true))
        } catch (e: Exception) {
            CrashlyticsHelper.logException(VoipException("Failed to make call\n" + e.message))
            calls.remove(uuid)
            CallControl.inCall = calls.isNotEmpty()
            callListeners[uuid]?.onCallAborted(false)
        }
    }

    /**
     * The audio leg of a video meeting: the conference number, with the meeting code sent as DTMF
     * once the call is confirmed.
     */
    fun call(meetingCode: String, phoneNumber: String, uuid: String, speakerOn: Boolean, audioMuted: Boolean) {
        // The previous shared listener is captured so every state still reaches it after the
        // wrapper replaces it.
        val listener = stateListener
        addStateListener(object : SipCall.StateListener {
            override fun onStateChanged(state: Enum<*>) {
                if (state == SipCall.State.STATE_CONFIRMED) {
                    val param = CallSendDtmfParam()
                    // The code is followed by '#', e.g. code 1234 is sent as "1234#".
                    param.digits = "$meetingCode#"
                    try {
                        getCall(uuid)?.sendDtmf(param)
                    } catch (e: Exception) {
                        logVoipInfo("PjSipHandler meeting code not sent ${e.message}")
                    }
                    // Frees the native parameter object whether or not sending worked.
                    param.delete()
                }
                listener?.onStateChanged(state)
            }
        })
        // The speaker is set before dialling.
        setSpeakerOn(speakerOn)
        call(uuid, -1, "$phoneNumber@sip.provider.example")
        // Applied after dialling; if makeCall failed the call is gone and this does nothing.
        getCall(uuid)?.localAudioShouldMute = audioMuted
    }

    fun onIncomingCall(sipAccount: SipAccount, callId: Int) {
        // Without a prepared uuid or a running endpoint, the incoming call is ignored.
        val uuid = preparedUuid ?: return
        val endpoint = endPoint ?: return
        val call = SipCall(uuid, sipAccount, callId, endpoint, toneGenerator, this, VoipService.Direction.INCOMING)
        call._stateListener = stateListener
        // Stored under the prepared uuid, so later answer, rejectCall and the callbacks use that
        // uuid.
        calls[uuid] = call
        CallControl.inCall = true
        call.acceptIncomingCall()
    }

    fun onRegistrationFailed() {
        // Reported as a registration failure to the listener of the prepared call.
        preparedUuid?.let { callListeners[it]?.onCallAborted(true) }
    }

    fun hasFailedRegistration() = account?.registrationFailed == true

    fun getCall(uuid: String): SipCall? = calls[uuid]

    fun addCallListener(listener: SipCall.CallListener, uuid: String) {
        callListeners[uuid] = listener
    }

    fun addStateListener(listener: SipCall.StateListener) {
        stateListener = listener
        // Also re-pointed on every live call, so a change applies mid-call.
        calls.values.forEach { it._stateListener = listener }
    }

    fun removeStateListener() {
        stateListener = null
        calls.values.forEach { it._stateListener = null }
    }

    fun answer(uuid: String) {
        calls[uuid]?.answerIncomingCall()
    }

    fun rejectCall(uuid: String) {
        calls[uuid]?.declineIncomingCall()
    }

    fun abortCall(uuid: String) {
        // When no SipCall exists yet, e.g. during registration, the listener is told the call was
        // aborted instead.
        calls[uuid]?.hangUp() ?: callListeners[uuid]?.onCallAborted(false)
    }

    fun endCall(uuid: String) {
        calls[uuid]?.hangUp()
    }

    fun endCalls() {
        calls.values.forEach { it.hangUp() }
    }

    fun closeAccount() {
        account?.let {
            // shutdown comes before delete, which releases the native account; the field is null
            // afterwards either way.
            it.shutdown()
            it.delete()
        }
        account = null
    }

    @Synchronized
    fun closeEndpoint() {
        // Does nothing while any call remains, so the engine outlives the calls using it.
        if (calls.isNotEmpty()) return
        toneGenerator?.delete()
        toneGenerator = null
        endPoint?.libDestroy()
        endPoint = null
    }

    fun startAudio() {
        // Communication mode for call audio; with a null handler the device callback runs on the
        // main looper.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.registerAudioDeviceCallback(deviceCallback, null)
    }

    fun startAudioWithSpeakerOn() {
        startAudio()
        setSpeakerOn(true)
    }

    /**
     * Undoes startAudio and setAudio: Bluetooth SCO and speaker off, normal mode, no stored route.
     */
    fun stopAudio() {
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        setSpeakerOn(false)
        audioManager.mode = AudioManager.MODE_NORMAL
        currentAudioRoute = null
    }

    fun setSpeakerOn(on: Boolean) {
        speakerIsOn = on
        // speakerIsOn records the requested value that speakerOn and audioRoute report.
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = on
    }

    /**
     * Only SCO outputs count, the Bluetooth profile used for call audio.
     */
    fun hasBluetoothHeadset() = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        .any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }

    fun isBluetoothActive() = audioManager.isBluetoothScoOn

    fun setAudio(call: SipCall?, route: VoIPContract.AudioRoute) {
        when (route) {
            VoIPContract.AudioRoute.Bluetooth -> {
                // The speaker goes off before SCO starts, so speakerOn reads false on this route.
                setSpeakerOn(false)
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
            }
            else -> {
                // SCO is stopped only when on; then the speaker is on only for LoudSpeaker, e.g.
                // Earpiece turns it off.
                if (isBluetoothActive()) {
                    audioManager.stopBluetoothSco()
                    audioManager.isBluetoothScoOn = false
                }
                setSpeakerOn(route == VoIPContract.AudioRoute.LoudSpeaker)
            }
        }
        // The call gets the resulting speaker state, and the route is kept for audioRoute and
        // getCurrentAudioRoute.
        call?.speakerOn = speakerIsOn
        currentAudioRoute = route
    }

    fun getCurrentAudioRoute(): VoIPContract.AudioRoute? = currentAudioRoute

    override fun onCallStateChanged(uuid: String, newState: SipCall.State, lastStatus: Int?, ringBack: Boolean?) {
        callListeners[uuid]?.onCallStateChanged(uuid, newState, lastStatus, ringBack)
    }

    override fun onCallDeleted(uuid: String, lastStatus: Int?, direction: VoipService.Direction) {
        // Removal and the inCall recompute happen before the listener hears of the deletion.
        calls.remove(uuid)
        CallControl.inCall = calls.isNotEmpty()
        callListeners[uuid]?.onCallDeleted(uuid, lastStatus, direction)
    }

    override fun setProximitySensor(uuid: String, on: Boolean) {
        callListeners[uuid]?.setProximitySensor(uuid, on)
    }

    override fun onCallAborted(duringRegistration: Boolean) {
        // No uuid arrives here, so the abort goes to the prepared call's listener.
        preparedUuid?.let { callListeners[it]?.onCallAborted(duringRegistration) }
    }
}
