/*
 * Wraps one pjsua2 call, turning its callbacks into app listener events and handling how the
 * call's audio is connected. onCallState maps the pjsip invite state to State by index. It then
 * reports the change through the currentState setter and CallListener, and on disconnect it
 * deletes the native call before reporting. onCallMediaState connects the call's audio to the
 * capture and playback devices. Mute, hold, volume and in-band DTMF all reach the live audio
 * stream through getAudioMedia.
 */
package se.valtatix.android.otg.softphone.pjsip

import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallMediaInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.ToneDigit
import org.pjsip.pjsua2.ToneDigitVector
import org.pjsip.pjsua2.ToneGenerator
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_role_e
import org.pjsip.pjsua2.pjsua_call_media_status

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.exceptions.VoipException
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.logVoipInfo
import se.valtatix.android.otg.softphone.VoipService

/**
 * _acc and _call_id go straight to the pjsua2 Call constructor; a null toneGenerator makes
 * sendInbandDtmf play nothing.
 */
@Suppress("INACCESSIBLE_TYPE")
class SipCall internal constructor(_uuid:String,
									   _acc: SipAccount,
									   _call_id: Int,
									   _endpoint:Endpoint,
									   private val toneGenerator: ToneGenerator?,
									   _callListener: CallListener?,
									   _direction: VoipService.Direction
) : Call(_acc, _call_id) {

	/**
	 * Holds a pjsua_call_media_status value, starting at 0. The setter logs the status, and for
	 * active or remote-hold media it reapplies mute and the stored vol before saving the value.
	 */
	private var currentMediaStatus = 0
		@Throws(Exception::class)
		set(value) {
			when (value) {
				pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE -> log().debug("### mediastatus PJSUA_CALL_MEDIA_NONE")
				pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE -> log().debug("### mediastatus PJSUA_CALL_MEDIA_ACTIVE")
				pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD -> log().debug("### mediastatus PJSUA_CALL_MEDIA_LOCAL_HOLD")
				pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD -> log().debug("### mediastatus PJSUA_CALL_MEDIA_REMOTE_HOLD")
				pjsua_call_media_status.PJSUA_CALL_MEDIA_ERROR -> log().debug("### mediastatus PJSUA_CALL_MEDIA_ERROR")
			}
			// Media is flowing again: re-apply mute state and volume
			if (value == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
					value == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD) {
				setMute()
				setVolume(vol)
			}
			field = value
		}

	var uuid:String
	var endpoint: Endpoint = _endpoint
	var account: SipAccount = _acc
	var callId:Int
	var _callListener: CallListener? = _callListener
	var _stateListener: StateListener? = null
	/**
	 * Is -1 before any status arrives and again after disconnect; otherwise it is the last SIP
	 * status code seen in onCallState.
	 */
	var lastStatus = -1
	var direction:VoipService.Direction

	/**
	 * Every assignment notifies _stateListener, even when the value is unchanged.
	 */
	var currentState =  State.STATE_NULL
		set(value) {
			field = value
			_stateListener?.onStateChanged(value)
		}
	/**
	 * Records the mute state actually applied to the media, while localAudioShouldMute records the
	 * requested one; setMute brings them in line.
	 */
	private var localAudioIsMute = false
	var localAudioShouldMute = false
		set(value) {
			field = value
			setMute()
		}
	/**
	 * Each assignment sends a hold or an unhold re-INVITE, even if the value is unchanged.
	 */
	var isOnHold = false
		set(value) {
			field = value
			if (value)
				putOnHold()
			else
				resumeFromHold()
		}
	var speakerOn = false
	/**
	 * Applied as the receive level of the active audio stream, where 1.0 leaves the level
	 * unchanged; 2f doubles it.
	 */
	var vol = 2f
		@Throws(Exception::class)
		set(value) {
			field = value
			setVolume(value)
		}

	init {
		direction = _direction
		uuid = _uuid
		callId = _call_id
	}

	@Throws(Exception::class)
	override fun makeCall(dst_uri: String?, prm: CallOpParam?) {
		// A null destination reaches pjsua2 as the text "null", because of toString.
		super.makeCall(dst_uri.toString(), prm)
	}

	@Suppress("UNSUPPORTED_FEATURE")
	override fun onCallState(prm: OnCallStateParam) {
		var statusCode = info.lastStatusCode
		val newState = info.state
		val lastReason = info.lastReason
		try {
			logVoipInfo("sipcall onCallState $uuid $newState $statusCode $lastReason")
		} catch (exc: Exception) {
			CrashlyticsHelper.logException(VoipException("onCallState Failed getting callInfo"))
		}
		ValtatixApplication.instance?.clientLogger?.logPhone("SipCall newState='$newState', lastStatus='$statusCode' (uuid='$uuid')")
		if (newState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
			lastStatus = -1
			currentState = State.STATE_DISCONNECTED
			// A decline sends 486, so an incoming call ended that way is reported to the listener
			// as 487.
			if (direction == VoipService.Direction.INCOMING && statusCode == 486)
				statusCode = 487
			// Deletes the native call before the listener runs, so listeners get only the uuid,
			// not a usable call.
			this.delete()
			_callListener?.onCallDeleted(uuid, statusCode, direction)
		} else {
			// Relies on State's order matching pjsip_inv_state values, e.g. 5 gives
			// STATE_CONFIRMED and 3 gives STATE_EARLY.
			currentState = State.values()[newState]

			// True only for an outgoing call (UAC) in the early state whose last reason is
			// "Ringing"; it is passed as ringBack.
			val showProximitySensor = info.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY && info.role == pjsip_role_e.PJSIP_ROLE_UAC && info.lastReason.equals("Ringing")

			lastStatus = statusCode
			_callListener?.onCallStateChanged(uuid, currentState, lastStatus, showProximitySensor)
		}
	}

	override fun onCallMediaState(prm: OnCallMediaStateParam) {
		try {
			// Index -1 asks pjsua2 for the first audio media; if none exists the call throws and
			// the outer catch logs it.
			val audioMedia = getAudioMedia(-1)
			try {
				// Failures in the 1.5 boost are ignored so that device routing still happens.
				audioMedia.adjustRxLevel(1.5.toFloat())
				audioMedia.adjustTxLevel(1.5.toFloat())
			} catch (ex: Exception) {
				// Nothing to do
			}

			// Uses the applied mute flag, so a mute requested while no audio existed takes effect
			// here.
			if (!localAudioIsMute) {
				endpoint.audDevManager()?.captureDevMedia?.startTransmit(audioMedia)
			} else {
				endpoint.audDevManager()?.captureDevMedia?.stopTransmit(audioMedia)
			}
			// Playback is always connected, whatever the mute state.
			audioMedia.startTransmit(endpoint.audDevManager()?.playbackDevMedia)
		} catch (exc: Exception) {
			CrashlyticsHelper.logException(VoipException("onCallMediaState Failed connecting media ports\n" + exc.message))
		}
	}

	/**
	 * Each character becomes a tone of 100 ms on and 50 ms off, so "123" lasts 450 ms. Earlier
	 * tones are stopped first, and the tones go to the speaker and, if audio is active, into the
	 * call. Null digits do nothing, and errors are only printed.
	 */
	fun sendInbandDtmf(digits: String?) {
		if (digits != null) {
			try {
				val digitVector = ToneDigitVector()
				val dtmfDigits = ArrayList<ToneDigit>(digits.length)
				for (i in 0 until digits.length) {
					val ch = digits[i]
					val digit = ToneDigit()
					digit.digit = ch
					digit.on_msec = 100.toShort()
					digit.off_msec = 50.toShort()
					dtmfDigits.add(digit)
				}
				digitVector.addAll(dtmfDigits)

				if (toneGenerator != null) {
					toneGenerator.stop()
				}

				toneGenerator?.playDigits(digitVector)

				if (toneGenerator != null) {
					toneGenerator.startTransmit(endpoint.audDevManager()?.playbackDevMedia)
					getAudioMedia()?.let { toneGenerator.startTransmit(it) }
				}
				// Releases the native ToneDigit and vector objects once playDigits has been given
				// them.
				for (digit in digitVector) {
					digit.delete()
				}
				digitVector.delete()
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * Appends an "a=delayhint:high" line to the outgoing SDP; a null parameter or SDP leaves
	 * things unchanged.
	 */
	override fun onCallSdpCreated(prm: OnCallSdpCreatedParam?) {
		var sdp_str: String?

		val sdp = prm?.sdp
		if (sdp != null) {
			sdp_str = sdp.wholeSdp
		} else {
			sdp_str = null
		}

		// Add delayhint to the SDP
		if (sdp_str != null) {
			sdp?.wholeSdp = sdp_str + "a=delayhint:high\n"
		}

		prm?.sdp = sdp
	}

	/**
	 * Returns the first media index that is audio and either active or on remote hold. It returns
	 * null if getInfo throws, if nothing matches, or after a logged error.
	 */
	fun getAudioMedia(): AudioMedia? {
		var callInfo: CallInfo
		try {
			callInfo = getInfo()
		} catch (exc: Exception) {
			return null
		}

		if (callInfo == null) {
			return null
		}

		try {
			if (callInfo.media != null) {
				for (i in callInfo.media.indices) {
					val mediaInfo:CallMediaInfo = callInfo.media[i] as CallMediaInfo
					val media = getMedia(i)
					val aux_call_info = info.media.get(i)
					if (aux_call_info != null &&
							aux_call_info.type == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
							media != null && (
									aux_call_info.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
											aux_call_info.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)) {
						return AudioMedia.typecastFromMedia(media)
					}
				}
			}
		} catch (exc: java.lang.Exception) {
			CrashlyticsHelper.logException(VoipException("getAudioMedia Failed connecting media ports\n" + exc.message))
		}
		return null
	}

	@Throws(Exception::class)
	private fun setVolume(vol: Float) {
		val audioMedia = getAudioMedia()
		audioMedia?.adjustRxLevel(vol)
	}

	private fun putOnHold() {
		// Uses a default CallOpParam, letting pjsua2 build the hold offer.
		setHold(CallOpParam(true))
	}

	private fun resumeFromHold() {
		val callOpParam = CallOpParam(true)
		val opt = callOpParam.opt
		opt.audioCount = 1
		opt.videoCount = 0
		// Flag 1 is PJSUA_CALL_UNHOLD; the re-INVITE offers one audio and no video stream.
		opt.flag = 1
		this.reinvite(callOpParam)
	}

	fun setMute() {
		// Returns early when the requested state is already applied, so repeated calls don't
		// restart transmission.
		if (localAudioShouldMute == localAudioIsMute)
			return

		// Updates the flag before finding media, so with no active audio the change is stored and
		// later applied by onCallMediaState.
		localAudioIsMute = localAudioShouldMute
		val audioMedia = getAudioMedia()
		audioMedia?.also {
			if (localAudioShouldMute) {
				endpoint.audDevManager()?.captureDevMedia?.stopTransmit(it)
			} else {
				endpoint.audDevManager()?.captureDevMedia?.startTransmit(it)
			}
		}
	}

	fun hangUp() {
		try {
			val prm = CallOpParam(true)
			// Default parameters let pjsua2 choose the final status code.
			hangup(prm)
			logVoipInfo("Hung up incoming call")
		} catch (exc: Exception) {
			CrashlyticsHelper.logException(VoipException("Failed to hang up incoming call\n" + exc.message))
		}
	}

	fun acceptIncomingCall() {
		val callOpParam = CallOpParam()
		// 180 Ringing is provisional, so the call rings but does not connect; answerIncomingCall's
		// 200 connects it.
		callOpParam.statusCode = 180
		try {
			answer(callOpParam)
			logVoipInfo("Accepted incoming call")
			val application:ValtatixApplication? = ValtatixApplication.instance
			application?.clientLogger?.logTime("Time stamp call accepted")
		} catch (exc: Exception) {
			CrashlyticsHelper.logException(VoipException("Failed to accept incoming call\n" + exc.message))
		}
	}

	fun answerIncomingCall() {
		val callOpParam = CallOpParam()
		callOpParam.statusCode = 200
		try {
			answer(callOpParam)
			logVoipInfo("Answered incoming call")
		} catch (exc: Exception) {
			CrashlyticsHelper.logException(VoipException("Failed to answer incoming call\n" + exc.message))
		}
	}

	fun declineIncomingCall() {
		logVoipInfo("SipCall declineIncomingCall")
		val prm = CallOpParam(true)
		// 486 Busy Here; onCallState later reports this as 487 for incoming calls.
		prm.statusCode = 486

		try {
			hangup(prm)
			prm.delete()
			logVoipInfo("SipCall hangup sent")
		} catch (exc: Exception) {
			logVoipInfo("***** exception Failed to decline incoming call " + exc.message)

			CrashlyticsHelper.logException(VoipException("Failed sending hangup (busy here)"))
		}
	}

	/**
	 * The order must stay in step with pjsip_inv_state, because onCallState picks entries by
	 * index.
	 */
	enum class State {
		STATE_NULL,
		STATE_CALLING,
		STATE_INCOMING,
		STATE_EARLY,
		STATE_CONNECTING,
		STATE_CONFIRMED,
		STATE_DISCONNECTED
	}

	interface CallListener {
		/**
		 * ringBack receives the early-ringing flag computed in onCallState.
		 */
		fun onCallStateChanged(uuid:String, newState: State, lastStatus: Int?, ringBack: Boolean? = null)
		fun onCallDeleted(uuid:String, lastStatus: Int?=null, direction: VoipService.Direction)
		fun setProximitySensor(uuid:String, on:Boolean)
		fun onCallAborted(duringRegistration:Boolean)
	}

	interface StateListener {
		/**
		 * Called on every currentState assignment, including STATE_DISCONNECTED.
		 */
		fun onStateChanged(state: Enum<*>)
	}
}
