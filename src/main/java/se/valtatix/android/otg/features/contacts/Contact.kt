/*
 * Wraps a ContactDTO as a list item and exposes the DTO's contact type.
 */
package se.valtatix.android.otg.features.contacts

import se.valtatix.api.internal.dto.ContactDTO

class Contact(private val mContactDTO: ContactDTO) : ContactItem(mContactDTO) {
    val type: ContactDTO.ContactDTOType
        get() = mContactDTO.type
}
