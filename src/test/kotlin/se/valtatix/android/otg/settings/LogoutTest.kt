/*
 * Signs in through the startup screen, registers a push client, then logs out through the settings
 * tab and its confirmation dialog. Once the main activity finishes, the test checks where the app
 * goes next, the accounts left in AccountManager and the application's logged-in key.
 * ShadowChoreographer is paused with a fixed frame delay before the taps, so frames run on the
 * looper's clock.
 */
package se.valtatix.android.otg.settings

import android.accounts.AccountManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.account.AuthenticationService
import se.valtatix.android.otg.activity.MainStartupActivity
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.shared.utils.ClientRegistrationUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.start.StartTour
import se.valtatix.android.otg.touch
import se.valtatix.api.internal.dto.ClientDTO
import java.time.Duration

/** Settings → Log out → Yes: the push client and the session end, the account goes and the app starts over at the login. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class LogoutTest : ContactsTab.Server() {

    @Test
    fun logOutEndsAtTheLogin() {
        val startup = Robolectric.buildActivity(MainStartupActivity::class.java).setup().get()
        // Signs in with the test server's own credentials, so followToMain can reach the main
        // activity.
        StartTour.signIn(StartTour.loginScreen(startup), SignedIn.server.username, SignedIn.server.password)
        val main = StartTour.followToMain(startup)
        // the app registers its push client as FCM hands it a token
        ClientRegistrationUtils.updateOrRegister(main, ClientDTO.ClientType.ANDROID, "push-token-1")
        // Waits until the client key is stored in preferences, so the logout has a registered push
        // client to end.
        ContactsTab.waitFor("the push client's key") { Utils.getPreferenceString(main, Utils.GCM_PROPERTY_CLIENT_KEY, null) }

        // Frames on the looper's clock (as ContactsTab.open), so that idling ends while Compose animates.
        ShadowChoreographer.setPaused(true)
        // With the choreographer paused, each frame waits 16 ms of looper time.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ContactsTab.pause()
        touch(main.findViewById(R.id.bottom_menu_item_settings))
        ContactsTab.tap("Log out")
        // The confirmation is the latest dialog shown; the cast fails the test if it is not an
        // AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        ContactsTab.waitFor("the sign-out") { main.isFinishing }

        assertEquals(MainStartupActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // No account of the app's type may remain after the logout.
        assertEquals(0, AccountManager.get(main).getAccountsByType(AuthenticationService.ACCOUNT_TYPE).size)
        assertNull(ValtatixApplication.loggedInKey)
    }
}
