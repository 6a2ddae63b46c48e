/*
 * Wraps a pjsua2 call so that its SIP invite state and its audio settings can be watched and
 * controlled from the app. onCallState turns each invite state into a State value and passes it to
 * the listener. onCallMediaState records each media entry's status, and the currentMediaStatus
 * setter then reapplies mute and receive volume once audio is active or on remote hold. mute and
 * setVolume both act on the first active audio stream that getAudioMedia finds, and
 * localAudioIsMute records what has actually been applied. endCall hangs up and then notifies
 * callListener.
 */
package se.valtatix.android.otg.features.videoconference.models

import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.StreamInfo
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsua_call_media_status
import se.valtatix.android.otg.features.videoconference.StateListener
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.softphone.pjsip.SipAccount
import se.valtatix.android.otg.softphone.pjsip.SipCall

class MutableSipCall(
    endpoint: Endpoint,
    account: SipAccount,
    id: Int,
    var listener: StateListener?,
    var callListener: CallListener?,
    val identifier: String? = null
) :
    SipCall(endpoint, account, id) {

    /**
     * Nullable copy of the constructor endpoint; getAudioMedia returns null and mute does nothing
     * while it is null.
     */
    var endpoint: Endpoint? = endpoint

    /**
     * Last state passed to the listener; it is only written here.
     */
    private var currentState: State = State.STATE_NULL

    // Reapplies mute and volume whenever the media becomes active or is put on hold remotely
    private var currentMediaStatus = 0
        set(value) {
            if (value == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE || value == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD) {
                mute()
                setVolume(vol)
            }
            field = value
        }
    /**
     * Mute state actually applied to the capture device, compared with localAudioShouldMute so
     * mute() only acts on a change.
     */
    private var localAudioIsMute: Boolean = false
    var speakerOn = false
    var hasHeadset = false

    /**
     * Applied at once when audio media is available, and again by the currentMediaStatus setter
     * when media becomes active.
     */
    var localAudioShouldMute: Boolean = false
        set(value) {
            field = value
            mute()
        }

    /**
     * Default 2f is passed to adjustRxLevel, which scales the received audio level, so 1f would
     * leave it unchanged.
     */
    var vol: Float = 2f
        set(value) {
            field = value
            setVolume(value)
        }

    /**
     * The order must match pjsip_inv_state's numeric values, because onCallState indexes values()
     * with the raw state.
     */
    enum class State {
        STATE_NULL, STATE_CALLING, STATE_INCOMING, STATE_EARLY, STATE_CONNECTING, STATE_CONFIRMED, STATE_DISCONNECTED
    }

    private fun setCurrentState(currentState: State) {
        this.currentState = currentState

        log().debug("### change state $currentState listener $listener")
        listener?.onStateChanged(this.currentState)
    }

    override fun onCallState(param: OnCallStateParam?) {
        log().debug("### callState ${info.state}")
        // Index lookup: state 5 (CONFIRMED) becomes values()[5], which is STATE_CONFIRMED.
        setCurrentState(State.values()[info.state])
        when (info.state) {
            pjsip_inv_state.PJSIP_INV_STATE_NULL -> log().debug("### callState PJSIP_INV_STATE_NULL")
            pjsip_inv_state.PJSIP_INV_STATE_CALLING -> log().debug("### callState PJSIP_INV_STATE_NULL")
            pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> log().debug("### callState PJSIP_INV_STATE_DISCONNECTED")
            pjsip_inv_state.PJSIP_INV_STATE_INCOMING -> log().debug("### callState PJSIP_INV_STATE_INCOMING")
            pjsip_inv_state.PJSIP_INV_STATE_EARLY -> log().debug("### callState PJSIP_INV_STATE_EARLY")
            pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> log().debug("### callState PJSIP_INV_STATE_CONFIRMED")
            pjsip_inv_state.PJSIP_INV_STATE_CONNECTING -> log().debug("### callState PJSIP_INV_STATE_CONNECTING")
        }
    }

    override fun onCallMediaState(param: OnCallMediaStateParam?) {
        super.onCallMediaState(param)
        // Every entry assigns currentMediaStatus, so mute and volume are reapplied for each active
        // or held entry, not only the last one.
        info?.media?.forEachIndexed { i, mi ->
            info.media[i]?.let { currentMediaStatus = it.status }
            val stat: StreamInfo = getStreamInfo(mi.index)
            log().debug("### pjsip media codec ${stat.codecName}")
        }
    }

    override fun onCallSdpCreated(param: OnCallSdpCreatedParam?) {
        val sdp = param?.sdp
        // Appends a delay hint attribute line to the SDP text; nothing changes when there is no
        // SDP text.
        sdp?.wholeSdp?.let { sdp.wholeSdp = it + "a=delayhint:high\n" }
        param?.sdp = sdp
        log().debug("### sdp: ${sdp?.wholeSdp}")
    }

    /**
     * Returns the first media entry that is audio, has a media object and is active or on remote
     * hold; returns null if there is no endpoint, if getInfo fails or if nothing matches.
     */
    private fun getAudioMedia(): AudioMedia? {
        try {
            if (endpoint == null) {
                return null
            }
        } catch (e: Exception) {
            println("Failed connecting media ports" + e.message)
            return null
        }

        val info: CallInfo?
        try {
            info = getInfo()
        } catch (e: Exception) {
            return null
        }

        info?.let {
            try {
                it.media?.forEachIndexed { i, _ ->
                    val callMedia = getMedia(i.toLong())
                    // Reads call info again for each entry, so the status checked is the current
                    // one.
                    getInfo().media[i]?.let { callMediaInfo ->
                        if ((callMediaInfo.type == pjmedia_type.PJMEDIA_TYPE_AUDIO) && callMedia != null && (callMediaInfo.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE || callMediaInfo.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
                            val audio_med = AudioMedia.typecastFromMedia(callMedia)
                            return audio_med
                        }
                    }
                }
            } catch (e: Exception) {
                println("Failed connecting media ports" + e.message)
            }
        }
        return null
    }

    private fun setVolume(vol: Float) {
        log().debug("### pjsip audio setting volume to $vol")
        getAudioMedia()?.adjustRxLevel(vol)
    }

    private fun mute() {

        // Nothing to do when the wanted and applied states already agree.
        if (localAudioShouldMute == localAudioIsMute)
            return

        val audio_med = getAudioMedia()
        // Flags change only when audio media exists, so an attempt with no media is retried on the
        // next media activation.
        audio_med?.apply {
            if (localAudioShouldMute) {
                localAudioIsMute = true
                // Muting stops the capture device from sending into the call's audio, leaving
                // received audio untouched.
                endpoint?.audDevManager()?.captureDevMedia?.stopTransmit(this)
            } else {
                localAudioIsMute = false
                endpoint?.audDevManager()?.captureDevMedia?.startTransmit(this)
            }
        }
    }

    fun endCall() {
        try {
            hangup(CallOpParam(true))
        } catch (e: Exception) {
            log().debug("***** exception call ${e.message}")
        }
        // Runs even when hangup throws, so the listener always learns that the call ended.
        callListener?.onHangup()
    }

    interface CallListener {
        fun onHangup()
    }

}
