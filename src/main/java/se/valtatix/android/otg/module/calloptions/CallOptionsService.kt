/*
 * A foreground Android service that floats a draggable CallOptionsView over other apps while a
 * phone call is going on. onStartCommand posts the foreground notification and, when given a
 * PhoneStateNumber, resolves the caller: a device phone-book match ends the lookup; otherwise the
 * API cache is tried, then a network lookup, and a hit shows the overlay in lookup mode. onCreate
 * fetches the full extension and then polls its live state. Once the first active call is UP on a
 * traffic-controlled subscription, it switches the overlay to call-action mode and stops polling.
 * All Rx work shares one static CompositeDisposable, and an END_CALL local broadcast disposes it,
 * removes the overlay and stops the service.
 */
package se.valtatix.android.otg.module.calloptions

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.gcm.NotificationUtils
import se.valtatix.android.otg.receiver.PhoneStateNumber
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.android.otg.shared.exceptions.InitializeAPIClientException
import se.valtatix.android.otg.shared.utils.APIClientUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.ObservableHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.util.RequestConfig

class CallOptionsService : Service() {
    /**
     * Resolved lazily on first use and may be null, so onCreate only starts its requests when a
     * client exists.
     */
    private val apiClient: APIClient? by lazy {
        APIClientUtils.tryGetAPIClient(this, ValtatixApplication.loggedInExtension != null)
    }

    companion object {
        /**
         * Action string for the local broadcast that stopServiceReceiver listens for; other code
         * sends it to tear this service down.
         */
        var END_CALL = "phone_state_receiver_call_ended"
        /**
         * Lives in the companion, so every instance of the service shares it; clearing it disposes
         * requests started by any instance.
         */
        private var compositeSubscription: CompositeDisposable = CompositeDisposable()
    }

    /**
     * Null-tolerant wrapper; every request below is registered here so unsubscribe can dispose it
     * later.
     */
    private fun handleSubscription(subscription: Disposable?) {
        if (subscription != null) compositeSubscription.add(subscription)
    }

    /**
     * CompositeDisposable.remove also disposes the given item, so calling this before reassigning
     * a request field cancels the earlier request of that kind.
     */
    private fun removeSubscription(subscription: Disposable?) {
        if (subscription != null) compositeSubscription.remove(subscription)
    }

    /**
     * One handle per request kind (full extension, live polling, number lookup), kept so a new
     * request can cancel its predecessor.
     */
    private var mALLDisposable: Disposable? = null
    private var mPeriodicDisposable: Disposable? = null
    private var mLookUpDisposable: Disposable? = null

    private val mBinder = CallOptionsServiceBinder()
    private var windowManager: WindowManager? = null
    private var params: WindowManager.LayoutParams? = null
    private var callOptionsView: CallOptionsView? = null
    /**
     * Guards addCallOptionsView so the overlay is handed to WindowManager at most once; adding an
     * attached view again would throw.
     */
    private var addedView = false
    /**
     * Set once the live poll sees an answered call; while true, a late lookup result only updates
     * the text and leaves action mode in place.
     */
    private var inCall = false

    /**
     * Bound clients receive CallOptionsServiceBinder and through it can call lookupNumber or
     * callEnded directly.
     */
    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs before the lookup so the service is already in the foreground even if the lookup
        // throws.
        showNotification()
        try {
            // Any exception, including a failed cast of the extra, is caught and only logged, so a
            // bad intent never crashes the service.
            if (intent != null && intent.hasExtra("PhoneStateNumber")) {
                lookupNumber(intent.getSerializableExtra("PhoneStateNumber") as PhoneStateNumber?)
            }
        } catch (e: Exception) {
            log().trace(e.message)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun showNotification() {
        val currentapiVersion = Build.VERSION.SDK_INT
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationUtils.initChannel(applicationContext, notificationManager)
        val iconSrc = Utils.getAppBrandIcon(applicationContext)
        val notifBuilder = NotificationUtils.getNotificationBuilder(
            this,
            "CALLWIDGET"
        )

        // Starts the foreground notification on the CALLWIDGET channel. The notification id
        // depends on the platform level: UPSIDE_DOWN_CAKE and later use one id, older releases
        // another.
        if (currentapiVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                1073741824,
                notifBuilder.setSmallIcon(iconSrc).build()
            )
        } else {
            startForeground(
                12349876,
                notifBuilder.setSmallIcon(iconSrc).build()
            )
        }
    }

    /**
     * Lookup order: device phone book, API cached contact, cached extension's contact, then a
     * network lookup. The first hit wins, and only a hit coming from the API side leads to
     * setupMatchingContact. The argument must not be null: the !! sits outside the try, so a null
     * here throws back to the caller.
     */
    fun lookupNumber(phoneStateNumber: PhoneStateNumber?) {
        val number = phoneStateNumber!!.number

        // Withheld numbers and empty numbers skip every lookup, so the overlay is not shown for
        // them.
        if (phoneStateNumber.numberType != PhoneStateNumber.NumberType.NO_NUMBER && number.isNotEmpty()) {
            try {
                val apiClient = APIClientUtils.getAPIClient(applicationContext, ValtatixApplication.loggedInExtension != null)
                val tvxNumber = TvxNumber(phoneStateNumber.number, null)
                val nd = tvxNumber.numberDTO
                // The phone book is searched with the national format of the parsed number; nd
                // must be non-null or the generic catch below logs the failure.
                val localContacts = ContactHelper.getPhoneTelephoneBookContacts(applicationContext, nd!!.nationalFormat)
                // A match in the device contacts stops here without showing the overlay.
                if (localContacts.isNotEmpty()) return
                val cachedContact = apiClient.cache.getContact(nd)
                val cachedExtension = apiClient.cache.getExtension(nd)
                // A cached contact takes precedence over an extension's contact for the same
                // number.
                if (cachedContact != null) setupMatchingContact(cachedContact)
                else if (cachedExtension != null && cachedExtension.contact != null) setupMatchingContact(cachedExtension.contact)
                else {
                    // Cancels any lookup still in flight so two results cannot race to fill the
                    // overlay.
                    removeSubscription(mLookUpDisposable)
                    mLookUpDisposable = apiClient.getLookup(number)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<ContactDTO>>() {
                            override fun onSuccess(contactDTOs: List<ContactDTO>) {
                                // An empty result leaves the overlay untouched; with several
                                // matches only the first is shown.
                                if (contactDTOs.size > 0) {
                                    val cont = contactDTOs[0]
                                    setupMatchingContact(cont)
                                }
                            }
                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                SubscriberErrorHandler.handleThrowable(baseContext, log(), e)
                            }
                        })
                        .also { handleSubscription(it) }
                }
            } catch (e: InitializeAPIClientException) {
                e.printStackTrace()
                log().trace(e.message)
            } catch (e: AccountException) {
                e.printStackTrace()
                log().trace(e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                log().trace(e.message)
            }
        }
    }

    /**
     * Outside a call this switches the view to lookup mode and attaches it. During a call it keeps
     * action mode and only sets the caller title. expand runs in both cases.
     */
    private fun setupMatchingContact(contactDTO: ContactDTO) {
        if (!inCall) {
            // callOptionsView is created in onCreate, so this assumes onCreate has already run.
            callOptionsView!!.showCallLookupMode()
            callOptionsView!!.setTouchLister(touchListener)
            callOptionsView!!.visibility = View.VISIBLE
            addCallOptionsView()
        }
        callOptionsView!!.setCallLookupText(ContactHelper.getContactTitleFromContact(contactDTO, false))
        callOptionsView!!.expand()
    }

    override fun onCreate() {
        super.onCreate()
        log().debug("### CALLOPTIONS ")
        // The view is built before any request starts, so later callbacks and lookupNumber can
        // rely on it being non-null.
        setupCalloptionsView(apiClient)
        addStopBroadCastReceiver()
        val client = apiClient
        if (client != null) {
            removeSubscription(mALLDisposable)
            // The first call asks for the complete extension (RequestParam.ALL). Live polling
            // starts only after it succeeds; on error nothing is polled.
            mALLDisposable = client.getExtension(RequestConfig(RequestConfig.RequestParam.ALL), ValtatixApplication.loggedInKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ExtensionDTO>() {
                    override fun onError(e: Throwable) {
                        SubscriberErrorHandler.handleThrowable(this@CallOptionsService, log(), e)
                    }
                    override fun onSuccess(extensionDTO: ExtensionDTO) {
                        SubscriberErrorHandler.okRequest(this@CallOptionsService)
                        startLiveRequests(client)
                    }
                })
                .also { handleSubscription(it) }
        }
    }

    /**
     * When END_CALL arrives, it disposes all requests, detaches the overlay and stops the service;
     * the action is matched case-insensitively.
     */
    private var stopServiceReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals(END_CALL, ignoreCase = true)) {
                unsubscribe()
                removeCalloptionsView()
                stopSelf()
            }
        }
    }

    private fun addStopBroadCastReceiver() {
        val filter = IntentFilter()
        filter.addAction(END_CALL)
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(stopServiceReceiver!!, filter)
    }

    private fun unregisterStopBroadcastReceiver() {
        if (stopServiceReceiver != null) {
            try {
                // Errors while unregistering are printed and ignored so onDestroy can finish.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(stopServiceReceiver!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The view and its layout params are made only once; repeated calls just pass the current API
     * client to the view. The window is a non-focusable overlay that also shows on the lock
     * screen.
     */
    private fun setupCalloptionsView(apiClient: APIClient?) {
        if (callOptionsView == null) {
            callOptionsView = CallOptionsView(this.applicationContext)
            params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )

            // A saved coordinate of -1 means no position has been stored yet
            val savedPosition = callOptionsView!!.lastPosition
            // If either saved coordinate is -1, the overlay is centred; for a saved pair (120,
            // 340), params.x becomes 120 and params.y becomes 340.
            if ((savedPosition!!.first != null) && (savedPosition.first == -1)) {
                params!!.gravity = Gravity.CENTER
            } else {
                if ((savedPosition.second != null) && (savedPosition.second == -1)) {
                    params!!.gravity = Gravity.CENTER
                } else {
                    params!!.x = savedPosition.first as Int
                    params!!.y = savedPosition.second as Int
                }
            }
        }
        callOptionsView?.setApiClient(apiClient)
    }

    /**
     * Polls the live extension state: each result is held back 2000 ms, and resubscription follows
     * ObservableHelper's repeat policy, called with 2000 and this service. Polling runs until the
     * first answered traffic-controlled call is seen.
     */
    private fun startLiveRequests(apiClient : APIClient) {
        removeSubscription(mPeriodicDisposable)
        mPeriodicDisposable = apiClient
            .getExtension(RequestConfig(RequestConfig.RequestParam.LIVE), ValtatixApplication.loggedInKey)
            .repeatWhen { objectFlowable -> ObservableHelper.getRepeatWhenPolicy(objectFlowable, 2000, this) }
            .delay(2000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ extensionDTO ->
                if (extensionDTO.activeCalls != null && extensionDTO.activeCalls.size > 0) {
                    // Only the first active call is checked. Calls in any state other than UP, or
                    // subscriptions without traffic control, leave the overlay as it is.
                    if (extensionDTO.mobileSubscription.trafficControlled && extensionDTO.activeCalls[0].state == ActiveCallDTO.ActiveCallState.UP) {
                        inCall = true
                        callOptionsView?.showCallActionMode(extensionDTO.sipInfo)
                        callOptionsView?.displayToggle(ExtensionUtils.canToggle(extensionDTO))
                        callOptionsView?.setTouchLister(touchListener)
                        callOptionsView?.visibility = View.VISIBLE
                        addCallOptionsView()
                        // Disposes this same poll, so action mode is set up once per live-request
                        // run.
                        removeSubscription(mPeriodicDisposable)

                    }
                }
            }, { error ->
                SubscriberErrorHandler.handleThrowable(baseContext, log(), error)
            })
            .also { handleSubscription(it) }
    }

    /**
     * Synchronized so a lookup result and a live-poll result arriving together cannot both pass
     * the addedView check.
     */
    @Synchronized
    private fun addCallOptionsView() {
        if (!addedView) {
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager!!.addView(callOptionsView, params)
            addedView = true
            // The fade-in runs only on the first attach, not on later mode switches.
            callOptionsView!!.fadeinCircle()
        }
    }

    private fun unsubscribe() {
        // clear disposes every registered request but leaves the container usable, so later
        // requests can still be added to it.
        compositeSubscription.clear()
    }

    /**
     * Public entry for bound clients: it cancels lookup and polling but leaves the overlay and the
     * service running.
     */
    fun callEnded() {
        inCall = false
        unsubscribe()
    }

    /**
     * Teardown order: cancel requests, detach the overlay, drop the foreground notification, then
     * unregister the END_CALL receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        unsubscribe()
        removeCalloptionsView()
        stopForeground(true)
        unregisterStopBroadcastReceiver()
    }

    /**
     * Detaches the view only when it is attached to a window; otherwise it just hides it. Every
     * path also leaves the foreground state and resets inCall.
     */
    private fun removeCalloptionsView() {
        inCall = false
        if (callOptionsView != null && windowManager != null) {
            if (ViewCompat.isAttachedToWindow(callOptionsView!!)) {
                windowManager!!.removeView(callOptionsView)
                stopForeground(true)
            } else {
                callOptionsView?.visibility = View.GONE
                stopForeground(true)
            }
        } else {
            callOptionsView?.visibility = View.GONE
            stopForeground(true)
        }
    }

    /**
     * Drags the overlay and turns short touches into clicks. Movement is measured from the
     * ACTION_DOWN point, so the window follows the finger relative to where it started.
     */
    var touchListener: View.OnTouchListener = object : View.OnTouchListener {
        private var initialX = 0
        private var initialY = 0
        private var initialTouchX = 0f
        private var initialTouchY = 0f
        private var moved = false
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    initialX = params!!.x
                    initialY = params!!.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    // A touch that never passed the drag threshold is treated as a tap and sent to
                    // the view's click handling.
                    if (!moved) {
                        v.performClick()
                        moved = false
                    }
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val Xdiff = (event.rawX - initialTouchX).toInt()
                    val Ydiff = (event.rawY - initialTouchY).toInt()
                    // Straight-line finger travel in pixels; divided by density it becomes dp. For
                    // example, at density 3.0, 60 px gives 20 dp, which is past 15 and starts the
                    // drag, while 30 px gives 10 dp and is ignored.
                    val distMoved = Math.sqrt(Math.pow((initialTouchX - event.rawX).toDouble(), 2.0) + Math.pow((initialTouchY - event.rawY).toDouble(), 2.0))
                    // Only start dragging after moving more than 15dp
                    val threshold = distMoved / resources.displayMetrics.density
                    if (threshold > 15.0) {
                        moved = true
                        params!!.x = initialX + Xdiff
                        params!!.y = initialY + Ydiff

                        windowManager!!.updateViewLayout(callOptionsView, params)
                        // Every drag step is saved, so setupCalloptionsView can restore the spot
                        // the next time the view is built.
                        callOptionsView!!.saveLastPosition(params!!.x, params!!.y)
                    }

                    return true
                }
            }
            // Other actions, such as ACTION_CANCEL, are not consumed.
            return false
        }
    }

    /**
     * Hands bound clients the running service instance itself, not a copy or proxy.
     */
    inner class CallOptionsServiceBinder : Binder() {
        val service: CallOptionsService
            get() = this@CallOptionsService
    }
}
