/*
 * Runs the contact sync adapter directly under Robolectric and checks that it sends the contacts
 * provider an insert whose given name is Björn. The test signs in against the stub server that
 * ContactsTab.Server starts before the class, grants both contacts permissions, and turns on the
 * BOUND phone-book setting. It then calls onPerformSync once and reads back every batch operation
 * the shadow content resolver recorded for the contacts authority.
 */
package se.valtatix.android.otg.contact

import android.Manifest
import se.valtatix.android.otg.contacts.ContactsTab
import android.accounts.Account
import android.content.ContentProviderClient
import android.content.ContentProviderResult
import android.content.SyncResult
import android.os.Bundle
import android.provider.ContactsContract
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.account.ContactSyncService
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.SignedIn

/** The sync adapter writes the colleagues into the phone book. */
@RunWith(RobolectricTestRunner::class)
class ContactSyncTest : ContactsTab.Server() {

    @Test
    fun syncWritesTheColleaguesIntoTheContactsProvider() {
        val server = SignedIn.start()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // loggedInKey is non-null only after SignedIn.start(), so this line must follow the
        // sign-in; otherwise the !! throws.
        ValtatixApplication.userSettings.setSaveToTelephoneBook(ValtatixApplication.loggedInKey!!, setOf(UserSettings.SaveToTelephoneBook.BOUND))

        ContactSyncService.SyncAdapter(app, true).onPerformSync(
            Account(server.username, "se.valtatix.android.otg.account"), Bundle(), ContactsContract.AUTHORITY,
            // the client the platform's sync manager hands over (the adapter writes through the resolver)
            ContentProviderClient(app.contentResolver, null, ContactsContract.AUTHORITY, true), SyncResult()
        )

        val written = shadowOf(app.contentResolver).getContentProviderOperations(ContactsContract.AUTHORITY)
        // An insert's values may point back to an earlier operation's result, so resolving them
        // needs one result per recorded operation. Passing the full size lets any earlier index be
        // referenced, and each reference resolves to the count 1.
        val backRefs = Array(written.size) { ContentProviderResult(1) }
        assertTrue(written.any { it.isInsert && it.resolveValueBackReferences(backRefs, backRefs.size).getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME) == "Björn" })
    }
}
