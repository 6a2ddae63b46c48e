package se.valtatix.android.otg.contacts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.features.contacts.ContactsFragment
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.utils.CustomerUtils
import java.time.Duration

/** A Flow-free admin invites a contact of the device's address book from the contacts menu. */
@RunWith(RobolectricTestRunner::class)
class InviteExternalContactTest : ContactsTab.Server() {

    /** The device's address book with one person (the phone's, which Robolectric leaves empty). */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID)).apply {
                if (uri == Phone.CONTENT_URI && (args == null || args.contains("7"))) addRow(arrayOf("Hanna Lind", "+46705550007", "7"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun pickedAddressBookContactIsInvited() {
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        val main = ContactsTab.open()
        val vm = ContactsTab.viewModel(main)
        // A Flow customer without premium (the cache loader fetches it at a real start).
        ValtatixApplication.apiClient.customer.blockingGet().premiumCustomer = false
        assertTrue("the seeded user is an admin of a Flow-free customer", CustomerUtils.isFlowFreeAndAdmin())

        vm.moreMenuBottomSheetVisible = true // what the top bar's more icon does
        ContactsTab.click(main.getString(R.string.colleagues_invite_external_title))
        val nav = ContactsTab.find<ContactsFragment>(main.supportFragmentManager)!!.navHostController!!
        waitFor("the external contacts screen") { nav.currentDestination?.route == AppDestination.ExternalContacts.route }
        ContactsTab.node("Hanna Lind")
        // As a person would: after the screen has slid in (the contacts screen, still on its way
        // out before that, would not start again and read the picked number).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ContactsTab.click("Hanna Lind")

        waitFor("back on the contacts screen") { nav.currentDestination?.route == AppDestination.Contacts.route }
        // The contacts screen invites the picked number: the server takes it, and the screen says so.
        ContactsTab.node(main.getString(R.string.flow_invite_sent))
        // A number that can't be read is refused without a request.
        vm.invite("not a number")
        ContactsTab.node(main.getString(R.string.could_not_send_flow_invite))
    }
}
