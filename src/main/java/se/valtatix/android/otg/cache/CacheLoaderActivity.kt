/*
 * Preloads the API client's cache for the device's stored account before opening the main screen.
 * On each resume it registers a receiver that turns request-status broadcasts into snack bars.
 * With no account it opens the startup intent; otherwise a background Single sets up the client,
 * restores cached data, fetches session and customer (both must succeed), and fetches branding and
 * SIP servers with retries. It also fires off chat sessions, call records and widgets without
 * waiting for them. Success reaches loadCache on the main thread, failure opens
 * AuthenticationActivity, and onPause cancels the preload so the next resume starts it again.
 */
package se.valtatix.android.otg.cache

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.account.AuthenticationActivity
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.gcm.GcmService
import se.valtatix.android.otg.shared.exceptions.APIException
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.android.otg.shared.exceptions.PreloadException
import se.valtatix.android.otg.shared.ktextensions.BrandingMaterialDesign
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.PhoneAccountUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.setDayNightTheme
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig
import se.valtatix.api.internal.util.RequestConfig.RequestParam

class CacheLoaderActivity : AppCompatActivity() {
    /**
     * Kept so the receiver can be unregistered in onPause; null while nothing is registered.
     */
    private var mStatusReceiver: BroadcastReceiver? = null
    /**
     * When set, the activity only finishes after a successful preload instead of opening
     * MainActivity.
     */
    private var finishAfterLoadingCache = false
    /**
     * Handle of the running preload; it is disposed before a new preload starts and in onPause, so
     * two preloads never run side by side.
     */
    private var preloadDisposable: Disposable? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        setDayNightTheme()
        BrandingMaterialDesign().update()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.startuplayout)

        val progressBar = findViewById<ProgressBar>(R.id.progressbar)
        // Tints the indeterminate spinner with the brand colour, because the layout has no branded
        // tint of its own.
        progressBar.indeterminateTintList = ColorStateList.valueOf(AppColors.appBrand.toArgb())

        // A launch from sharing only needs the cache loaded, so the activity closes afterwards
        // instead of opening the main screen.
        if (this.intent.getBooleanExtra("EXTRA_FROM_SHARE", false)) {
            finishAfterLoadingCache = true
        }
    }

    /**
     * ONLINE is in the filter but matches neither branch in onReceive, so those broadcasts have no
     * visible effect.
     */
    private fun registerStatusReceiver() {
        val filter = IntentFilter()
        filter.addAction("FAILED_REQUEST")
        filter.addAction("ONLINE")
        filter.addAction("UNAUTHORIZED")

        mStatusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // equals on the nullable action with ignoreCase is false for a null action, so an
                // intent without an action is ignored.
                if (intent.action.equals("FAILED_REQUEST", ignoreCase = true)) {
                    showSnackBar(getString(R.string.initialization_offline))
                } else if (intent.action.equals("UNAUTHORIZED", ignoreCase = true)) {
                    showSnackBar(getString(R.string.initialization_unauthorized))
                }
            }
        }
        // RECEIVER_NOT_EXPORTED stops other apps from sending these status broadcasts to the
        // receiver.
        ContextCompat.registerReceiver(this, mStatusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Unregistering a receiver that is not registered throws; that is only logged, and the field
     * is cleared only after a successful unregister.
     */
    private fun unregisterStatusReceiver() {
        mStatusReceiver?.let {
            try {
                unregisterReceiver(it)
                mStatusReceiver = null
            } catch (e: Exception) {
                LOG.trace("Error in unregisterStatusReceiver ", e)
            }
        }
    }

    /**
     * Done here rather than in onCreate so that a preload cancelled by onPause is started again
     * each time the activity returns.
     */
    public override fun onPostResume() {
        super.onPostResume()

        registerStatusReceiver()

        try {
            // A thrown AccountException is treated like a missing account, and both lead to the
            // startup screen.
            val loginAccount = AccountUtils.getAccount(this)
            if (loginAccount != null) {
                startMainActivity(loginAccount)
            } else {
                startActivity(Utils.getStartupIntent(this), ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
                finish()
            }
        } catch (e: AccountException) {
            // The failure is printed and the startup screen is opened instead.
            e.printStackTrace()
            startActivity(Utils.getStartupIntent(this), ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
            finish()
        }
    }

    public override fun onPause() {
        super.onPause()

        // Disposing makes the emitter inside the Single drop later results; because the preload
        // reports failures with tryOnError, a failure after disposal is swallowed instead of being
        // raised as undeliverable.
        preloadDisposable?.dispose()
        unregisterStatusReceiver()
    }

    private fun startMainActivity(loginAccount: Account) {
        LOG.debug("CacheLoaderActivity")

        with(this) {
            preloadDisposable?.dispose()
            // The whole body runs on an io thread because of subscribeOn below, so the blockingGet
            // calls in it do not block the UI.
            preloadDisposable = Single.create<Array<Any?>> {
                val accountManager = AccountManager.get(this)
                val password = accountManager.getPassword(loginAccount)
                // peekAuthToken returns the cached token or null without prompting the user.
                val authToken = accountManager.peekAuthToken(loginAccount, "se.valtatix.android.otg.authtokenType")
                try {
                    ValtatixApplication.apiClient.setUpClient(
                        applicationContext,
                        loginAccount.name,
                        password,
                        authToken,
                        "CacheLoaderActivity startMainActivity"
                    )
                    val apiClient = ValtatixApplication.apiClient
                    var start = System.currentTimeMillis()
                    // The two restores are timed separately, and the UI-critical part is loaded
                    // first.
                    apiClient.cache.restoreCacheNeededForVoipUI()
                    var timeToLoad = System.currentTimeMillis() - start
                    ValtatixApplication.instance?.clientLogger?.logTime("Time elapsed load needed for voip UI cache $timeToLoad")

                    start = System.currentTimeMillis()
                    apiClient.cache.restoreCacheNeededForAppStart()
                    timeToLoad = System.currentTimeMillis() - start
                    ValtatixApplication.instance?.clientLogger?.logTime("Time elapsed load needed cache $timeToLoad")

                    // Each flag records whether the restored cache already holds that data;
                    // anything already present is not fetched again, except branding, which is
                    // still refreshed.
                    var fetchedSession = false

                    var fetchedCustomer = apiClient.cache.customer != null

                    var fetchedChatSessions = apiClient.cache.chatSessions != null
                    var fetchedWidgets = !apiClient.cache.callWidgets.isNullOrEmpty()

                    var fetchedBranding = apiClient.cache.colorTheme != null

                    // A session counts as present only when its extension and that extension's
                    // contact are both cached.
                    if (apiClient.cache.session != null && apiClient.cache.session.extension != null && apiClient.cache.session.extension.contact != null) {
                        fetchedSession = true
                    }
                    if (!fetchedSession) {
                        LOG.info("Fetching session")
                        val sessionConfig = RequestConfig(RequestParam.ALL, RequestParam.CONTACT, RequestParam.LIVE)
                        // doOnError reports the failure first; blockingGet then rethrows it, and
                        // the outer catch turns it into a PreloadException.
                        val session = apiClient.getSession(sessionConfig).doOnError { throwable -> SubscriberErrorHandler.handleThrowable(this, LOG, throwable) }.blockingGet()
                        if (session != null) {
                            apiClient.cache.saveSession()
                        }
                        // The account's key update is best effort: a failure is logged and the
                        // session still counts as fetched.
                        if (apiClient.cache.session != null && apiClient.cache.session.extension != null) {
                            try {
                                AccountUtils.updateAccountLoggedInKey(applicationContext, ValtatixApplication.apiClient.cache.session.extension.key as ExtensionEntityKey)
                            } catch (e: Exception) {
                                LOG.trace("Failed setting accountkey on account", e)
                            }

                            fetchedSession = true
                        }
                    }

                    //Need to set loggedInKey after since this requires cache to be set to something
                    ValtatixApplication.loggedInKey = if (apiClient.cache.session != null && apiClient.cache.session.extension != null) apiClient.cache.session.extension.key as ExtensionEntityKey else null
                    // A null loggedInKey or an empty record list for that key gives false, so call
                    // records are requested further down.
                    val fetchedRecentCalls = ValtatixApplication.loggedInKey?.let { apiClient.cache.getExtensionCallRecords(it.key).isNotEmpty() } ?: false

                    PhoneAccountUtils.saveSipCredentialsWithFallback()

                    // Errors from getCustomer are reported and swallowed; fetchedCustomer is
                    // decided by whether the cache holds a customer afterwards, not by the
                    // response.
                    if (!fetchedCustomer) {
                        try {
                            if (apiClient.cache != null) {
                                try {
                                    val customers = apiClient.getCustomer().blockingGet()
                                    if (customers != null) {
                                        SubscriberErrorHandler.okRequest(this)

                                        apiClient.cache.saveCustomer()
                                    }
                                } catch (e1: Exception) {
                                    SubscriberErrorHandler.handleThrowable(this, LOG, e1)
                                }

                                if (apiClient.cache.customer != null) {
                                    fetchedCustomer = true
                                }
                            }
                        } catch (e: Exception) {
                            LOG.trace("Fetching customer resulted in exception: ", e)
                        }
                    }

                    try {
                        // Retries with a growing delay while the attempt counter is at most 5
                        val brandingSingle = apiClient.brandingTheme.retryWhen { attempts ->
                            val attemptCounter = AtomicInteger()
                            // The counter is checked, then incremented, so failure n waits n*250
                            // ms: 250, 500, 750, 1000, 1250, 1500. After the seventh failure the
                            // counter reads 6, takeWhile ends the handler and no more retries
                            // happen; the error is caught below.
                            attempts.takeWhile { attemptCounter.getAndIncrement() <= 5 }.flatMap { Flowable.timer((attemptCounter.get() * 250).toLong(), TimeUnit.MILLISECONDS) }
                        }

                        // Without cached branding, the preload waits for it; with cached branding,
                        // the refresh runs without waiting and its result is not used here.
                        if (!fetchedBranding) {
                            brandingSingle.blockingGet()
                        } else {
                            brandingSingle.observeOn(AndroidSchedulers.mainThread()).subscribe()
                        }
                    } catch (e: Exception) {
                        // Branding failure never fails the preload; the app keeps default or
                        // previously cached colours.
                        LOG.warn("Branding failed to download, continue with default colors or previously cached")
                    }

                    try {
                        val sipServersSingle = apiClient.sipServers.retryWhen { attempts ->
                            val attemptCounter = AtomicInteger()
                            attempts.takeWhile { attemptCounter.getAndIncrement() <= 5 }.flatMap { Flowable.timer((attemptCounter.get() * 250).toLong(), TimeUnit.MILLISECONDS) }
                        }

                        // SIP servers are always awaited, with the same retry schedule as
                        // branding; a failure is logged but does not fail the preload.
                        sipServersSingle.blockingGet()
                    } catch (e: Exception) {
                        CrashlyticsHelper.logException(APIException("Sipservers failed to be fetched for extension " + ValtatixApplication.loggedInKey?.key))
                        ValtatixApplication.instance?.clientLogger?.logInfo("Sipservers failed to be fetched for extension " + ValtatixApplication.loggedInKey?.key)
                        LOG.warn("Sipservers failed to download")
                    }

                    if (!fetchedChatSessions) {
                        // No subscribeOn is used, so this subscribes on the current io thread; the
                        // subscription is not stored in preloadDisposable and so is not cancelled
                        // by onPause.
                        apiClient.getChatSessions(RequestConfig(RequestParam.ALL, RequestParam.CONTACT), null).subscribe(object : DisposableSingleObserver<List<ChatSessionDTO>>() {
                            public override fun onSuccess(chatSessionDTOS: List<ChatSessionDTO>) {
                                SubscriberErrorHandler.okRequest(this@CacheLoaderActivity)
                                apiClient.cache.saveChatSessions()
                            }

                            public override fun onError(t: Throwable) {
                                SubscriberErrorHandler.handleThrowable(this@CacheLoaderActivity, LOG, t)
                            }
                        })
                    }

                    if (!fetchedRecentCalls) {
                        // Fired and forgotten: the result is ignored and only errors are reported.
                        val singleUpdate = ValtatixApplication.apiClient.getExtensionCallRecords(ValtatixApplication.loggedInKey, null, null, null, RequestConfig(RequestParam.CONTACT, RequestParam.APPS)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        singleUpdate.subscribe({ }) { t -> SubscriberErrorHandler.handleThrowable(this@CacheLoaderActivity, LOG, t) }
                    }

                    if (!fetchedWidgets) {
                        ValtatixApplication.apiClient.getCallWidgets(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
                    }

                    // Only session and customer decide the outcome; chat, calls, widgets, branding
                    // and SIP servers never fail the preload.
                    if (!(fetchedSession && fetchedCustomer)) {
                        LOG.info("Fetched session: $fetchedSession $fetchedCustomer")
                        it.tryOnError(PreloadException("Preloading session (fetched=$fetchedSession) or customer (fetched=$fetchedCustomer) failed"))
                    } else {
                        // Slot 0 is a status code read by loadCache, where 0 means continue to the
                        // main screen; slot 1 is empty here.
                        it.onSuccess(arrayOf(0, null))
                    }
                } catch (t: Exception) {
                    LOG.trace("Got exception while trying to start app", t)
                    SubscriberErrorHandler.handleThrowable(this, LOG, t)
                    // Any exception in the body, including rethrown blocking errors, becomes a
                    // PreloadException, and onError then sends the user to authentication.
                    it.tryOnError(PreloadException("Preloading cache failed with error message: " + t.message))
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSingleObserver<Array<Any?>>() {
                public override fun onSuccess(result: Array<Any?>) {
                    loadCache(result, loginAccount)
                }

                // Every preload failure ends here: the authentication screen is opened and this
                // activity finishes.
                public override fun onError(t: Throwable) {
                    val intent = Intent(this@CacheLoaderActivity, AuthenticationActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }

    /**
     * Does nothing when slot 0 is not an Int or the activity is already finishing. Status 0 opens
     * MainActivity; another status with LOGIN_FAILED in slot 1 restarts credential entry; any
     * other status throws.
     */
    private fun loadCache(result: Array<Any?>, loginAccount: Account) {
        if (result.isNotEmpty() && result[0] is Int) {
            LOG.debug("onPostExecute " + result[0] + " " + isFinishing)

            if (!this.isFinishing) {
                if (result[0] == 0) {
                    if (finishAfterLoadingCache) {
                        finish()
                        return
                    }

                    // The action and up to four known extras of the launching intent are copied,
                    // so a notification launch keeps its context in MainActivity.
                    val voipIntent = Intent(this, MainActivity::class.java)
                    voipIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    if (intent != null) {
                        try {
                            voipIntent.action = intent.action
                            LOG.debug("GCM-Intent with action: " + intent.action)

                            if (intent.extras != null) {
                                if (intent.hasExtra("Badge")) {
                                    voipIntent.putExtra("Badge", intent.getSerializableExtra("Badge"))
                                }
                                if (intent.hasExtra(GcmService.GCM_INTENT)) {
                                    voipIntent.putExtra(GcmService.GCM_INTENT, intent.getSerializableExtra(GcmService.GCM_INTENT))
                                }
                                if (intent.hasExtra(GcmService.ENTITY_KEY)) {
                                    voipIntent.putExtra(GcmService.ENTITY_KEY, intent.getStringExtra(GcmService.ENTITY_KEY))
                                }
                                if (intent.hasExtra("MessageType")) {
                                    voipIntent.putExtra("MessageType", intent.getStringExtra("MessageType"))
                                }
                            }
                        } catch (t: Exception) {
                            // If copying an extra throws, the extras not yet copied are left out,
                            // but MainActivity still starts.
                            LOG.trace("Badge class couldn't be found", t)
                        }
                    }
                    val editor = Utils.getSharedPreferencesEditor(this)
                    // On these devices newline characters are removed from the name; the account
                    // matching at 347 applies the same rule.
                    if (Utils.isSonySmartPhone) {
                        editor.putString(Utils.PREFERENCE_KEY_USERNAME, loginAccount.name.replace("\n".toRegex(), ""))
                    } else {
                        editor.putString(Utils.PREFERENCE_KEY_USERNAME, loginAccount.name)
                    }
                    // commit writes synchronously, so the username is stored before MainActivity
                    // starts.
                    editor.commit()

                    startActivity(voipIntent, ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())

                    // Throws if the application instance is null.
                    ValtatixApplication.instance!!.setupFirebaseWithUserData()

                    finish()
                } else {
                    // === compares identity, and LOGIN_FAILED is a unique object, so only that
                    // exact marker matches.
                    if (result[1] === LOGIN_FAILED) {
                        val accountManager = AccountManager.get(this)
                        val existingAccounts = accountManager.getAccountsByType("se.valtatix.android.otg.account")
                        for (account in existingAccounts) {
                            val accountName = if (Utils.isSonySmartPhone) {
                                account.name.replace("\n".toRegex(), "")
                            } else {
                                account.name
                            }
                            // The first account whose normalised name equals the client's username
                            // is updated; if none matches, nothing else happens and the activity
                            // stays open.
                            if (accountName == ValtatixApplication.apiClient.username) {
                                updateExistingAccount(accountManager, account)
                                return
                            }
                        }
                    } else {
                        throw IllegalStateException("Invalid internal state")
                    }
                }
            }
        }
    }

    /**
     * Passing this activity lets the authenticator show its own UI. With a null handler the
     * callback runs on the main thread, and the future is already done there, so reading result
     * does not block.
     */
    private fun updateExistingAccount(accountManager: AccountManager, existingExtensionToUpdate: Account) {
        LOG.info("Rerun auth check and if success login...")

        accountManager.updateCredentials(existingExtensionToUpdate, "se.valtatix.android.otg.authtokenType", null, this, AccountManagerCallback { future ->
            try {
                val bundle = future.result
                // Only a bundle flagged with this key as true restarts the preload. The account is
                // looked up again by the returned name because the updated Account may differ from
                // the one passed in.
                if (bundle.getBoolean("se.valtatix.android.otg.AUTH", false)) {
                    val accountName = future.result.getString(AccountManager.KEY_ACCOUNT_NAME)

                    //only start activity if this account matches current login
                    val existingAccounts = accountManager.getAccountsByType("se.valtatix.android.otg.account")
                    var updatedAccount: Account? = null
                    for (loggedInAccount in existingAccounts) {
                        if (accountName == loggedInAccount.name) {
                            updatedAccount = loggedInAccount
                            break
                        }
                    }

                    if (updatedAccount != null) {
                        startMainActivity(updatedAccount)
                    } else {
                        LOG.warn("Unable to locate newly updated account.")
                    }
                }
            } catch (e: OperationCanceledException) {
                LOG.trace("Error when updating phone account (1)", e)
            } catch (e: AuthenticatorException) {
                LOG.trace("Error when updating phone account (2)", e)
            } catch (e: IOException) {
                LOG.trace("Error when updating phone account (3)", e)
            }
        }, null)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(CacheLoaderActivity::class.java)
        /**
         * Unique marker object for loadCache's result slot 1, matched by identity.
         */
        private val LOGIN_FAILED = Any()
    }
}
