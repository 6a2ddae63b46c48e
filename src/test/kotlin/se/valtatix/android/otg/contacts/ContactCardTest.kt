package se.valtatix.android.otg.contacts

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.os.Looper
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.features.contact.display.ContactCardDisplayFragment
import se.valtatix.android.otg.features.contact.edit.ContactCardEditFragment
import se.valtatix.android.otg.module.profile.ProfileSettingsFragment
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ContactEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** A row of the colleagues tab opens the contact card; it shows, edits and watches the contact on the server. */
@RunWith(RobolectricTestRunner::class)
class ContactCardTest : ContactsTab.Server() {
    /**
     * Runs what a test left on the main looper before Robolectric drops it: Compose's one AndroidUiDispatcher.Main
     * for the JVM would stay marked as scheduled with its dispatch lost, and the next test's screen would take no
     * state change (its contacts list stays empty).
     */
    @After
    fun runLeftWork() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        fun openCard(name: String): Pair<MainActivity, ContactCardFragment> {
            val main = ContactsTab.open()
            ContactsTab.tap(name)
            val card = waitFor("the contact card") { ContactsTab.find<ContactCardFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }
            return main to card
        }

        fun value(root: View, item: Int): String = root.findViewById<View>(item).findViewById<TextView>(R.id.value).text.toString()
    }

    @Test
    fun rowOpensTheCardWithTheColleaguesDetails() {
        val (main, card) = openCard("Cecilia Ek")
        val display = waitFor("the card's details") { ContactsTab.find<ContactCardDisplayFragment>(card.childFragmentManager)?.view }
        waitFor("the mobile number") { value(display, R.id.item_mobilenumber).takeIf { it.isNotEmpty() } }
        assertEquals("Cecilia Ek", card.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertTrue(value(display, R.id.item_mobilenumber).endsWith("701000003"))
        // The rows keep the side margin, off the screen's edge.
        assertTrue(windowPosition(ContactsTab.shown(display, "Mobile"))[0] > 0)
    }

    @Test
    fun editedNameIsWhatTheCardAndTheServerShow() {
        val main = ContactsTab.open()
        // The tab's first fetch of the contacts writes the server's copy into the cached contact the form edits and sends.
        val tab = ContactsTab.viewModel(main)
        ContactsTab.tap("Erik Gran")
        val card = waitFor("the contact card") { ContactsTab.find<ContactCardFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }
        waitFor("the tab's contacts fetched") { tab.triedFetchingContacts.value }
        val root = card.requireView()
        touch(ContactsTab.shown(root, "More options"))
        ContactsTab.clickListItem(card.getString(R.string.menu_contactcard_edit))
        val edit = waitFor("the edit form") { ContactsTab.find<ContactCardEditFragment>(card.childFragmentManager)?.view }
        try {
            // The form's labels keep the side margin, off the screen's edge.
            assertTrue(windowPosition(ContactsTab.shown(edit, "First name"))[0] > 0)
            edit.findViewById<View>(R.id.item_firstname).findViewById<EditText>(R.id.editValue).setText("Erika")
            touch(root.findViewById(R.id.toolbar_right_text))

            waitFor("the saved card") { ContactsTab.find<ContactCardDisplayFragment>(card.childFragmentManager)?.takeIf { it.isResumed } }
            waitFor("the new title") { card.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString().takeIf { it == "Erika Gran" } }
            assertEquals("Erika", ValtatixApplication.apiClient.getContact(ContactEntityKey.fromString("contact-11")).blockingGet().firstName)
        } finally {
            val erik = ValtatixApplication.apiClient.getContact(ContactEntityKey.fromString("contact-11")).blockingGet().apply { firstName = "Erik" }
            ValtatixApplication.apiClient.updateContactDTO(erik).blockingGet()
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thirdPhoneNumberIsWhatTheServerGets() {
        val main = ContactsTab.open()
        val tab = ContactsTab.viewModel(main)
        waitFor("the tab's contacts fetched") { tab.triedFetchingContacts.value }
        ContactsTab.tap("Erik Gran")
        val card = waitFor("the contact card") { ContactsTab.find<ContactCardFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }
        val root = card.requireView()
        touch(ContactsTab.shown(root, "More options"))
        ContactsTab.clickListItem(card.getString(R.string.menu_contactcard_edit))
        val edit = waitFor("the edit form") { ContactsTab.find<ContactCardEditFragment>(card.childFragmentManager)?.view }
        try {
            edit.findViewById<View>(R.id.item_altnumber2).findViewById<EditText>(R.id.editValue).setText("+46709990003")
            touch(root.findViewById(R.id.toolbar_right_text))

            waitFor("the saved card") { ContactsTab.find<ContactCardDisplayFragment>(card.childFragmentManager)?.takeIf { it.isResumed } }
            val saved = ValtatixApplication.apiClient.getContact(ContactEntityKey.fromString("contact-11")).blockingGet().altTelephone2
            assertTrue("third number on the server: ${saved?.number}", saved?.number.orEmpty().endsWith("709990003"))
        } finally {
            val erik = ValtatixApplication.apiClient.getContact(ContactEntityKey.fromString("contact-11")).blockingGet().apply { altTelephone2?.number = "" }
            ValtatixApplication.apiClient.updateContactDTO(erik).blockingGet()
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun notifyWhenAvailableIsSetAndClearedOnTheServer() {
        // Björn is in a call, so his card offers the watch (a phone-size screen shows its row whole, with its word).
        val (_, card) = openCard("Björn Dahl")
        val björn = ExtensionEntityKey.fromString("extension-2")
        val notify = waitFor("the notify section") { card.view?.findViewById<View>(R.id.contactcard_notify)?.takeIf { it.isShown } }

        // The bell takes taps once the server has told its state, so a user taps again until it asks.
        val confirm = waitFor("the confirmation") {
            ShadowDialog.getLatestDialog() as? AlertDialog ?: null.also { ContactsTab.pause(); touch(ContactsTab.shown(notify, "Notify")) }
        }
        touch(confirm.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(waitFor("the watch on the server") { ValtatixApplication.apiClient.getHasPresenseNotification(björn).blockingGet() })

        waitFor("the section to take clicks") { !confirm.isShowing }
        touch(ContactsTab.shown(notify, "Notify"))
        waitFor("the watch removed") { !ValtatixApplication.apiClient.getHasPresenseNotification(björn).blockingGet() }
        assertFalse(ValtatixApplication.apiClient.getHasPresenseNotification(björn).blockingGet())
    }

    @Test
    fun statusRowOpensTheColleaguesProfiles() {
        val (main, card) = openCard("Björn Dahl")
        touch(waitFor("the status row") { card.view?.findViewById<View>(R.id.statusholder)?.takeIf { it.isShown } })
        val profiles = waitFor("the profiles") { ContactsTab.find<ProfileSettingsFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }
        assertEquals(ExtensionEntityKey.fromString("extension-2"), (profiles.requireArguments().getSerializable("EXTRA_DATA") as ExtensionDTO).key)
    }

    @Test
    fun sharedCardIsTheContactsVCard() {
        val (main, card) = openCard("Frida Holm")
        touch(ContactsTab.shown(card.requireView(), "More options"))
        ContactsTab.clickListItem(card.getString(R.string.menu_contactcard_share))

        val send = waitFor("the share sheet") { shadowOf(main).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/x-vcard", send.action to send.type)
        val vcard = main.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.use { it.reader().readText() }
        assertTrue(vcard, vcard.contains("FN:Frida Holm") && vcard.contains("TEL;TYPE=cell:"))
    }
}

/** The card's star makes the colleague a favourite on the server, and takes it back (a tall screen shows David's row below the top bar). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ContactFavouriteTest : ContactsTab.Server() {

    @Test
    fun starAddsAndRemovesTheFavouriteOnTheServer() {
        val (_, card) = ContactCardTest.openCard("David Falk")
        val david = ExtensionEntityKey.fromString("extension-4")
        fun onServer() = ValtatixApplication.apiClient.getFavorites(RequestConfig(RequestConfig.RequestParam.ALL)).blockingGet()
            .filter { it.extension?.key == david }
        // The star's word, under it in its row.
        val star = ContactsTab.shown(card.requireView(), "Favourite") as TextView

        touch(star)
        val added = waitFor("the favourite") { ValtatixApplication.apiClient.cache.getFavoriteFromEntityKey(david) }
        assertEquals(listOf(added.key), onServer().map { it.key })

        ContactsTab.pause()
        touch(star)
        waitFor("the favourite removed") { onServer().isEmpty() }
    }
}

/** The switch on a personal contact's card shares it with the company on the server (a phone-size screen shows its row whole). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShareContactTest : ContactsTab.Server() {

    @Test
    fun switchSharesThePersonalContact() {
        val main = ContactsTab.open()
        val erik = ContactEntityKey.fromString("contact-11")
        NavigationUtils.openContactCard(null, ValtatixApplication.apiClient.getContact(erik).blockingGet(), main, navigationController = main.navigationController)
        val card = waitFor("the contact card") { ContactsTab.find<ContactCardFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }
        val share = waitFor("the share switch") { card.view?.findViewById<View>(R.id.contactcard_content_share_contact)?.takeIf { it.isShown } }
        // The switch stands at the end of its word's line.
        val (word, switch) = ContactsTab.shown(share, "Share with colleagues") to share.findViewById<View>(R.id.valtatix_switch)
        val (w, s) = windowPosition(word) to windowPosition(switch)
        assertTrue("the switch after its word, on its line", s[0] >= w[0] + word.width && s[1] < w[1] + word.height && w[1] < s[1] + switch.height)
        touch(switch)
        // A contact without an extension offers no watch: its card shows no bell (and no word "Notify").
        assertFalse(card.requireView().findViewById<View>(R.id.contactcard_notify).isShown)
        // A lookup reads the server without merging into the cached contact that the card is saving.
        waitFor("the shared contact") { ValtatixApplication.apiClient.getLookup("+46709990001").blockingGet().single().type == ContactDTO.ContactDTOType.shared }
    }
}

/** The card's message button opens a private chat with the colleague, made on the server. */
@RunWith(RobolectricTestRunner::class)
class ContactCardChatTest : ContactsTab.Server() {

    @Test
    fun messageButtonOpensANewPrivateChat() {
        val (main, card) = ContactCardTest.openCard("Cecilia Ek")
        touch(ContactsTab.shown(card.requireView(), "Message"))
        val opened = waitFor("the chat") { ContactsTab.find<ChatMessagesFragment>(main.supportFragmentManager)?.chatSessionId }
        val chat = ValtatixApplication.apiClient.getChatSessions(RequestConfig(RequestConfig.RequestParam.CONTACT), null).blockingGet().single { it.key.key == opened }
        assertEquals(setOf("extension-1", "extension-3"), chat.members.map { it.extensionKey.key }.toSet())
    }
}
