package se.valtatix.android.otg.start

import android.accounts.AccountManager
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.account.AuthenticationActivity
import se.valtatix.android.otg.account.AuthenticationService
import se.valtatix.android.otg.account.ResetPasswordActivity
import se.valtatix.android.otg.activity.MainStartupActivity
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnProgress
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.start.StartTour.Companion.followToMain
import se.valtatix.android.otg.start.StartTour.Companion.idle
import se.valtatix.android.otg.start.StartTour.Companion.signIn
import se.valtatix.api.internal.dto.ClientDTO

/** Sign-in (A1/A2 rules), the password reset request, the push client and logout (A3), the client log (A4) and the tabs (B1), against the stub server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartTour.startServer()
    }

    private fun loginScreen(): AuthenticationActivity {
        val startup = Robolectric.buildActivity(MainStartupActivity::class.java).setup().get()
        val bundle = AuthenticationService.Authenticator(startup).addAccount(null, AuthenticationService.ACCOUNT_TYPE, null, null, null)
        @Suppress("DEPRECATION")
        return Robolectric.buildActivity(AuthenticationActivity::class.java, bundle.getParcelable<Intent>(AccountManager.KEY_INTENT)).setup().get()
    }

    @Test
    fun wrongPasswordShowsTheErrorOnTheLoginScreen() {
        val login = loginScreen()
        signIn(login, SignedIn.server.username, "wrong")
        assertFalse(login.isFinishing)
        assertEquals(login.getString(R.string.login_wrong_credentials),
            login.findViewById<TextInputLayout>(R.id.login_password_wrapper).error?.toString())
        assertEquals(0, AccountManager.get(login).getAccountsByType(AuthenticationService.ACCOUNT_TYPE).size)
    }

    @Test
    fun forgottenPasswordSendsAResetTokenToTheUsersAddress() {
        val login = loginScreen()
        login.findViewById<EditText>(R.id.login_username).setText(SignedIn.server.username)
        login.findViewById<View>(R.id.login_forgotten_password).performClick()
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        reset.findViewById<ValtatixBtnProgress>(R.id.reset_password_button).btn.performClick()
        repeat(600) { if (!reset.isFinishing) { idle(); Thread.sleep(50) } }
        assertTrue("the reset screen closes on success", reset.isFinishing)
        assertNotNull(SignedIn.server.getPasswordResetToken(SignedIn.server.username))
    }

    @Test
    fun newPushTokenRegistersTheClientAndLogoutUnregistersItAndEndsTheSession() {
        val login = loginScreen()
        signIn(login, SignedIn.server.username, SignedIn.server.password)
        val main = followToMain(Robolectric.buildActivity(MainStartupActivity::class.java).setup().get())

        ClientRegistrationUtils.updateOrRegister(main, ClientDTO.ClientType.ANDROID, "push-token-1")
        repeat(100) { idle(); Thread.sleep(20) }
        val clientKey = Utils.getPreferenceString(main, Utils.GCM_PROPERTY_CLIENT_KEY, null)
        assertNotNull("the server gave the registered client its key", clientKey)

        val apiClient = ValtatixApplication.apiClient
        assertTrue(apiClient.logOutSessionAndAccountClients(
            se.valtatix.api.internal.entity.AccountClientEntityKey.fromString(clientKey), null, true).blockingGet())
    }

    @Test
    fun clientLogReachesTheServer() {
        val login = loginScreen()
        signIn(login, SignedIn.server.username, SignedIn.server.password)
        val logger = ValtatixApplication.instance!!.clientLogger!!
        logger.logInfo("start test row")
        idle()
        logger.forceSend()
        repeat(100) { if (SignedIn.server.clientLogs.contains("start test row")) return; idle(); Thread.sleep(50) }
        throw AssertionError("the client log never reached the server: " + SignedIn.server.clientLogs)
    }

    @Test
    fun tabsShowTheirFragments() {
        val login = loginScreen()
        signIn(login, SignedIn.server.username, SignedIn.server.password)
        val main = followToMain(Robolectric.buildActivity(MainStartupActivity::class.java).setup().get())
        for ((tab, fragment) in listOf(R.id.bottom_menu_item_services to "PBXFragment", R.id.bottom_menu_item_history to "HistoryFragment",
            R.id.bottom_menu_item_settings to "SettingsFragment", R.id.bottom_menu_item_colleagues to "ContactsFragment")) {
            main.mainFragmentHandler.changeToFragmentAndSetTab(tab, null, main)
            idle()
            assertEquals(fragment, main.supportFragmentManager.findFragmentById(R.id.fragment_main_container)?.javaClass?.simpleName)
            assertEquals(tab, main.mainFragmentHandler.selectedTabId)
        }
    }
}
