/*
 * Exposes contact-related data as coroutine Flows. Most methods go through tvxFlow from
 * BaseRepository. Some pass a cache lambda that reads the local data source plus a fetch lambda
 * that loads remotely and writes the result back locally, while others pass a single lambda.
 * Several results are paired with the Fetcher.ResultType handed into the lambda. telephoneContacts
 * reads the device's phone contacts through the content resolver instead, and showTicketTab emits
 * one remote value.
 */
package se.valtatix.android.otg.features.contacts.model

import android.annotation.SuppressLint
import android.content.Context
import android.provider.ContactsContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import se.valtatix.android.otg.account.AuthenticationService
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.repositories.FavoritesRepository
import se.valtatix.android.otg.shared.repositories.Fetcher
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.CallRecordDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.InvitationDTO
import se.valtatix.api.internal.dto.ThirdPartyContactDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ContactsRepository(override val logger: Logger) : BaseRepository(), FavoritesRepository {

    suspend fun extensions(): Flow<Pair<List<ExtensionDTO>, Fetcher.ResultType>> {
        return tvxFlow(5000, { resultType: Fetcher.ResultType ->
            localDataSource.getExtensions() to resultType
        }) { resultType: Fetcher.ResultType ->
            val requestConfig =
                RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT)
            // The same request config is used for the fetch and the local update. What the local
            // data source returns is emitted, not the raw remote list.
            val remoteExtensions = remoteDataSource.fetchExtensions(requestConfig)
            val data = localDataSource.updateExtensions(requestConfig, remoteExtensions)
            data to resultType
        }
    }

    /**
     * Follows the same cache-then-fetch pattern as extensions, but without a request config or
     * explicit numeric argument.
     */
    suspend fun contacts(): Flow<Pair<List<ContactDTO>, Fetcher.ResultType>> {
        return tvxFlow(cache = { resultType: Fetcher.ResultType ->
            localDataSource.getContacts() to resultType
        }) { resultType: Fetcher.ResultType ->
            val remoteContacts = remoteDataSource.fetchContacts()
            // The list emitted is the one returned by the local update.
            val data = localDataSource.updateContacts(remoteContacts)
            data to resultType
        }
    }

    /**
     * Only a single local read is passed, with no remote fetch lambda, and the result type is
     * ignored.
     */
    suspend fun cachedContacts(): Flow<List<ContactDTO>> {
        return tvxFlow { _: Fetcher.ResultType ->
            localDataSource.getContacts()
        }
    }

    /**
     * Same cache-and-fetch shape as contacts, but the result type is dropped, so callers receive
     * bare lists.
     */
    suspend fun socialContacts(): Flow<List<ThirdPartyContactDTO>> {
        return tvxFlow(cache = { _: Fetcher.ResultType ->
            localDataSource.getSocialContacts()
        }) { _: Fetcher.ResultType ->
            val dtos = remoteDataSource.fetchSocialContacts()
            // The return value of updateSocialContacts is the fetch lambda's result, so it is what
            // gets emitted.
            localDataSource.updateSocialContacts(dtos)
        }
    }

    /**
     * Reads call records only from the local data source, keyed by the extension's inner key.
     */
    suspend fun callRecords(extension: ExtensionEntityKey): Flow<Pair<List<CallRecordDTO>, Fetcher.ResultType>> {
        return tvxFlow { resultType: Fetcher.ResultType ->
            localDataSource.getExtensionCallRecords(extension.key) to resultType
        }
    }

    /**
     * Emits true when addInvite returns a non-null value, and false otherwise.
     */
    suspend fun sendInvite(inviteDTO: InvitationDTO): Flow<Boolean> {
        return tvxFlow { _: Fetcher.ResultType ->
            remoteDataSource.addInvite(inviteDTO) != null
        }
    }

    /**
     * The Range suppression covers the getColumnIndex calls below, which lint flags because they
     * can return -1.
     */
    @SuppressLint("Range")
    suspend fun telephoneContacts(context: Context): Flow<List<ContactDTO>> {
        return tvxFlow { _: Fetcher.ResultType ->
            val phoneContacts = mutableListOf<ContactDTO>()
            // Leave out contacts stored under the app's own account type
            val selection = ContactsContract.RawContacts.ACCOUNT_TYPE + " not like '${AuthenticationService.ACCOUNT_TYPE_CONTACTS}'"
            // If query returns null, the block is skipped and an empty list is emitted. use closes
            // the cursor afterwards.
            context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                ),
                selection,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
            )?.use { phones ->
                while (phones.count > 0 && phones.moveToNext()) {
                    val contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    val name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // A full contact from ContactHelper is preferred. Only when that lookup gives
                    // null is a minimal PhoneContact built from the row's name and number.
                    var contact: ContactDTO? = ContactHelper.getContactDTOForContactID(context, contactId)
                    if (contact == null) {
                        contact = ContactHelper.PhoneContact(contactId)
                        contact.firstName = name
                        contact.fixed = TvxNumber(phoneNumber, null).numberDTO
                    }
                    // The cursor has one row per phone number, so a contact with several numbers
                    // is looked up and checked once per row. Rows arrive sorted by display name
                    // ascending, and that order is kept.
                    if (ContactHelper.contactHasNumberWithAltNumbers(contact)) {
                        phoneContacts.add(contact)
                    }
                }
            }
            phoneContacts
        }
    }

    /**
     * Unlike the other methods, this uses a plain flow that emits one remotely fetched value, with
     * no cache step.
     */
    suspend fun showTicketTab(): Flow<Boolean> {
        return flow { emit(remoteDataSource.fetchShowTicketTab()) }
    }
}
