/*
 * Contact helpers: sorting by the logged-in user's colleague sort setting, finding the user's own
 * contact key, checking editability, building a contact from a bare number and choosing the best
 * cached contact to show for a contact or number.
 * bestContactForContactInfoDisplayFallbackOnNewContact chains the unknown-number check,
 * createContactFromNumber and bestContactForContactInfoDisplay, and both builders prefer entries
 * found in apiClient.cache over the objects passed in.
 */
package se.valtatix.android.otg.shared.utils

import java.util.Collections
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.ValtatixApplication.Companion.apiClient
import se.valtatix.android.otg.ValtatixApplication.Companion.userSettings
import se.valtatix.android.otg.db.usersettings.UserSettings.ColleagueSortMethod
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.entity.EntityKey

class ContactUtils {

    companion object {

        /**
         * Sorts the given list in place and returns the same instance, so it must be mutable at
         * runtime; NUMBER and LASTNAME pick their comparators and any other setting sorts by first
         * name. Throws if userSettings is null.
         */
        fun sortContacts(contactDTOs: List<ContactDTO>): List<ContactDTO> {
            val colleagueSortMethod = userSettings!!.getColleagueSortMethod(ValtatixApplication.loggedInKey)
            if (colleagueSortMethod === ColleagueSortMethod.NUMBER) {
                Collections.sort(contactDTOs, Comparators.SortMode.CONTACT_NUMBER.comparator)
            } else if (colleagueSortMethod === ColleagueSortMethod.LASTNAME) {
                Collections.sort(contactDTOs, Comparators.SortMode.CONTACT_LASTNAME.comparator)
            } else {
                Collections.sort(contactDTOs, Comparators.SortMode.CONTACT_FIRSTNAME.comparator)
            }
            return contactDTOs
        }

        /**
         * Null when no extension is logged in or the extension has no contact.
         */
        fun getLoggedInUsersContactKey(): EntityKey<*>? {
            val loggedInExtension = ValtatixApplication.loggedInExtension
            return if (loggedInExtension != null && loggedInExtension.contact != null) loggedInExtension.contact.key else null
        }

        /**
         * True when the contact is either editable or creatable per ContactHelper.
         */
        fun isEditableOrCreatable(contactDTO: ContactDTO?): Boolean {
            val createableContact = ContactHelper.isCreateableContact(contactDTO)
            return ContactHelper.isEditableContact(contactDTO) || createableContact
        }

        /**
         * A contact cached for the number wins; otherwise a new contact of null type holds the
         * number as mobile when it is valid for its region and as fixed when not. A missing
         * country code checks against region "". A null number gives null.
         */
        fun createContactFromNumber(numberDTO: NumberDTO?): ContactDTO? {
            if (numberDTO != null) {
                val contactDTO = ContactDTO()
                if (apiClient.cache.getContact(numberDTO) != null) {
                    return apiClient.cache.getContact(numberDTO)
                }
                val regionCode = if ((numberDTO.countryCode != null)) numberDTO.countryCode else ""
                if (Utils.isValidPhoneNumberForRegion(numberDTO.nationalFormat, regionCode)) {
                    contactDTO.mobile = numberDTO
                } else {
                    contactDTO.fixed = numberDTO
                }
                contactDTO.type = null
                return contactDTO
            }
            return null
        }

        /**
         * An unknown number yields null even when a contact is given; a null contact falls back to
         * a contact built from the number.
         */
        fun bestContactForContactInfoDisplayFallbackOnNewContact(contactDTO: ContactDTO?, numberDTO: NumberDTO?): ContactDTO? {
            if (numberDTO.isUnknownNumber()) {
                return null
            } else if (contactDTO == null) {
                return createContactFromNumber(numberDTO)
            }
            return bestContactForContactInfoDisplay(contactDTO, numberDTO)
        }


        /**
         * A bound contact is returned as is. A global contact without any number first gets the
         * given number added, changing the passed object. Then the cache is tried by key, fixed
         * number, mobile number, and fixed and mobile rebuilt from their number strings, in that
         * order; the first hit wins, else the possibly amended input comes back, and null input
         * gives null.
         */
        fun bestContactForContactInfoDisplay(contactDTO: ContactDTO?, numberDTO: NumberDTO?): ContactDTO? {
            var contactDto = contactDTO;
            // contact could be null
            if (contactDto != null) {
                if (contactDto.type === ContactDTO.ContactDTOType.bound) {
                    return contactDto;
                } else if (contactDto.type === ContactDTO.ContactDTOType.global) {
                    if (!ContactHelper.contactHasNumber(contactDto)) {
                        if (numberDTO != null && ContactHelper.checkIfNumberDTOhasNumber(numberDTO)) {
                            ContactHelper.addNumberToContactDTO(contactDto, numberDTO);
                        }
                    }
                }
                if (contactDto.key != null) {
                    if (apiClient.cache.getContact(contactDto.key) != null) {
                        return apiClient.cache.getContact(contactDto.key);
                    }
                }
                if (contactDto.fixed != null) {
                    if (apiClient.cache.getContact(contactDto.fixed) != null) {
                        return apiClient.cache.getContact(contactDto.fixed);
                    }
                }
                if (contactDto.mobile != null) {
                    if (apiClient.cache.getContact(contactDto.mobile) != null) {
                        return apiClient.cache.getContact(contactDto.mobile);
                    }
                }
                // Lookups with numbers rebuilt by TvxNumber from the number string alone, with
                // null as the second argument, so the cache can match a NumberDTO that differs
                // from the stored fixed or mobile object.
                if (contactDto.fixed != null) {
                    if (apiClient.cache.getContact(TvxNumber(contactDto.fixed.number, null).numberDTO) != null) {
                        return apiClient.cache.getContact(TvxNumber(contactDto.fixed.number, null).numberDTO);
                    }
                }
                if (contactDto.mobile != null) {
                    if (apiClient.cache.getContact(TvxNumber(contactDto.mobile.number, null).numberDTO) != null) {
                        return apiClient.cache.getContact(TvxNumber(contactDto.mobile.number, null).numberDTO);
                    }
                }
            }
            return contactDto;
        }
    }

}
