/*
 * Runs one SIP call, identified by `uuid`, as a foreground service. `onStartCommand` shows a call
 * notification, takes the `PjSipHandler` instance and finds the call uuid. It then dials, answers,
 * rejects or sets a UI state, depending on the intent extras. After that, string actions from
 * `ValtatixEventBus` drive answer, reject, disconnect, abort and the proximity sensor, while
 * Bluetooth events re-route audio. `SipCall` state callbacks for the same uuid become
 * `CallControl.uiState` values, and a network callback asks the pjsua2 endpoint to handle an IP
 * change once connectivity returns. `onDestroy` undoes all of it, down to closing the SIP account
 * and endpoint and clearing `CallControl`.
 */
package se.valtatix.android.otg.softphone

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.app.TaskStackBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import org.pjsip.pjsua2.IpChangeParam
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.gcm.NotificationData
import se.valtatix.android.otg.gcm.NotificationUtils
import se.valtatix.android.otg.module.mediaplayer.SensorHandler
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.logVoipInfo
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler
import se.valtatix.android.otg.softphone.pjsip.SipCall
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

class VoipService : Service(), VoIPContract.Service, SipCall.CallListener {

    /**
     * Kept so that a repeated `onStartCommand` and `onDestroy` can dispose the earlier
     * subscription; without that, each start would add another subscriber and every action would
     * run once per start.
     */
    private var callActionSubscription: Disposable? = null
    private var bluetoothAvailableSubscription: Disposable? = null
    /**
     * The one call this service serves; every listener callback compares its uuid with this one
     * and drops the rest. Each `onStartCommand` overwrites it, and an empty value makes that start
     * stop the service.
     */
    private var uuid: String = ""

    /**
     * Created in `onCreate` and registered when a call is confirmed or the call UI resumes.
     * `onDestroy` nulls it so that later safe calls become no-ops.
     */
    private var sensorHandler: SensorHandler? = null

    /**
     * Null until the first `onStartCommand`, so the network callback and bus listeners reach it
     * only through safe calls.
     */
    override var sipHandler: PjSipHandler? = null

    /**
     * Built in `onCreate` before the network callback is registered, so the callback's
     * `postDelayed` never meets an uninitialized handler.
     */
    private lateinit var changeHandler: Handler

    // Tracks connectivity so the SIP endpoint can be told about IP changes after a network drop
    private lateinit var cm: ConnectivityManager
    /**
     * Starts as UNINITIALIZED, so the first `onAvailable` after registration only records
     * CONNECTED and sends no IP change.
     */
    private var currentNetworkState = NetworkState.UNINITIALIZED

    enum class NetworkState {
        UNINITIALIZED,
        CONNECTED,
        NOT_CONNECTED
    }

    /**
     * A small state machine. `onLost` sets NOT_CONNECTED; an `onAvailable` seen in NOT_CONNECTED
     * schedules `handleIpChange`; every `onAvailable` ends in CONNECTED. Example: Wi-Fi lost gives
     * NOT_CONNECTED, then mobile available posts an IP change and sets CONNECTED, and a further
     * `onAvailable` while CONNECTED does nothing.
     */
    private val networkCallBack = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            log().debug("### network onAvailable $network")
            when (currentNetworkState) {
                NetworkState.UNINITIALIZED -> {
                    // skip on startup
                    currentNetworkState = NetworkState.CONNECTED
                }
                NetworkState.NOT_CONNECTED -> {

                    // Posted on the main looper with a 200 ms delay. Once posted, it runs whatever
                    // the network state has become by then.
                    changeHandler.postDelayed({
                        try {
                            // give the new ip time to propagate before sending ipchange request
                            sipHandler?.endPoint?.apply {
                                val ipChange = IpChangeParam()
                                this.handleIpChange(ipChange)
                                // `delete()` frees the native object behind the pjsua2 wrapper as
                                // soon as `handleIpChange` has returned, instead of leaving it to
                                // garbage collection.
                                ipChange.delete()
                                log().debug("### network sent ipChange")
                            }
                        } catch (e : Exception) {
                            log().debug("### network Error handling ip change ${e.message}")
                        }
                    }, 200L)

                }
                else -> {
                    // do nothing since we are already connected
                }
            }
                // Reached after every branch of the `when`, so any `onAvailable` leaves the state
                // CONNECTED.
                currentNetworkState = NetworkState.CONNECTED
        }

        override fun onLost(network: Network) {
            super.onLost(network)
                // Set on the loss of any network, even if another one stays up, so the next
                // `onAvailable` always triggers an IP change.
                currentNetworkState = NetworkState.NOT_CONNECTED
        }
    }

    /**
     * Replaces any earlier Bluetooth subscription. On each `BluetoothAvailable` event, it computes
     * the route from the handler's present state rather than from the event's contents.
     */
    private fun registerBluetoothListener() {

        bluetoothAvailableSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        bluetoothAvailableSubscription = ValtatixEventBus.publisher
                .filter { it is PjSipHandler.BluetoothAvailable }
                .map { it as PjSipHandler.BluetoothAvailable }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { isAvailable ->
                    // Re-route audio: Bluetooth if a headset is present, otherwise speaker or earpiece
                    sipHandler?.apply {
                        // Priority is Bluetooth, then speaker, then earpiece. With a headset
                        // present and `speakerOn` true, the route is Bluetooth.
                        var route = when {
                            this.hasBluetoothHeadset() -> {
                                this@VoipService.log().debug("### voipUI starting bluetooth")
                                VoIPContract.AudioRoute.Bluetooth
                            }
                             this.speakerOn -> {
                                 VoIPContract.AudioRoute.LoudSpeaker
                             }
                            else -> {
                                VoIPContract.AudioRoute.Earpiece
                            }
                        }
                        // `uuid` is read when the event arrives, so after a later start the route
                        // applies to the newer call.
                        this.setAudio(this@VoipService.getCall(this@VoipService.uuid), route)
                    }
                }
    }

    /**
     * Maps string events on the bus to actions on the current `uuid`; unknown strings are ignored.
     * Reject, disconnect and abort also call `stopSelf`, which leads to `onDestroy` tearing down
     * the SIP stack.
     */
    private fun registerCallActionListener() {
        callActionSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        callActionSubscription = ValtatixEventBus.publisher
            .filter { it is String }
            .map { it as String }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { intentAction ->
                when (intentAction) {
                    ACTION_ANSWER -> {
                        onAnswer(uuid)
                        // Called after `onAnswer`, so ringing and vibration stop once the answer
                        // has been issued.
                        CallControl.cancelSoundAndVibration()
                    }
                    ACTION_REJECT -> {
                        onReject(uuid)
                        stopSelf()
                    }
                    ACTION_DISCONNECT -> {
                        onDisconnect(uuid)
                        stopSelf()
                    }
                    // The call UI pausing turns the proximity sensor off, and resuming turns it
                    // back on, only for the current uuid.
                    ACTION_VOIP_UI_ONPAUSE ->{
                        setProximitySensor(uuid, false)
                    }
                    ACTION_VOIP_UI_RESUMED->{
                        setProximitySensor(uuid, true)
                    }
                    ACTION_ABORT -> {
                       onAbort(uuid)
                        stopSelf()
                    }
                }
            }
    }

    /**
     * The handler must exist before `registerNetworkCallback`, because the callback may post to
     * it. The callback is registered once per service lifetime and removed in `onDestroy`.
     */
    override fun onCreate() {
        super.onCreate()
        changeHandler = Handler(Looper.getMainLooper())

        cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .build()
        cm.registerNetworkCallback(networkRequest, networkCallBack)
        sensorHandler = SensorHandler(this)
    }

    /**
     * Goes foreground first, then resolves the uuid. It then handles an outgoing number, a failed
     * registration or an incoming-call bundle, and finally registers the bus listeners. It can run
     * many times in one service lifetime.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logVoipInfo("voipservice onStartCommand")
        val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)

        NotificationUtils.initChannel(applicationContext, notificationManager)

        // From Android R on, the foreground start also declares the microphone service type; older
        // versions use the plain call.
        if (sdkMoreThanOrEqual(Build.VERSION_CODES.R)) {
            ServiceCompat.startForeground(
                this,
                NotificationData.NOTIFICATION_VOIP_CALL_ID,
                getVoipNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
        } else {
            startForeground(NotificationData.NOTIFICATION_VOIP_CALL_ID, getVoipNotification())
        }
        sipHandler = PjSipHandler.getInstance(this)

        val callActionResponse = intent?.getStringExtra(PARAM_CALL_ACTION_RESPONSE)
        val inCallBundle = intent?.getBundleExtra(PARAM_INCOMING_BUNDLE)
        val outgoingNumber = intent?.getStringExtra(PARAM_OUTGOING_NUMBER)
        // Prefers the uuid of `CallControl.ongoingCall`, then the `PARAM_CALL_UUID` extra, then
        // "". Example: no ongoing call and no extra gives "", so the service stops.
        uuid = CallControl.ongoingCall?.uuid ?: run {
            log().error("unable to get ongoing call UUID when starting voipservice! Trying from intent")
            intent?.getStringExtra(PARAM_CALL_UUID) ?: ""
        }

        if (uuid.isEmpty()) {
            clientLog("VoipService", "UUID missing, stopping service")
            // `stopSelf` does not return from this method. Execution skips to the `return`, so no
            // listeners are registered for this start.
            stopSelf()
        }
        else {
            sipHandler?.addCallListener(this, uuid)

            // Used only in the incoming-call path, where it decides whether the ringing state is
            // still posted.
            var contactHandled = false
            // If an outgoing number was given, dial it.
            if (outgoingNumber != null) {
                // An empty number neither dials nor runs the failed-registration check, because
                // the `else if` applies only when the number is null.
                if (outgoingNumber.isNotEmpty()) {
                    CallControl.uiState.postValue(VoIPContract.CallUIState.StateDialing.also {
                        it._uuid = uuid
                    })
                    onDial(uuid, outgoingNumber)
                }
            }
            /**
             * No outgoing number: if the SIP registration failed, end the service here.
             */
            else if (sipHandler?.hasFailedRegistration() == true) {
                clientLog("VoipService", "Failed registration detected, stopping service")
                // Execution still goes on to the bundle handling and listener registration below;
                // the actual teardown comes later in `onDestroy`.
                stopSelf()
            }

            // The bundle counts only if it carries `PARAM_CALL_UUID`. The action extra then
            // chooses between answering at once and the incoming-call checks.
            if(inCallBundle != null){
                val callUuid = inCallBundle.getString(PARAM_CALL_UUID)

                if (callUuid != null) {
                    if (callActionResponse == ACTION_CALL_RECEIVE) {
                        CallControl.uiState.postValue(VoIPContract.CallUIState.StateRinging.also {
                            it._uuid = uuid
                        })
                        // The answer targets the bundle's uuid, while the posted UI state carries
                        // the service's `uuid`.
                        onAnswer(callUuid)
                        CallControl.ongoingCall?.callAction = CallAction.ANSWERED
                    } else if (callActionResponse == ACTION_INCOMING_CALL) {

                        // If the call cannot be answered yet, set the uiState for the CallUI to display
                        if (!canAnswerIncomingCall()) {

                            // The call is not in STATE_EARLY yet, so the UI shows initiating. Any
                            // answer or reject recorded in `callAction` is carried out later by
                            // `onCallStateChanged` when EARLY arrives.
                            val pjsipCall = getCall(uuid)
                            logVoipInfo("voipservice onstart can not answer call state is ${pjsipCall?.currentState}")
                            CallControl.uiState.postValue(VoIPContract.CallUIState.StateInitiating.also {
                                it._uuid = uuid
                            })
                        }

                        // If the call's state is EARLY, and we have already answered/rejected it, then call answer/reject
                        else {
                            logVoipInfo("voipservice onstart answered = ${CallControl.ongoingCall?.callAction == CallAction.ANSWERED}")
                            val pjsipCall = getCall(uuid)
                            if (pjsipCall != null) {
                                logVoipInfo("voipservice onstart currentstate = ${pjsipCall.currentState}")
                                // Applies a choice the user made before the SIP call could accept
                                // it. For example, `callAction` ANSWERED with the call in EARLY
                                // answers now and skips the ringing state.
                                when (CallControl.ongoingCall?.callAction) {
                                    CallAction.ANSWERED -> {
                                        CallControl.cancelSoundAndVibration()
                                        logVoipInfo("voipservice onstart stateearly and answered so doing real answer")
                                        onAnswer(uuid)
                                        contactHandled = true
                                    }
                                    CallAction.REJECTED -> {
                                        CallControl.cancelSoundAndVibration()
                                        logVoipInfo("voipservice onstart stateearly and rejected so doing real reject")
                                        onReject(uuid)
                                        contactHandled = true
                                    }
                                    else -> { // Do nothing
                                    }
                                }
                            }
                            // Also reached when `getCall` returned null, so a missing call still
                            // shows as ringing.
                            if (contactHandled == false){
                                logVoipInfo("voipservice onstart setting state ringing")
                                CallControl.uiState.postValue(VoIPContract.CallUIState.StateRinging.also {
                                    it._uuid = uuid
                                })
                            }
                        }
                    }
                }
            }
            // Both helpers dispose their previous subscription first, so repeated starts keep a
            // single subscriber each.
            registerCallActionListener()

            registerBluetoothListener()
        }

        // Returns the base `Service` result, so restart behaviour is the platform default.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun canAnswerIncomingCall(): Boolean {
        // A null call or any state other than STATE_EARLY gives false.
        return getCall(uuid)?.currentState == SipCall.State.STATE_EARLY
    }

    /**
     * Turns SIP state changes for this service's call into UI states. Example: CONFIRMED stops
     * ringing and vibration, registers the proximity sensor and posts StateActive.
     */
    override fun onCallStateChanged(uuid: String, newState: SipCall.State, lastStatus: Int?, ringBack: Boolean?) {
        // Ignore events for other calls
        if (uuid != this.uuid) {
            return
        }

        clientLog("VoipService", "OnCallStateChanged newState='" + newState.name + "', lastStatus='" + lastStatus + "'", uuid)
        when (newState) {
            SipCall.State.STATE_NULL -> {
                    logVoipInfo("voipservice onCallStateChanged state = NULL")
                    CallControl.uiState.postValue(VoIPContract.CallUIState.StateInitiating.also {
                        it._uuid = uuid
                    })
            }

            SipCall.State.STATE_INCOMING -> {
                logVoipInfo("voipservice onCallStateChanged state = INCOMING")
                    // Shows ringing only while the user has not answered or rejected; with no
                    // ongoing call, nothing is posted.
                    CallControl.ongoingCall?.apply {
                        if (this.callAction == CallAction.NONE) {
                            CallControl.uiState.postValue(VoIPContract.CallUIState.StateRinging.also {
                                it._uuid = uuid
                            })
                        }
                    }
            }
            SipCall.State.STATE_EARLY -> {
                // Incoming call is early, so the call can be answered. If user has already answered/rejected,
                // answer/reject it now
                logVoipInfo("voipservice onCallStateChanged state = STATE_EARLY")
                // Together with the EARLY branch in `onStartCommand`, this covers both orders: a
                // choice recorded before EARLY arrives is acted on here.
                CallControl.ongoingCall?.apply {
                    when (this.callAction) {
                        CallAction.ANSWERED -> {
                            clientLog("VoipService", "Answered early... answering call", uuid)
                            onAnswer(uuid)
                        }
                        CallAction.REJECTED -> {
                            clientLog("VoipService", "Rejected early... rejecting call", uuid)
                            onReject(uuid)
                        }
                        else -> { // Do nothing
                        }
                    }
                }
            }
            SipCall.State.STATE_CONFIRMED -> {
                logVoipInfo("voipservice onCallStateChanged state = CONFIRMED")
                CallControl.cancelSoundAndVibration()
                sensorHandler?.registerSensor()
                CallControl.uiState.postValue(VoIPContract.CallUIState.StateActive.also {
                    it._uuid = uuid
                })
            }
            SipCall.State.STATE_DISCONNECTED -> {
                // The service is not stopped here; stopping happens in `onCallDeleted` or through
                // a bus action.
                onDisconnect(uuid)
            }
            else -> {
                logVoipInfo("voipservice onCallStateChanged ${newState}")
            }

        }
    }

    /**
     * Drops requests for other calls, so a stale UI cannot toggle the sensor for the current call.
     */
    override fun setProximitySensor (uuid: String, on: Boolean) {
        if (uuid != this.uuid) {
            return
        }

        if(on) {
            sensorHandler?.registerSensor()
        }
        else {
            sensorHandler?.unregisterSensor()
        }
    }

    /**
     * Acts only when `CallControl` reports no call in progress. It posts a disconnect status of
     * 400 if the abort happened during registration and 404 otherwise, then stops the service.
     */
    override fun onCallAborted(duringRegistration: Boolean) {
        logVoipInfo("voipservice onCallAborted inCall? ${CallControl.isInCall()}")
        clientLog("VoipService", "onCallAborted ${duringRegistration}/${CallControl.isInCall()}", uuid)

        if (!CallControl.isInCall()) {
            clientLog("VoipService", "onCallAborted")
            CallControl.uiState.postValue(VoIPContract.CallUIState.StateDisconnected.also {
                it._uuid = uuid
                it.lastCallStatus = if (duringRegistration) 400 else 404
            })
            stopSelf()
        }
    }

    /**
     * For the matching call, always posts StateDisconnected with the SIP last status. It stops the
     * service only if `CallControl` no longer reports a call.
     */
    override fun onCallDeleted(uuid: String, lastStatus: Int?, direction: Direction) {
        // Ignore events for other calls
        if (uuid != this.uuid) {
            return
        }

            logVoipInfo("voipservice oncalldelete ${lastStatus}")
            clientLog("VoipService", "onCallDelete", uuid)

            CallControl.uiState.postValue(VoIPContract.CallUIState.StateDisconnected.also {
                it._uuid = uuid
                it.lastCallStatus = lastStatus
            })

            if (!CallControl.isInCall()) {
                stopSelf()
            }

    }

    /**
     * Tapping the notification opens `ValtatixDialer` with its parent stack. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses and updates the same PendingIntent on every build, and
     * FLAG_IMMUTABLE keeps it unmodifiable by the receiver.
     */
    private fun getVoipNotification(): Notification {
        val callInProgress = getString(R.string.call_ongoing)
        val resultIntent = Intent(this, ValtatixDialer::class.java)
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(resultIntent)
        val flag = PendingIntent.FLAG_UPDATE_CURRENT
        val flagImmutableIntentProvider = PendingIntent.FLAG_IMMUTABLE
        val resultPendingIntent = stackBuilder.getPendingIntent(
            0,
            flag or flagImmutableIntentProvider)

        val smallIcon = Utils.getAppBrandIcon(applicationContext)

        // Low priority, silent and local-only: the notification exists to keep the service in the
        // foreground, not to alert. `onStartCommand` runs `initChannel` before this is built.
        val notiBuilder =
            NotificationUtils.getNotificationBuilder(applicationContext, "VOIP_CALL_ID")
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(resultPendingIntent)
                .setContentText(callInProgress)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setChannelId("VOIP_CALL_ID")
                .setLocalOnly(true)
                .setSilent(true)
                .setSmallIcon(smallIcon)

        return notiBuilder.build()
    }

    /**
     * Unregisters the network callback and disposes both subscriptions first, so no new IP change
     * or bus action reaches the SIP stack while it is closed.
     */
    override fun onDestroy() {
        log().debug("voipservice ondestroy")
        cm.unregisterNetworkCallback(networkCallBack)
        callActionSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        bluetoothAvailableSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        sensorHandler?.unregisterSensor()
        sensorHandler = null

        // Teardown runs from the call outward: the listener, audio, calls, account, then the
        // endpoint itself.
        sipHandler?.apply {
            removeStateListener()
            stopAudio()
            endCalls()
            closeAccount()
            closeEndpoint()
        }


        // Cleared after the SIP teardown, so later `onCallDeleted` or `isInCall` checks see no
        // ongoing call.
        CallControl.clear()
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        clientLog("VoipService", "Destroyed", uuid)

        // Forces the client log, including the "Destroyed" entry just written, to be sent before
        // the service ends.
        ValtatixApplication.instance?.clientLogger?.forceSend()
        super.onDestroy()
    }



    /**
     * Started-only service; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Mutable record of the current call, read through `CallControl.ongoingCall`. `callAction`
     * starts as NONE and holds the user's answer or reject until the SIP call reaches EARLY.
     */
    data class OngoingCall(
            var uuid: String,
            var contactDTO: ContactDTO?,
            val numberDTO: NumberDTO?,
            var startTime: Date? = null,
            var isMuted: Boolean = false,
            var isOnHold: Boolean = false,
            var isSpeaker: Boolean = false,
            var callAction: CallAction = CallAction.NONE
    )

    /**
     * Reported by `onCallDeleted`; this class does not branch on it.
     */
    enum class Direction {
        INCOMING,
        OUTGOING,
        NONE
    }

    /**
     * NONE means the user has not decided, which is the only case in which INCOMING posts the
     * ringing state.
     */
    enum class CallAction {
        NONE,
        ANSWERED,
        REJECTED
    }

    /**
     * PARAM_ values are intent extra keys read in `onStartCommand`; ACTION_ANSWER through
     * ACTION_ABORT are matched against strings arriving on the event bus.
     */
    companion object {
        const val PARAM_OUTGOING_NUMBER = "Tvx_outgoing_number"
        const val PARAM_INIT_FROM_GCM = "Tvx_initiated_from_push"
        const val PARAM_CALL_ACTION_RESPONSE = "Tvx_param_call_action_response"
        const val PARAM_INCOMING_BUNDLE = "Tvx_incoming_bundle"
        const val PARAM_CALL_UUID = "Tvx_call_uuid"
        const val ACTION_CALL_CANCEL = "Tvx_action_cancel_call"
        const val ACTION_CALL_ENDED = "se.valtatix.android.otg.softphone.CALL_ENDED"
        const val ACTION_ERROR = "se.valtatix.android.otg.softphone.ERROR"
        const val ACTION_ANSWER = "ACTION_ANSWER"
        const val ACTION_REJECT = "ACTION_REJECT"
        const val ACTION_DISCONNECT = "ACTION_DISCONNECT"
        const val ACTION_VOIP_UI_RESUMED = "ACTION_VOIP_UI_RESUMED"
        const val ACTION_VOIP_UI_ONPAUSE = "ACTION_VOIP_UI_ONPAUSE"

        const val ACTION_CALL_RECEIVE = "Tvx_action_receive_call"
        const val ACTION_INCOMING_CALL = "Tvx_action_incoming_call"
        const val PARAM_REG_ID = "Tvx_reg_id"
        const val ACTION_ABORT = "ACTION_ABORT"
        /**
         * In Android's vibration-pattern format: wait 0 ms, vibrate 500 ms, pause 250 ms, vibrate
         * 500 ms.
         */
        val voipVibrationPattern = longArrayOf(0, 500, 250, 500)
    }

}
