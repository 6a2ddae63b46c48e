/*
 * On every resume, looks up the device account and runs one-time data upgrades keyed on the last
 * stored app version code. It then either forwards to the main content or opens the system
 * add-account flow. setupContent sets startActivity, and onResume reads it right afterwards, so
 * the two must stay in that order. Upgrades for all users run before the account check. Per-user
 * upgrades run only once the API client is set up, and they end by storing the new version code,
 * so nothing is stored while no account exists.
 */
package se.valtatix.android.otg.activity

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contact.ContactManager
import se.valtatix.android.otg.db.DBHelper
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.db.usersettings.UserSettingsSharedPreferencesHandler
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsWidgetFragment
import se.valtatix.android.otg.shared.exceptions.AccountException
import se.valtatix.android.otg.shared.ktextensions.hideSystemUI
import se.valtatix.android.otg.shared.utils.AccountUtils
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.utils.Migrator
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * Start acitivity that is launched by the system when user starts app.
 * Empty content that redirect user to correct activity depending on if an account can be found or not.
 */
class MainStartupActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, which Android runs before onResume, so the later non-null assertions
     * in setupContent and startLoginContent hold.
     */
    private var mAccountManager: AccountManager? = null

    /**
     * Defines where we should choose to start by the app.
     * Stays LOGIN until we do a login check and find an account.
     */
    var startActivity: StartActivity = StartActivity.LOGIN

    /**
     * The check runs on every resume, not only on create, so coming back from the add-account
     * screen re-evaluates the account and upgrades.
     */
    override fun onResume() {
        super.onResume()
        this.hideSystemUI()
        setupContent()
        when (startActivity) {
            StartActivity.MAIN -> startMainContent()
            StartActivity.LOGIN -> startLoginContent()
        }
    }

    /**
     * The activity shows only an empty LinearLayout, because it exists to forward to another
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LOG.debug("onCreate: ${System.currentTimeMillis()}")
        super.onCreate(savedInstanceState)
        mAccountManager = AccountManager.get(this)
        setContentView(LinearLayout(this))
    }

    /**
     * Find account and settings.
     * The resulting actions depends on the state of the account
     */
    @Synchronized
    private fun setupContent() {
        // Marked synchronized on the activity instance, so two calls cannot interleave the upgrade
        // steps.
        LOG.debug("setupContent")
        var account: Account?
        try {
            account = AccountUtils.getAccount(this)
        } catch (e: AccountException) {
            LOG.trace("Error finding account", e)
            startActivity = StartActivity.LOGIN
            account = null
        }

        // Reads 0 when no version has been stored yet; steps guarded by "!= 0" then skip, while
        // the others still run.
        val lastUsedVersion = Utils.getPreferenceInt(
            applicationContext,
            Utils.PREFERENCE_KEY_APP_VERSION,
            0
        )
        var versionCode: Int
        try {
            // If the package cannot be found, 0 is used and is later stored as the last used
            // version.
            versionCode = Utils.getVersionCode(this)
        } catch (nfe: PackageManager.NameNotFoundException) {
            versionCode = 0
        }

        // Remove obsolete settings for all users.
        upgradeVersionForAll(lastUsedVersion, versionCode)

        if (account == null) {
            LOG.debug("Account is null")
            startActivity = StartActivity.LOGIN
        } else {
            val am = AccountManager.get(applicationContext)
            // AccountManager returns null for a missing password or an uncached token, and either
            // is passed on as is.
            val password = am.getPassword(account)
            val accessToken = am.peekAuthToken(account, "se.valtatix.android.otg.authtokenType")
            // The client is set up before the upgrade steps because several of them read
            // ValtatixApplication.apiClient.cache.session.
            ValtatixApplication.apiClient.setUpClient(applicationContext, account.name, password, accessToken, "MainStartupActivity setupContent")

            // Any exception thrown by the upgrades leaves onResume before startActivity is set to
            // MAIN.
            upgradeVersionForLoggedInUser(lastUsedVersion, versionCode, mAccountManager!!, account)

            startActivity = StartActivity.MAIN
        } // END account exist
    }

    private fun upgradeVersionForAll(lastUsedVersion: Int, versionCode: Int) {
        // Runs for everyone, with or without an account, and repeats on each resume until a
        // version of at least 740 is stored.
        if (lastUsedVersion < 740) {
            val dbHelper = DBHelper(this)
            dbHelper.removeSetting(null, "tvx-wants-mvoip", null)
            dbHelper.removeSetting(null, "tvx-wants-mvoip-reminder", null)
        }
    }

    /**
     * Each step is an independent threshold on lastUsedVersion, checked in order. For example,
     * coming from 300 runs the steps for 346, 409, 698, 741 and 795. versionCode is only logged
     * and stored at the end.
     */
    private fun upgradeVersionForLoggedInUser(lastUsedVersion: Int, versionCode: Int, accountManager: AccountManager, account: Account) {

        LOG.debug("Upgrade version: $lastUsedVersion $versionCode")

        if (lastUsedVersion < 58 && lastUsedVersion != 0) {
            // Runs on the io scheduler and is not awaited, so the version code below may be stored
            // before this work finishes.
            Single.fromCallable {
                ContactManager.deleteValtatixAccountNumbers(applicationContext, false)

                // Reset marker, trigger resync
                accountManager.setUserData(account, "se.valtatix.android.otg.account.marker", "")
                // These extras go with the contacts sync request so that the account's sync
                // adapter can read them.
                val bundle = Bundle()
                bundle.putString("FORCE_FULL", "FORCE_FULL")
                bundle.putBoolean("force", true)
                ContentResolver.requestSync(account, ContactsContract.AUTHORITY, bundle)
            }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        if (lastUsedVersion < 248) { // Delete chat session log files from the cache
            LOG.debug("Previous version less then 248. clearing chat session log...")
            val magicNumber = 23
            val entityKey = ChatSessionEntityKey(magicNumber)
            // The prefix is the key's text up to and including its first '-'.
            val logFileIdPart = entityKey.key.substring(0, entityKey.key.indexOf("-") + 1)
            val cacheDir = cacheDir
            if (cacheDir != null) {
                // list() returns null if the directory cannot be read; only top-level names in the
                // cache directory are matched.
                val files = cacheDir.list()
                if (files != null) {
                    for (file in files) {
                        if (file.contains(logFileIdPart)) {
                            val logfileName = File(cacheDir, file)
                            if (logfileName.exists()) {
                                logfileName.delete()
                                LOG.debug("Deleted file: ${logfileName.absolutePath}")
                            }
                        }
                    }
                }
            }
        }

        // Copies the global left-widget choice, defaulting to "ANSWER_RATIO", into the per-user
        // preferences, but only when a logged-in key exists.
        if (lastUsedVersion < 285 && ValtatixApplication.apiClient.cache.session != null && ValtatixApplication.apiClient.cache.session.extension != null) {
            val pref = Utils.getSharedPreferences(applicationContext)
            val leftWidgetDefault = pref.getString(StatisticsWidgetFragment.WIDGET_LEFT, "ANSWER_RATIO")
            LOG.debug("leftWidgetDefault: $leftWidgetDefault")
            val loggedInKey = ValtatixApplication.loggedInKey
            if (loggedInKey != null) {
                Utils.getSharedPreferencesForUser(applicationContext, loggedInKey).edit().putString(StatisticsWidgetFragment.WIDGET_LEFT, leftWidgetDefault).commit()
            }
        }

        // Migrate or init extension specific settings if needed
        if (lastUsedVersion < 270 && ValtatixApplication.apiClient.cache.session != null && ValtatixApplication.apiClient.cache.session.extension != null) {
            // Both the regular and the multi-process preferences are migrated, and any failure is
            // printed and swallowed so later steps still run.
            try {
                ValtatixApplication.userSettings!!.migrateSettings(applicationContext, Utils.getSharedPreferences(applicationContext), ValtatixApplication.loggedInKey)
                ValtatixApplication.userSettings!!.migrateSettings(applicationContext, Utils.getMultiProcessSharedPreferences(applicationContext), ValtatixApplication.loggedInKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (lastUsedVersion < 346) {
            // This else branch runs for versions 270 to 345. It also runs below 270 when the
            // session or its extension is null, because the first branch is then skipped.
            var usp = UserSettingsSharedPreferencesHandler(applicationContext)
            ValtatixApplication.loggedInKey?.let { UserSettings.migrateSettings(it, usp, ValtatixApplication.userSettings) }
        }

        if (lastUsedVersion < 325) {
            // Removes a file stored in the app's files directory under the name
            // "lastUpdatedContacts", if it exists.
            val lastUpdatedContacts = File(applicationContext.filesDir, "lastUpdatedContacts")
            if (lastUpdatedContacts.exists()) lastUpdatedContacts.delete()
        }

        // The "!= 0" guard skips this migration when no previous version is stored.
        if (lastUsedVersion < 409 && lastUsedVersion != 0) {
            Migrator.migrateShowPosition()
        }

        if (lastUsedVersion < 698) {
            Migrator.migrateContactSync()
        }

        if (lastUsedVersion < 741) {
            // Removes the stored client keys for both Android client types.
            ClientRegistrationUtils.removeClientKey(this, ClientDTO.ClientType.ANDROID_SOFTPHONE)
            ClientRegistrationUtils.removeClientKey(this, ClientDTO.ClientType.ANDROID)
        }

        if(lastUsedVersion < 795){
            // Turns off automatic contact sync for the account. removePeriodicSync only removes a
            // periodic sync whose extras match, here the empty bundle.
            ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, false)
            ContentResolver.removePeriodicSync(account, ContactsContract.AUTHORITY, Bundle.EMPTY)
        }

        // Update last used version code
        val editor = Utils.getSharedPreferencesEditor(this)
        // commit writes synchronously, so the next resume sees the new version and skips the steps
        // already done.
        editor.putInt(Utils.PREFERENCE_KEY_APP_VERSION, versionCode)
        editor.commit()
    }

    /**
     * Start main content.
     */
    private fun startMainContent() {
        // Forwards the activity's current intent, which onNewIntent keeps up to date, with a fade
        // animation; this activity is not finished here.
        startActivity(
            Utils.getCacheActivityIntent(this, intent),
            ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
        )
    }

    /**
     * Start login content.
     */
    private fun startLoginContent() {
        LOG.debug("add New account")
        // With an activity and a null handler, AccountManager starts the authenticator's screen
        // itself and calls back on the main thread once the future is done.
        mAccountManager!!.addAccount("se.valtatix.android.otg.account", null, null, null, this, { future ->
            try {
                // Reads false when the result bundle has no such flag, and that counts as a failed
                // login.
                val result = future.result.getBoolean("se.valtatix.android.otg.AUTH", false)
                if (!result) {
                    LOG.error("Failed to add account. Closing application.")
                    if (!"se.valtatix.android.otg".contains(".valtatix")) finish()
                    return@addAccount
                }

                val authAccount = future.result.getString(AccountManager.KEY_ACCOUNT_NAME)
                // The new account is looked up again by the returned name, and only a found
                // account leads to the main content.
                val newAccount = AccountUtils.getAccount(applicationContext, authAccount)
                if (newAccount != null) {
                    startMainContent()
                } else {
                    LOG.error("Unable to locate newly created account.")
                    if (!"se.valtatix.android.otg".contains(".valtatix")) finish()
                }
            } catch (e: OperationCanceledException) {
                LOG.trace("Error when adding account to phone (1)", e)
                if (!"se.valtatix.android.otg".contains(".valtatix")) finish()
            } catch (e: AuthenticatorException) {
                LOG.trace("Error when adding account to phone (2)  se.valtatix.android.otg.account", e)
                if (!"se.valtatix.android.otg".contains(".valtatix")) finish()
            } catch (e: IOException) {
                LOG.trace("Error when adding account to phone (3)", e)
                if (!"se.valtatix.android.otg".contains(".valtatix")) finish()
            }
        }, null)
    }

    /**
     * Stores the new intent as the activity's intent.
     *
     * @param intent Intent
     */
    override fun onNewIntent(intent: Intent) {
        // The stored intent is the one startMainContent forwards on the next resume.
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Enum class to define possibilities for start activity.
     *
     * @see startActivity
     */
    enum class StartActivity {
        /**
         * Chosen by setupContent when an account exists and the upgrades finish.
         */
        MAIN,
        /**
         * The starting value, and the value set whenever no account is found.
         */
        LOGIN
    }

    companion object {

        private val LOG: Logger = LoggerFactory.getLogger(MainStartupActivity::class.java)
    }

}
