/*
 * Opens the presence profiles through the avatar text and checks two writes to the server. One
 * chooses the "Lunch" profile; the other types an operator note after the activity was paused and
 * resumed. Both tests find the profile row through row(), which climbs from the row's title to the
 * view holding the click area. Each waits on a fresh read of the extension from the server rather
 * than on the screen.
 */
package se.valtatix.android.otg.settings

import android.view.View
import se.valtatix.android.otg.contacts.ContactsTab
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.module.profile.ProfileSettingsFragment
import se.valtatix.api.internal.util.RequestConfig

/** The avatar in the top bar opens the presence profiles; the one chosen is set on the server and shows at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class ProfileSettingsTest : ContactsTab.Server() {

    @Test
    fun chosenProfileIsActiveOnTheServer() {
        val ui = SettingsUi()
        ui.click("AB")
        ui.waitFor("the profiles") { (ui.top() as? ProfileSettingsFragment)?.view?.let { row(it, "Lunch") } != null }

        // Moves the clock on a second so the tap on the row is not dropped as a double tap.
        ui.pause()
        touch(row(ui.top()!!.requireView(), "Lunch")!!.findViewById(R.id.dialog_list_item_text))
        val key = ValtatixApplication.loggedInKey!!
        ui.waitFor("the profile set in the cache and on the server") {
            // Both the cached extension and a fresh server read must show Lunch as the active
            // profile.
            ValtatixApplication.apiClient.cache.getExtension(key)?.activeProfile?.description == "Lunch" &&
                ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.ALL), key).blockingGet().activeProfile?.description == "Lunch"
        }
        // The profile fragment is expected to close once a profile is chosen.
        assertTrue(ui.top() !is ProfileSettingsFragment)
    }

    /** The note typed after the user left the app and came back is still saved. */
    @Test
    fun noteTypedAfterResumeIsSaved() {
        SignedIn.start()
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val ui = SettingsUi(app.get())
        ui.click("AB")
        ui.waitFor("the profiles") { (ui.top() as? ProfileSettingsFragment)?.view?.let { row(it, "Lunch") } != null }

        // Pauses and resumes the activity, as leaving the app and coming back does, before the
        // note is typed.
        app.pause().resume()
        val note = ui.top()!!.requireView().findViewById<EditText>(R.id.message_to_operator)
        touch(note)
        note.setText("Back at three")
        val key = ValtatixApplication.loggedInKey!!
        ui.waitFor("the note on the server") {
            ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.ALL), key).blockingGet().activeProfile?.operatorNote == "Back at three"
        }
    }

    /** The row of the profile list titled title. */
    private fun row(root: View, title: String): View? {
        val found = ArrayList<View>()
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches any text containing the title, ignoring case, so only a view
        // with the item-text id and exactly that text counts. If there is none, the method returns
        // null.
        var v: View? = found.firstOrNull { it.id == R.id.dialog_list_item_text && (it as TextView).text == title } ?: return null
        // Climbs to the first ancestor, or the view itself, that holds a click_area view; it ends
        // as null if none does.
        while (v != null && v.findViewById<View>(R.id.click_area) == null) v = v.parent as? View
        return v
    }
}
