/*
 * Drives the contact card through the UI against the stub server, checking each step on the server
 * through lookups by phone number. The first test goes from a call's detail to the card of an
 * unknown number, creates a contact there, sets a new avatar by faking the gallery's result, and
 * deletes the contact. The second test shows the avatar dialog, saves the activity's state while
 * it is destroyed, and rebuilds MainActivity from that bundle to check that the dialog returns.
 */
package se.valtatix.android.otg.contacts

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.features.contact.edit.ContactCardEditFragment
import se.valtatix.android.otg.shared.dialog.ChangeAvatarDialog
import se.valtatix.android.otg.features.history.HistoryFragment
import se.valtatix.android.otg.features.history.HistoryViewModel
import se.valtatix.android.otg.drag
import se.valtatix.android.otg.touch
import java.io.File

/** A contact is created from the card of a call's number, gets an avatar and is deleted, on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the card decodes the picked picture (ImageDecoder: native graphics only)
class ContactCreateTest : ContactsTab.Server() {

    @Test
    fun aNewNumbersContactIsCreatedGetsAnAvatarAndIsDeleted() {
        val main = ContactsTab.open()
        // The same number opens the card and later keys every server lookup, so the checks see
        // only this contact.
        val number = "+46705550123"
        // The card of a number that no contact has, opened from its call's detail, offers to create one.
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_history, null, main)
        val list = ContactsTab.routeViewModel<HistoryFragment, HistoryViewModel>(main, "history_screen")
        // Navigating before the records load would leave the detail route without its call record.
        waitFor("the history list") { list.callRecords.value.isNotEmpty() }
        // The !! fails the test at once if the history fragment or its NavHost has not been made
        // yet.
        ContactsTab.find<HistoryFragment>(main.supportFragmentManager)!!.navHostController!!.navigate("history_details_screen/callrecord-5")
        ContactsTab.click(number)
        val card = waitFor("the contact card") { ContactsTab.find<ContactCardFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }
        val root = card.requireView()
        touch(ContactsTab.shown(root, "Create contact"))
        val create = waitFor("the create form") { ContactsTab.find<ContactCardEditFragment>(card.childFragmentManager)?.view }
        create.findViewById<View>(R.id.item_firstname).findViewById<EditText>(R.id.editValue).setText("Nora")
        // The form scrolls: a finger drags it up until its last field, Keywords, shows whole, and the user types there.
        val keywords = create.findViewById<View>(R.id.item_keywords).findViewById<EditText>(R.id.editValue)
        val shown = Rect()
        val height = main.window.decorView.height
        // Drags at most five times, each moving vertically from 70% to 30% of the window height
        // (from y=1400 to y=600 on a 2000-pixel window), and stops once the field's visible
        // rectangle is as tall as the field.
        repeat(5) { if (!keywords.getGlobalVisibleRect(shown) || shown.height() < keywords.height) drag(main.window.decorView, 0.5f to height * 0.7f, 0.5f to height * 0.3f, hold = 10) }
        // getGlobalVisibleRect returns false when no part of the field is on screen, so both
        // checks are needed.
        assertTrue("Keywords shows whole", keywords.getGlobalVisibleRect(shown) && shown.height() == keywords.height)
        keywords.setText("supplier")
        touch(ContactsTab.shown(root, "Add"))

        // The title changing to the first name marks the save as finished before the server is
        // read.
        waitFor("the created card") { card.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString().takeIf { it == "Nora" } }
        // single() fails if the lookup finds no contact or more than one.
        assertEquals("Nora" to "supplier", ValtatixApplication.apiClient.getLookup(number).blockingGet().single().let { it.firstName to it.keywords })

        // Lets the one-second double-tap guard pass, so the menu takes this tap.
        ContactsTab.pause()
        touch(ContactsTab.shown(root, "More options"))
        ContactsTab.clickListItem(card.getString(R.string.menu_contactcard_edit))
        val edit = waitFor("the edit form") { ContactsTab.find<ContactCardEditFragment>(card.childFragmentManager)?.view }

        // A new avatar picked from the gallery reaches the server.
        touch(ContactsTab.shown(root, "Change picture"))
        val dialog = waitFor("the avatar choices") { ContactsTab.find<ChangeAvatarDialog>(main.supportFragmentManager)?.view }
        touch(ContactsTab.shown(dialog, "Choose from gallery"))
        val picture = File(main.cacheDir, "picked.png").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Answers the picker that the dialog launched with an OK result carrying the file's Uri.
        // That activity must have been started, or nextStartedActivityForResult has nothing to
        // return.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Waits until the server's contact has a non-null avatar resource.
        waitFor("the avatar on the server") { ValtatixApplication.apiClient.getLookup(number).blockingGet().single().avatarResource }

        touch(ContactsTab.shown(edit, "Delete"))
        waitFor("the card closed") { !card.isAdded }
        // An empty lookup shows the server no longer has any contact with the number.
        assertTrue(ValtatixApplication.apiClient.getLookup(number).blockingGet().isEmpty())
    }
}

/** The avatar choices, open when the system makes the app again from its saved state (a turned phone), come back with their remove option. */
@RunWith(RobolectricTestRunner::class)
class ChangeAvatarRestoreTest : ContactsTab.Server() {
    @Test
    fun theAvatarChoicesComeBackWhenTheAppIsMadeAgain() {
        val main = ContactsTab.open()
        ChangeAvatarDialog(true).show(main.supportFragmentManager, "ChangeAvatarDialog")
        ContactsTab.pause()
        val state = Bundle()
        // Uses the controller stored in the shadow to run pause, stop, state saving and destroy in
        // order, which fills the bundle.
        ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(main), "controller").pause().stop().saveInstanceState(state).destroy()
        // Setting up with the bundle makes the new activity's fragment manager restore the dialog
        // from the saved state.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
        val dialog = waitFor("the avatar choices again") { ContactsTab.find<ChangeAvatarDialog>(again.supportFragmentManager)?.view }
        // shown fails after its wait if the remove option never appears.
        ContactsTab.shown(dialog, again.getString(R.string.change_avatar_remove))
    }
}
