package se.valtatix.android.otg.shared.utils

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.reactivex.schedulers.Schedulers
import android.view.View
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.softphone.ValtatixDialer
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ContactDTO.ContactDTOType
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.OmniTicketDTO
import se.valtatix.api.internal.dto.PhoneNumberDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.dto.VoicemailDTO

/**
 * Rules about contacts and their numbers: how a contact, extension, queue or IVR is titled, how a
 * number is shown, which contacts may be edited, and the contacts of the phone's address book.
 */
object ContactHelper {

    /** Thumbnails of address book contacts by contact id, dropped when memory is low. */
    private val phonebookContactThumbnails = ConcurrentHashMap<String, Any>()

    /** Address book contacts found by a complete number. */
    private val completeNumberCachedContacts = ConcurrentHashMap<String, List<ContactDTO>>()

    /** A contact of the phone's address book, known by its id there. */
    class PhoneContact(val contactId: String?) : ContactDTO()

    /**
     * The contact's name ("first last"; with short, the first name alone), else its company, else
     * its number; empty when it has none of them.
     */
    @JvmStatic
    @JvmOverloads
    fun getContactTitleFromContact(contact: ContactDTO?, short: Boolean = false): String {
        if (contact == null) return ""
        val name = if (short) {
            contact.firstName?.takeIf { it.isNotBlank() } ?: contact.lastName
        } else {
            listOfNotNull(contact.firstName, contact.lastName).joinToString(" ").trim()
        }
        return name?.takeIf { it.isNotBlank() }
            ?: contact.companyName?.takeIf { it.isNotBlank() }
            ?: getDisplayNumberFromNumberDTO(getFixedMobileOrNull(contact))
            ?: ""
    }

    @JvmStatic
    fun getExtensionTitle(extension: ExtensionDTO?): String? =
        extension?.contact?.let { getContactTitleFromContact(it) }?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun getQueueTitle(queue: QueueDTO?): String =
        getContactTitleFromContact(queue?.contact).ifEmpty { getDisplayNumberFromNumberDTO(queue?.number) ?: "" }

    @JvmStatic
    fun getReferTitle(refer: ReferDTO?): String =
        refer?.name ?: getContactTitleFromContact(refer?.contact).ifEmpty { getDisplayNumberFromNumberDTO(refer?.number) ?: "" }

    /** The visitor's name, else the name the channel shows for the visitor. */
    @JvmStatic
    fun getOmniContactTitle(ticket: OmniTicketDTO?): String =
        getContactTitleFromContact(ticket?.visitorDetails).ifEmpty { ticket?.origin?.visitorDisplayName ?: "" }

    @JvmStatic
    fun getContact(refer: ReferDTO?): ContactDTO? = refer?.contact

    @JvmStatic
    fun getContact(voicemail: VoicemailDTO?): ContactDTO? = voicemail?.contact

    /** The fixed number when it has one, else the mobile number, else null. */
    @JvmStatic
    fun getFixedMobileOrNull(contact: ContactDTO): NumberDTO? =
        contact.fixed?.takeIf { checkIfNumberDTOhasNumber(it) } ?: contact.mobile?.takeIf { checkIfNumberDTOhasNumber(it) }

    /**
     * The number as the user reads it: in national form when it belongs to the user's own
     * country, else in international form.
     */
    @JvmStatic
    fun getDisplayNumberFromNumberDTO(numberDTO: NumberDTO?): String? {
        if (numberDTO == null || numberDTO.number.isNullOrEmpty()) return null
        val national = numberDTO.prettyNationalNumber ?: numberDTO.nationalFormat
        return if (national != null && isHomeCountry(numberDTO)) national else numberDTO.number
    }

    @JvmStatic
    fun getE164NumberFromNumberDTO(numberDTO: NumberDTO?): String? =
        numberDTO?.let { Utils.parseAndFormatNumber(it.number, it.countryCode ?: homeCountry()) }

    /** The country of a number from abroad, else an empty string. */
    @JvmStatic
    fun getpresentableCountryStringByCountryCode(numberDTO: NumberDTO?): String {
        val countryCode = numberDTO?.countryCode ?: return ""
        if (isHomeCountry(numberDTO)) return ""
        return Locale("", countryCode).displayCountry
    }

    /** Shows the country of a number from abroad after the number's text. */
    @JvmStatic
    fun showCountryIfCriteriaIsMet(numberView: TextView, numberDTO: NumberDTO?) {
        val country = getpresentableCountryStringByCountryCode(numberDTO)
        if (country.isNotEmpty()) numberView.text = "${numberView.text} ($country)"
    }

    /** Shows the country of a number from abroad in the view below the number. */
    @JvmStatic
    fun showCountryIfCriteriaIsMet(numberView: TextView, countryView: TextView, numberDTO: NumberDTO?) {
        val country = getpresentableCountryStringByCountryCode(numberDTO)
        countryView.text = country
        countryView.visibility = if (country.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Where the contact comes from (colleague, shared, personal or address book). */
    @JvmStatic
    fun getSourceFromContact(context: Context, contact: ContactDTO?, short: Boolean): String {
        val res = when {
            contact?.type == ContactDTOType.bound -> R.string.extensions_group_colleagues
            contact?.type == ContactDTOType.personal -> R.string.personal_contacts
            contact?.type == ContactDTOType.shared -> R.string.external_contacts
            else -> return if (short) "" else getContactTitleFromContact(contact)
        }
        return context.getString(res)
    }

    @JvmStatic
    fun isSharedOrPersonal(contact: ContactDTO?): Boolean =
        contact?.type == ContactDTOType.shared || contact?.type == ContactDTOType.personal

    /** A shared or personal contact that the server lets the user edit. */
    @JvmStatic
    fun isEditableContact(contact: ContactDTO?): Boolean = contact?.editable == true && isSharedOrPersonal(contact)

    /** A contact not yet saved (no key) that is not an address book contact. */
    @JvmStatic
    fun isCreateableContact(contact: ContactDTO?): Boolean = contact != null && contact.key == null && contact !is PhoneContact

    /** Colleagues' numbers are set by the company, the rest by the user. */
    @JvmStatic
    fun canChangeNumber(contact: ContactDTO?): Boolean = contact?.type != ContactDTOType.bound

    @JvmStatic
    fun checkIfNumberDTOhasNumber(numberDTO: NumberDTO?): Boolean = !numberDTO?.number.isNullOrBlank()

    @JvmStatic
    fun contactHasNumber(contact: ContactDTO?): Boolean =
        contact != null && (checkIfNumberDTOhasNumber(contact.fixed) || checkIfNumberDTOhasNumber(contact.mobile))

    @JvmStatic
    fun contactHasNumberWithAltNumbers(contact: ContactDTO?): Boolean =
        contactHasNumber(contact) || checkIfNumberDTOhasNumber(contact?.altTelephone1) || checkIfNumberDTOhasNumber(contact?.altTelephone2)

    /** Puts the number in the contact's first free place: mobile, fixed, then the other two. */
    @JvmStatic
    fun addNumberToContactDTO(contact: ContactDTO, numberDTO: NumberDTO) {
        when {
            !checkIfNumberDTOhasNumber(contact.mobile) -> contact.mobile = numberDTO
            !checkIfNumberDTOhasNumber(contact.fixed) -> contact.fixed = numberDTO
            !checkIfNumberDTOhasNumber(contact.altTelephone1) -> contact.altTelephone1 = numberDTO
            else -> contact.altTelephone2 = numberDTO
        }
    }

    /** True when the number, in any of its forms or as the user reads it, contains the text. */
    @JvmStatic
    fun numberDTOsNumberContainsText(numberDTO: NumberDTO?, text: String, numberFormat: NumberFormat): Boolean {
        if (numberDTO == null || text.isEmpty()) return false
        val digits = text.filter { it.isDigit() || it == '+' }
        return listOfNotNull(numberDTO.number, numberDTO.nationalFormat, numberDTO.prettyNationalNumber,
            getDisplayNumberFromNumberDTO(numberDTO))
            .any { it.contains(text) || (digits.isNotEmpty() && it.filter { c -> c.isDigit() || c == '+' }.contains(digits)) }
    }

    /** Adds a PhoneContact for each row of the address book cursor (display name, number, contact id). */
    @JvmStatic
    fun getPhoneContactsMatchingWithCursor(cursor: Cursor, context: Context, contacts: MutableList<PhoneContact>) {
        val nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
        val numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
        while (cursor.moveToNext()) {
            val contact = PhoneContact(if (idColumn >= 0) cursor.getString(idColumn) else null)
            contact.firstName = if (nameColumn >= 0) cursor.getString(nameColumn) else null
            if (numberColumn >= 0) {
                contact.mobile = Utils.createNumberDTO(cursor.getString(numberColumn), homeCountry())
            }
            contacts.add(contact)
        }
    }

    /** The address book contact with the given id, or null when there is none. */
    @JvmStatic
    fun getContactDTOForContactID(context: Context, contactId: String?): ContactDTO? {
        if (contactId == null) return null
        val contacts = ArrayList<PhoneContact>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
        )?.use { getPhoneContactsMatchingWithCursor(it, context, contacts) }
        val contact = contacts.firstOrNull() ?: return null
        contacts.drop(1).forEach { other -> other.mobile?.let { addNumberToContactDTO(contact, it) } }
        return contact
    }

    /** The address book contacts that hold this complete number (kept until cleared). */
    @JvmStatic
    fun fetchContactFromCompleteNumber(context: Context, number: String?): List<ContactDTO>? {
        if (number.isNullOrEmpty()) return null
        completeNumberCachedContacts[number]?.let { return it }
        val contacts = ArrayList<PhoneContact>()
        try {
            context.contentResolver.query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup._ID), null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val contact = PhoneContact(cursor.getString(2))
                    contact.firstName = cursor.getString(0)
                    contact.mobile = Utils.createNumberDTO(cursor.getString(1), homeCountry())
                    contacts.add(contact)
                }
            }
        } catch (e: SecurityException) {
            // Without the contacts permission the address book is not read.
            return null
        }
        completeNumberCachedContacts[number] = contacts
        return contacts
    }

    /** The address book contacts that hold this number; empty when none does or it can't be read. */
    @JvmStatic
    fun getPhoneTelephoneBookContacts(context: Context, number: String?): List<ContactDTO> =
        fetchContactFromCompleteNumber(context, number).orEmpty()

    /**
     * Calls the number as the user's call method says: through the app's dialer (VoIP) when a call
     * is already going on or the method is the softphone and the extension has a SIP line; by dial
     * back (the exchange calls the user, then the number); after asking which method (ask); else as
     * a call of the device. A number that can't be called is ignored.
     */
    @JvmStatic
    @JvmOverloads
    fun performCall(activity: Activity, number: TvxNumber, hasActiveCall: Boolean, contact: ContactDTO? = null,
                    method: UserSettings.CallMethod? = ValtatixApplication.loggedInKey?.let { ValtatixApplication.userSettings.getCallMethod(it) }) {
        val callable = number.callableNumber ?: return
        val key = ValtatixApplication.loggedInKey
        if (hasActiveCall || (method == UserSettings.CallMethod.SOFTPHONE && ValtatixApplication.loggedInExtension?.sipInfo != null)) {
            activity.startActivity(Intent(activity, ValtatixDialer::class.java).putExtra("Tvx_outgoing_number", callable))
        } else if (method == UserSettings.CallMethod.DIAL_BACK && key != null) {
            ValtatixApplication.apiClient.doMakeActiveCall(key, ActiveCallDTO().apply { setNumber(PhoneNumberDTO(callable)) })
                .subscribeOn(Schedulers.io()).subscribe({}, { log(this).trace("Dial back failed", it) })
        } else if (method == UserSettings.CallMethod.ASK && key != null) {
            val methods = UserSettings.getCallMethods(key, activity) - UserSettings.CallMethod.ASK
            AlertDialog.Builder(activity).setTitle(R.string.settings_outgoing_calls_description)
                .setItems(methods.map { activity.getString(it.stringResourceId) }.toTypedArray()) { _, which ->
                    performCall(activity, number, false, contact, methods[which])
                }.show()
        } else {
            activity.startActivity(Intent(Intent.ACTION_CALL, Uri.fromParts("tel", callable, null)))
        }
    }

    @JvmStatic
    fun clearCompleteNumberCachedContacts() = completeNumberCachedContacts.clear()

    @JvmStatic
    fun clearPhonebookContactThumbnails() = phonebookContactThumbnails.clear()

    @JvmStatic
    fun clearPhonebookContactThumbnailsByLimit(limit: Int) {
        if (phonebookContactThumbnails.size > limit) phonebookContactThumbnails.clear()
    }

    private fun homeCountry(): String = CallHelper.getCountryCodeByNetworkOrLocale(ValtatixApplication.appContext)

    private fun isHomeCountry(numberDTO: NumberDTO): Boolean {
        val countryCode = numberDTO.countryCode ?: return true
        return countryCode.equals(homeCountry(), ignoreCase = true) ||
            PhoneNumberUtil.getInstance().getCountryCodeForRegion(homeCountry().uppercase()).toString() == countryCode
    }

    /** True when account is the app's account and its contacts sync to the phone book periodically. */
    @JvmStatic
    fun isPeriodicSyncSetup(account: Account?, accountManager: AccountManager): Boolean =
        account != null && accountManager.getAccountsByType(account.type).contains(account) &&
            ContentResolver.getPeriodicSyncs(account, ContactsContract.AUTHORITY).isNotEmpty()

    /**
     * Syncs account's contacts to the phone book daily from now on, and fully at once. With nothing
     * chosen to save (doSaveRestrictedList) no automatic sync follows; the one requested now clears
     * what was saved.
     */
    @JvmStatic
    fun activateSyncContacts(context: Context, account: Account?, doSaveRestrictedList: Boolean) {
        account ?: return
        ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1)
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, !doSaveRestrictedList)
        ContentResolver.addPeriodicSync(account, ContactsContract.AUTHORITY, Bundle.EMPTY, 24 * 60 * 60L)
        val bundle = Bundle()
        bundle.putString("FORCE_FULL", "FORCE_FULL")
        bundle.putBoolean("force", true)
        ContentResolver.requestSync(account, ContactsContract.AUTHORITY, bundle)
    }
}
