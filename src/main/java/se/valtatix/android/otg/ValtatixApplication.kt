/*
 * Boots the app's process-wide services when the process starts. onCreate sets up, in order, the
 * client log, Firebase, two app cache directories, the Maps renderer, a global RxJava error
 * handler, theme contexts and user settings. When a device account exists but no session is
 * cached, it also rebuilds the API client from the stored credentials and restores its essential
 * cache. The companion object holds process-wide state: the lazily built APIClient, the
 * directories it needs, the logged-in extension key, the user settings and two service
 * connections. Both cache directories must be set before apiClient is first read, because its lazy
 * initializer dereferences them with !!.
 */
package se.valtatix.android.otg

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.multidex.MultiDex

import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import java.io.File
import java.io.IOException
import java.net.SocketException

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.activity.main.MemoryHandler
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.db.usersettings.SQLLiteUserSettingsHandler
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.android.otg.shared.ktextensions.BrandType
import se.valtatix.android.otg.shared.exceptions.LoggedInKeyException
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.ClientLogger
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.setDayNightTheme
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.ThemeAwareContext
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.SrvRecordDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Registers itself as the activity lifecycle listener and receives the Maps SDK callback, so
 * lifecycle logging and renderer reporting all happen in this one object.
 */
class ValtatixApplication : Application(), Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
    OnMapsSdkInitializedCallback {

    var SIP_SERVERS_LIST: List<SrvRecordDTO>? = null

    var SIP_SERVERS_UPDATED_TIME: Long = -1L

    /**
     * Stays null until setupRemoteConfig runs, which happens only through
     * setupFirebaseWithUserData or fetchRemoteConfig.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
        private set

    var clientLogger: ClientLogger? = null

    var mainActivityRef: MainActivity? = null

    /**
     * Reflects only the most recent resume or pause event across all activities, not a count of
     * resumed activities.
     */
    var activityIsResumed = false
    /**
     * Both contexts are built once in onCreate; the dark one gets the true flag and the light one
     * gets false.
     */
    var darkThemeAwareContext: ThemeAwareContext? = null
    var lightThemeAwareContext: ThemeAwareContext? = null

    /**
     * Does nothing until both the cached customer key and loggedInExtension resolve, so a call
     * made before login has no effect. Otherwise it tags Crashlytics and Analytics with the
     * customer key and the extension key, then makes sure remote config exists.
     */
    fun setupFirebaseWithUserData() {

        val customer = apiClient.cache.customer
        if (customer?.key != null && loggedInExtension != null) {

            // Crashlytics
            FirebaseCrashlytics.getInstance().setCustomKey(
                Utils.FIREBASE_CUSTOMER_KEY_KEY,
                customer.key.key
            )

            // this is from extension entity:
            FirebaseCrashlytics.getInstance().setUserId(loggedInExtension!!.key.key)

            // Analytics

            FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(true)
            FirebaseAnalytics.getInstance(applicationContext).setUserId(loggedInExtension!!.key.key)
            FirebaseAnalytics.getInstance(applicationContext).setUserProperty(
                Utils.FIREBASE_CUSTOMER_KEY_KEY,
                customer.key.key
            )

            // This only creates remote config with its defaults; fresh values still need
            // fetchRemoteConfig.
            setupRemoteConfig()
        }

    }

    /**
     * Is idempotent: only the first call creates the instance and loads the defaults from
     * R.xml.remote_config_defaults, so repeated calls never reset them.
     */
    private fun setupRemoteConfig() {

        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        }

    }

    /**
     * setupRemoteConfig runs first so that the `!!` below always finds an instance; a failed fetch
     * is reported to Crashlytics and leaves the earlier values active.
     */
    fun fetchRemoteConfig() {

        setupRemoteConfig()

        remoteConfig!!.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                }
            }
            .addOnFailureListener { e: Exception ->
                CrashlyticsHelper.logException(
                    e
                )
            }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can be loaded before any
        // application code needs them.
        MultiDex.install(this);
    }

    /**
     * The caller tag is appended to a fixed prefix, e.g. "ValtatixApplication onCreate" becomes
     * "ValtatixApplication initializeAPIClient ValtatixApplication onCreate" in the client's setup
     * label.
     */
    fun initializeAPIClient(
        userName: String?,
        password: String?,
        token: String?,
        caller: String
    ) {
        apiClient.setUpClient(
            applicationContext,
            userName,
            password,
            token,
            "ValtatixApplication initializeAPIClient $caller"
        )
    }

    /**
     * Each setup step is wrapped in currentTimeMillis readings, and the elapsed milliseconds go to
     * clientLogger.logTime, which is why the client log is created first.
     */
    override fun onCreate() {
        super.onCreate()

        // Set first because the companion's loggedInKey getter resolves the account through
        // appContext.
        appContext = applicationContext

        var startTime = System.currentTimeMillis()
        setupClientLog()
        var stopTime = System.currentTimeMillis()
        var timeDiff: Long = stopTime - startTime
        clientLogger?.logTime("Time elapsed clientLog $timeDiff")

        startTime = System.currentTimeMillis()
        FirebaseApp.initializeApp(this)
        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init firebase $timeDiff")


        startTime = System.currentTimeMillis()
        // Both cache directories must exist before anything reads apiClient below; its lazy
        // initializer would throw on a null directory.
        setupCacheDirForCache()
        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init cacheDir $timeDiff")


        startTime = System.currentTimeMillis()
        setupCacheDirForFiles()
        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init filesDir $timeDiff")

        startTime = System.currentTimeMillis()

        // Requests the latest renderer; the renderer actually chosen arrives later in
        // onMapsSdkInitialized.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this)

        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init maps $timeDiff")

        startTime = System.currentTimeMillis()

        // Receives errors RxJava could not hand to a subscriber. An UndeliverableException is
        // unwrapped to its cause first, so the checks below classify the real error.
        RxJavaPlugins.setErrorHandler { throwable: Throwable ->
            var error =
                throwable
            if (error is UndeliverableException) {
                // Unwrap the original error
                error = error.cause!!
            }
            // Network I/O failures after a subscriber has gone away are routed to the shared
            // subscriber error handling instead of crashing.
            if (error is IOException || error is SocketException) {
                SubscriberErrorHandler.handleThrowable(this, LOG, error)
                return@setErrorHandler
            }
            // Interruptions, usually from cancelled blocking work, are dropped silently.
            if (error is InterruptedException) {
                return@setErrorHandler
            }
            // Programming errors are sent to the thread's uncaught-exception handler, so they
            // surface like an ordinary crash instead of being swallowed.
            if (error is NullPointerException || error is IllegalArgumentException) {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), error)
                return@setErrorHandler
            }
            if (error is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), error)
                return@setErrorHandler
            }
            // Anything not matched above is logged as a warning and still passed to the shared
            // handler.
            LOG.warn("Undeliverable exception received, not sure what to do", error)
            SubscriberErrorHandler.handleThrowable(this, LOG, error)
        }

        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init rxerror $timeDiff")

        // Assigned only here, so code that reads instance earlier in onCreate, or before onCreate
        // runs, sees null.
        instance = this

        registerLifeCycleCallBacks()

        darkThemeAwareContext = ThemeAwareContext(applicationContext, true)
        lightThemeAwareContext = ThemeAwareContext(applicationContext, false)



        startTime = System.currentTimeMillis()

        // userSettings is lateinit; reading it before this line throws
        // UninitializedPropertyAccessException.
        userSettings = SQLLiteUserSettingsHandler(applicationContext)

        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init usersettings $timeDiff")

        // An AccountException is only printed; acc stays null and the credential restore below is
        // skipped.
        var acc : Account? = null
        try {
            acc = AccountUtils.getAccount(this)
        }catch (avException: AccountException) {
            avException.printStackTrace()
        }


        // The client is rebuilt only when an account exists but the cache holds no session;
        // otherwise the existing cache is kept.
        if (acc != null) {
            val apiClientResult = apiClient
            if (apiClientResult.cache.session == null) {
                LOG.error("ValtatixApplication.onCreate Account not null and cache not populated... ")

                startTime = System.currentTimeMillis()

                // peekAuthToken returns only an already cached token without prompting the user,
                // so token may be null and the client then has only the name and password.
                val password = AccountManager.get(this).getPassword(acc)
                val token = AccountManager.get(this)
                    .peekAuthToken(acc, "se.valtatix.android.otg.authtokenType")

                stopTime = System.currentTimeMillis()
                timeDiff = stopTime - startTime
                clientLogger?.logTime("Time elapsed credentials $timeDiff")

                startTime = System.currentTimeMillis()
                initializeAPIClient(acc.name, password, token, "ValtatixApplication onCreate")
                stopTime = System.currentTimeMillis()
                timeDiff = stopTime - startTime
                clientLogger?.logTime("Time elapsed apiClient $timeDiff")

                startTime = System.currentTimeMillis()

                // Runs after setUpClient so that the essential cache is restored into the newly
                // configured client.
                apiClient.cache.restoreEssentialCache()

                stopTime = System.currentTimeMillis()
                timeDiff = stopTime - startTime
                clientLogger?.logTime("Time elapsed restore essential cache $timeDiff")

            }
        }

        // May also copy the session's extension key into the account's user data (see
        // getUserExtensionEntityKey).
        loggedInKey = getUserExtensionEntityKey()

        startTime = System.currentTimeMillis()
        // Colors are initialised before the day/night theme is applied.
        AppColors.initiateAllTheColors()
        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init colors $timeDiff")

        startTime = System.currentTimeMillis()
        setDayNightTheme()
        stopTime = System.currentTimeMillis()
        timeDiff = stopTime - startTime
        clientLogger?.logTime("Time elapsed init dayNight $timeDiff")
    }

    /**
     * Only logs which renderer the SDK picked; LEGACY can still be returned even though LATEST was
     * requested.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> log(this).debug("Maps The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY -> log(this).debug("Maps The legacy version of the renderer is used.")
            else -> {}
        }
    }

    fun setupClientLog() {
        clientLogger = ClientLogger(this)
    }

    /**
     * Matches fully qualified class names against every running service (limit Int.MAX_VALUE); on
     * recent Android versions the list covers only this app's own services.
     */
    fun isServiceRunning(serviceClassName: String): Boolean {
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = activityManager.getRunningServices(Int.MAX_VALUE)
        for (runningServiceInfo in services) {
            if (runningServiceInfo.service.className == serviceClassName) {
                return true
            }
        }
        return false
    }

    /**
     * Sends a SCREEN_VIEW event named after the screen, using "UnknownScreen" when name is null
     * and leaving the screen class null.
     */
    fun logComposeView(name: String?) {
        val bundle = Bundle()
        bundle.putString( FirebaseAnalytics.Param.SCREEN_NAME, name ?: "UnknownScreen")
        bundle.putString( FirebaseAnalytics.Param.SCREEN_CLASS, null)
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Creates a single "app" subdirectory under filesDir; mkdir suffices because the parent
     * already exists.
     */
    private fun setupCacheDirForFiles() {
        val fAppDir = File(filesDir.toString() + "/app/")
        if (!fAppDir.exists()) {
            fAppDir.mkdir()
        }
        cacheDirForFiles = fAppDir
    }

    /**
     * Same as setupCacheDirForFiles, but under cacheDir, so the system may clear its contents when
     * storage runs low.
     */
    private fun setupCacheDirForCache() {

        val fAppDir = File(this.cacheDir.toString() + "/app/")
        if (!fAppDir.exists()) {
            fAppDir.mkdir()
        }
        cacheDirForCache = fAppDir
    }

    /**
     * Android calls onTerminate only in emulated processes, never on production devices, so this
     * log line is not a reliable shutdown signal.
     */
    override fun onTerminate() {
        super.onTerminate()
        LOG.debug("Application terminating")
    }

    private fun registerLifeCycleCallBacks() {

        this.registerActivityLifecycleCallbacks(this)

    }

    /**
     * For AppCompat activities, a fragment lifecycle listener is registered with recursive = true,
     * so fragments nested in other fragments are included too.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LOG.info("## LC ${activity.localClassName} onActivityCreated ")
        if (activity is AppCompatActivity) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {}, true
            )
        }
        else {
            LOG.info("## LC ${activity.localClassName} not instance of AppcompatActivity, can not track fragments" )
        }
    }

    /**
     * Forwards the trim level to MemoryHandler after the framework handling.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        MemoryHandler.onTrimMemory(level)
    }

    override fun onActivityStarted(activity: Activity) {
        LOG.debug("## LC ${activity.localClassName} onActivityStarted ")
    }

    override fun onActivityResumed(activity: Activity) {
        LOG.debug("## LC ${activity.localClassName} onActivityResumed ")
        activityIsResumed = true
    }

    override fun onActivityPaused(activity: Activity) {
        LOG.debug("## LC ${activity.localClassName} onActivityPaused ")
        activityIsResumed = false
    }

    override fun onActivityStopped(activity: Activity) {
        LOG.debug("## LC ${activity.localClassName} onActivityStopped ")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        LOG.debug("## LC ${activity.localClassName} onActivityDestroyed ")
    }

    @Throws(AccountException::class)
    fun purgeAccount(): AccountManagerFuture<Boolean> {
        val context : Context = this
        return AccountManager
            .get(this)
            .removeAccount(AccountUtils.getAccount(this), { future ->
                try {
                    if (future.result as Boolean) {
                        log(context)
                            .debug("AccountManagerCallback result was "
                                    + future.result + " when purging account"
                            )
                    }
                } catch (e: OperationCanceledException) {
                    LOG.trace("Error removing account (1)", e)
                } catch (e: AuthenticatorException) {
                    LOG.trace("Error removing account (2)", e)
                } catch (e: IOException) {
                    LOG.trace("Error removing account (3)", e)
                }
            }, null)
    }

    /**
     * Reads the key from the account's user data first. If that is missing, it takes the key from
     * the cached session's extension and writes it into the account, so later calls find it there.
     * Returns null when there is no account or neither source has a key.
     */
    fun getUserExtensionEntityKey(): ExtensionEntityKey? {


        val accountManager = AccountManager.get(this)

        var acc: Account? = null
        try {
            acc = AccountUtils.getAccount(this)
        }catch (avException: AccountException) {
            avException.printStackTrace()
        }

        if (acc != null) {
            val extensionKeyString = accountManager.getUserData(acc, USER_ENTITY_KEY)
            if (extensionKeyString != null) {
                return ExtensionEntityKey.fromString(extensionKeyString)
            } else if (apiClient.cache.session != null && apiClient.cache.session!!.extension != null) {
                val extensionKey = apiClient
                    .cache.session!!.extension.key
                accountManager.setUserData(
                    acc, USER_ENTITY_KEY, extensionKey.key
                )
                return extensionKey
            }
        }

        return null
    }

    companion object {

        /**
         * Shared by instance methods and the companion's getters.
         */
        internal val LOG = LoggerFactory.getLogger(ValtatixApplication::class.java)

        /**
         * The lazy block runs on first access and, with Kotlin's default synchronized lazy, builds
         * exactly one client per process.
         */
        @JvmStatic
        val apiClient: APIClient by lazy {
            createAPIClient(cacheDirForCache!!, cacheDirForFiles!!)
        }

        /** The application's API client, in the call form its fragments and presenters use. */
        @JvmStatic
        fun getAPIClient(): APIClient = apiClient

        /**
         * Account user-data key under which the extension key string is stored.
         */
        const val USER_ENTITY_KEY = "ExtensionEntityKey"

        @JvmStatic
        var instance: ValtatixApplication? = null
            private set


        var cacheDirForFiles: File? = null
            private set

        var cacheDirForCache: File? = null
            private set

        /**
         * Backing cache for loggedInKey; a null value makes the getter search again on the next
         * read.
         */
        private var mLoggedInKey: ExtensionEntityKey? = null

        /**
         * Resolution order: the memoized value, then the cached session's extension key, then the
         * account's user data. If the session lacks an extension, restoreSession is triggered, but
         * this read still falls through to the account. A missing key is reported to Crashlytics
         * as a LoggedInKeyException, and null is returned.
         */
        @JvmStatic
        var loggedInKey : ExtensionEntityKey?
            get() {
                if (mLoggedInKey == null) {

                    val existingSession = apiClient.cache.session
                    if (existingSession?.extension != null) {
                        mLoggedInKey = existingSession.extension.key;
                    } else {
                        apiClient.cache.restoreSession()
                    }
                    if (mLoggedInKey == null) {

                        try {
                            val acc = AccountUtils.getAccount(appContext)
                            val am = AccountManager.get(appContext)
                            val keyString = am
                                ?.getUserData(acc, USER_ENTITY_KEY)
                            if (keyString != null) {
                                mLoggedInKey = ExtensionEntityKey.fromString(keyString)
                            } else {
                                CrashlyticsHelper.logException(
                                    LoggedInKeyException(
                                        "LoggedInKey was missing in application, could not find it in account either"
                                    )
                                )
                            }
                        }catch (avException: AccountException) {
                            CrashlyticsHelper.logException(avException)
                            avException.printStackTrace()
                        }


                    }
                }
                return mLoggedInKey
            }
            set(loggedInKey) {
                mLoggedInKey = loggedInKey
            }

        /**
         * Not memoized: each read looks up loggedInKey in the extension cache and falls back to
         * the session's own extension, returning null when both are absent.
         */
        @JvmStatic
        val loggedInExtension: ExtensionDTO?
            get() {

                var loggedInExt: ExtensionDTO? = null

                loggedInExt = apiClient.cache.getExtension(loggedInKey)

                if (loggedInExt == null) {
                    if (apiClient.cache.session != null && apiClient.cache.session!!.extension != null) {
                        loggedInExt = apiClient.cache.session!!.extension
                    }
                }

                return loggedInExt
            }

        /**
         * Set at the start of onCreate and used by the account lookups in the companion getters.
         */
        @JvmStatic
        var appContext: Context? = null

        /** The brand of the customer's retailer (set by updateRetailerIdForBranding); null keeps the default theme. */
        var brandType: BrandType? = null

        /**
         * Kept as a separate factory so that the lazy apiClient delegate goes through one
         * construction point.
         */
        internal fun createAPIClient(cacheDirForCache: File, cacheDirForFiles: File): APIClient {
            return APIClient(cacheDirForCache, cacheDirForFiles)
        }

        private var calloptionsServiceConnection : ServiceConnection? = null

        /**
         * Created on first read and then reused; Android's unbindService must receive the same
         * ServiceConnection instance that was passed to bindService.
         */
        val CalloptionsServiceConnection: ServiceConnection?
            get() {
                if (calloptionsServiceConnection == null) {
                    calloptionsServiceConnection = object : ServiceConnection {
                        override fun onServiceConnected(name: ComponentName, service: IBinder) {
                        }

                        override fun onServiceDisconnected(name: ComponentName) {
                        }
                    }
                }
                return calloptionsServiceConnection

            }

        /**
         * A single instance is created with the companion object, so binding and unbinding the
         * voice-message player use the same object.
         */
        val voiceMessagePlayerServiceConnection : ServiceConnection = object : ServiceConnection {
            // Called when the connection with the service is established
            override fun onServiceConnected(name: ComponentName, service: IBinder) {

            }

            // Called when the connection with the service disconnects unexpectedly
            override fun onServiceDisconnected(name: ComponentName) {

            }
        }

        /**
         * Only onCreate assigns this value, through SQLLiteUserSettingsHandler.
         */
        @JvmStatic
        lateinit var userSettings: UserSettings
            private set
    }


}
