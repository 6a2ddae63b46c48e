/*
 * The two factories decide how every data row finds its raw contact. createNewContact records
 * where its raw-contact insert sits in the batch, and insert back-refers to that index;
 * updateExistingContact keeps the given id instead. The add methods build one data row each and
 * skip empty input, while the update methods compare old and new values and send only the changed
 * columns. Nothing reaches the provider until the shared BatchOperation runs, so a new contact's
 * rows must be queued on the same batch after its factory call and before execute empties the
 * queue.
 */
package se.valtatix.android.otg.contact

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import se.valtatix.android.otg.account.AuthenticationService

/**
 * Queues on a BatchOperation the rows of one raw contact of the app's account: a new contact (its
 * raw contact first, the data rows back-referring to it) or an existing one (data rows inserted
 * with its id, changed rows updated, rows whose new value is empty deleted).
 */
class ContactOperations private constructor(
    private val rawContactId: Long,
    private val isSyncOperation: Boolean,
    private val batchOperation: BatchOperation,
) {
    /** The index of the new raw contact's insert in the batch; -1 for an existing contact. */
    private var backReference = -1

    companion object {
        fun createNewContact(context: Context, serverId: String?, accountName: String, isSyncOperation: Boolean, batchOperation: BatchOperation): ContactOperations {
            // The id 0 is never used, because backReference >= 0 takes precedence in insert and
            // makeReadOnly.
            val operations = ContactOperations(0, isSyncOperation, batchOperation)
            // The batch's size before the add is the index this insert will get: with 5 operations
            // already queued it is 5, and every later data row of this contact back-refers to
            // operation 5.
            operations.backReference = batchOperation.size()
            // Only this first operation allows a yield; data rows pass false, so the provider may
            // yield between contacts in one batch but not in the middle of a contact's rows.
            batchOperation.add(
                newInsertCpo(RawContacts.CONTENT_URI, isSyncOperation, true)
                    .withValue(RawContacts.SOURCE_ID, serverId)
                    .withValue(RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(RawContacts.ACCOUNT_TYPE, AuthenticationService.ACCOUNT_TYPE_CONTACTS)
                    .build()
            )
            return operations
        }

        /**
         * backReference stays -1 here, so every row this instance queues carries rawContactId
         * directly.
         */
        fun updateExistingContact(context: Context, rawContactId: Long, isSyncOperation: Boolean, batchOperation: BatchOperation) =
            ContactOperations(rawContactId, isSyncOperation, batchOperation)

        /**
         * For sync operations the URI gets CALLER_IS_SYNCADAPTER=true, so the provider treats the
         * change as coming from the sync adapter; otherwise the URI is returned unchanged.
         */
        private fun syncUri(uri: Uri, isSyncOperation: Boolean): Uri =
            if (isSyncOperation) uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build() else uri

        fun newInsertCpo(uri: Uri, isSyncOperation: Boolean, isYieldAllowed: Boolean): ContentProviderOperation.Builder =
            ContentProviderOperation.newInsert(syncUri(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed)

        fun newUpdateCpo(uri: Uri, isSyncOperation: Boolean, isYieldAllowed: Boolean): ContentProviderOperation.Builder =
            ContentProviderOperation.newUpdate(syncUri(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed)

        fun newDeleteCpo(uri: Uri, isSyncOperation: Boolean, isYieldAllowed: Boolean): ContentProviderOperation.Builder =
            ContentProviderOperation.newDelete(syncUri(uri, isSyncOperation)).withYieldAllowed(isYieldAllowed)
    }

    /**
     * Adds MIMETYPE to the caller's ContentValues, then links the row to the new contact's insert
     * by index or to the existing rawContactId.
     */
    private fun insert(mimeType: String, values: ContentValues) {
        values.put(Data.MIMETYPE, mimeType)
        val builder = newInsertCpo(Data.CONTENT_URI, isSyncOperation, false).withValues(values)
        if (backReference >= 0) builder.withValueBackReference(Data.RAW_CONTACT_ID, backReference)
        else builder.withValue(Data.RAW_CONTACT_ID, rawContactId)
        batchOperation.add(builder.build())
    }

    private fun update(uri: Uri, values: ContentValues) {
        // An empty ContentValues queues nothing, so the update methods can fill values only for
        // changed columns and call this unconditionally.
        if (values.size() > 0) batchOperation.add(newUpdateCpo(uri, isSyncOperation, false).withValues(values).build())
    }

    /**
     * Both null and "" are skipped, so no empty column is ever written.
     */
    private fun ContentValues.putIfPresent(key: String, value: String?) = apply { if (!value.isNullOrEmpty()) put(key, value) }

    fun addName(firstName: String?, lastName: String?) {
        val values = ContentValues().putIfPresent(StructuredName.GIVEN_NAME, firstName).putIfPresent(StructuredName.FAMILY_NAME, lastName)
        // A name row is inserted only when at least one part is present; addName(null, "") queues
        // nothing.
        if (values.size() > 0) insert(StructuredName.CONTENT_ITEM_TYPE, values)
    }

    fun addEmail(email: String?) {
        if (!email.isNullOrEmpty()) insert(Email.CONTENT_ITEM_TYPE, ContentValues().apply { put(Email.DATA, email); put(Email.TYPE, Email.TYPE_WORK) })
    }

    fun addPhone(number: String?, phoneType: Int) {
        if (!number.isNullOrEmpty()) insert(Phone.CONTENT_ITEM_TYPE, ContentValues().apply { put(Phone.NUMBER, number); put(Phone.TYPE, phoneType) })
    }

    fun addOrganization(company: String?, department: String?, jobDescription: String?) {
        val values = ContentValues().putIfPresent(Organization.COMPANY, company).putIfPresent(Organization.DEPARTMENT, department)
            .putIfPresent(Organization.JOB_DESCRIPTION, jobDescription)
        // TYPE_WORK is added after the size check, so a type alone never creates an organization
        // row.
        if (values.size() > 0) insert(Organization.CONTENT_ITEM_TYPE, values.apply { put(Organization.TYPE, Organization.TYPE_WORK) })
    }

    fun addAddress(street: String?, postalCode: String?, city: String?, country: String?) {
        val values = ContentValues().putIfPresent(StructuredPostal.STREET, street).putIfPresent(StructuredPostal.POSTCODE, postalCode)
            .putIfPresent(StructuredPostal.CITY, city).putIfPresent(StructuredPostal.COUNTRY, country)
        // As with organization, the type is added only once some address field is present.
        if (values.size() > 0) insert(StructuredPostal.CONTENT_ITEM_TYPE, values.apply { put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK) })
    }

    fun addNote(note: String?) {
        if (!note.isNullOrEmpty()) insert(Note.CONTENT_ITEM_TYPE, ContentValues().apply { put(Note.NOTE, note) })
    }

    fun addGroupMembership(groupId: Long) {
        // There is no check here: every call queues one membership row.
        insert(GroupMembership.CONTENT_ITEM_TYPE, ContentValues().apply { put(GroupMembership.GROUP_ROW_ID, groupId) })
    }

    fun addAvatar(avatar: ByteArray?) {
        // A null avatar is skipped, but an empty array is still inserted.
        if (avatar != null) insert(Photo.CONTENT_ITEM_TYPE, ContentValues().apply { put(Photo.PHOTO, avatar) })
    }

    /** The synced contact can't be edited in the phone book (only by the sync). */
    fun makeReadOnly() {
        // A new contact has no id until the batch runs, so no URI can be built for it and the else
        // branch is taken.
        val uri = if (backReference >= 0) null else ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId)
        // For a new contact, withSelectionBackReference(0, backReference) replaces selection
        // argument 0 with the id returned by the raw-contact insert. This path uses the
        // sync-adapter URI whatever isSyncOperation is.
        if (uri != null) update(uri, ContentValues().apply { put(RawContacts.RAW_CONTACT_IS_READ_ONLY, 1) })
        else batchOperation.add(
            ContentProviderOperation.newUpdate(syncUri(RawContacts.CONTENT_URI, true))
                .withSelection(RawContacts._ID + "=?", arrayOf(""))
                .withSelectionBackReference(0, backReference)
                .withValue(RawContacts.RAW_CONTACT_IS_READ_ONLY, 1).build()
        )
    }

    private fun updateOrDelete(uri: Uri, values: ContentValues, keepRow: Boolean) {
        // When keepRow is false the row is deleted and values is ignored.
        if (keepRow) update(uri, values) else batchOperation.add(newDeleteCpo(uri, isSyncOperation, false).build())
    }

    fun updatePhone(existingNumber: String?, number: String?, uri: Uri) {
        // Example: existing "123" and new "" deletes the row, new "456" updates it, and null
        // against null queues nothing.
        if (existingNumber != number) updateOrDelete(uri, ContentValues().apply { put(Phone.NUMBER, number) }, !number.isNullOrEmpty())
    }

    /**
     * Unlike updatePhone, the new value comes first here and the existing one second.
     */
    fun updateEmail(email: String?, existingEmail: String?, uri: Uri) {
        if (existingEmail != email) updateOrDelete(uri, ContentValues().apply { put(Email.DATA, email) }, !email.isNullOrEmpty())
    }

    fun updateName(uri: Uri, existingFirstName: String?, existingLastName: String?, firstName: String?, lastName: String?) {
        val values = ContentValues()
        // A column changed to null is put as null, which clears it; unchanged columns are left
        // out, and if neither part changed, update queues nothing.
        if (existingFirstName != firstName) values.put(StructuredName.GIVEN_NAME, firstName)
        if (existingLastName != lastName) values.put(StructuredName.FAMILY_NAME, lastName)
        update(uri, values)
    }

    fun updateAddress(street: String?, postalCode: String?, city: String?, country: String?,
                      existingStreet: String?, existingPostalCode: String?, existingCity: String?, existingCountry: String?, uri: Uri) {
        val values = ContentValues()
        // Each field is compared on its own, so moving only the city sends just CITY.
        if (existingStreet != street) values.put(StructuredPostal.STREET, street)
        if (existingPostalCode != postalCode) values.put(StructuredPostal.POSTCODE, postalCode)
        if (existingCity != city) values.put(StructuredPostal.CITY, city)
        if (existingCountry != country) values.put(StructuredPostal.COUNTRY, country)
        update(uri, values)
    }

    fun updateOrganization(company: String?, department: String?, jobDescription: String?,
                           existingCompany: String?, existingDepartment: String?, existingJobDescription: String?, uri: Uri) {
        val values = ContentValues()
        // As in updateAddress, only differing fields are sent, and no operation is queued when
        // none differ.
        if (existingCompany != company) values.put(Organization.COMPANY, company)
        if (existingDepartment != department) values.put(Organization.DEPARTMENT, department)
        if (existingJobDescription != jobDescription) values.put(Organization.JOB_DESCRIPTION, jobDescription)
        update(uri, values)
    }

    fun updateAvatar(avatar: ByteArray?, uri: Uri) {
        // put always adds the key, even for a null avatar, so this always queues one update.
        update(uri, ContentValues().apply { put(Photo.PHOTO, avatar) })
    }
}
