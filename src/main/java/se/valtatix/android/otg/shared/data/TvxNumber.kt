/*
 * Wraps a raw phone number string and an optional NumberDTO, and derives cleaned, callable,
 * display and DTO forms from them on demand. callableNumber comes from getParsedNumber, which
 * checks the number type and formats it. numberDTO prefers initialNumberDTO and otherwise builds
 * one from callableNumber or the raw string. displayNumber and the contact lookups all work from
 * numberDTO or callableNumber. Parsing and the phone-book lookup read
 * ValtatixApplication.appContext, so that context must be set before they run.
 */
package se.valtatix.android.otg.shared.data

import java.io.Serializable
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.ktextensions.getExtensionContact
import se.valtatix.android.otg.shared.ktextensions.getNumberContact
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.nullSafeLengthCheck
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.PhoneNumberDTO

data class TvxNumber(val unParsedNumber: String?, var initialNumberDTO: NumberDTO?) : Serializable {

    companion object {
        /**
         * Gives the formatted number for NORMAL numbers, the input unchanged for SHORT numbers,
         * and null for INVALID or any other type. When countryCode is null, the country from the
         * network or locale is used for formatting.
         */
        fun getParsedNumber(phoneNumber: String?, countryCode: String?): String? {
            val numberType = CallHelper.getNumberType(ValtatixApplication.appContext, phoneNumber, countryCode)

            return if (numberType != CallHelper.NumberType.INVALID) {
                when (numberType) {
                    CallHelper.NumberType.NORMAL -> {
                        val safeCountryCode = countryCode ?: CallHelper.getCountryCodeByNetworkOrLocale(ValtatixApplication.appContext)
                        Utils.parseAndFormatNumber(phoneNumber, safeCountryCode)
                    }
                    CallHelper.NumberType.SHORT -> {
                        phoneNumber
                    }
                    else -> {
                        null
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * Built once by removing dashes and trimming the ends of unParsedNumber. Inner spaces stay, so
     * "070-123 45 " becomes "070123 45". A null result is recomputed on every read.
     */
    var cleanedRawNumber: String? = null
        get() {
            if (field == null)
                field = cleanPhoneNumber(unParsedNumber)
            return field
        }

    /**
     * Uses initialNumberDTO's number only when unParsedNumber is null, so a raw string that does
     * not parse stays null without trying the DTO. A null country code is passed, so the network
     * or locale country decides the formatting.
     */
    var callableNumber: String? = null
        get() {

            if (field == null)
                field = if (unParsedNumber != null) getParsedNumber(unParsedNumber, null) else getParsedNumber(initialNumberDTO?.number, null)

            return field
        }

    /**
     * Reading this can create and store numberDTO through createNumberDTO.
     */
    var displayNumber: String? = null
        get() {
            if (field == null)
                field = numberDTO?.getDisplayNumber()

            return field
        }

    /**
     * The getter does not store its fallback, so while unset each read builds a new PhoneNumberDTO
     * from callableNumber, or from the raw string.
     */
    var phoneNumberDTO: PhoneNumberDTO? = null
        get() = field ?: PhoneNumberDTO(callableNumber ?: unParsedNumber)

    /**
     * initialNumberDTO always wins over the stored field, so assigning numberDTO has no visible
     * effect while initialNumberDTO is set.
     */
    var numberDTO: NumberDTO? = null
        get() = initialNumberDTO ?: field ?: createNumberDTO()

    private fun cleanPhoneNumber(number: String?): String? {
        return number?.replace("-", "")?.trim { it <= ' ' }
    }

    /**
     * Runs only when initialNumberDTO and the field are both null. It stores the new DTO through
     * the setter, so the cast reads back that same object and later reads reuse it.
     */
    private fun createNumberDTO(): NumberDTO {
        val newNumberDTO = NumberDTO()
        if (callableNumber.isNotNullOrEmpty()) {
            newNumberDTO.type = NumberDTO.NumberType.E164
            newNumberDTO.number = callableNumber
        } else {
            newNumberDTO.type = NumberDTO.NumberType.UNKNOWN
            newNumberDTO.number = unParsedNumber
        }
        numberDTO = newNumberDTO
        return numberDTO as NumberDTO
    }

    fun getExtensionContact(): ContactDTO? {
        return numberDTO?.getExtensionContact()
    }

    fun getContactFromBook(): ContactDTO? {
        // Throws if appContext is null, and takes only the first matching phone-book entry.
        return ContactHelper.getPhoneTelephoneBookContacts(ValtatixApplication.appContext!!, callableNumber)?.firstOrNull()
    }

    fun getContactFromNumber(): ContactDTO? {
        return numberDTO?.getNumberContact()
    }

    /**
     * Tries the extension contact, then the phone book, then the number's own contact, and returns
     * the first non-null one. With verifyUnParsedNumber, raw numbers whose nullSafeLengthCheck is
     * 3 or less, such as "112", skip every lookup.
     */
    fun getContactFromCacheOrPhoneBook(verifyUnParsedNumber: Boolean = false): ContactDTO? {
        if (verifyUnParsedNumber && unParsedNumber.nullSafeLengthCheck() <= 3) return null

        var contact: ContactDTO? = getExtensionContact()

        if (contact == null) {
            contact = getContactFromBook()
            if (contact == null) {
                contact = getContactFromNumber()
            }
        }

        return contact
    }

}
