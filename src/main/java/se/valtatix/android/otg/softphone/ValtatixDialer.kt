package se.valtatix.android.otg.softphone

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.animation.addListener
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.databinding.ValtatixDialerBinding
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.gcm.NotificationData
import se.valtatix.android.otg.module.bottomsheet.CallWidgetBottomSheet
import se.valtatix.android.otg.module.bottomsheet.OptionData
import se.valtatix.android.otg.module.bottomsheet.ViewType
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.ktextensions.collapseXY
import se.valtatix.android.otg.shared.ktextensions.expandXY
import se.valtatix.android.otg.shared.ktextensions.hideSystemUI
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.toVisibleOrGone
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ContactUtils
import se.valtatix.android.otg.shared.utils.DeviceUtils
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.IntegrationContact
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.logVoipInfo
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.sdkLessThan
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.softphone.pjsip.CallControl
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler
import se.valtatix.android.otg.softphone.pjsip.SipCall
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb as toArgbApp
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.CallWidgetDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ValtatixDialer: BaseActivity(), VoIPContract.ViewInterface, Attr.Icon, Attr.Button {

    /**
     * Inflated only in the permission-granted branch of onCreate.
     */
    private lateinit var binding: ValtatixDialerBinding
    /**
     * Shares CallControl's LiveData, so every dialer instance sees the same call state.
     */
    override var uiState = CallControl.uiState
    private var ongoingCall: VoipService.OngoingCall? = null
    private var timerStarted = false
    /**
     * Set only on the outgoing path. A non-null value shows subActions during initiating and
     * ringing and is forwarded to VoipService.
     */
    private var outgoingUUID: String? = null
    private var avatarSet = false
    private var lookupOngoing = false
    private var lookUpDisposable: Disposable? = null
    private var callWidgetSubscription: Disposable? = null
    private var extensionSubscription: Disposable? = null
    private var bottomDialog: CallWidgetBottomSheet? = null
    private var callWidgets: List<CallWidgetDTO>? = null
    private var audioRouteSubscription: Disposable? = null
    private var scaleDown: ObjectAnimator? = null
    private var scaleDown2: ObjectAnimator? = null
    /**
     * The first value is the call UUID and the second holds the DTMF digits taken from after ",,"
     * in the dialed number.
     */
    private var dtmfHolder: Pair<String, String>? = null

    override var sipHandler: PjSipHandler? = null

    /**
     * A null state is ignored. updateUIByState reads uiState.value itself rather than the emitted
     * state.
     */
    private val observer = Observer<VoIPContract.CallUIState> { state ->
        state?.let {
            runOnUiThread {
                updateUIByState()
            }
        }
    }

    private val actionsClickListener: (View) -> Unit = { v ->
        log.debug("### voipUI audioClickListener ${v.id} / ${binding.dialpad.btn.id}")
        if(v == binding.mute.btn) {
            clientLog("DialerUI", "Press mute.btn")
            onMute(ongoingCall?.uuid)
        } else if (v == binding.dialpad.btn) {
            clientLog("DialerUI", "press dialpad.btn")
            onDialPad()
        } else if (v == binding.hold.btn) {
            clientLog("DialerUI", "press hold.btn")
            onHold(ongoingCall?.uuid)
        } else if(v == binding.speaker.btn) {
            clientLog("DialerUI", "Press speaker.btn")
            onSpeaker(ongoingCall?.uuid)
        } else if(v == binding.toggle.btn){
            clientLog("DialerUI", "Press toggle.btn")
            toggle(v)
        } else if(v == binding.bluetooth.btn){
            clientLog("DialerUI", "Press bluetooth.btn")
            onBluetooth(ongoingCall?.uuid)
        } else if(v == binding.widgets.btn){
            clientLog("DialerUI", "Press widgets.btn")
            onCallWidget()
        } else if(v == binding.keypadHide){
            clientLog("DialerUI", "Press keypadHide")
            onHideDialPad()
        } else if(v == binding.keypadButton0) {
            onChar("0")
        } else if(v == binding.keypadButton1) {
            onChar("1")
        } else if(v == binding.keypadButton2) {
            onChar("2")
        } else if(v == binding.keypadButton3) {
            onChar("3")
        } else if(v == binding.keypadButton4) {
            onChar("4")
        } else if(v == binding.keypadButton5) {
            onChar("5")
        } else if(v == binding.keypadButton6) {
            onChar("6")
        } else if(v == binding.keypadButton7) {
            onChar("7")
        } else if(v == binding.keypadButton8) {
            onChar("8")
        } else if(v == binding.keypadButton9) {
            onChar("9")
        } else if(v == binding.keypadButtonStar) {
            onChar("*")
        } else if(v == binding.keypadButtonHash) {
            onChar("#")
        }
    }

    /**
     * This runs at construction, before onCreate and before binding is inflated.
     */
    init {
        registerAudioRouteSubscription()

    }

    /**
     * Any earlier subscription is disposed first, so repeated calls (from init and onResume) never
     * stack handlers.
     */
    private fun registerAudioRouteSubscription() {
        removeSubscription(this.audioRouteSubscription)
        this.audioRouteSubscription = ValtatixEventBus
            .publisher
            .filter { it is VoIPContract.AudioRoute }
            .map { it as VoIPContract.AudioRoute }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this@ValtatixDialer.setAudio(it)
            })
        this.audioRouteSubscription?.let { sub ->
            handleSubscription(sub)
        }
    }

    private fun setCallWidgets(value: List<CallWidgetDTO>?) {
        this.callWidgets = value
        // This only ever enables the button. A null or empty list leaves its current state
        // unchanged.
        if (isNotNullOrEmpty(value)) binding.widgets.isEnabled = true
    }

    fun getBottomDialog(): CallWidgetBottomSheet? {
        return bottomDialog
    }

    fun setBottomDialog(bottomDialog: CallWidgetBottomSheet?) {
        this.bottomDialog = bottomDialog
    }

    //region vm dialpad

    private fun onHideDialPad() {
        log.debug("### voipUI onDialPad")
        // Clicks are blocked immediately, but GONE is set only when the animation ends, so the
        // collapse stays visible.
        binding.keyPad.isClickable = false
        binding.keyPad.isFocusable = false
        binding.keyPad.collapseXY(durationInMs = 150).apply {
            addListener(onEnd = {
                binding.keyPad.visibility = View.GONE
            })
            start()
        }
    }

    private fun onDialPad() {
        log.debug("### voipUI onDialPad")
        binding.keyPad.isClickable = true
        binding.keyPad.isFocusable = true
        binding.keyPad.visibility = View.VISIBLE
        binding.keyPad.expandXY(durationInMs = 150).apply {
            start()
        }
    }

    private fun onChar(char: String) {
        log.debug("### voipUI onChar $char")
        clientLog("DialerUI", "Press dtmf $char")
        val currentInput = binding.keyPadInput.text
        // The digit is appended to the displayed input. A tone is sent only while there is an
        // ongoing call.
        binding.keyPadInput.text = String.format(getString(R.string.two_string_placeholder_no_space), currentInput, char)
        ongoingCall?.let {
            sendDtmfTones(it.uuid, char)
        }
    }

    private fun onCallWidget() {
        // When the sheet is already showing, it is dismissed and rebuilt with current data before
        // being shown again. If setupBottomDialog builds nothing, show() does nothing.
        if(bottomDialog == null) setupBottomDialog()
        if(bottomDialog?.isShowing.nullSafeCheck()) {
            bottomDialog?.dismiss()
            bottomDialog = null
            setupBottomDialog()
        }
        bottomDialog?.show()
    }

    private fun setupBottomDialog() {
        log.debug("### callwidget setupBottomDialog ${ValtatixApplication.loggedInExtension?.activeCalls?.size}")
        ValtatixApplication.loggedInExtension?.let { ext ->
            if(ext.activeCalls.isNullOrEmpty()) return@let
            ext.activeCalls[0].let { call ->
                val contact = ongoingCall?.contactDTO ?: call.number?.e164?.let { nr ->
                    ContactHelper.fetchContactFromCompleteNumber(this, nr)?.firstOrNull()
                }
                log.debug("### callwidget setupBottomDialog\nnbrActiveCalls: ${ValtatixApplication.loggedInExtension?.activeCalls?.size}\ncontact firstname: ${contact?.firstName}\n${this.callWidgets?.size}\ndialog shown: ${bottomDialog?.isShowing}")
                val integrationContact = contact?.let { IntegrationContact(contactDTO = it) }
                val options = mutableListOf<OptionData>()
                this.callWidgets?.let { list ->
                    list.forEach {
                        // The first active call's E.164 number is preferred, with the contact's
                        // fixed number as fallback.
                        val number = call.number?.e164?.let { nr ->
                            NumberDTO().apply {
                                this.number = nr
                                this.type = NumberDTO.NumberType.E164
                            }
                        }  ?: contact?.fixed
                        options.add(
                            OptionData(
                                null,
                                null,
                                type = ViewType.CALL_WIDGET_THEME2,
                                contact = integrationContact,
                                callWidgetDTO = it,
                                numberDTO = number,
                                action = { url ->
                                    url?.toUri()?.let { u ->
                                        val myIntent = Intent(
                                            Intent.ACTION_VIEW,
                                            u
                                        )
                                        // A widget URL that no installed app can open is logged
                                        // instead of crashing the activity.
                                        try {
                                            startActivity(myIntent)
                                        } catch (e: ActivityNotFoundException) {
                                            log.error("click open callwidget no activity $e")
                                        }
                                    }
                                }
                            )
                        )
                    }
                    // The sheet is created whenever callWidgets is non-null, so an empty list
                    // yields a sheet without options.
                    bottomDialog = CallWidgetBottomSheet(ContextThemeWrapper(this@ValtatixDialer, R.style.BottomsheetAlwaysDark), options).apply {
                        setHeaderTitle(getString(R.string.general_call_callwidgets_title))
                        setHeaderIcon(R.drawable.outline_widgets_white_36)
                    }
                }
            }
        }
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Lock-screen handling runs before the permission request, so the window can appear over
        // the keyguard.
        showOnLock()
        log.debug("telavoxdialer oncreate ${DeviceUtils.getScreenDensity(this)}")
        // On API 34 and above, the microphone foreground-service permission is requested together
        // with RECORD_AUDIO.
        askPermission(
            if (sdkMoreThanOrEqual(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
            else arrayOf(Manifest.permission.RECORD_AUDIO),
            {
                // Granted
                sipHandler = PjSipHandler.getInstance(this)
                sipHandler?.startAudio()

                binding = ValtatixDialerBinding.inflate(layoutInflater)
                setContentView(binding.root)
                hideSystemUI(this)

                // Once the dialer is shown, the incoming-call notification is cancelled.
                getSystemService(NOTIFICATION_SERVICE).let {
                    (it as? NotificationManager)?.cancel(NotificationData.NOTIFICATION_INCOMING_CALL_ID)
                }

                uiState.observe(this, observer)
                ongoingCall = CallControl.ongoingCall
                if(ongoingCall == null) {
                    intent.let { intent ->
                        if(intent != null && intent.extras != null) {
                            val action = intent.getStringExtra("Tvx_param_call_action_response")
                            val bundle = intent.getBundleExtra("Tvx_incoming_bundle")
                            val outgoingNumber = intent.getStringExtra("Tvx_outgoing_number")
                            outgoingNumber?.let { outgoing ->
                                // digits after ",," are sent as DTMF once the call is active
                                val split = if(outgoing.contains(",,")) outgoing.split(",,") else null
                                // The same UUID is used for the DTMF pair, for the OngoingCall and
                                // for the "Tvx_call_uuid" extra sent to VoipService, which ties
                                // all three to one outgoing call.
                                this.outgoingUUID = UUID.randomUUID().toString()
                                // Only the part between the first and second ",," becomes DTMF.
                                // For example, "+46812345,,123#" stores ("<uuid>", "123#"), while
                                // "+468,,1,,2" stores only "1". outgoingUUID was assigned on the
                                // line above, so the !! cannot see null.
                                split?.let { dtmfHolder = Pair(this.outgoingUUID!!, it[1]) }
                                // An ongoing call already held by CallControl takes precedence.
                                // Only when there is none is a new one built and published back to
                                // CallControl.
                                TvxNumber(outgoing, null).let { number ->
                                    this.ongoingCall = CallControl.ongoingCall
                                        ?: VoipService.OngoingCall(this.outgoingUUID!!, number.getContactFromCacheOrPhoneBook(true), number.numberDTO)
                                    CallControl.ongoingCall = this.ongoingCall
                                }
                               setUIInitiating(show = false)
                               setupAvatar()
                            } ?: run {
                                if(bundle != null) {
                                    bundle.getString("Tvx_call_uuid")?.let { uuid ->
                                        if(sipHandler?.hasFailedRegistration() == true) {
                                            clientLog("DialerUI", "Closing dialer, registration has failed")
                                            finish()
                                        } else {
                                            TvxNumber(sipHandler?.account?.callerId  ?: bundle.getString("SIP_DATA_CALLER_ID").orEmpty(), null).let { number ->
                                                this.ongoingCall = CallControl.ongoingCall
                                                    ?: VoipService.OngoingCall(uuid, number.getContactFromCacheOrPhoneBook(true), number.numberDTO)
                                                CallControl.ongoingCall =this.ongoingCall
                                            }
                                        }
                                    }
                                }
                                // This is reached after finish() when registration has failed, and
                                // it stops any ringing UI from being set up.
                                if(isFinishing) return@let
                                // A call accepted from the notification goes straight to the
                                // connecting UI without the ringing screen.
                                if(action == "Tvx_action_receive_call") {
                                    clientLog("DialerUI", "Answer call from notification")
                                    setUIInitiating(show = false)
                                } else {
                                    // show over the lock screen and turn the screen on
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                        setShowWhenLocked(true)
                                        setTurnScreenOn(true)
                                    }
                                    sipHandler?.setSpeakerOn(true)
                                    // A real answer is offered only while the SIP call is in
                                    // STATE_EARLY. Otherwise the answer button is shown through
                                    // the initiating UI, and pressing it only moves the UI to
                                    // StateFakeAnswered.
                                    if (!canAnswerIncomingCall()) {
                                        logVoipInfo("telavoxdialer oncreate can only fakeanswer")
                                        setUIInitiating(show = true)
                                    } else {
                                        logVoipInfo("telavoxdialer oncreate can make real answer")
                                        setUIRinging()
                                    }
                                }
                            }
                            if(isFinishing) return@let
                            // The service start is posted to the main looper, so it runs after the
                            // current permission callback returns. The intent carries the same
                            // extras the activity received, plus the generated UUID for outgoing
                            // calls.
                            Handler(Looper.getMainLooper()).apply {
                                post {
                                    val intent = Intent(this@ValtatixDialer, VoipService::class.java)
                                    intent.putExtra("Tvx_param_call_action_response", action)
                                    intent.putExtra("Tvx_incoming_bundle", bundle)
                                    outgoingUUID?.let { uuid -> intent.putExtra("Tvx_call_uuid", uuid) }
                                    intent.putExtra("Tvx_outgoing_number", outgoingNumber)
                                    startForegroundService(intent)
                                }
                            }
                        }
                    }
                } else {
                    // uiState is CallControl.uiState, so setting its current value again makes the
                    // observer registered above run updateUIByState for the existing call.
                    CallControl.uiState.value?.let { uiState.value = it }
                    ongoingCall?.let {
                        setMuted(it.isMuted)
                        setHold(it.isOnHold)
                        log.debug("### voipUI ongoingCall create set onSpeaker ${it.isSpeaker}")
                        sipHandler?.getCurrentAudioRoute().let { setting ->
                            setting?.let { set -> setAudio(set) }
                        }
                    }
                }
                // Order matters here. setupUI disables the widgets button, and setCallWidgets runs
                // after it so that a non-empty cached widget list can enable it again.
                setupUI()
                setCallWidgets(ValtatixApplication.apiClient.cache.callWidgets)
                fetchExtension(ValtatixApplication.loggedInKey)
                fetchCallwidgets(ValtatixApplication.loggedInExtension?.activeCalls?.firstOrNull())
            },
            {
                // Without the permission the dialer closes at once, and no binding or call state
                // is set up.
                finish()
            }
        )
    }

    private fun animateBackgroundImage() {
        binding.avatarBackgroundShadow2.visibility = View.VISIBLE
        binding.avatarBackgroundShadow1.visibility = View.VISIBLE

        scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            // after below line we are passing our imageview.
            binding.avatarBackgroundShadow2,
            // on below line we are passing x,y and alpha for our image.
            PropertyValuesHolder.ofFloat("scaleX", 1.3f),
            PropertyValuesHolder.ofFloat("scaleY", 1.3f),
            PropertyValuesHolder.ofFloat("alpha", 0.0f)
        )
        scaleDown?.let { animator ->
            animator.duration = 2000
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()
        }

        scaleDown2 = ObjectAnimator.ofPropertyValuesHolder(
            // after below line we are passing our imageview.
            binding.avatarBackgroundShadow1,
            // on below line we are passing x,y and alpha for our image.
            PropertyValuesHolder.ofFloat("scaleX", 1.4f),
            PropertyValuesHolder.ofFloat("scaleY", 1.4f),
            PropertyValuesHolder.ofFloat("alpha", 0.0f)
        )
        scaleDown2?.let { animator ->
            animator.duration = 2000
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()
        }
	}

    override fun onResume() {
        super.onResume()
        // A dialer resumed with no call in CallControl closes itself.
        if(CallControl.ongoingCall == null) {
            clientLog("DialerUI", "onResume ongoingCall is null, finish")
            finish()
        } else {
            clientLog("DialerUI", "onResume call ongoing")
            ValtatixEventBus.post("ACTION_VOIP_UI_RESUMED")
            // The subscription is re-registered on resume. The previous one is removed first, so
            // only one stays active.
            registerAudioRouteSubscription()
            sipHandler?.getCurrentAudioRoute()?.let {
                setAudio(it)
            }
        }

    }

    private fun showOnLock() {
        var flags = 0
        // Below API 27 the window flags handle keyguard and wake-up. From API 27 on, the keyguard
        // is dismissed through KeyguardManager and only keep-screen-on is set as a flag.
        if(sdkLessThan(Build.VERSION_CODES.O_MR1)) {
            flags = flags.or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                .or(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            val manager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            manager.requestDismissKeyguard(this, null)
            flags = flags.or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        window.addFlags(flags)
    }



    /**
     * Returns false when there is no call, no UUID, no SipCall for that UUID, or any state other
     * than STATE_EARLY.
     */
    private fun canAnswerIncomingCall(): Boolean =
        ongoingCall?.let {
            it.uuid?.let { uuid ->
                getCall(uuid)?.let { call ->
                    call.currentState == SipCall.State.STATE_EARLY
                }
            }
        } ?: false

    fun getAvatarSet(): Boolean {
        return avatarSet
    }

    fun setAvatarSet(avatarSet: Boolean) {
        this.avatarSet = avatarSet
    }

    private fun setupAvatar() {
        // The call is re-read from CallControl, so a contact found by another instance is picked
        // up.
        this.ongoingCall = CallControl.ongoingCall
        // The avatar is set up once per activity. Until a contact is known, every call re-runs the
        // lookup path and rebuilds the backgrounds.
        if(avatarSet) return
        if(ongoingCall?.contactDTO != null) {
            avatarSet = true
        } else {
            tryGetLookupContact()
        }
        binding.callerAvatarIcon.background = ImageHelperUtils.getColoredGradientDrawable(GradientDrawable.OVAL, AppColors.appWhite.toArgbApp(forceDark = true))
        binding.avatarBackgroundShadow1.background = ImageHelperUtils.getColoredGradientDrawable(GradientDrawable.OVAL, Color.White.copy(alpha = 0.2f).toArgb())
        binding.avatarBackgroundShadow2.background = ImageHelperUtils.getColoredGradientDrawable(GradientDrawable.OVAL, Color.White.copy(alpha = 0.2f).toArgb())
        GlideHelper.getOvalAvatar(this, requestManager, ongoingCall?.contactDTO, null)?.into(binding.callerAvatarIcon)
        animateBackgroundImage()
    }

    fun getLookupOngoing(): Boolean {
        return lookupOngoing
    }

    fun setLookupOngoing(lookupOngoing: Boolean) {
        this.lookupOngoing = lookupOngoing
    }

    private fun tryGetLookupContact() {
        // lookupOngoing is never cleared on success or error, so each activity performs at most
        // one lookup unless setLookupOngoing(false) is called.
        if(lookupOngoing) return
        ongoingCall?.numberDTO?.number?.let { number ->
            lookupOngoing = true
            removeSubscription(lookUpDisposable)
            lookUpDisposable = ValtatixApplication.apiClient.getLookup(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : DisposableSingleObserver<List<ContactDTO>>() {
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            SubscriberErrorHandler.handleThrowable(baseContext, log, e)
                        }
                        override fun onSuccess(t: List<ContactDTO>) {
                            t.firstOrNull()?.let {
                                // The contact is stored on the call even when the activity is
                                // finishing. Only the UI refresh is skipped.
                                ongoingCall?.contactDTO = it
                                if(isFinishing) return@let
                                // avatarSet is still false at this point and contactDTO is now
                                // set, so this call marks the avatar as set and loads the
                                // contact's image.
                                setupAvatar()
                                // Status texts are refreshed only in the states whose screens show
                                // caller info.
                                if (uiState.value == VoIPContract.CallUIState.StateActive || uiState.value == VoIPContract.CallUIState.StateRinging) {
                                    getCallerInfo().let { callerInfo ->
                                        binding.statusTextPrimary.text = callerInfo.first
                                        binding.statusTextSecondary.text = callerInfo.second
                                    }
                                }
                            }
                        }
                    }
                )
            handleSubscription(lookUpDisposable)
        }
    }

    fun getTimerStarted(): Boolean {
        return timerStarted
    }

    fun setTimerStarted(timerStarted: Boolean) {
        this.timerStarted = timerStarted
    }

    private fun startTimer() {
        // Idempotent. A start time already on the call is reused, so a reopened dialer keeps
        // counting from the original start.
        if(timerStarted) return
        timerStarted = true
        ongoingCall?.startTime?.let {
            binding.timeCounter.setStartDate(it)
        } ?: run {
            val date = Date()
            // The start time is stored on the shared call object so that later dialer instances
            // continue from it.
            ongoingCall?.startTime = date
            binding.timeCounter.setStartDate(date)
        }
    }

    private fun cancelAvatarAnimations() {
        binding.avatarBackgroundShadow2.visibility = View.INVISIBLE
        binding.avatarBackgroundShadow1.visibility = View.INVISIBLE
        // Animators are cancelled only while running, and both shadows are hidden regardless.
        scaleDown?.let { if(it.isRunning) it.cancel() }
        scaleDown2?.let { if(it.isRunning) it.cancel() }
    }

    override fun onPause() {
        super.onPause()
        ValtatixEventBus.post("ACTION_VOIP_UI_ONPAUSE")

    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAvatarAnimations()
        binding.timeCounter.stopTimer()
        uiState.removeObserver(observer)
    }

    override fun setMuted(isMuted: Boolean) {
        log.debug("### voipUI setMuted $isMuted ${ongoingCall}?.uuid")
        binding.mute.btnIcon?.isSelected = isMuted
        binding.mute.btn.isSelected = isMuted
    }

    override fun setHold(isOnHold: Boolean) {
        binding.hold.btnIcon?.isSelected = isOnHold
        binding.hold.btn.isSelected = isOnHold
    }


    override fun setAudio(route: VoIPContract.AudioRoute) {
        binding.speaker.btnIcon?.isSelected = route == VoIPContract.AudioRoute.LoudSpeaker
        binding.bluetooth.btnIcon?.isSelected = route == VoIPContract.AudioRoute.Bluetooth
        binding.speaker.btn.isSelected = route == VoIPContract.AudioRoute.LoudSpeaker
        binding.bluetooth.btn.isSelected = route == VoIPContract.AudioRoute.Bluetooth
        // The bluetooth control is enabled only while a headset is reported present.
        binding.bluetooth.isEnabled = sipHandler?.hasBluetoothHeadset() ?: false
    }



    /**
     * Collapses the view to zero size in 100 ms. The answer and decline handlers wait 120 ms so
     * this finishes first.
     */
    private fun hideCallBtnAnimate(view: View) {
        val anim = view.collapseXY(
            collapseToPercentage = 0f,
            durationInMs = 100
        )
        anim.start()
    }

    private fun handleActionBtnStates() {
        // Outside StateActive only hold is disabled. The other buttons keep whatever state they
        // had.
        if(uiState.value == VoIPContract.CallUIState.StateActive) {
            binding.mute.isEnabled = true
            binding.hold.isEnabled = true
            binding.toggle.isEnabled = true
            binding.widgets.isEnabled = true
        } else {
            binding.hold.isEnabled = false
        }
    }

    private fun setupUI() {
        handleActionBtnStates()
        arrayOf<View>(binding.keypadHide, binding.mute, binding.dialpad, binding.hold, binding.speaker, binding.toggle, binding.bluetooth, binding.widgets).also { list ->
            arrayOf(binding.keypadButton0, binding.keypadButton1, binding.keypadButton2, binding.keypadButton3, binding.keypadButton4, binding.keypadButton5, binding.keypadButton6, binding.keypadButton7, binding.keypadButton8, binding.keypadButton9, binding.keypadButton0, binding.keypadButtonStar, binding.keypadButtonHash) .also { btns ->
                binding.topBarHide.setSafeOnClickListener {
                    clientLog("DialerUI", "Press topBarHide")
                    onBackPressed()
                }
                binding.answerBtn.setSafeOnClickListener {
                    this.hideCallBtnAnimate(binding.answerBtn)
                    val handler = Handler(Looper.getMainLooper())
                    // The 120 ms delay is longer than the 100 ms collapse in hideCallBtnAnimate,
                    // so the button has finished shrinking before the action is posted.
                    handler.postDelayed( {
                        val action =
                            if (uiState.value == VoIPContract.CallUIState.StateRinging) {
                                logVoipInfo("telavoxdialer answer clicked state ringing")
                                ValtatixEventBus.post("ACTION_ANSWER")
                                "ACTION_ANSWER"
                            } else {
                                logVoipInfo("telavoxdialer answer clicked fake answer")
                                uiState.postValue(VoIPContract.CallUIState.StateFakeAnswered)
                                "FAKE_ANSWER"
                            }
                        clientLog("DialerUI", "Press answerBtn with $action")
                        CallControl.ongoingCall?.callAction = VoipService.CallAction.ANSWERED
                    }, 120)
                }
                binding.declineBtn.setSafeOnClickListener {
                    this.hideCallBtnAnimate(binding.declineBtn)
                    // The answer button is collapsed as well, so both buttons disappear together
                    // when declining a ringing call.
                    if(binding.answerBtn.isVisible) this.hideCallBtnAnimate(binding.answerBtn)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed( {
                        binding.log.debug("### declineBtn.setSafeOnClickListener ${uiState.value?.name}")
                        // The event depends on the state: dialing aborts, ringing rejects and
                        // active disconnects. Any other state only shows the fake-rejected UI.
                        // callAction is set to REJECTED in every case.
                        val action = if (uiState.value == VoIPContract.CallUIState.StateDialing) {
                            ValtatixEventBus.post("ACTION_ABORT")
                            "ACTION_ABORT"
                        } else if (uiState.value == VoIPContract.CallUIState.StateRinging) {
                            ValtatixEventBus.post("ACTION_REJECT")
                            "ACTION_REJECT"
                        } else if (uiState.value == VoIPContract.CallUIState.StateActive) {
                            ValtatixEventBus.post("ACTION_DISCONNECT")
                            "ACTION_DISCONNECT"
                        } else {
                            uiState.postValue(VoIPContract.CallUIState.StateFakeRejected)
                            "FAKE_REJECT"
                        }
                        clientLog("DialerUI", "Press declineBtn with $action")
                        CallControl.ongoingCall?.callAction = VoipService.CallAction.REJECTED
                    }, 120)
                }

                // The widgets button starts disabled until a non-empty widget list arrives.
                binding.widgets.isEnabled = false
                list.forEach { view ->
                    view.setSafeOnClickListener(onSafeClick = actionsClickListener)
                }
                btns.forEach { btn ->
                    btn.setOnClickListener(actionsClickListener)
                }
            }
        }
        sipHandler?.getCurrentAudioRoute()?.let { setAudio(it) }
    }


    private fun updateUIByState() {
        with(binding) {
            logVoipInfo("Dialer updateUIByState\nuistate ${uiState.value?._uuid}\nongoing ${ongoingCall?.uuid}")
            // ignore state updates that belong to another call
            if (uiState.value?._uuid != null && ongoingCall?.uuid != null && uiState.value?._uuid != ongoingCall?.uuid) return@with
            this@ValtatixDialer.runOnUiThread {
                when (uiState.value) {
                    VoIPContract.CallUIState.StateDialing -> {
                        getCallerInfo().let { callerInfo ->
                            binding.statusTextPrimary.text = callerInfo.first
                            binding.statusTextSecondary.text = callerInfo.second
                        }
                        timeCounter.setText(getString(R.string.calling))
                        answerBtn.visibility = View.GONE
                        declineBtn.visibility = View.VISIBLE
                        answerBtn.isEnabled = false
                        declineBtn.isEnabled = true
                        subActions.visibility = View.VISIBLE
                    }

                    VoIPContract.CallUIState.StateActive -> {
                        setupAvatar()
                        startTimer()
                        handleActionBtnStates()
                        // Sends the stored DTMF digits for the outgoing call once it becomes
                        // active.
                        dtmfHolder?.let { sendDtmfTones(it.first, it.second, false) }
                        getCallerInfo().let { callerInfo ->
                            binding.statusTextPrimary.text = callerInfo.first
                            binding.statusTextSecondary.text = callerInfo.second
                        }
                        answerBtn.visibility = View.GONE
                        declineBtn.visibility = View.VISIBLE
                        answerBtn.isEnabled = false
                        declineBtn.isEnabled = true
                        subActions.visibility = View.VISIBLE
                        // Toggle is enabled only when a logged-in extension exists and
                        // ExtensionUtils allows toggling.
                        ValtatixApplication.loggedInExtension?.let { ext ->
                            toggle.isEnabled = ExtensionUtils.canToggle(ext)
                        } ?: run { toggle.isEnabled = false  }
                        bluetooth.isEnabled = sipHandler?.hasBluetoothHeadset() ?: false
                    }
                    // The decline button is disabled while the fake answer is connecting.
                    VoIPContract.CallUIState.StateFakeAnswered -> {
                        statusTextPrimary.text = getString(R.string.voip_call_connecting)
                        answerBtn.visibility = View.GONE
                        declineBtn.visibility = View.VISIBLE
                        answerBtn.isEnabled = false
                        declineBtn.isEnabled = false
                        subActions.visibility = View.VISIBLE
                    }
                    VoIPContract.CallUIState.StateFakeRejected -> {
                        statusTextPrimary.text = getString(R.string.voip_call_disconnecting)
                        answerBtn.visibility = View.GONE
                        declineBtn.visibility = View.GONE
                        answerBtn.isEnabled = false
                        declineBtn.isEnabled = false
                        subActions.visibility = View.GONE
                    }
                    VoIPContract.CallUIState.StateDisconnected -> {
                        log.debug("CallUIState.StateDisconnected ${uiState.value?.lastCallStatus.toString()}")
                        val msg =
                            when (uiState.value?.lastCallStatus) {
                                // SIP final response codes. 404, 406 and 606 are shown as "not
                                // found", 486 and 600 as busy, and 403, 603, 607 and 608 as
                                // disconnected. Each of these plays the busy tone, while any other
                                // code shows "disconnected" without a tone.
                                404, 406, 606 -> {
                                    playBusyTone()
                                    getString(R.string.voip_failed_not_found)
                                }
                                486, 600 -> {
                                    playBusyTone()
                                    getString(R.string.voip_call_busy)
                                }
                                403, 603, 607, 608 -> {
                                    playBusyTone()
                                    getString(R.string.call_disconnected)
                                }
                                else -> {
                                    getString(R.string.call_disconnected)
                                }
                            }
                        timeCounter.stopTimer()
                        timeCounter.setText(msg)
                        answerBtn.isEnabled = false
                        declineBtn.isEnabled = false
                        answerBtn.visibility = View.GONE
                        declineBtn.visibility = View.GONE
                        subActions.visibility = View.GONE
                        // Once the disconnected state is shown, the task is closed and removed
                        // from recents.
                        lifecycleScope.launch(Dispatchers.Default) {
                            finishAndRemoveTask()
                        }
                    }
                    VoIPContract.CallUIState.StateInitiating -> {
                        setUIInitiating(show = false)
                    }
                    VoIPContract.CallUIState.StateRinging -> {
                        setUIRinging()
                    }
                    else -> {}
                }
            }
        }

    }

    private fun setUIInitiating(show: Boolean) = this@ValtatixDialer.runOnUiThread {
        with(binding) {
            statusTextPrimary.text = getString(R.string.voip_call_connecting)
            answerBtn.visibility = show.toVisibleOrGone()
            declineBtn.visibility = View.VISIBLE
            answerBtn.isEnabled = show
            declineBtn.isEnabled = true
            // subActions are shown only for outgoing calls, because outgoingUUID is set only on
            // the outgoing path.
            subActions.visibility = if(outgoingUUID != null) View.VISIBLE else View.GONE
        }
    }

    private fun setUIRinging() = this@ValtatixDialer.runOnUiThread {
        with(binding) {
            getCallerInfo().let { callerInfo ->
                binding.statusTextPrimary.text = callerInfo.first
                binding.statusTextSecondary.text = callerInfo.second
            }
            timeCounter.setText(getString(R.string.call_incoming))
            answerBtn.visibility = View.VISIBLE
            declineBtn.visibility = View.VISIBLE
            answerBtn.isEnabled = true
            declineBtn.isEnabled = true
            subActions.visibility = if(outgoingUUID != null) View.VISIBLE else View.GONE
        }
    }

    private fun getCallerInfo(): Pair<String, String?> {
        // This has a side effect: it may start the contact lookup through setupAvatar.
        setupAvatar()
        val info = ContactUtils.bestContactForContactInfoDisplay(
            ongoingCall?.contactDTO, ongoingCall?.numberDTO
        ).getTitleAndSubTitle(ongoingCall?.numberDTO)
        // An empty or null subtitle is replaced with the "unknown contact" text.
        return if(info.second.isNullOrEmpty()) {
            Pair(info.first, getString(R.string.call_unknown_contact))
        } else info
    }

    private fun fetchCallwidgets(callingExtension: ActiveCallDTO?) {
        ValtatixApplication.apiClient.getCallWidgets(callingExtension).let {
            removeSubscription(callWidgetSubscription)
            // The first widget request starts after a 10 s delay. Retries follow
            // ObservableHelper's policy with 5000.
            callWidgetSubscription = it.delay(10_000, TimeUnit.MILLISECONDS).retryWhen { errors -> ObservableHelper.getRetryWhenPolicy(errors, 5000, this@ValtatixDialer) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        setCallWidgets(result)
                        SubscriberErrorHandler.okRequest(this@ValtatixDialer)
                    },  { t ->
                        SubscriberErrorHandler.handleThrowable(this@ValtatixDialer, log, t)
                    }
                )
            handleSubscription(callWidgetSubscription)
        }
    }

    private fun fetchExtension(key: ExtensionEntityKey?) {
        // Nothing is fetched when no extension key is logged in.
        key?.let{
            removeSubscription(extensionSubscription)
            // A LIVE request that repeats and retries through ObservableHelper's policies with
            // 3000.
            extensionSubscription = ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.LIVE), it)
                .retryWhen { errors -> ObservableHelper.getRetryWhenPolicy(errors, 3000, this@ValtatixDialer) }
                .repeatWhen { objects -> ObservableHelper.getRepeatWhenPolicy(objects, 3000, this@ValtatixDialer) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ ->
                        SubscriberErrorHandler.okRequest(this)
                    }, {
                        SubscriberErrorHandler.handleThrowable(this, log, it)
                    }
                )
            handleSubscription(extensionSubscription)
        }
    }

}
