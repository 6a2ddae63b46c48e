/*
 * Looks up device contacts whose phone numbers match a typed number, caching results per input
 * string. The number is first parsed with libphonenumber and queried in E.164 form through the
 * contacts phone filter URI. When parsing or that query throws, the raw input is queried instead.
 * ContactHelper.getPhoneContactsMatchingWithCursor turns matching rows into contacts and adds them
 * to the list that is returned.
 */
package se.valtatix.android.otg.shared.utils

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.LinkedList
import java.util.Locale
import se.valtatix.api.internal.dto.ContactDTO

class PhoneBookHelper {

    companion object {

        /**
         * Keyed by the exact input string and kept in insertion order; no entry is removed in this
         * code.
         */
        private val partialNumberCachedContacts = LinkedHashMap<String, List<ContactHelper.PhoneContact>>()

        fun getTelephoneBookContacts(context: Context, partialNumber: String): List<ContactDTO> {
            // The returns inside this block leave the function itself, so getOrPut never stores a
            // value, and only the explicit puts after a query cache a result. Inputs under three
            // characters, a missing READ_CONTACTS permission or a null cursor are therefore not
            // cached and are tried again on the next call.
            return partialNumberCachedContacts.getOrPut(partialNumber) {
                val matchingPhoneContacts: LinkedList<ContactHelper.PhoneContact> = LinkedList()
                if (partialNumber.length < 3) {
                    return matchingPhoneContacts
                }

                if (!PermissionsHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS))
                    return matchingPhoneContacts;

                var errorFromLib: Boolean
                try {
                    errorFromLib = false
                    val phoneUtil = PhoneNumberUtil.getInstance()

                    val removeCallingCodeFilter = ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI;
                    // The region is the default locale's country: with region SE, for example, a
                    // national number starting with 0 is formatted as +46 followed by the rest.
                    val parsedNumber = phoneUtil.parse(partialNumber, Locale.getDefault().country)
                    val contentProviderQuery = Uri.withAppendedPath(
                        removeCallingCodeFilter,
                        Uri.encode(phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164))
                    )
                    val cursor: Cursor? = context.contentResolver.query(
                        contentProviderQuery,
                        arrayOf(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        ),
                        null,
                        null,
                        null
                    )
                    if (cursor != null) {
                        cursor.use { filterCursor ->
                            ContactHelper.getPhoneContactsMatchingWithCursor(filterCursor, context, matchingPhoneContacts)
                            partialNumberCachedContacts[partialNumber] = matchingPhoneContacts
                        }
                    }
                } catch (e: Exception) {
                    // Parsing fails when the input is not a phone number
                    log().debug("exception occured during performFiltering, probably not a number $e")
                    errorFromLib = true
                }

                if (errorFromLib) {
                    /*
                        In this case we try to filter the number as a partial number.
                    */
                    val removeCallingCodeFilter = ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI;

                    val contentProviderQuery =
                        Uri.withAppendedPath(removeCallingCodeFilter, Uri.encode(partialNumber))
                    // The fallback query omits the NORMALIZED_NUMBER column and adds its matches
                    // to the same list.
                    val cursor: Cursor? = context.contentResolver.query(
                        contentProviderQuery,
                        arrayOf(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        ),
                        null,
                        null,
                        null
                    )
                    if (cursor != null) {
                        cursor.use { filterCursor ->
                            ContactHelper.getPhoneContactsMatchingWithCursor(filterCursor, context, matchingPhoneContacts)
                            partialNumberCachedContacts[partialNumber] = matchingPhoneContacts
                        }
                    }
                }
                // Non-local return: the list is returned whether or not either query cached it.
                return matchingPhoneContacts
            }
        }
    }
}
