/*
 * Runs one video conference in an Android service. The service pairs a SIP call made through
 * PjSipHandler with a WebRTC VideoSession. Each start intent carries the meeting details. If the
 * same meeting is already in its ROOM state, onStartCommand only resumes video capture; otherwise
 * it runs cleanUp and then setup. setup listens for SIP state changes, wires the mute and speaker
 * observables, asks the presenter for conference data on a repeating basis, dials the call and
 * starts the video session. onStateChanged stores the latest SIP and video states in
 * currentStates, and those states decide when events are posted and when the service stops itself.
 * Bound clients reach the instance through VCBinder, and onDestroy undoes all of this.
 */
package se.valtatix.android.otg.features.videoconference

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Date
import org.webrtc.PeerConnectionFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.videoconference.contracts.VideoConferenceContract
import se.valtatix.android.otg.gcm.NotificationUtils
import se.valtatix.android.otg.receiver.NetworkChangeListener
import se.valtatix.android.otg.receiver.NetworkChangeReceiver
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.utils.SIPUsage
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler
import se.valtatix.android.otg.softphone.pjsip.SipCall
import se.valtatix.android.otg.videoconference.VideoSession
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class VCService : Service(), VideoConferenceContract.View, SipCall.StateListener {

  /**
   * Intent extra keys read in onStartCommand, event names posted on ValtatixEventBus, and the two
   * keys under which onStateChanged files its states in currentStates.
   */
  companion object {
    const val EVENT_CONFERENCE_ESTABLISHED = "se.valtatix.android.otg.videoconference_established"
    const val EVENT_CONFERENCE_STOPPED = "se.valtatix.android.otgvideoconference_service_stopped"
    const val EVENT_CONFERENCE_RECONNECTED = "se.valtatix.android.otgvideoconference_service_reconnected"
    const val PARAM_CHAT_SESSION_KEY = "ChatSessionEntityKey"
    const val PARAM_MEETING_CODE = "MeetingCode"
    const val PARAM_MEETING_NAME = "MeetingName"
    const val PARAM_PHONE_NUMBER = "PhoneNumber"
    const val PARAM_AUDIO_PERMITTED = "mic-ok"
    const val PARAM_VIDEO_PERMITTED = "video-ok"
    const val PARAM_UUID_DISPLAY_NAME = "uuid"
    const val PARAM_USER_NAME = "UserName"
    const val PARAM_EXTERNAL_USER_NAME_CACHE = "ExternalConferenceUsername"
    const val KEY_SIP = "sip-key"
    const val KEY_VIDEO = "video-key"
  }

  /**
   * Audio output choices; getAudioRoute returns the one PjSipHandler reports.
   */
  enum class SpeakerSetting {
    EARPIECE, SPEAKER, BLUETOOTH,
  }

  private lateinit var presenter: VideoConferenceContract.Presenter
  private var chatSessionEntityKey: ChatSessionEntityKey? = null
  private var meetingCode: String? = null
  private var meetingName: String? = null
  private var phoneNumber: String? = null
  private var localAudioMuteSubscription: Disposable? = null
  private var localVideoMuteSubscription: Disposable? = null
  private var speakerIsOnSubscription: Disposable? = null
  private var localUUID: String? = null
  private var videoPermitted = false
  private var audioPermitted = false
  private var isBound = false
  private lateinit var networkChangeReceiver: NetworkChangeReceiver
  /**
   * Set by initVideoSession and set back to null by stopSession, so it stays null while there is
   * no meeting code or uuid.
   */
  var session: VideoSession? = null
    private set
  /**
   * Only onStateChanged writes to this map, and cleanUp does not clear it, so isInCall and the
   * resume check in onStartCommand read the last state seen.
   */
  private var currentStates: MutableMap<String, Any> = mutableMapOf()
  /**
   * Holds the A/V subscriptions. cleanUp clears it, which disposes all of them.
   */
  private val compositeDisposable = CompositeDisposable()
  private var mNotificationManager: NotificationManager? = null
  private val binder = VCBinder()

  /**
   * The PjSipHandler instance is fetched on first use with the application context.
   */
  private val pjSipHandler: PjSipHandler by lazy {
    PjSipHandler.getInstance(applicationContext)
  }

  override fun onBind(intent: Intent?): IBinder {
    isBound = true
    return binder
  }

  override fun onUnbind(intent: Intent?): Boolean {
    log<VCService>().debug("***** VCService onunbind")
    isBound = false
    return super.onUnbind(intent)
  }

  /**
   * Local binding: a client casts the IBinder and calls getService to call this service's methods
   * directly.
   */
  inner class VCBinder : Binder() {
    fun getService(): VCService = this@VCService
  }

  /**
   * The two listeners share one callback, so the enum type decides whether a state is stored as
   * the SIP state or the video state.
   */
  override fun onStateChanged(state: Enum<*>) {
    if (state is SipCall.State) {
      log<VCService>().debug("***** setting sip state $state")
      currentStates[KEY_SIP] = state

      // Teardown runs only when the video side is in ROOM. A SIP disconnect at any other point
      // just records the state. Calling stopSelf leads to onDestroy, which posts
      // EVENT_CONFERENCE_STOPPED again.
      if (state == SipCall.State.STATE_DISCONNECTED && currentStates[KEY_VIDEO] == VideoSession.State.ROOM) {
        session?.changeHandler = null
        VideoConferenceUtils.onGoingConference = null
        ValtatixEventBus.post(EVENT_CONFERENCE_STOPPED)
        session?.stop(true)
        stopSelf()
      } else if (state == SipCall.State.STATE_CONFIRMED) {

        ValtatixEventBus.post(EVENT_CONFERENCE_ESTABLISHED)
        // The start time is pushed back by the call's connected seconds. For example, if the call
        // has been connected for 30 s, startedAt is now minus 30 s; if no call is found, the shift
        // is 0.
        val chatSessionEntityKey = chatSessionEntityKey
        val startDate = Date()
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        // localUUID!! throws if the uuid is unset. onStartCommand assigns it before setup
        // registers this listener.
        calendar.add(Calendar.SECOND, -(pjSipHandler.getCall(localUUID!!)?.info?.connectDuration?.sec ?: 0))
        startDate.time = calendar.time.time
        VideoConferenceUtils.onGoingConference = OnGoingConference(
          key = chatSessionEntityKey,
          startedAt = startDate,
          meetingCode = meetingCode,
          phoneNumber = phoneNumber,
          uuid = localUUID,
          videoPermitted = videoPermitted,
          audioPermitted = audioPermitted,
        )
      }
    } else if (state is VideoSession.State) {
      currentStates[KEY_VIDEO] = state
      log<VCService>().debug("### setting video state $state")
    }
  }

  override val implementersContext: Context
    get() = this

  override val appContext: Context get() {
    return ValtatixApplication.appContext!!
  }

  fun getLoggedInExtension() = ValtatixApplication.loggedInExtension

  /**
   * Counts as in a call only while the SIP state is CONFIRMED, CALLING or CONNECTING; a missing
   * state or any other state returns false.
   */
  private fun isInCall() =
    currentStates[KEY_SIP] != null && (currentStates[KEY_SIP] == SipCall.State.STATE_CONFIRMED ||
      currentStates[KEY_SIP] == SipCall.State.STATE_CALLING ||
      currentStates[KEY_SIP] == SipCall.State.STATE_CONNECTING)

  override fun onCreate() {
    super.onCreate()
    log<VCService>().debug("***** VCService onCreate")

    // From Android O on, the service goes foreground with the conference notification. From R on,
    // it also declares the microphone foreground type. Below O it does not go foreground here.
    if (sdkMoreThanOrEqual(Build.VERSION_CODES.O)) {
      mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      NotificationUtils.initChannel(applicationContext, mNotificationManager!!)

      if (sdkMoreThanOrEqual(Build.VERSION_CODES.R)) {
        ServiceCompat.startForeground(this, 666, getConferenceNotification(getString(R.string.title_conference)), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
      } else {
        startForeground(666, getConferenceNotification(getString(R.string.title_conference)))

      }
    }

    // Any connectivity broadcast stops the service unless a SIP call is being set up or is active.
    networkChangeReceiver = NetworkChangeReceiver(object : NetworkChangeListener {
      override fun onNetWorkChanged(isWifi: Boolean) {
        this.log().debug("### setting network change received $isWifi ${currentStates[KEY_VIDEO]}")

        if (!isInCall()) {
          stopSelf()
        }
      }
    })
    val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
    // Registered here and unregistered in onDestroy, so the two must stay paired.
    ContextCompat.registerReceiver(this, networkChangeReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
    val initializationOptions = PeerConnectionFactory
      .InitializationOptions
      .builder(applicationContext)
      .createInitializationOptions()
    // WebRTC is initialized before the presenter and any VideoSession are created.
    PeerConnectionFactory.initialize(initializationOptions)
    presenter = VideoConferencePresenter(this)
  }

  /**
   * Each old subscription is removed first, and CompositeDisposable.remove also disposes it, so
   * repeated setups never leave two observers per stream.
   */
  private fun setupAVSubscriptions() {
    removeSubscription(localAudioMuteSubscription)
    localAudioMuteSubscription = VideoConferenceUtils.localAudioIsMute.observable.subscribe {
      session?.setLocalAudio(it)
      // Audio mute goes to both media paths: the video session and the SIP call under localUUID.
      pjSipHandler.getCall(localUUID!!)?.localAudioShouldMute = it
    }
    handleSubscription(localAudioMuteSubscription)

    removeSubscription(localVideoMuteSubscription)
    localVideoMuteSubscription = VideoConferenceUtils.localVideoIsMute.observable.subscribe { session?.setLocalVideo(it) }
    handleSubscription(localVideoMuteSubscription)

    removeSubscription(speakerIsOnSubscription)
    // A null speaker value makes it!! throw inside the subscriber.
    speakerIsOnSubscription = VideoConferenceUtils.speakerIsOn.observable.subscribe { pjSipHandler.setSpeakerOn(it!!) }
    handleSubscription(speakerIsOnSubscription)
  }

  /**
   * START_REDELIVER_INTENT makes the system hand the last intent back if the process is killed, so
   * the same meeting is set up again.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

    if (intent != null) {
      // The safe cast leaves key null when the extra is missing or has another type.
      val key = intent.extras?.getSerializable(PARAM_CHAT_SESSION_KEY).let { it as? ChatSessionEntityKey }
      val code = intent.extras?.getString(PARAM_MEETING_CODE)
      val phone = intent.extras?.getString(PARAM_PHONE_NUMBER)
      val uuid = intent.extras?.getString(PARAM_UUID_DISPLAY_NAME)
      val meetingName = intent.extras?.getString(PARAM_MEETING_NAME)
      audioPermitted = intent.extras?.getBoolean(PARAM_AUDIO_PERMITTED, false) ?: false
      videoPermitted = intent.extras?.getBoolean(PARAM_VIDEO_PERMITTED, false) ?: false
      log<VCService>().debug("### VCSERVICE ${key?.key} $meetingCode audio: ${VideoConferenceUtils.localAudioIsMute.value} video: ${VideoConferenceUtils.localVideoIsMute.value}")

      // Continues only when assertNonNull accepts phone and uuid; otherwise only the permission
      // flags change.
      if (arrayOf(phone, uuid).assertNonNull() != null) {
        val (phone, uuid) = arrayOf(phone!!, uuid!!)
        // Same meeting code, compared ignoring case, with video already in ROOM: capture is
        // resumed and the call and session are kept.
        if (currentStates[KEY_VIDEO] != null && code.equals(meetingCode, true) && currentStates[KEY_VIDEO] == VideoSession.State.ROOM) {
          session?.resumeCapturingVideo()
        } else {
          // meetingName changes only together with the code. For example, code "ABC" against a
          // stored "abc" keeps the old name.
          if (!code.equals(meetingCode, true)) {
            meetingCode = code
            this.meetingName = meetingName
          }
          // A null key, or a key with the same key value, leaves the stored chat session key in
          // place.
          if (key != null && key.key != chatSessionEntityKey?.key) {
            chatSessionEntityKey = key
          }
          if (!phone.equals(phoneNumber, true)) {
            phoneNumber = phone
          }
          // The uuid is compared with case sensitivity. The call under the old uuid is ended
          // before the new uuid replaces it.
          if (!uuid.equals(localUUID, false)) {
            localUUID?.let { pjSipHandler.endCall(it) }
            localUUID = uuid
          }
          // cleanUp must run before setup so the old session, call and subscriptions are gone
          // before new ones are created.
          cleanUp()
          setup()
        }
      }
    }
    return START_REDELIVER_INTENT
  }

  /**
   * A non-null meetingName wins even when blank. Otherwise the cached chat session name is used if
   * it is not blank, and the title string is the fallback.
   */
  fun getConferenceName(): String = meetingName ?: (chatSessionEntityKey?.let { chatSessionEntityKey ->
    ValtatixApplication.apiClient.cache.getChatSession(chatSessionEntityKey)?.name
  } ?: "").takeIf { it.isNotBlank() } ?: getString(R.string.title_conference)

  private fun getConferenceNotification(message: String): Notification {
    val notificationBuilder = NotificationUtils.getNotificationBuilder(applicationContext, "VOIP_ID_OUTGOING")
      .setContentTitle(getString(R.string.app_name))
      .setContentText(message)
      .setSmallIcon(Utils.getAppBrandIcon(applicationContext))
    return notificationBuilder.build()
  }

  /**
   * Steps run in order: listen for SIP states, set up the endpoint, prepare the call for the uuid,
   * wire A/V, poll conference data, dial, then start video. localUUID must already be set.
   */
  private fun setup() {
    pjSipHandler.addStateListener(this)
    pjSipHandler.setupEndpoint()
    pjSipHandler.prepareForCall(localUUID!!, SIPUsage.Video)
    setupAVSubscriptions()
    if (meetingCode != null) {
      // A meeting code takes priority over a chat session key for the repeated conference
      // requests.
      presenter.requestConferencePeriodically(meetingCode!!)
    } else if (chatSessionEntityKey != null) {
      presenter.requestConferencePeriodically(chatSessionEntityKey!!)
    }
    // Ends any call still open under this uuid before dialing a new one. phoneNumber and
    // localUUID must be non-null here; without a meeting code, as for the video session below,
    // nothing is dialed, since the code is what the call sends to reach the meeting.
    pjSipHandler.endCall(localUUID!!)
    // When bluetooth is on, the call starts with the speaker off. A null bluetooth value throws
    // here.
    val toSpeaker = !VideoConferenceUtils.bluetoothIsOn.value!!
    meetingCode?.let { code ->
      pjSipHandler.call(
        meetingCode = code,
        phoneNumber = phoneNumber!!,
        uuid = localUUID!!,
        speakerOn = toSpeaker,
        audioMuted = VideoConferenceUtils.localAudioIsMute.value!!,
      )
    }

    initVideoSession()
  }

  /**
   * Stops video first, clears the shared ongoing conference, ends any SIP call under the current
   * uuid and disposes all subscriptions. Fields such as localUUID are kept.
   */
  private fun cleanUp() {
    stopSession()
    VideoConferenceUtils.onGoingConference = null
    localUUID?.let { pjSipHandler.endCall(it) }
    compositeDisposable.clear()
  }

  /**
   * The SIP account and endpoint are closed only if a uuid was ever set, which is the only case
   * where setup ran.
   */
  override fun onDestroy() {
    log<VCService>().debug("### ORIENTATION service onDestroy")
    super.onDestroy()
    cleanUp()
    pjSipHandler.removeStateListener()

    if (localUUID != null) {
      pjSipHandler.closeAccount()
      pjSipHandler.closeEndpoint()
    }

    ValtatixEventBus.post(EVENT_CONFERENCE_STOPPED)
    unregisterReceiver(networkChangeReceiver)

    if (sdkMoreThanOrEqual(Build.VERSION_CODES.O)) {
      stopForeground(true)
    }
    EglContextHandler.releaseEglBase()

    // Media settings are reset only when no ongoing conference remains after cleanUp.
    if (VideoConferenceUtils.onGoingConference == null) {
      VideoConferenceUtils.resetMediaSettings()
    }
  }

  /**
   * Needs both a meeting code and a uuid. The room identifier passed to VideoSession is the
   * SHA-256 of the meeting code as 64 hex characters.
   */
  private fun initVideoSession() {
    arrayOf(meetingCode, localUUID).assertNonNull()?.let { (meetingCode, uuid) ->
      log<VCService>().debug("### meetingCode $meetingCode uuid $uuid")
      try {
        // Waits 100 ms on the calling thread before creating the session; an interruption is
        // ignored.
        Thread.sleep(100)
      } catch (e: Exception) {
      }
      val sha = toHexString(getSHA(meetingCode))
      log<VCService>().debug("***** VCService initvideosession $uuid")

      session = VideoSession(this, sha, uuid, this)

      session?.start()
      // The session starts with the current shared mute states; the subscriptions only cover later
      // changes.
      session?.setLocalAudio(VideoConferenceUtils.localAudioIsMute.value!!)
      session?.setLocalVideo(VideoConferenceUtils.localVideoIsMute.value!!)
    }
  }

  /**
   * Pausing and resuming affect only camera capture; the SIP call is left alone.
   */
  fun pauseSession() {
    session?.pauseCapturingVideo()
    log<VCService>().debug("***** VCService pausesession")
  }

  fun resumeSession() {
    log<VCService>().debug("***** VCService resumesession")
    session?.resumeCapturingVideo()
  }

  /**
   * The listener is detached before stopping, so states raised by the stop and release are not
   * delivered to this service.
   */
  private fun stopSession() {
    log<VCService>().debug("***** VCService stop session")
    session?.stateListener = null
    session?.stop(true)
    session?.release()
    session = null
  }

  /**
   * Stopping leads to onDestroy, which does the full teardown.
   */
  fun endConference() {
    log<VCService>().debug("***** VCService is ending session and stopping")
    stopSelf()
  }

  /**
   * Returns the connected seconds of the SIP call under localUUID, or 0 when there is no call. It
   * throws if no uuid was ever set.
   */
  fun getCallLength() = pjSipHandler.getCall(localUUID!!)?.info?.connectDuration?.sec ?: 0

  fun getAudioRoute(): SpeakerSetting {
    return pjSipHandler.audioRoute
  }

  fun volumeChanged(direction: String) {}

  fun hasBluetooth(): Boolean {
    return pjSipHandler.hasBluetoothHeadset()
  }

  /**
   * Conference data from the presenter's polling only updates the member list of the live session.
   * A null result, or a result with no session, changes nothing.
   */
  override fun conferenceReceived(conferenceDTO: ConferenceDTO?) {
    log<VCService>().debug("### VideoSession conferenceReceived: ${conferenceDTO?.key}")
    if (conferenceDTO != null) {
      session?.setConferenceMembers(conferenceDTO.conferenceMembers)
    }
  }

  /**
   * A failed request is only logged; polling and the session continue.
   */
  override fun requestFailed() {
    log<VCService>().debug("### conferenceRequest failed")
  }

  /**
   * Used by setupAVSubscriptions and the contract so that cleanUp can dispose everything at once.
   */
  override fun handleSubscription(subscription: Disposable?) {
    subscription?.let { compositeDisposable.add(it) }
  }

  override fun removeSubscription(subscription: Disposable?) {
    subscription?.let { compositeDisposable.remove(it) }
  }

  /**
   * The input is hashed as UTF-8 bytes, so the same meeting code always gives the same 32-byte
   * digest.
   */
  @Throws(NoSuchAlgorithmException::class)
  fun getSHA(input: String): ByteArray {
    // Static getInstance method is called with hashing SHA
    var md = MessageDigest.getInstance("SHA-256")

    // digest() method called
    // to calculate message digest of an input
    // and return array of byte
    return md.digest(input.toByteArray(charset("UTF-8")))
  }

  /**
   * BigInteger drops leading zero bytes, so the padding restores the full width. For example, a
   * digest that starts with 0x00 prints 62 digits, and two zeros are inserted to reach 64.
   */
  fun toHexString(hash: ByteArray): String {
    // Convert byte array into signum representation
    val number = BigInteger(1, hash)

    // Convert message digest into hex value
    val hexString = StringBuilder(number.toString(16))

    // Pad with leading zeros
    while (hexString.length < 64) {
      hexString.insert(0, '0')
    }
    return hexString.toString()
  }
}
