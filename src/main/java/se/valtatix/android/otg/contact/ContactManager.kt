/*
 * Mirrors server-side contacts into the Android contacts provider under the app's sync account,
 * and reads them back as ContactDTO objects. A sync starts in syncContacts, which first makes sure
 * one read-only group exists per contact type and then runs updateContacts. That method looks up
 * each contact's raw contact by its source id and queues an insert or an update on a shared
 * BatchOperation. It then queues deletes for local raw contacts whose source id the server list no
 * longer holds. Reads go the other way: data rows fetched with DataQuery are grouped by source id
 * and decoded per MIME type, and group titles are turned back into contact types. Further helpers
 * add and prune "PAR-" timestamped contacts and wipe all app contacts, and most methods begin with
 * a READ_CONTACTS or WRITE_CONTACTS check that returns null, zero, an empty collection or nothing
 * when the permission is missing.
 */
package se.valtatix.android.otg.contact

import android.Manifest
import android.accounts.Account
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.SyncResult
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.RawContacts
import android.util.SparseArray

import com.bumptech.glide.Glide

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.LinkedList

import javax.ws.rs.NotFoundException

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.account.AuthenticationService
import se.valtatix.android.otg.account.ContactSyncService
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.ContactEntityKey

object ContactManager {

    private val LOG = LoggerFactory.getLogger(ContactManager::class.java)

    /**
     * Visibility given to newly inserted groups; ensureGroupExists overrides it to invisible for
     * the hidden contact type.
     */
    private const val DEFAULT_GROUP_VISIBLE = true
    /**
     * Global switch read by addContact and updateContact; while it is false no avatar is fetched
     * or written, whatever avatarResource the DTO carries.
     */
    var SYNC_AVATAR = false

    /**
     * Queries against the raw contacts table; the column constants index PROJECTION, so 0 is the
     * raw contact _ID and 2 is SOURCE_ID, which holds the server key.
     */
    private object UserIdQuery {
        val PROJECTION = arrayOf<String?>(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.SOURCE_ID)
        const val COLUMN_RAW_CONTACT_ID = 0
        const val COLUMN_SERVER_CONTACT_ID = 2
        val CONTENT_URI: Uri = ContactsContract.RawContacts.CONTENT_URI
        /**
         * Selects raw contacts of the app's contacts account type that are not flagged deleted and
         * whose source id equals the single argument; lookupRawContact uses it to map a server key
         * to a raw contact.
         */
        val SELECTION = (ContactsContract.RawContacts.DELETED + "='0'"
                + " AND account_type='" + AuthenticationService.ACCOUNT_TYPE_CONTACTS + "'"
                + " AND sourceid=?")
        /**
         * Same filter without the source id, used by listExistingServerContactIds to list every
         * live app raw contact.
         */
        val TYPE_SELECTION = (ContactsContract.RawContacts.DELETED + "='0'"
                + " AND account_type='" + AuthenticationService.ACCOUNT_TYPE_CONTACTS + "'")


    }

    /**
     * Queries the Data table, whose generic DATA columns carry different fields depending on
     * MIMETYPE; that is why several aliases below share an index.
     */
    private object DataQuery {
        /**
         * Column 1 brings the owning raw contact's SOURCE_ID into every data row, so the readers
         * can group rows by server key without a second query.
         */
        val PROJECTION = arrayOf<String?>(ContactsContract.Data._ID, // 0
                ContactsContract.RawContacts.SOURCE_ID, // 1
                ContactsContract.Data.MIMETYPE, // 2
                ContactsContract.Data.DATA1, // 3
                ContactsContract.Data.DATA2, // 4
                ContactsContract.Data.DATA3, // 5 family
                ContactsContract.Data.DATA15, //6 avatar
                ContactsContract.Data.SYNC1, // 7
                ContactsContract.Data.DATA5, // 8 dept
                ContactsContract.Data.DATA6, // 9 job
                ContactsContract.Data.DATA4, // 10 street
                ContactsContract.Data.DATA9, // 11 postalcode
                ContactsContract.Data.DATA7, // 12 city
                ContactsContract.Data.DATA10, // 13 country
                ContactsContract.Data.DATA1 // 14 data
        )
        /**
         * Index 3 (DATA1) is read as the note, phone number, email address, company or, for group
         * membership rows, the group row id; index 4 (DATA2) is the phone type for phone rows and
         * the given name for name rows. Which alias applies is decided by the MIME type read from
         * column 2 first.
         */
        const val COLUMN_ID = 0
        const val COLUMN_SERVER_ID = 1
        const val COLUMN_MIMETYPE = 2
        const val COLUMN_NOTE = 3
        const val COLUMN_PHONE_NUMBER = 3
        const val COLUMN_PHONE_TYPE = 4
        const val COLUMN_EMAIL_ADDRESS = 3
        const val COLUMN_GIVEN_NAME = 4
        const val COLUMN_FAMILY_NAME = 5
        const val COLUMN_ORG_COMPANY = 3
        /**
         * Organization department is DATA5 and job description DATA6, found at indexes 8 and 9 of
         * PROJECTION.
         */
        const val COLUMN_ORG_DEPARTMENT = 8
        const val COLUMN_ORG_JOBDESCRIPTION = 9
        /**
         * Postal fields are street DATA4, postcode DATA9, city DATA7 and country DATA10, at
         * indexes 10 to 13 of PROJECTION.
         */
        const val COLUMN_ADDR_STREET = 10
        const val COLUMN_ADDR_POSTALCODE = 11
        const val COLUMN_ADDR_CITY = 12
        const val COLUMN_ADDR_COUNTRY = 13
        /**
         * Photo rows keep the image blob in DATA15 at index 6, which getAvatarFromContactKey reads
         * with getBlob.
         */
        const val COLUMN_DATA15 = 6
        const val COLUMN_DATA1 = 3
        const val COLUMN_DATA2 = 4
        const val COLUMN_DATA3 = 5
        const val COLUMN_DATA4 = 10
        const val COLUMN_DATA5 = 8
        const val COLUMN_DATA6 = 9
        const val COLUMN_DATA7 = 12
        const val COLUMN_DATA9 = 11
        const val COLUMN_DATA10 = 13
        val CONTENT_URI: Uri = ContactsContract.Data.CONTENT_URI
        /**
         * Restricts data rows to one raw contact; updateContact passes the raw contact id as its
         * argument.
         */
        const val SELECTION = ContactsContract.Data.RAW_CONTACT_ID + "=?"
        /**
         * Matches by source id across every account type, because this selection carries no
         * account filter.
         */
        const val SELECTION_ON_SERVER_KEY = ContactsContract.RawContacts.SOURCE_ID + "=?"
        /**
         * Matches phone rows whose DATA1 equals the argument exactly, so the number must be stored
         * in the same format as the argument.
         */
        @SuppressLint("unused")
        const val SELECTION_ON_NUMBER = ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND " + ContactsContract.CommonDataKinds.Phone.DATA1 + "=?"
    }

    /**
     * Gives the localized group title for a contact type. The readers compare group titles against
     * these same strings, so changing one in resources changes what they recognize. For null or
     * any type outside the five, it logs a warning and returns toString of the type, which is
     * "null" for null.
     */
    private fun getGroupFromContactType(context: Context, contactType: ContactDTO.ContactDTOType?): String {
        val group: String = when (contactType) {
            ContactDTO.ContactDTOType.bound -> context.getString(R.string.addr_book_contact_src_bound)
            ContactDTO.ContactDTOType.personal -> context.getString(R.string.addr_book_contact_src_personal)
            ContactDTO.ContactDTOType.shared -> context.getString(R.string.addr_book_contact_src_shared)
            ContactDTO.ContactDTOType.hidden -> context.getString(R.string.addr_book_contact_src_hidden)
            ContactDTO.ContactDTOType.global -> context.getString(R.string.addr_book_contact_src_global)
            else -> {
                LOG.warn("Unknown group type '" + contactType + "'")
                contactType.toString()
            }
        }
        return group
    }

    /**
     * Holds the provider row id of each of the five per-type groups for one account; it can only
     * be built through ensureGroupExist, so all five lookups or inserts happen together.
     */
    class GroupIds private constructor(private val mBoundGroupId: Long, private val mPersonalGroupId: Long, private val mSharedGroupId: Long, private val mHiddenGroupId: Long, private val mGlobalGroupId: Long) {
        /**
         * Maps a type to its group row id, and any other type gives 0. ensureGroupExists also
         * yields 0 without WRITE_CONTACTS, so callers add a group membership only when the id is
         * above 0.
         */
        fun getGroupId(type: ContactDTO.ContactDTOType): Long {
            return if (ContactDTO.ContactDTOType.bound == type) mBoundGroupId else if (ContactDTO.ContactDTOType.personal == type) mPersonalGroupId else if (ContactDTO.ContactDTOType.shared == type) mSharedGroupId else if (ContactDTO.ContactDTOType.hidden == type) mHiddenGroupId else if (ContactDTO.ContactDTOType.global == type) mGlobalGroupId else 0
        }

        companion object {
            /**
             * Runs ensureGroupExists once per type in the fixed order bound, personal, shared,
             * hidden, global; each call may query and then insert or update a group row.
             */
            fun ensureGroupExist(context: Context, account: Account): GroupIds {
                return GroupIds(
                        ensureGroupExists(context, account, ContactDTO.ContactDTOType.bound),
                        ensureGroupExists(context, account, ContactDTO.ContactDTOType.personal),
                        ensureGroupExists(context, account, ContactDTO.ContactDTOType.shared),
                        ensureGroupExists(context, account, ContactDTO.ContactDTOType.hidden),
                        ensureGroupExists(context, account, ContactDTO.ContactDTOType.global))
            }
        }
    }


    /**
     * Returns contact based on passed key - business id
     * @param context
     * @param key
     * @return
     */
    @SuppressLint("unused") // Unused for now
    fun getContactFromContactKey(context: Context, key: String): ContactDTO? {
        // Returns null without READ_CONTACTS, when the query gives no cursor or when decoding
        // throws. Otherwise it returns a ContactDTO even if no row matched, with every field left
        // at its default; the DTO's key is not set here.
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null
        }
        // Fetches every data row whose raw contact has this source id; rows from several raw
        // contacts sharing that id are merged into one DTO, later rows overwriting earlier ones.
        val c1 = context.contentResolver.query(DataQuery.CONTENT_URI,
                DataQuery.PROJECTION,

                DataQuery.SELECTION_ON_SERVER_KEY,
                arrayOf<String?>(key),
                null)
        // Loaded once before the loop, so each group membership row needs one map lookup instead
        // of its own query.
        val groupTitles = getGroupTitles(context)
        if (c1 != null) {
            // use closes the cursor on the return from inside the try as well as on an exception.
            c1.use {
                try {
                    val finalContactDTO = ContactDTO()
                    while (c1.moveToNext()) {
                        val mimeType = c1.getString(DataQuery.COLUMN_MIMETYPE)
                        if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                            // Only mobile and work numbers are kept, as mobile and fixed; the
                            // other listed types and any unlisted type fall through with no
                            // effect.
                            when (c1.getInt(DataQuery.COLUMN_PHONE_TYPE)) {
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> {
                                    c1.getString(DataQuery.COLUMN_PHONE_NUMBER)?.let { phoneNumber ->
                                        finalContactDTO.mobile = TvxNumber(phoneNumber, null).numberDTO
                                    }
                                }
                                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> {
                                    c1.getString(DataQuery.COLUMN_PHONE_NUMBER)?.let { phoneNumber ->
                                        finalContactDTO.fixed = TvxNumber(phoneNumber, null).numberDTO
                                    }
                                }
                                ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> {}
                            }
                        } else if (mimeType == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                            c1.getString(DataQuery.COLUMN_EMAIL_ADDRESS)?.let { address ->
                                finalContactDTO.email = address
                            }
                        } else if (mimeType == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) {
                            // A null name part leaves the existing field alone instead of clearing
                            // it.
                            val firstName = c1.getString(DataQuery.COLUMN_GIVEN_NAME)
                            val lastName = c1.getString(DataQuery.COLUMN_FAMILY_NAME)
                            firstName?.let { name-> finalContactDTO.firstName = name  }
                            lastName?.let { name -> finalContactDTO.lastName = name }
                        } else if (mimeType == ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE) {
                            c1.getString(DataQuery.COLUMN_ADDR_STREET)?.let { address -> finalContactDTO.address = address }
                            c1.getString(DataQuery.COLUMN_ADDR_POSTALCODE)?.let { code -> finalContactDTO.postalcode = code }
                            c1.getString(DataQuery.COLUMN_ADDR_CITY)?.let { city -> finalContactDTO.city = city }
                            c1.getString(DataQuery.COLUMN_ADDR_COUNTRY)?.let { country -> finalContactDTO.country = country }
                        } else if (mimeType == ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
                            val companyName = c1.getString(DataQuery.COLUMN_ORG_COMPANY)
                            val department = c1.getString(DataQuery.COLUMN_ORG_DEPARTMENT)
                            department?.let { dept -> finalContactDTO.department = dept }
                            companyName?.let { company -> finalContactDTO.companyName = company }
                        } else if (mimeType == ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE) {
                            // avatarResource is set to the source id itself; the photo bytes are
                            // not read here.
                            finalContactDTO.avatarResource = "$key"
                        } else if (mimeType == ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE) {
                            c1.getString(DataQuery.COLUMN_NOTE)?.let { note -> finalContactDTO.description = note }
                        } else if (mimeType == ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE) {
                            // For group membership rows DATA1 holds the group row id, read here
                            // through the phone number alias at index 3.
                            val groupId = c1.getInt(DataQuery.COLUMN_PHONE_NUMBER)
                            // A group id missing from the title map, or a null map, gives a null
                            // title and leaves the type unset.
                            val groupTitle = if (groupTitles != null && groupTitles.indexOfKey(groupId) >= 0) groupTitles[groupId] else null
                            // The group title tells which contact type the contact belongs to
                            if (groupTitle != null) {
                                // Only the bound, personal and shared titles are mapped back, so
                                // membership in the hidden or global group leaves the type
                                // unchanged. For example, a row pointing at the group titled
                                // addr_book_contact_src_shared sets the type to shared.
                                if (groupTitle == context.getString(R.string.addr_book_contact_src_bound)) {
                                    finalContactDTO.type = ContactDTO.ContactDTOType.bound
                                } else if (groupTitle == context.getString(R.string.addr_book_contact_src_personal)) {
                                    finalContactDTO.type = ContactDTO.ContactDTOType.personal
                                } else if (groupTitle == context.getString(R.string.addr_book_contact_src_shared)) {
                                    finalContactDTO.type = ContactDTO.ContactDTOType.shared
                                }
                            }
                        }
                    }
                    return finalContactDTO
                } catch (e: Exception) {
                    LOG.error("Error getting contact for key: $key", e)
                }
            }
        }
        return null
    }

    /**
     * Retrieve all contacts
     * @param context
     * @return List of all contacts existing in addressbook. Should be merge/updated with backend and user-list
     */
    fun getContacts(context: Context): Map<String, ContactDTO>? {
        // Returns null when READ_CONTACTS is missing, the cursor is null, or any row throws
        // outside the key parse. Otherwise it returns a map from source id to the DTO built from
        // that id's rows.
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null
        }
        // No selection is passed, so every data row in the provider is read, including rows of
        // other accounts.
        val c1 = context.contentResolver.query(DataQuery.CONTENT_URI,
                DataQuery.PROJECTION,

                null,
                null,
                null)
        val groupTitles = getGroupTitles(context)
        if (c1 != null) {
            c1.use {
                val allContactsHash = HashMap<String, ContactDTO>()
                try {
                    while (c1.moveToNext()) {
                        // Rows whose raw contact has no source id cannot be grouped and are
                        // skipped.
                        val serverKey = c1.getString(DataQuery.COLUMN_SERVER_ID) ?: continue

                        val contactDTO: ContactDTO
                        // The first row seen for a source id creates and registers the DTO; later
                        // rows for the same id fill more fields on that same object.
                        if (allContactsHash.containsKey(serverKey)) {
                            contactDTO = allContactsHash[serverKey]!!
                        } else {
                            contactDTO = ContactDTO()
                            // A source id that ContactEntityKey.fromString rejects with
                            // IllegalArgumentException is skipped. Nothing is stored for it, so
                            // each further row with that id is parsed and skipped again.
                            try {
                                contactDTO.key = ContactEntityKey.fromString(serverKey)
                            } catch (e: IllegalArgumentException) {
                                // Ignore
                                continue
                            }
                            allContactsHash[serverKey] = contactDTO
                        }
                        val mimeType = c1.getString(DataQuery.COLUMN_MIMETYPE)
                        if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                            when (c1.getInt(DataQuery.COLUMN_PHONE_TYPE)) {
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> contactDTO.mobile = TvxNumber(c1.getString(DataQuery.COLUMN_PHONE_NUMBER), null).numberDTO
                                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> contactDTO.fixed = TvxNumber(c1.getString(DataQuery.COLUMN_PHONE_NUMBER), null).numberDTO
                            }
                        } else if (mimeType == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                            // Email, names, company and department are assigned even when the
                            // column is null, so a later row of the same kind with an empty column
                            // clears an earlier value. Postal fields and the note go through let
                            // and keep earlier values.
                            contactDTO.email = c1.getString(DataQuery.COLUMN_EMAIL_ADDRESS)
                        } else if (mimeType == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) {
                            contactDTO.firstName = c1.getString(DataQuery.COLUMN_GIVEN_NAME)
                            contactDTO.lastName = c1.getString(DataQuery.COLUMN_FAMILY_NAME)
                        } else if (mimeType == ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE) {
                            c1.getString(DataQuery.COLUMN_ADDR_STREET)?.let { address -> contactDTO.address = address }
                            c1.getString(DataQuery.COLUMN_ADDR_POSTALCODE)?.let { code -> contactDTO.postalcode = code }
                            c1.getString(DataQuery.COLUMN_ADDR_CITY)?.let { city -> contactDTO.city = city }
                            c1.getString(DataQuery.COLUMN_ADDR_COUNTRY)?.let { country -> contactDTO.country = country }
                        } else if (mimeType == ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
                            contactDTO.companyName = c1.getString(DataQuery.COLUMN_ORG_COMPANY)
                            contactDTO.department = c1.getString(DataQuery.COLUMN_ORG_DEPARTMENT)
                        } else if (mimeType == ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE) {
                            contactDTO.avatarResource = "$serverKey"
                        } else if (mimeType == ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE) {
                            c1.getString(DataQuery.COLUMN_NOTE)?.let { note -> contactDTO.description = note }
                        } else if (mimeType == ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE) {
                            // Same title mapping as in getContactFromContactKey: hidden and global
                            // titles leave the type unset.
                            val groupId = c1.getInt(DataQuery.COLUMN_PHONE_NUMBER)
                            val groupTitle = if (groupTitles != null && groupTitles.indexOfKey(groupId) >= 0) groupTitles[groupId] else null
                            // The group title tells which contact type the contact belongs to
                            if (groupTitle != null) {
                                if (groupTitle == context.getString(R.string.addr_book_contact_src_bound)) {
                                    contactDTO.type = ContactDTO.ContactDTOType.bound
                                } else if (groupTitle == context.getString(R.string.addr_book_contact_src_personal)) {
                                    contactDTO.type = ContactDTO.ContactDTOType.personal
                                } else if (groupTitle == context.getString(R.string.addr_book_contact_src_shared)) {
                                    contactDTO.type = ContactDTO.ContactDTOType.shared
                                }
                            }
                        }
                    }
                    // Returned from inside use, which closes the cursor first.
                    return allContactsHash
                } catch (e: Exception) {
                    LOG.error("Error getting contacts ", e)
                }
            }
        }
        return null
    }

    /**
     * Entry point for a sync run. The groups are ensured before any contact is added because
     * addContact needs their row ids for membership rows; all other arguments are passed through
     * to updateContacts unchanged.
     */
    fun syncContacts(context: Context,
                     client: APIClient, account: Account, contacts: List<ContactDTO>, fullSync: Boolean, syncResult: SyncResult, contactTypesToSync: List<ContactDTO.ContactDTOType>, lastFullySync: Long, syncInfo: (String) -> Unit) {

        // Get the local group ids for all contact types
        val groupIds = GroupIds.ensureGroupExist(context, account)
        updateContacts(context, client, account, contacts, groupIds, fullSync, syncResult, contactTypesToSync, lastFullySync, syncInfo)
    }

    /**
     * Finds the group of this account whose SYSTEM_ID equals the type's toString and returns the
     * first match's row id, or 0 when there is none or READ_CONTACTS is missing. requireNotNull
     * throws IllegalArgumentException for a null account or type before any query runs.
     */
    private fun lookupGroupId(context: Context, account: Account?, contactType: ContactDTO.ContactDTOType?): Long {
        requireNotNull(account) { "Account must not be null" }
        requireNotNull(contactType) { "ContactType must not be null" }
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return 0
        }
        val returnCursor = context.contentResolver.query(ContactsContract.Groups.CONTENT_URI,
                arrayOf<String?>(ContactsContract.Groups._ID), "${ContactsContract.Groups.ACCOUNT_NAME}=? AND ${ContactsContract.Groups.ACCOUNT_TYPE}=? AND ${ContactsContract.Groups.SYSTEM_ID}=?",
                arrayOf(account.name, account.type, contactType.toString()), null)
        var groupId: Long = 0
        // use accepts the nullable cursor and closes it when present.
        returnCursor.use {
            if (returnCursor != null) {
                if (returnCursor.moveToFirst()) {
                    groupId = returnCursor.getLong(0)
                }
            }
        }
        return groupId
    }


    /**
     * Returns the row id of the group for this type. It inserts the group when the lookup gives 0
     * and otherwise rewrites its title and notes. Without WRITE_CONTACTS it returns 0 and touches
     * nothing.
     */
    private fun ensureGroupExists(context: Context, account: Account, contactType: ContactDTO.ContactDTOType?): Long {
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS)) {
            return 0
        }
        val resolver = context.contentResolver

        var groupId = lookupGroupId(context, account, contactType)
        // The title is recomputed from the current resources on every call, for inserts and
        // updates alike.
        val groupName = getGroupFromContactType(context, contactType)

        // 0 is lookupGroupId's not-found value.
        if (groupId == 0L) {
            val cv = ContentValues()
            cv.put(ContactsContract.Groups.ACCOUNT_NAME, account.name)
            cv.put(ContactsContract.Groups.ACCOUNT_TYPE, account.type)
            // SYSTEM_ID stores the type name, which is the key lookupGroupId searches on next
            // time, so both sides must use toString of the type.
            cv.put(ContactsContract.Groups.SYSTEM_ID, contactType.toString())
            cv.put(ContactsContract.Groups.GROUP_VISIBLE, if (DEFAULT_GROUP_VISIBLE) 1 else 0)

            // The hidden type's group is created invisible regardless of DEFAULT_GROUP_VISIBLE.
            if (contactType != null && contactType == ContactDTO.ContactDTOType.hidden) {
                cv.put(ContactsContract.Groups.GROUP_VISIBLE, 0)
            }
            cv.put(ContactsContract.Groups.TITLE, groupName)
            cv.put(ContactsContract.Groups.NOTES, groupName)
            cv.put(ContactsContract.Groups.GROUP_IS_READ_ONLY, 1)

            val groupUri = resolver.insert(ContactsContract.Groups.CONTENT_URI, cv)
            // parseId reads the new row id from the last path segment of the returned URI; the !!
            // throws NullPointerException if insert returns no URI.
            groupId = ContentUris.parseId(groupUri!!)
        } else {
            // An existing group gets only its title and notes rewritten; visibility and the
            // read-only flag stay as they are. Keeping the title in step with the current resource
            // strings keeps the readers' title comparisons matching.
            val cv = ContentValues()
            cv.put(ContactsContract.Groups.TITLE, groupName)
            cv.put(ContactsContract.Groups.NOTES, groupName)
            val numUpdated = resolver.update(
                    ContactsContract.Groups.CONTENT_URI,
                    cv,
                    ContactsContract.Groups._ID + "=?",
                    arrayOf<String>(groupId.toString())
            )

            // The update count is only logged; the group id is returned whether or not a row was
            // updated.
            if (numUpdated > 0) {
                LOG.debug("ContactManager updated group: true")
            } else {
                LOG.debug("ContactManager updated group: false")
            }
        }
        return groupId
    }

    /**
     * Builds a map from the source id of each live app raw contact to every raw contact id
     * carrying it; without READ_CONTACTS the map is empty. For example, raw contacts 41 and 57
     * that both have source id "k1" give {"k1": {41, 57}}, so callers delete both together.
     */
    private fun listExistingServerContactIds(context: Context): HashMap<String, MutableSet<Long>> {
        val contactIds = HashMap<String, MutableSet<Long>>()
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return contactIds
        }
        val resolver = context.contentResolver
        val cursor = resolver.query(UserIdQuery.CONTENT_URI,
                UserIdQuery.PROJECTION,

                UserIdQuery.TYPE_SELECTION,
                null,
                null)
        if (cursor != null) {
            cursor.use {
                if (cursor.moveToFirst()) {
                    do {
                        val rawContactId = cursor.getLong(UserIdQuery.COLUMN_RAW_CONTACT_ID)
                        val serverContactId = cursor.getString(UserIdQuery.COLUMN_SERVER_CONTACT_ID)
                        // Raw contacts without a source id are left out, so the callers never
                        // consider them for deletion.
                        if (serverContactId != null) {
                            contactIds.getOrPut(serverContactId, { mutableSetOf() }).add(rawContactId)
                        }
                    } while (cursor.moveToNext())
                }
            }
        }
        return contactIds
    }

    /**
     * The returned Observable emits the single Boolean from deleteContacts and then completes.
     */
    fun deleteAllValtatixContactsInBackground(context: Context): Observable<Boolean> {
        // Observable.fromCallable defers deleteContacts until subscription, so it runs on the
        // scheduler given to subscribeOn.
        return Observable.fromCallable { deleteContacts(context) }
    }

    /**
     * Delete all contactPeople added by Valtatix
     */
    fun deleteContacts(context: Context): Boolean {
        // Matches raw contacts whose account type is either the app's contacts account type or the
        // literal type string, across all accounts of those types. There is no permission check,
        // and the method returns true whether or not any row matched.
        val where = RawContacts.ACCOUNT_TYPE + " = '" + AuthenticationService.ACCOUNT_TYPE_CONTACTS + "' OR " +
                RawContacts.ACCOUNT_TYPE + " = 'se.valtatix.android.otg.account'"
        // The plain CONTENT_URI is used without the sync-adapter parameter, so the contacts
        // provider flags the rows as deleted instead of removing them. This is why the other raw
        // contact queries here filter on DELETED='0'.
        context.contentResolver.delete(RawContacts.CONTENT_URI, where, null)
        return true
    }

    /**
     * Returns the raw ids of every app raw contact, including rows already flagged deleted,
     * because this selection has no DELETED filter; the list is empty without READ_CONTACTS.
     */
    private fun listAllValtatixContacts(context: Context): List<Long> {
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {

            return LinkedList()
        }

        val resolver = context.contentResolver

        val where = RawContacts.ACCOUNT_TYPE + " = '" + AuthenticationService.ACCOUNT_TYPE_CONTACTS + "'"

        val cursor = resolver.query(UserIdQuery.CONTENT_URI,
                UserIdQuery.PROJECTION,
                where,
                null,
                null)
        val rawIds: MutableList<Long> = LinkedList()
        if (cursor != null) {
            cursor.use {
                if (cursor.moveToFirst()) {
                    do {
                        rawIds.add(cursor.getLong(UserIdQuery.COLUMN_RAW_CONTACT_ID))
                    } while (cursor.moveToNext())
                }
            }
        }
        return rawIds
    }

    /**
     * Returns the raw id of the first live app raw contact with this source id, or null when there
     * is none or READ_CONTACTS is missing; when several raw contacts share the id, only the first
     * one the provider returns is used.
     */
    private fun lookupRawContact(context: Context, serverContactId: String): Long? {
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null
        }
        val contentResolver = context.contentResolver
        var rawContactId: Long? = null

        val cursor = contentResolver.query(UserIdQuery.CONTENT_URI,
                UserIdQuery.PROJECTION,

                UserIdQuery.SELECTION,
                arrayOf(serverContactId),
                null)
        cursor.use {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    rawContactId = cursor.getLong(UserIdQuery.COLUMN_RAW_CONTACT_ID)
                }
            }
        }

        return rawContactId
    }

    /**
     * Synchronized on the ContactManager object, so two runs cannot interleave their lookups and
     * batched writes. All inserts, updates and deletes go onto one BatchOperation, which is
     * applied whenever it reaches ContactSyncService.BATCH_SIZE and once more at the end.
     */
    @Synchronized
    private fun updateContacts(context: Context,
                               client: APIClient, account: Account, contacts: List<ContactDTO>, groupIds: GroupIds?, fullSync: Boolean, syncResult: SyncResult?, contactTypesToSync: List<ContactDTO.ContactDTOType>, lastFullySync: Long, syncInfo: (String) -> Unit) {
        // Without WRITE_CONTACTS the whole run is skipped and the syncResult stats stay untouched.
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS )) {
            return
        }
        val batchOperation = BatchOperation(context)
        // currentContacts collects the source ids handled in this run. localContacts below is read
        // before anything is queued, so contacts added in this run are not in it and cannot be
        // removed by the delete loop.
        val currentContacts = HashSet<String>()

        // Keep track of local contacts so that contacts which are deleted in the server can be deleted locally
        val localContacts: MutableMap<String, MutableSet<Long>> = listExistingServerContactIds(context)

        // syncInfo receives "(current / total)" once at 0 and then after every 5 processed
        // contacts; with 12 contacts the reports go out at 0, 5 and 10, and none at 12. The total
        // counts every contact, while skipped contacts do not advance the counter.
        var currentContact = 0L
        val totalContacts = contacts.size.toLong()
        syncInfo("(" + currentContact + " / " + totalContacts + ")")
        for (contact in contacts) {
            // Contacts of types outside contactTypesToSync are skipped and never enter
            // currentContacts, so their existing local copies are deleted by the second loop.
            if (!contactTypesToSync.contains(contact.type)) {
                continue
            }
            val serverId = contact.key.key
            // One provider query per contact; operations still waiting in the batch are not
            // visible to this lookup.
            val rawContactId = lookupRawContact(context, serverId)
            if (rawContactId == null) {
                // Add new contact
                val groupId: Long = groupIds?.getGroupId(contact.type) ?: 0
                addContact(context, client, account, contact, groupId, batchOperation)
                // The insert count goes up even when addContact returns early for a contact with
                // no name or department, or for a missing permission.
                syncResult!!.stats.numInserts++
            } else {
                // Update existing raw contact
                updateContact(context, client, contact, fullSync, rawContactId, batchOperation, lastFullySync)
                syncResult!!.stats.numUpdates++
            }
            // Recorded for both adds and updates, marking the source id as still present on the
            // server.
            currentContacts.add(serverId)
            // Flushing in chunks bounds the size of each applied batch. The check runs after a
            // whole contact's operations are queued, so a chunk can pass BATCH_SIZE by that
            // contact's rows.
            if (batchOperation.size() >= ContactSyncService.BATCH_SIZE) {
                batchOperation.execute()
            }
            syncResult?.madeSomeProgress()
            currentContact++
            if (currentContact % 5L == 0L) {
                syncInfo("(" + currentContact + " / " + totalContacts + ")")
                LOG.debug("Synchronized $currentContact out of $totalContacts")
            }
        }

        // Delete contacts from local which are no more in server
        for (serverId in localContacts.keys) {
            // Any local source id that was not handled in this run loses all its raw contacts;
            // with an empty contacts list, every live app raw contact that has a source id is
            // deleted.
            if (!currentContacts.contains(serverId)) {
                for (rawId in localContacts[serverId]!!) {
                    deleteContact(context, rawId, batchOperation)
                    syncResult!!.stats.numDeletes++
                }
                if (batchOperation.size() >= ContactSyncService.BATCH_SIZE) {
                    batchOperation.execute()
                }
            }
        }
        // Applies whatever is left below BATCH_SIZE; it runs even when nothing was queued.
        batchOperation.execute()
    }

    /**
     * Queues a new read-only raw contact keyed by the DTO's server key, with name, email, phones,
     * organization, address, note, group membership and optionally the avatar. Nothing is written
     * until the caller executes the batch.
     */
    private fun addContact(context: Context,
                           client: APIClient, account: Account, contact: ContactDTO, groupId: Long?, batchOperation: BatchOperation) {
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS)) {
            return
        }
        val serverId = contact.getKey().getKey()
        LOG.info("ContactManager addContact $serverId")

        val hasFirstName = contact.firstName != null && !contact.firstName!!.isEmpty()
        val hasLastName = contact.lastName != null && !contact.lastName!!.isEmpty()
        // A contact with no first name, no last name and no department is skipped entirely; a
        // department alone is enough to create it.
        if (!hasFirstName && !hasLastName && (contact.department == null || contact.department!!.isEmpty())) {
            return
        }

        val operations = ContactOperations.createNewContact(context, serverId, account.name, true, batchOperation)
        operations.addName(contact.firstName, contact.lastName)
        operations.addEmail(contact.email)

        // A phone row is added only for a number that converts to a non-empty E.164 string. Fixed
        // goes in as TYPE_WORK and mobile as TYPE_MOBILE, the same types the readers map back to
        // fixed and mobile.
        val fixedNumber = ContactHelper.getE164NumberFromNumberDTO(contact.fixed)
        if (fixedNumber.isNotNullOrEmpty()) {
            operations.addPhone(fixedNumber, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
        }
        val mobileNumber = ContactHelper.getE164NumberFromNumberDTO(contact.mobile)
        if (mobileNumber.isNotNullOrEmpty()) {
            operations.addPhone(mobileNumber, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        }
        // The job description is passed as an empty string.
        operations.addOrganization(contact.companyName, contact.department, "")
        operations.addAddress(contact.address, contact.postalcode, contact.city, contact.country)
        operations.addNote(contact.description)
        // The !! throws for a null groupId; updateContacts always passes a value, falling back to
        // 0.
        if (groupId!! > 0) {
            operations.addGroupMembership(groupId)
        }
        // Runs only when SYNC_AVATAR is on and the DTO names an avatar resource; the image URL
        // comes from the application-wide apiClient, not from the client parameter.
        if (SYNC_AVATAR && contact.avatarResource != null && client != null) {
            try {
                if (contact.avatarResource != null) {
                    // submit().get() blocks the calling thread until Glide delivers the bitmap,
                    // and Glide rejects this call on the main thread.
                    val bitmap = Glide.with(context)
                            .asBitmap()
                            .load(GlideHelper.getGlideURLWithAuthorization(ValtatixApplication.apiClient.getAvatarURL(contact), context))
                            .submit().get()
                    if (bitmap != null) {
                        val stream = ByteArrayOutputStream()
                        // PNG is lossless and ignores the quality argument, so 60 does not change
                        // the stored bytes.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream)
                        operations.addAvatar(stream.toByteArray())
                    } else {
                        operations.addAvatar(null)
                    }
                } else {
                    operations.addAvatar(null)
                }
            } catch (notFound: NotFoundException) {
                // A failure while loading the avatar is logged and the contact is still created,
                // only without a photo row.
                LOG.warn("AvatarImage not found for: " + contact.key, notFound)
            } catch (otherExept: Exception) {
                LOG.warn("AvatarImage not found for: " + contact.key, otherExept)
            }
        }
        // Called after all of this raw contact's data rows have been queued.
        operations.makeReadOnly()
    }

    /**
     * Get the group titles
     *
     * @return A sparse array with groupId as key and group title as value
     */
    private fun getGroupTitles(context: Context): SparseArray<String>? {
        // Builds a map from group row id to title over every group in the provider, for all
        // accounts. It returns null without READ_CONTACTS or when the query gives no cursor, and
        // if reading throws midway, the partly filled map is returned.
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null
        }
        val c1 = context.contentResolver.query(ContactsContract.Groups.CONTENT_URI, arrayOf(ContactsContract.Groups._ID, ContactsContract.Groups.TITLE), null, null, null)
        var whichGroupTitles: SparseArray<String>? = null
        c1.use {
            if (c1 != null) {
                try {
                    whichGroupTitles = SparseArray()
                    while (c1.moveToNext()) {
                        // Group ids are read as Int because SparseArray keys are ints; the readers
                        // read membership ids with getInt too, so both sides convert the same way.
                        whichGroupTitles?.put(c1.getInt(0), c1.getString(1))
                    }
                } catch (e: Exception) {
                    LOG.error("Failed getting group titles", e)
                }
            }
        }
        return whichGroupTitles
    }

    /**
     * Adds a PAR as a read only contact in the phone's address book.
     * The ID contains PAR- prepended to a timestamp. This makes possible to identify the contact
     * Note that groups are read only. So the groups needs to be created *and* updated before PERSONS are added to it.
     * @param context
     * @param account
     * @param contact
     */
    fun addPARContactIfNotExisting(context: Context, account: Account, contact: ContactDTO?) {
        // Creates a read-only contact for the DTO's numbers, applied at once, but only when the
        // contact has a type and a number DTO and when neither the raw numbers nor their national
        // format are found by ContactHelper.getPhoneTelephoneBookContacts. Each failed check
        // returns silently.
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS)) {
            return
        }
        // Check that the contact actually has a telephone number
        if (contact == null || contact.type == null || (contact.mobile == null && contact.fixed == null)) {
            return
        }
        val contactList = LinkedList<ContactDTO>()
        contactList.add(contact)
        // The raw number strings are checked first; if both are null or empty there is nothing to
        // match on and no contact is created.
        val fixedNumber = contact.fixed?.number
        val mobile = contact.mobile?.number
        // Check that the number isn't in AB (always check E164)
        if ((fixedNumber == null || fixedNumber.isEmpty()) && (mobile == null || mobile.isEmpty())) {
            return
        }
        // Goes on only when both lookups come back empty; a match on either number ends the
        // method, and the empty branch is the path that continues.
        if (ContactHelper.getPhoneTelephoneBookContacts(context, fixedNumber).isEmpty() && ContactHelper.getPhoneTelephoneBookContacts(context, mobile).isEmpty()) {

        } else {
            return
        }
        // Check using nationalFormat
        val annonfixedNumber = contact.fixed?.nationalFormat
        // Second pass on the national-format strings, so a number stored in the address book in
        // that form also prevents the insert.
        val annonmobileNumber = contact.mobile?.nationalFormat
        // Check that the number isn't in AB
        if ((annonfixedNumber == null || annonfixedNumber.isEmpty()) && (annonmobileNumber == null || annonmobileNumber.isEmpty())) {
            return
        }
        if (ContactHelper.getPhoneTelephoneBookContacts(context, annonfixedNumber).isEmpty() && ContactHelper.getPhoneTelephoneBookContacts(context, annonmobileNumber).isEmpty()) {

        } else {
            return
        }
        // Ensure all groups has been created, otherwise it is not possible to add a person to a
        // group.
        val groupIds = GroupIds.ensureGroupExist(context, account)
        // The groups must exist before a membership row can point at one; ensureGroupExist above
        // creates any that are missing.
        val batchOperation = BatchOperation(context)
        // The source id is "PAR-" followed by the current epoch milliseconds. removePARContacts
        // parses the part after the first hyphen back into that timestamp to judge the contact's
        // age.
        val serverId = "PAR-" + System.currentTimeMillis()
        val ops = ContactOperations.createNewContact(context, serverId, account.name, false, batchOperation)
        val fixed = ContactHelper.getE164NumberFromNumberDTO(contact.fixed)
        val mobileNr = ContactHelper.getE164NumberFromNumberDTO(contact.mobile)
        ops.addName(contact.firstName, contact.lastName)
        // Unlike addContact, both phone rows are queued without checking whether the converted
        // number is null or empty.
        ops.addPhone(fixed, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
        ops.addPhone(mobileNr, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        // Only the company name is copied; the department and job description are empty.
        ops.addOrganization(contact.companyName, "", "")
        if (groupIds.getGroupId(contact.type!!) > 0) {
            ops.addGroupMembership(groupIds.getGroupId(contact.type!!))
        }
        ops.makeReadOnly()
        // Applied here rather than left to a caller, so the contact exists when this method
        // returns.
        batchOperation.execute()
    }

    /**
     * Queues deletes for raw contacts whose source id contains "PAR-" and whose timestamp is older
     * than atLeastMilliSecondsOld. Long.MAX_VALUE turns the age test off, and then only ids whose
     * timestamp fails to parse are deleted.
     */
    fun removePARContacts(context: Context, atLeastMilliSecondsOld: Long) {
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS)) {
            return
        }
        val batchOperation = BatchOperation(context)
        // Just get an overview of all contact ids
        val localContacts: MutableMap<String, MutableSet<Long>> = listExistingServerContactIds(context)
        if (!localContacts.isEmpty()) {
            for (serverId in localContacts.keys) {
                var delete = false
                if (serverId.contains("PAR-")) {
                    try {
                        // The timestamp is everything after the first hyphen. For example,
                        // "PAR-5000" gives 5000, and with atLeastMilliSecondsOld 1000 it is
                        // deleted once the clock passes 6000. "X-PAR-5000" yields "PAR-5000",
                        // which fails to parse and is deleted through the catch branch.
                        val timestamp = serverId.substring(serverId.indexOf("-") + 1)
                        val ts = timestamp.toLong()
                        if (atLeastMilliSecondsOld != Long.MAX_VALUE) {
                            if (ts < System.currentTimeMillis() - atLeastMilliSecondsOld) {
                                delete = true
                            }
                        }
                    } catch (error: Exception) {
                        LOG.error("Failed parsing par contact time ", error)
                        // A source id containing "PAR-" whose timestamp cannot be parsed is always
                        // deleted.
                        delete = true
                    }
                    if (delete) {
                        for (rawId in localContacts[serverId]!!) {
                            // isSyncOperation false is passed here, while the sync path uses the
                            // default true.
                            deleteContact(context, rawId, batchOperation, false)
                        }
                    }
                }
            }
            // Reached only when at least one local source id exists; otherwise nothing is applied.
            batchOperation.execute()
        }
    }

    /**
     * Returns avatar for user
     * @param context
     * @param key
     * @return
     */
    @SuppressLint("unused") // Unused for now
    fun getAvatarFromContactKey(context: Context, key: String): ByteArray? {
        // Returns the DATA15 blob of the last photo row for this source id. It returns null when
        // there is no such row, no permission, no cursor, or an error while reading, and rows of
        // every account type are searched.
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null
        }
        val c1 = context.contentResolver.query(DataQuery.CONTENT_URI,
                DataQuery.PROJECTION,

                DataQuery.SELECTION_ON_SERVER_KEY,
                arrayOf<String?>(key),
                null)
        var byteImage: ByteArray? = null
        if (c1 != null) {
            c1.use {
                try {
                    while (c1.moveToNext()) {
                        val mimeType = c1.getString(DataQuery.COLUMN_MIMETYPE)
                        if (mimeType == ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE) {
                            // Each photo row overwrites the previous one, so with several photo
                            // rows the last one read wins.
                            byteImage = c1.getBlob(DataQuery.COLUMN_DATA15)
                        }
                    }
                } catch (e: Exception) {
                    LOG.error("Could not get avatar: ", e)
                }
            }
        }
        return byteImage
    }

    /**
     * Updates an existing raw contact with the data of the ContactDTO
     * @param context
     * @param contact
     * @param updateAvatar
     * @param rawContactId
     * @param batchOperation
     */
    private fun updateContact(context: Context, client: APIClient, contact: ContactDTO, updateAvatar: Boolean, rawContactId: Long, batchOperation: BatchOperation, lastFullySync: Long) {

        // Reconciles one existing raw contact with the DTO: each existing data row of a known kind
        // is queued for update from the DTO, and kinds with no row are queued as inserts
        // afterwards. updateAvatar is the fullSync flag passed in by updateContacts.
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS)) {
            return
        }
        val c = context.contentResolver.query(DataQuery.CONTENT_URI,
                DataQuery.PROJECTION,

                DataQuery.SELECTION,
                arrayOf<String?>(rawContactId.toString()),
                null)
        // Operations go onto the shared batch; nothing is written until the caller executes it.
        val operations = ContactOperations.updateExistingContact(context, rawContactId, true, batchOperation)
        // foundValtatix marks that a mobile row exists; the other flags mark work phone, email,
        // organization, address and photo rows, and they decide which kinds the block after the
        // loop inserts.
        var foundValtatix = false
        var foundFixed = false
        var foundEmail = false
        var foundOrg = false
        var foundAddr = false
        var foundAvatar = false
        c.use {
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        val dataId = c.getLong(DataQuery.COLUMN_ID)
                        val mimeType = c.getString(DataQuery.COLUMN_MIMETYPE)
                        val existingDataUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId)
                        if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                            // Only mobile and work phone rows are reconciled; rows of the other
                            // listed types and of any unlisted type are left as they are.
                            when (c.getInt(DataQuery.COLUMN_PHONE_TYPE)) {
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> {
                                    foundValtatix = true
                                    val telNr = ContactHelper.getE164NumberFromNumberDTO(contact.mobile)
                                    // When the DTO has no usable mobile number, the existing row
                                    // is still passed to updatePhone, with null as the new number.
                                    if (telNr.isNotNullOrEmpty()) {
                                        operations.updatePhone(c.getString(DataQuery.COLUMN_PHONE_NUMBER),
                                                telNr,
                                                existingDataUri)
                                    } else {
                                        operations.updatePhone(c.getString(DataQuery.COLUMN_PHONE_NUMBER),
                                                null,
                                                existingDataUri)
                                    }
                                }
                                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> {
                                    foundFixed = true
                                    val telNr = ContactHelper.getE164NumberFromNumberDTO(contact.fixed)
                                    if (telNr.isNotNullOrEmpty()) {
                                        operations.updatePhone(c.getString(DataQuery.COLUMN_PHONE_NUMBER),
                                                telNr,
                                                existingDataUri)
                                    } else {
                                        operations.updatePhone(c.getString(DataQuery.COLUMN_PHONE_NUMBER),
                                                null,
                                                existingDataUri)
                                    }
                                }
                                ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_PAGER -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> {}
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> {}
                            }
                        } else if (mimeType == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                            foundEmail = true
                            operations.updateEmail(contact.email,
                                    c.getString(DataQuery.COLUMN_EMAIL_ADDRESS),
                                    existingDataUri)
                        } else if (mimeType == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) {
                            // Name rows have no found flag, so a raw contact that lacks a name row
                            // does not get one here.
                            operations.updateName(existingDataUri,
                                    c.getString(DataQuery.COLUMN_GIVEN_NAME),
                                    c.getString(DataQuery.COLUMN_FAMILY_NAME),
                                    contact.firstName,
                                    contact.lastName)
                        } else if (mimeType == ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE) {
                            foundAddr = true
                            operations.updateAddress(contact.address,
                                    contact.postalcode,
                                    contact.city,
                                    contact.country,
                                    c.getString(DataQuery.COLUMN_ADDR_STREET),
                                    c.getString(DataQuery.COLUMN_ADDR_POSTALCODE),
                                    c.getString(DataQuery.COLUMN_ADDR_CITY),
                                    c.getString(DataQuery.COLUMN_ADDR_COUNTRY),
                                    existingDataUri)
                        } else if (mimeType == ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
                            foundOrg = true
                            // The new job description is an empty string, while the stored DATA6
                            // value is passed as the old one.
                            operations.updateOrganization(
                                    contact.companyName,
                                    contact.department,
                                    "",
                                    c.getString(DataQuery.COLUMN_ORG_COMPANY),
                                    c.getString(DataQuery.COLUMN_ORG_DEPARTMENT),
                                    c.getString(DataQuery.COLUMN_ORG_JOBDESCRIPTION),
                                    existingDataUri)
                        } else if (mimeType == ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE) {
                            foundAvatar = true

                            // An avatar refresh needs SYNC_AVATAR, a full sync and an avatar
                            // resource, and happens only when the DTO has no lastUpdate or one
                            // later than lastFullySync. With lastFullySync 1000, a lastUpdate of
                            // 2000 ms triggers a fetch and a lastUpdate of 500 ms does not.
                            if (SYNC_AVATAR && updateAvatar) {
                                if ( contact.avatarResource != null && client != null) {
                                    if (contact.lastUpdate == null || contact.lastUpdate.after(Date(lastFullySync))) {
                                        // blockingSubscribe waits for the image on the current
                                        // thread while the cursor stays open; a fetch error is
                                        // logged and the old photo row stays in place.
                                        client.getAvatarImage(contact.key).blockingSubscribe({ avatar ->
                                            operations.updateAvatar(avatar, existingDataUri)
                                        }, { error ->
                                            LOG.error("Error updating avatar", error)
                                        })
                                    }
                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    // Rows read before an exception have already set their flags, so those kinds
                    // are not inserted again below, while the remaining rows go unreconciled.
                    LOG.error("Error getting contacts ", e)
                }
            }
        }

        // Logic to Update contact or insert to database if not previously available
        if (!foundValtatix) {
            // Inserts the kinds the raw contact had no row for. Phone rows are added only for
            // non-empty E.164 numbers, while email, organization and address are passed to the add
            // methods as they are.
            val e164Number = ContactHelper.getE164NumberFromNumberDTO(contact.mobile)
            if (e164Number != null && e164Number.isNotEmpty()) {
                operations.addPhone(e164Number, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            }
        }
        if (!foundFixed) {
            val e164Number = ContactHelper.getE164NumberFromNumberDTO(contact.fixed)
            if (e164Number != null && e164Number.isNotEmpty()) {
                operations.addPhone(e164Number, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
            }
        }
        if (!foundEmail) {
            operations.addEmail(contact.email)
        }
        if (!foundOrg) {
            // An added organization row carries the company name and the department.
            operations.addOrganization(contact.companyName, contact.department, "")
        }
        if (!foundAddr) {
            operations.addAddress(contact.address,
                    contact.postalcode,
                    contact.city,
                    contact.country)
        }
        // A photo row is inserted only when none existed and the same SYNC_AVATAR and full-sync
        // conditions hold; unlike the update path, lastUpdate is not checked here.
        if (SYNC_AVATAR && !foundAvatar && updateAvatar) {
            if (contact.avatarResource != null) {
                if (client != null) {
                    client.getAvatarImage(contact.key).blockingSubscribe({ avatar ->
                        operations.addAvatar(avatar)
                    }, { error ->
                        LOG.error("Error fetching avatar", error)
                    })
                }
            }
        }
    }


    /**
     * Has no permission check of its own. Without READ_CONTACTS, listAllValtatixContacts returns an
     * empty list and nothing is queued.
     */
    fun deleteValtatixAccountNumbers(context: Context,
                                    isSyncOperation: Boolean) {
        val contacts = listAllValtatixContacts(context)
        val batchOperation = BatchOperation(context)
        // Each raw id is queued separately, so an exception while queuing one is logged and the
        // loop moves on. All deletes are applied in a single execute at the end, without
        // BATCH_SIZE chunking.
        for (rawId in contacts) {
            try {
                deleteContactWithoutPermissionCheck(rawId, batchOperation, isSyncOperation)
            } catch (e: Exception) {
                LOG.error("Error deleting contact: $rawId", e)
            }
            LOG.info("Delete contact: $rawId")
        }
        batchOperation.execute()
    }

    /**
     * Runs deleteContacts on the io scheduler and handles the result on the main thread; the
     * method returns before the deletion happens. The Disposable from subscribe is not kept, so
     * the work cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun deleteValtatixAccountNumbersInBackground(context: Context) {
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS)) {
            return
        }
        // Collects 1 or 0 per emission; fromCallable emits once, so the completion log normally
        // reports size 1.
        val deleted = LinkedList<Int>()
        deleteAllValtatixContactsInBackground(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    deleted.add(if (t) 1 else 0)
                    (log(this)).debug("***** migr deleted $t")
                }, { error ->
                    SubscriberErrorHandler
                            .handleThrowable(context, (log(this)), error)
                }
                ) {
                    LOG.debug("***** migr rawids complete size " + deleted.size)
                }
    }

    /**
     * Queues the delete of one raw contact by its URI with no permission check; nothing changes
     * until the batch executes. isSyncOperation defaults to true.
     */
    private fun deleteContactWithoutPermissionCheck (rawContactId: Long, batchOperation: BatchOperation, isSyncOperation: Boolean = true) {
        val uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId)
        val deleteOp = ContactOperations.newDeleteCpo(uri, isSyncOperation, true).build()

        batchOperation.add(deleteOp)
    }

    /**
     * Works like the unchecked variant but does nothing without WRITE_CONTACTS, so a missing
     * permission leaves the raw contact in place without any error.
     */
    private fun deleteContact(context: Context, rawContactId: Long, batchOperation: BatchOperation, isSyncOperation: Boolean = true) {
        if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.WRITE_CONTACTS)) {
            return
        }
        val uri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId)
        val deleteOp = ContactOperations.newDeleteCpo(uri, isSyncOperation, true).build()

        batchOperation.add(deleteOp)
    }
}
