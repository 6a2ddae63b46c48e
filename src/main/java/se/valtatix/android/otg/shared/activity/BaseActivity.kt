/*
 * Base Android activity that applies the day/night theme and brand colours around the framework's
 * onCreate, locks the screen to portrait, and clears cached images when the night-mode
 * configuration changes or the activity is destroyed. Between onStart and onStop it listens on the
 * in-process broadcast bus for connectivity and volume-stream broadcasts. These drive the status
 * bar colour, a one-time offline snackbar and the isOnline observable. Rx subscriptions passed to
 * handleSubscription go into one CompositeDisposable that is cleared on every onPause and onStop.
 * Permission requests and results share one lazily created PermissionsHandler.
 */
package se.valtatix.android.otg.shared.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.main.MemoryHandler
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.android.otg.shared.ktextensions.BrandingMaterialDesign
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.PermissionsHandler
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.isDarkModeEnabled
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.setDayNightTheme
import se.valtatix.android.otg.shared.wrapperobjects.ObservableVariable
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

open class BaseActivity : AppCompatActivity(), BaseContract.View, GlideInterface {

    companion object {
        /**
         * Lives in the companion, so it is shared by all activities; onCreate compares it with the
         * current configuration to detect a night-mode switch between activity creations.
         */
        var isInNightMode: Boolean = false
    }


    /**
     * Holds a branding failure from onCreate instead of throwing it, so creation continues;
     * onResume logs it and resets it to null, so each failure is reported once.
     */
    var brandingException: RuntimeException? = null

    protected var hasAskedForPermission = false
    private var mStatusReceiver: BroadcastReceiver? = null
    /**
     * Starts as true; the status receiver sets false on FAILED_REQUEST and true on ONLINE or
     * INACTIVITY_REQUEST. setOnline swaps the whole instance, so holders of the previous instance
     * see no later changes.
     */
    private var isOnline: ObservableVariable<Boolean> = ObservableVariable(true)
    open val snackBarLayout: Int = android.R.id.content
    override val requestManager by lazy { Glide.with(this) }
    private var mCompositeSubscription = CompositeDisposable()
    override val navigationController: NavigationController by lazy { NavigationController(supportFragmentManager) }
    private var permissionsHandler: PermissionsHandler? = null
    /**
     * Set once the offline snackbar appears; reset only when an online update arrives and the
     * device also reports network access.
     */
    private var offlineWarningShown = false // FLAG TO TRACK IF WARNING IS SHOWN

    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }

    fun isOnline(): ObservableVariable<Boolean> {
        return isOnline
    }

    fun setOnline(isOnline: ObservableVariable<Boolean>) {
        this.isOnline = isOnline
    }

    override val userSettings: UserSettings
        get() = ValtatixApplication.userSettings

    override val appContext: Context
        get() = ValtatixApplication.appContext!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null application context is treated as not logged in. In that case branding runs only
        // after super.onCreate; otherwise it runs before it.
        val notLoggedIn: Boolean = ValtatixApplication.appContext == null
        try {
            setDayNightTheme()
            if (!notLoggedIn) {
                AppColors.initiateAllTheColors()
                BrandingMaterialDesign().update()
            }
        }catch (exception: Exception) {
            brandingException = RuntimeException("Exception BaseActivity Branding setup " + exception.message)
        }
        super.onCreate(savedInstanceState)

        if (notLoggedIn) {
            try {
                AppColors.initiateAllTheColors()
                BrandingMaterialDesign().update()
            }catch (exception: Exception) {
                brandingException = RuntimeException("Exception BaseActivity Branding setup after oncreate " + exception.message)
            }
        }

        // Example: the first activity is created in dark mode while the flag is false, so the flag
        // becomes true and images are cleared; later activities created in the same mode skip the
        // clearing.
        val nightMode:Boolean = isUsingNightModeResources()
        if(isInNightMode != nightMode){
            Companion.isInNightMode = nightMode
            log(this).debug("### nightmode change clearing ")
            MemoryHandler.clearCachedImages()
        }

        // Every subclass is forced into portrait.
        requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    }

    override fun onResume() {
        super.onResume()
        brandingException?.let {
            CrashlyticsHelper.logException(it)
            brandingException = null
        }
        // Uses the global SubscriberErrorHandler.isOnline state, not this activity's isOnline
        // observable.
        updateSystemBarColor(!SubscriberErrorHandler.isOnline)
    }

    override fun onStart() {
        super.onStart()
        // A new receiver is registered on each start and removed in onStop, so broadcasts are
        // handled only while the activity is started.
        registerStatusReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Clearing also happens in onPause, so subscriptions added after onResume are disposed at
        // the next pause.
        clear("onStop")
        unregisterStatusReceiver()
    }

    override fun onPause() {
        super.onPause()
        clear("onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        log(this).debug("activity destroyed, clearing cached images")
        MemoryHandler.clearCachedImages()
    }

    fun logFragmentView(fragment: Fragment, screenClass: String?) {
        val bundle = Bundle().apply {
            // Keeps the simple class name, e.g. "a.b.ContactsFragment" becomes "ContactsFragment".
            putString(FirebaseAnalytics.Param.SCREEN_NAME, fragment.javaClass.name.split(".").lastOrNull() ?: "UnknownScreen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Register a BroadcastReceiver to be run in the main activity thread. The receiver will receive
     * FAILED_REQUEST, ONLINE and INACTIVITY_REQUEST broadcasts as well as the volume control
     * broadcasts to perform corresponding actions
     */
    private fun registerStatusReceiver() {

        val filter = IntentFilter()
        filter.addAction("FAILED_REQUEST")
        filter.addAction("INACTIVITY_REQUEST")
        filter.addAction("ONLINE")
        filter.addAction(Utils.BROADCAST_INTENT_CONTROL_MUSIC)
        filter.addAction(Utils.BROADCAST_INTENT_CONTROL_SPEECH)
        filter.addAction(Utils.BROADCAST_INTENT_CONTROL_RESET)
        filter.addAction(Utils.BROADCAST_INTENT_START_POSITION)
        mStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The three connectivity actions are matched ignoring case, while the volume
                // actions below must match exactly; a null action matches none of them.
                if (intent.action.equals("FAILED_REQUEST", ignoreCase = true)) {
                    log(this).debug("Received broadcast FAILED.")
                    updateSystemBarColor(true)
                    isOnline().value = false
                } else if (intent.action.equals("INACTIVITY_REQUEST", ignoreCase = true)) {
                    updateSystemBarColor(false)
                    isOnline().value = true
                } else if (intent.action.equals("ONLINE", ignoreCase = true)) {
                    log(this).debug("Received broadcast ONLINE.")
                    updateSystemBarColor(false)
                    isOnline().value = true
                }
                else if (intent.action == Utils.BROADCAST_INTENT_CONTROL_MUSIC) {
                    // volumeControlStream picks which audio stream the hardware volume keys adjust
                    // while this activity is in the foreground.
                    volumeControlStream = AudioManager.STREAM_MUSIC
                } else if (intent.action == Utils.BROADCAST_INTENT_CONTROL_SPEECH) {
                    volumeControlStream = AudioManager.STREAM_VOICE_CALL
                }
                else if(intent.action == Utils.BROADCAST_INTENT_CONTROL_RESET){
                    volumeControlStream = AudioManager.USE_DEFAULT_STREAM_TYPE
                }
            }
        }

        val instance = LocalBroadcastManager.getInstance(this)
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        instance.registerReceiver(mStatusReceiver!!, filter)
    }

    private fun unregisterStatusReceiver() {
        // Any error while unregistering is swallowed and only logged at trace level, so onStop
        // always completes.
        try {
            val receiver = mStatusReceiver
            if (receiver != null) {
                val instance = LocalBroadcastManager.getInstance(this)
                instance.unregisterReceiver(receiver)
                mStatusReceiver = null
            }
        }catch (exception: Exception) {
            log(this).trace("unregisterStatusReceiver error",exception)
        }

    }



    /**
     * The window changes run on the UI thread: they are posted there, or run at once when already
     * on it. Dark mode uses the background colour; light mode uses a light grey with dark icons.
     */
    fun updateSystemBarColor(offline: Boolean) {
        runOnUiThread {
            // Clear flags for translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Set status bar color based on dark mode
            if (isDarkModeEnabled(this)) {
                window.statusBarColor = AppColors.appBackground.toArgb()
            } else {
                window.statusBarColor = AppColors.appSuperLightGrey.toArgb()
                // Set status bar icons to dark for light mode
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            handleOfflineWarning(offline)
        }
    }

    private fun handleOfflineWarning(isOffline: Boolean) {
        // The snackbar needs all three conditions. Example: two FAILED_REQUEST broadcasts while
        // there is no network show it only once.
        if (isOffline && !offlineWarningShown && !Utils.hasNetworkAccess(this)) {
            showSnackBar(R.string.notification_text_offline)
            offlineWarningShown = true

        }
        if (!isOffline && Utils.hasNetworkAccess(this)) {
            offlineWarningShown = false
        }
    }

    fun updateInCallSystemBarColor(inConference:Boolean = false, inCall: Boolean) {
        runOnUiThread {
            // Clear flags for translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Precedence: a conference inside ActiveMeetingActivity gives red; any call, with or
            // without a conference, gives black; anything else falls back to normal colouring
            // reported as online.
            if(inConference && this is ActiveMeetingActivity){
                window.statusBarColor = AppColors.appRed.toArgb()
            }
            else if((inCall && inConference) || inCall){
                window.statusBarColor = ContextCompat.getColor(this, R.color.always_black)
            }
            else {
                // Already on the UI thread here, so the nested runOnUiThread runs immediately.
                updateSystemBarColor(false)
            }
        }
    }

    /**
     * Whether the current configuration uses night mode resources.
     */
    private fun isUsingNightModeResources(): Boolean {
        // Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES yields true, and undefined
        // or unknown values count as day.
        return when (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }


    private fun clear(caller: String) {
        log(this).debug("### BaseFragment $caller composite disposable size() ${mCompositeSubscription.size()}")
        mCompositeSubscription.clear()
        log(this).debug("### BaseFragment $caller composite disposable size() after clear${mCompositeSubscription.size()}")
    }

    private fun getPermissionHandlerSafe():PermissionsHandler?{
        // Created on first use, then reused, so askPermission and onRequestPermissionsResult talk
        // to the same handler instance.
        if (permissionsHandler == null) {
            permissionsHandler = PermissionsHandler()
        }
        return permissionsHandler
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getPermissionHandlerSafe()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun askPermission(
        permissions: Array<String>,
        onPermissionGranted: (Array<String>) -> Unit,
        onPermissionDenied: (Array<String>) -> Unit,
        showRationale: Boolean,
    ){
        // Every request uses the fixed request code 999, so requests from this activity are not
        // told apart by code.
        getPermissionHandlerSafe()?.askPermission(
            999,
            this,
            permissions,
            onPermissionGranted,
            onPermissionDenied,
            showRationale)
    }

    override fun handleSubscription(subscription: Disposable?) {
        // Null subscriptions are ignored; non-null ones are disposed at the next onPause or onStop
        // clear.
        subscription?.let {
            mCompositeSubscription.add(it)
        }
    }

    override fun removeSubscription(subscription: Disposable?) {
        subscription?.let {
            // CompositeDisposable.remove also disposes the subscription, not just detaches it.
            mCompositeSubscription.remove(it)
        }
    }

    /**
     * Both members return this activity itself, for code that works through the BaseContract.View
     * interface.
     */
    override val implementersContext: Context get() = this
    override val viewActivity: FragmentActivity get() = this
}
