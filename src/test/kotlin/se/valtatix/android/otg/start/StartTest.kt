/*
 * Runs the start of the app against the server started once per class. It covers login with wrong
 * and right credentials, the cache loader without an account, the password reset screen, push
 * client registration and logout, the client log upload, tab switching and the Google sign-in
 * round trip. Most tests get the login screen through StartTour's authenticator path, sign in with
 * StartTour.signIn and reach MainActivity with followToMain. Waiting is done in bounded loops that
 * idle the main looper and sleep briefly.
 */
package se.valtatix.android.otg.start

import android.accounts.AccountManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.account.AuthenticationActivity
import se.valtatix.android.otg.account.AuthenticationService
import se.valtatix.android.otg.account.ResetPasswordActivity
import se.valtatix.android.otg.activity.MainStartupActivity
import se.valtatix.android.otg.cache.CacheLoaderActivity
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.settings.SettingsUi
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.start.StartTour.Companion.followToMain
import se.valtatix.android.otg.start.StartTour.Companion.idle
import se.valtatix.android.otg.start.StartTour.Companion.signIn
import se.valtatix.android.otg.touch
import se.valtatix.api.internal.dto.ClientDTO

/** Sign-in (its rules, and with Google), the password reset request, the push client and logout, the client log and the tabs, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /**
         * Delegates to StartTour, so both classes start the server the same way, once per class.
         */
        @JvmStatic @BeforeClass fun startServer() = StartTour.startServer()
    }

    /**
     * Each call launches a fresh MainStartupActivity and returns the login screen its
     * authenticator hands over.
     */
    private fun loginScreen() = StartTour.loginScreen(Robolectric.buildActivity(MainStartupActivity::class.java).setup().get())

    /** The login's "Forgot your password?" link, tapped, and the screen it starts. */
    private fun resetPasswordScreen(login: AuthenticationActivity): ResetPasswordActivity {
        // The link is found by its text, and the intent it starts is then built into the real
        // reset activity.
        touch(ContactsTab.shown(login.window.decorView, "Forgot your password?"))
        return Robolectric.buildActivity(ResetPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /**
     * The spinner is looked up by id inside the given button's own view.
     */
    private fun spinnerShown(button: View) = button.findViewById<View>(R.id.button_progress_bar).isShown

    @Test
    fun wrongPasswordShowsTheErrorOnTheLoginScreen() {
        val login = loginScreen()
        assertFalse("no spinner under Sign in before a send", spinnerShown(login.findViewById(R.id.login_button)))
        // A wrong password must leave the login open, with the wrong-credentials error on the
        // password field and no account of the app's type added.
        signIn(login, SignedIn.server.username, "wrong")
        assertFalse(login.isFinishing)
        assertEquals(login.getString(R.string.login_wrong_credentials),
            login.findViewById<TextInputLayout>(R.id.login_password_wrapper).error?.toString())
        assertEquals(0, AccountManager.get(login).getAccountsByType(AuthenticationService.ACCOUNT_TYPE).size)
    }

    @Test
    fun loaderWithoutAnAccountOpensTheStartScreen() {
        // the account was removed in the phone's settings while the app was away
        val loader = Robolectric.buildActivity(CacheLoaderActivity::class.java).setup().get()
        // With no account, the loader must forward to MainStartupActivity and finish itself.
        assertEquals(MainStartupActivity::class.java.name, shadowOf(loader).nextStartedActivity?.component?.className)
        assertTrue(loader.isFinishing)
    }

    @Test
    fun forgottenPasswordSendsAResetTokenToTheUsersAddress() {
        val login = loginScreen()
        // Nothing is typed on the reset screen, so the username typed here has to reach it for the
        // token below to exist.
        login.findViewById<EditText>(R.id.login_username).setText(SignedIn.server.username)
        val reset = resetPasswordScreen(login)
        touch(ContactsTab.shown(reset.window.decorView, "Send reset email"))
        ContactsTab.shown(reset.window.decorView, "We have sent you an email.")
        // The message appears first and the screen finishes afterwards, so finishing is polled.
        ContactsTab.waitFor("the reset screen closes after its message") { reset.isFinishing }
        // A non-null token held by the server for this user shows that the request arrived.
        assertNotNull(SignedIn.server.getPasswordResetToken(SignedIn.server.username))
    }

    @Test
    fun resetPasswordBarNamesThePageAnEmptySendAsksForTheUsernameAndBackReturnsToLogin() {
        val login = loginScreen()
        val reset = resetPasswordScreen(login)
        assertFalse("no spinner under Send reset email before a send", spinnerShown(reset.findViewById(R.id.reset_password_button)))
        // Sending with an empty username keeps the screen open and asks for one.
        touch(ContactsTab.shown(reset.window.decorView, "Send reset email"))
        ContactsTab.shown(reset.window.decorView, "Enter your username")
        val bar = reset.findViewById<View>(R.id.toolbar_view_reset_password)
        ContactsTab.shown(bar, "Forgot your password?")
        touch(ContactsTab.shown(bar, "Back")) // by the word under its arrow
        // Only the reset screen finishes; the login under it stays.
        assertTrue("back leaves the reset screen for the login screen under it", reset.isFinishing && !login.isFinishing)
    }

    @Test
    fun newPushTokenRegistersTheClientAndLogoutUnregistersItAndEndsTheSession() {
        val login = loginScreen()
        signIn(login, SignedIn.server.username, SignedIn.server.password)
        // Once signIn has finished the login, a new MainStartupActivity finds the account, and
        // followToMain walks it to MainActivity.
        val main = followToMain(Robolectric.buildActivity(MainStartupActivity::class.java).setup().get())

        // Hands the app a push token as the push service would.
        ClientRegistrationUtils.updateOrRegister(main, ClientDTO.ClientType.ANDROID, "push-token-1")
        // 100 rounds of bounded idling, each followed by a 20 ms sleep, wait at least two seconds
        // for the registration to reach the server and its answer to be stored.
        repeat(100) { idle(); Thread.sleep(20) }
        // The client key is read back from preferences, where the registration left it.
        val clientKey = Utils.getPreferenceString(main, Utils.GCM_PROPERTY_CLIENT_KEY, null)
        assertNotNull("the server gave the registered client its key", clientKey)

        val apiClient = ValtatixApplication.apiClient
        // The stored key string is parsed back into an entity key, and the logout call for it must
        // answer true.
        assertTrue(apiClient.logOutSessionAndAccountClients(
            se.valtatix.api.internal.entity.AccountClientEntityKey.fromString(clientKey), null, true).blockingGet())
    }

    @Test
    fun clientLogReachesTheServer() {
        val login = loginScreen()
        signIn(login, SignedIn.server.username, SignedIn.server.password)
        // Both the instance and its logger must be non-null once signed in; otherwise the !! fails
        // the test.
        val logger = ValtatixApplication.instance!!.clientLogger!!
        logger.logInfo("start test row")
        idle()
        logger.forceSend()
        // Polls up to 100 times, idling and then sleeping 50 ms each round, and returns as soon as
        // the row is on the server. Falling through means about five seconds passed without it.
        repeat(100) { if (SignedIn.server.clientLogs.contains("start test row")) return; idle(); Thread.sleep(50) }
        throw AssertionError("the client log never reached the server: " + SignedIn.server.clientLogs)
    }

    @Test
    fun tabsShowTheirFragments() {
        val login = loginScreen()
        signIn(login, SignedIn.server.username, SignedIn.server.password)
        val main = followToMain(Robolectric.buildActivity(MainStartupActivity::class.java).setup().get())
        // Each tab id is paired with the simple class name of the fragment expected in the main
        // container.
        for ((tab, fragment) in listOf(R.id.bottom_menu_item_services to "PBXFragment", R.id.bottom_menu_item_history to "HistoryFragment",
            R.id.bottom_menu_item_settings to "SettingsFragment", R.id.bottom_menu_item_colleagues to "ContactsFragment")) {
            // Switching through the handler also sets the selected tab, which is checked right
            // after.
            main.mainFragmentHandler.changeToFragmentAndSetTab(tab, null, main)
            idle()
            assertEquals(fragment, main.supportFragmentManager.findFragmentById(R.id.fragment_main_container)?.javaClass?.simpleName)
            assertEquals(tab, main.mainFragmentHandler.selectedTabId)
        }
    }

    @Test
    fun googleSignInComesBackWithItsStateAndSignsInWithTheToken() {
        val login = loginScreen()
        touch(login.findViewById(R.id.login_google_button))
        var page: Intent? = null
        // The browser intent may start later, so the started activity is polled up to 200 times,
        // 20 ms apart.
        repeat(200) { if (page == null) { idle(); Thread.sleep(20); page = shadowOf(login).nextStartedActivity } }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        // The browser opens the provider's page, which sends it on to the app's callback.
        val provider = URL(page!!.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302's Location header, the app's callback, can be
        // read.
        provider.instanceFollowRedirects = false
        assertEquals(302, provider.responseCode)
        val callback = Uri.parse(provider.getHeaderField("Location"))
        val intent = Intent(Intent.ACTION_VIEW, callback).addCategory(Intent.CATEGORY_BROWSABLE)
        // The BROWSABLE VIEW intent for the callback must resolve to AuthenticationActivity, as
        // when a browser hands it over.
        assertEquals(AuthenticationActivity::class.java.name, login.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        // The same callback with its state value replaced must be refused: the login_failed text
        // shows and the screen stays open.
        val forged = Robolectric.buildActivity(AuthenticationActivity::class.java, Intent(intent)
            .setData(Uri.parse(callback.toString().replace(Regex("state=[^&]+"), "state=forged")))).setup().get()
        assertEquals(forged.getString(R.string.login_failed), forged.findViewById<TextView>(R.id.signin_google_error).text.toString())
        assertFalse(forged.isFinishing)

        val back = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        // The genuine callback signs in asynchronously, so the activity is polled up to 300 times
        // until it finishes.
        repeat(300) { if (!back.isFinishing) { idle(); Thread.sleep(20) } }
        assertTrue("signed in: " + back.findViewById<TextView>(R.id.signin_google_error).text, back.isFinishing)
        val accountManager = AccountManager.get(back)
        val account = accountManager.getAccountsByType(AuthenticationService.ACCOUNT_TYPE).single()
        // The auth token stored on the single account must equal the token parameter that the
        // provider's redirect carried.
        assertEquals(callback.getQueryParameter("token"), accountManager.peekAuthToken(account, "se.valtatix.android.otg.authtokenType"))

        // A further launch reaches MainActivity, and the General settings page must show a footer
        // ending in "Signed in with Google".
        val ui = SettingsUi(signedIn = followToMain(Robolectric.buildActivity(MainStartupActivity::class.java).setup().get()))
        ui.open(AppDestination.General.route)
        ui.waitFor("the sign-in footer") { ui.texts().any { it.endsWith("Signed in with Google") } }
    }
}
