package se.valtatix.android.otg.start

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.BeforeClass
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import se.valtatix.android.otg.R
import se.valtatix.android.otg.account.AuthenticationActivity
import se.valtatix.android.otg.account.AuthenticationService
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.activity.MainStartupActivity
import se.valtatix.android.otg.cache.CacheLoaderActivity
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnProgress
import se.valtatix.android.otg.touch

/**
 * The README's start command: starts the stub server, launches the app as the launcher would,
 * signs in as the seeded user and writes a PNG of each screen reached under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTour {

    @Test
    fun startSignInAndOpenTheTabs() {
        val startup = Robolectric.buildActivity(MainStartupActivity::class.java).setup().get()
        val login = loginScreen(startup)
        screenshot(login, "1-login")
        signIn(login, SignedIn.server.username, SignedIn.server.password)
        assertTrue("signed in: " + login.findViewById<TextInputLayout>(R.id.login_password_wrapper).error, login.isFinishing)

        val main = followToMain(startup)
        screenshot(main, "3-main-colleagues")
        for ((tab, name) in listOf(R.id.bottom_menu_item_services to "4-services", R.id.bottom_menu_item_history to "5-history",
            R.id.bottom_menu_item_settings to "6-settings")) {
            main.mainFragmentHandler.changeToFragmentAndSetTab(tab, null, main)
            idle()
            screenshot(main, name)
        }
    }

    companion object {
        /** Before the application (and APIClient) loads in the test's sandbox. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            SignedIn.server
        }

        /** Runs what the main looper has due, bounded: Compose's endless animations would keep idle() busy forever. */
        fun idle() {
            val looper = shadowOf(Looper.getMainLooper())
            repeat(2000) { if (looper.isIdle) return; looper.runOneTask() }
        }

        /** What the system does on AccountManager.addAccount: the app's authenticator hands over its login screen. */
        fun loginScreen(startup: MainStartupActivity): AuthenticationActivity {
            val bundle = AuthenticationService.Authenticator(startup).addAccount(null, AuthenticationService.ACCOUNT_TYPE, null, null, null)
            @Suppress("DEPRECATION")
            return Robolectric.buildActivity(AuthenticationActivity::class.java, bundle.getParcelable<Intent>(AccountManager.KEY_INTENT)).setup().get()
        }

        /** Types the credentials and signs in; waits for the login to finish (or fail). */
        fun signIn(login: AuthenticationActivity, username: String, password: String) {
            login.findViewById<EditText>(R.id.login_username).setText(username)
            login.findViewById<EditText>(R.id.login_password).setText(password)
            touch(login.findViewById<ValtatixBtnProgress>(R.id.login_button).btn)
            repeat(600) {
                idle()
                if (login.isFinishing || login.findViewById<TextInputLayout>(R.id.login_password_wrapper).error != null) return
                Thread.sleep(50)
            }
        }

        /**
         * Resumes the launcher activity (started with [intent], e.g. a notification's), which finds the account and
         * goes on through the cache loader to MainActivity.
         */
        fun followToMain(startup: MainStartupActivity, intent: Intent? = null): MainActivity {
            shadowOf(startup).clearNextStartedActivities()
            Robolectric.buildActivity(MainStartupActivity::class.java, intent).setup()
            val toCache = shadowOf(startup).nextStartedActivity ?: shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(CacheLoaderActivity::class.java.name, toCache.component?.className)
            val loader = Robolectric.buildActivity(CacheLoaderActivity::class.java, toCache).setup().postResume().get()
            screenshot(loader, "2-loading")
            var toMain: Intent? = null
            repeat(200) {
                idle()
                toMain = toMain ?: shadowOf(loader).nextStartedActivity
                if (toMain != null) return Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
                Thread.sleep(50)
            }
            assertNotNull("the cache loader never opened MainActivity", toMain)
            throw AssertionError()
        }

        fun screenshot(activity: Activity, name: String) {
            idle()
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val dir = File("target/screens").apply { mkdirs() }
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
