/*
 * Wraps a third-party contact so it can be shown as a ContactItem. The companion copies its
 * non-null fields into a new ContactDTO, and that copy is passed to the superclass constructor.
 * socialType and noDuplicateKey read directly from the wrapped third-party DTO. getStatusText
 * combines the converted contact with the third-party phone number.
 */
package se.valtatix.android.otg.features.contacts

import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.shared.ktextensions.safeKey
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ThirdPartyContactDTO
import se.valtatix.api.internal.entity.ContactEntityKey
import se.valtatix.api.internal.entity.EntityKey

class SocialContact(private val mContactDTO: ThirdPartyContactDTO) :
    ContactItem(getFakeContactDTO(mContactDTO)) {

    val socialType: ThirdPartyContactDTO.ContactSource
        get() = mContactDTO.contactSource

    override val noDuplicateKey: String
        get() = mContactDTO.safeKey()

    fun getStatusText(): String? {
        // Only the second element of the title/subtitle pair is returned, which is the subtitle.
        return getTitleAndSubTitle(super.contact, mContactDTO.phoneNumber).second
    }

    companion object {
        /**
         * This has to be a companion function because its result is needed in the superclass
         * constructor call, before the instance exists. Null source fields are skipped, so the new
         * DTO keeps its own defaults for them. The phone number goes into the fixed slot, and the
         * type is always set to undefined.
         */
        fun getFakeContactDTO(mContactDTO: ThirdPartyContactDTO): ContactDTO {
            val contactDTO = ContactDTO()
            mContactDTO.firstName?.let {
                contactDTO.firstName = it
            }
            mContactDTO.lastName?.let {
                contactDTO.lastName = it
            }
            mContactDTO.phoneNumber?.let {
                contactDTO.fixed = it
            }
            mContactDTO.email?.let {
                contactDTO.email = it
            }
            mContactDTO.companyName?.let {
                contactDTO.companyName = it
            }
            mContactDTO.country?.let {
                contactDTO.country = it
            }
            mContactDTO.city?.let {
                contactDTO.city = it
            }
            mContactDTO.postalcode?.let {
                contactDTO.postalcode = it
            }
            mContactDTO.address?.let {
                contactDTO.address = it
            }
            mContactDTO.department?.let {
                contactDTO.department = it
            }
            mContactDTO.occupation?.let {
                contactDTO.occupation = it
            }
            mContactDTO.key?.let {
                // The key is rebuilt as a ContactEntityKey from the integer id extracted from the
                // string form of the source key's inner key.
                contactDTO.key = ContactEntityKey(EntityKey.extractIdInt(it.key.toString()))
            }
            contactDTO.type = ContactDTO.ContactDTOType.undefined
            return contactDTO
        }
    }
}
