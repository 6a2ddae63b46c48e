/*
 * Defines the contract that the softphone's call screen and its background service both implement,
 * each reaching one PjSipHandler through sipHandler. The view side turns button presses into
 * changes on a SipCall found by uuid. It copies each change onto CallControl's ongoing call and
 * then reports the new value through its abstract setters. The service side drives the handler
 * through dial, answer, reject, abort and disconnect, and posts the resulting CallUIState on
 * CallControl.uiState. Audio routing prefers Bluetooth when a headset is connected but not yet
 * active; otherwise it picks speaker or earpiece from the handler's speakerOn flag.
 */
package se.valtatix.android.otg.softphone

import android.media.AudioManager.STREAM_VOICE_CALL
import android.media.ToneGenerator
import android.net.Uri
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.View

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.pjsip.pjsua2.CallSendDtmfParam

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.android.otg.shared.utils.PhoneAccountUtils
import se.valtatix.android.otg.shared.utils.SIPUsage
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.btn.NoCapsBtn
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler
import se.valtatix.android.otg.softphone.pjsip.SipCall
import se.valtatix.api.internal.dto.CallTransferDTO

interface VoIPContract {

    /**
     * Each constant is one shared instance with mutable fields, so writing _uuid through apply
     * changes it for everyone holding that constant, and a later post of the same state replaces
     * the uuid an earlier post carried.
     */
    enum class CallUIState(var _uuid: String?, var lastCallStatus: Int?) {
        StateActive(null, null),
        StateDialing(null, null),
        StateDisconnected(null, null),
        StateRinging(null, null),
        StateRequestDial(null, null),
        StateInitiating(null, null),
        StateFakeAnswered(null, null),
        StateFakeRejected(null, null)
    }

    enum class AudioRoute {
        LoudSpeaker,
        Earpiece,
        Bluetooth
    }

    data class AudioSettings(var speakerOn:Boolean, var bluetoothOn:Boolean) { }


    /**
     * Logging and call lookup shared by both sides; the implementer supplies sipHandler, and while
     * it is null every lookup here yields null.
     */
    interface Shared {
        var sipHandler: PjSipHandler?

        fun clientLog(caller:String, message:String) {
            // If there is no ongoing call with a uuid, the message is dropped rather than logged
            // without one.
            CallControl.getOngoingCall()?.uuid?.let {
                clientLog(caller, message, it)
            }
        }

        fun clientLog(caller:String, message:String, uuid:String) {
            // Nothing is logged while the application instance or its client logger is unset.
            ValtatixApplication.instance?.clientLogger?.logPhone("$caller $message (uuid='$uuid')")
        }



        fun getCall(uuid:String): SipCall? {
            return sipHandler?.getCall(uuid)
        }
    }

    interface ViewInterface : Shared {
        var uiState : MutableLiveData<CallUIState>

        fun setMuted(isMuted: Boolean)

        fun setHold(isOnHold: Boolean)

        fun setAudio(audioSetting: AudioRoute)

        /**
         * Flips the hold flag on the call looked up by uuid, copies the new value onto
         * CallControl's ongoing call and reports it; a null uuid or an unknown call leaves
         * everything unchanged.
         */
        fun onHold(uuid: String?) {
            log().debug("***** voipUI onHold")

            if (uuid != null) {
                getCall(uuid)?.run {
                    isOnHold = !isOnHold

                    CallControl.getOngoingCall()?.isOnHold = isOnHold
                    setHold(isOnHold)
                    clientLog("ViewInterface", "Call should hold ${isOnHold}", uuid)
                }
            }
        }

        /**
         * Follows the same flow as onHold, for muting: with localAudioShouldMute false, one press
         * sets it true, copies true to the ongoing call and reports true.
         */
        fun onMute(uuid: String?) {
            if (uuid != null) {
                getCall(uuid)?.run {
                    log().debug("### voipUI onMute $uuid $localAudioShouldMute")
                    localAudioShouldMute = !localAudioShouldMute

                    CallControl.getOngoingCall()?.isMuted = localAudioShouldMute
                    setMuted(localAudioShouldMute)
                    clientLog("ViewInterface", "Call should mute ${localAudioShouldMute}", uuid)
                }
            }
        }

        fun onSpeaker(uuid: String?) {
            if (uuid != null) {
                log().debug("### voipUI onSpeaker $uuid")

                sipHandler?.let {
                    // The choice is made from speakerOn before switching: false asks for
                    // LoudSpeaker, true asks for Earpiece.
                    CallControl.getOngoingCall()?.isSpeaker = !it.speakerOn

                    it.setAudio(getCall(uuid),
                        if (!it.speakerOn) AudioRoute.LoudSpeaker
                        else AudioRoute.Earpiece)
                    // The view gets the route the handler reports after switching, not the one
                    // requested, so it shows what is really in use; a null route leaves the view
                    // as it was.
                    it.getCurrentAudioRoute()?.let { newAudioRoute -> setAudio(newAudioRoute) }
                }

                clientLog("ViewInterface", "Audio set to ${sipHandler?.getCurrentAudioRoute()?.name}")
            }
        }

        fun onBluetooth(uuid: String?) {
            if (uuid != null) {
                sipHandler?.let {
                    it.setAudio(getCall(uuid),
                        if (it.hasBluetoothHeadset() && !it.isBluetoothActive()) {
                            log().debug("### voipUI starting bluetooth")
                            AudioRoute.Bluetooth
                        } else if (it.speakerOn) {
                            AudioRoute.LoudSpeaker
                        } else {
                            AudioRoute.Earpiece
                        })

                    it.getCurrentAudioRoute()?.let { newAudioRoute -> setAudio(newAudioRoute) }
                }

                clientLog("ViewInterface", "Audio set to ${sipHandler?.getCurrentAudioRoute()?.name}")
            }
        }

        /**
         * Asks the server to toggle the single active call of the logged-in extension; with no
         * active calls nothing happens, and with more than one it only logs.
         */
        fun toggle(v: View) {
            log().debug("### voipUI toggle")

            ValtatixApplication.loggedInExtension?.let { loggedInExtension ->
                val activeCalls = loggedInExtension.activeCalls
                // A toggle is only made when exactly one call is active.
                if(activeCalls != null && activeCalls.size == 1) {
                    activeCalls[0]?.let { then ->
                        then.callTransfer = CallTransferDTO().apply {
                            transferType = CallTransferDTO.TransferType.TOGGLE
                        }

                        // Both keys are needed for the request; if either is null, the call is
                        // still marked TOGGLE but no request is sent and the button stays enabled.
                        if(loggedInExtension.key != null && then.key != null) {
                            CallControl.getOngoingCall()?.uuid?.let {
                                clientLog("ViewInterface", "Toggling call ${then.number}", it)
                            }
                            log().debug("### voipUI toggle transfer call")
                            CallHelper.transferCall(v,
                                ValtatixApplication.apiClient,
                                loggedInExtension.key,
                                then,
                                { view, _ ->
                                    CallControl.getOngoingCall()?.uuid?.let {
                                        clientLog("ViewInterface", "Call toggle success ${then.number}", it)
                                    }

                                    view?.isEnabled = true
                                    (view as? NoCapsBtn)?.setSelected(false)

                                }, { view ->
                                    CallControl.getOngoingCall()?.uuid?.let {
                                        clientLog("ViewInterface", "Call toggle error ${then.number}", it)
                                    }

                                    view?.isEnabled = true
                                    (view as? NoCapsBtn)?.setSelected(false)
                                })
                            // The button stays disabled and selected while the request runs; the
                            // success and error callbacks each re-enable and deselect the view
                            // they receive.
                            v.isEnabled = false
                            (v as? NoCapsBtn)?.setSelected(true)
                        }
                    }
                } else if(activeCalls != null && activeCalls.size > 1) {
                    CallControl.getOngoingCall()?.uuid?.let {
                        clientLog("ViewInterface", "Tried toggle with several active calls active, uncertain what call to toggle", it)
                    }
                    log().debug("### voipUI toggle Had several active calls active, uncertain what call to toggle.")
                    log().warn("Had several active calls active, uncertain what call to toggle.")
                }
            }
        }

        fun sendDtmfTones(uuid: String, chars: String, playTone:Boolean = true) {
            log().debug("### voipUI sendDTMF $chars")

            GlobalScope.launch(Dispatchers.Main) {
                try {
                    clientLog("ViewInterface", "Sending dtmf $chars", uuid)
                    // The call is looked up through the handler instance rather than sipHandler,
                    // and the non-null assertion throws when appContext is unset, which the catch
                    // below logs at info level.
                    val handler = PjSipHandler.getInstance(ValtatixApplication.appContext!!)
                    // Send the digits both out-of-band and in-band
                    val param = CallSendDtmfParam()
                    param.digits = chars
                    handler.getCall(uuid)?.sendDtmf(param)
                    // The parameter wraps a native pjsua2 object, so it is freed as soon as
                    // sendDtmf has used it.
                    param.delete()
                    handler.getCall(uuid)?.sendInbandDtmf(chars)
                } catch (e: Exception) {
                    log().info("### Exception sendDtmfTone ${e.message}")
                }
                cancel()
            }
        }

        private fun getToneGenerator(): ToneGenerator? {
            return try {
                // Volume is 80 percent of the maximum; if the generator cannot be created, the
                // RuntimeException thrown by the constructor becomes null here.
                return ToneGenerator(
                    STREAM_VOICE_CALL,
                    ToneGenerator.MAX_VOLUME * 8 / 10
                )
            } catch (e: RuntimeException) {
                log().trace("***** Failed to initialize tone generator", e)
                null
            }
        }

        fun playBusyTone() {
            GlobalScope.launch(Dispatchers.Main) {
                delay(100)
                val toneGenerator = getToneGenerator()

                toneGenerator?.let {
                    it.startTone(ToneGenerator.TONE_SUP_BUSY, 3000);
                }

                // The release waits out the same 3000 ms the tone was started for, so the
                // generator is not freed while the busy tone still plays.
                delay(3000)
                toneGenerator?.release()
                cancel()
            }
        }
    }

    interface Service : Shared{
        /**
         * Applies the same route choice as onBluetooth but updates no view, so the service can
         * correct routing after answering.
         */
        fun fixRouting(uuid:String) {
            sipHandler?.let {
                it.setAudio(getCall(uuid), if(it.hasBluetoothHeadset() && !it.isBluetoothActive()) {
                    log().debug("### voipUI starting bluetooth")
                    AudioRoute.Bluetooth
                } else if(it.speakerOn) {
                    AudioRoute.LoudSpeaker
                } else {
                    AudioRoute.Earpiece
                })
            }
        }

        fun onDial(uuid: String, numberToCall: String) {
            // Doubled commas collapse to one before the number is wrapped in a sips URI; for
            // example, 123,,45 becomes 123,45.
            val to = "sips:${numberToCall.replace(",,", ",")}@sip.provider.example"
            val uri = Uri.parse(to)
            // The scheme-specific part, the text after the scheme, is split into number and
            // server, which are joined again as number@server for the call target.
            val (number:String?, server:String?) = PhoneAccountUtils.getNumberServerAndExtension(uri.schemeSpecificPart)
            val extras = Bundle()
            extras.putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS, uri)



            // Setup runs in this order: endpoint, per-call preparation with the unmodified number,
            // audio, then the call itself; with sipHandler null every step is skipped silently.
            sipHandler?.setupEndpoint()
            sipHandler?.prepareForCall(uuid, SIPUsage.OutgoingCall, numberToCall = numberToCall)
            sipHandler?.startAudio()
            sipHandler?.call(uuid, -1, "$number@$server")
        }

        fun onDisconnect(uuid: String) {
            sipHandler?.let {
                // Teardown reverses the dial setup: end the call, close the account, close the
                // endpoint, then stop audio.
                it.endCall(uuid)

                it.log().debug("***** SIP-DEBUG onDisconnect endCall run")
                it.closeAccount()
                it.log().debug("***** SIP-DEBUG onDisconnect closeAccount run")
                it.closeEndpoint()

                it.log().debug("***** SIP-DEBUG onDisconnect closeEndpoint run")
                it.stopAudio()
            }

            // Disconnected is posted even when there is no handler; postValue may be called from
            // any thread, and observers receive the value on the main thread.
            CallControl.uiState.postValue(CallUIState.StateDisconnected.apply { _uuid = uuid })
        }

        fun onAnswer(uuid: String) {
            // Audio starts before the answer, and routing is corrected only after Active has been
            // posted.
            sipHandler?.startAudio()
            sipHandler?.answer(uuid)
            log().debug("### audio onAnswer")

            CallControl.uiState.postValue(CallUIState.StateActive.apply { _uuid = uuid })

            fixRouting(uuid)
        }

        /**
         * Reject and abort differ only in which handler method they call; both post Disconnected
         * for the uuid.
         */
        fun onReject(uuid: String) {
            sipHandler?.rejectCall(uuid)
            CallControl.uiState.postValue(CallUIState.StateDisconnected.apply { _uuid = uuid })
        }

        fun onAbort(uuid: String) {
            sipHandler?.abortCall(uuid)
            CallControl.uiState.postValue(CallUIState.StateDisconnected.apply { _uuid = uuid })
        }
    }
}
