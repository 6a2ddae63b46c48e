package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.api.internal.dto.ContactDTO

/**
 * The contact's first and last name joined by a space, either alone when the other is missing;
 * empty when it has neither.
 */
fun ContactDTO?.firstAndOrLastName(): String =
    listOfNotNull(this?.firstName, this?.lastName).filter { it.isNotBlank() }.joinToString(" ")

/** A contact found by looking its number up in the global directory, shown with the lookup icon. */
fun ContactDTO?.isLookup(): Boolean = this?.type == ContactDTO.ContactDTOType.global

/**
 * The first name and the last name's initial, as "Anna B."; the last name whole when there is no
 * first name, null when there is neither.
 */
fun ContactDTO.firstNameAndInitial(): String? {
    val last = lastName?.takeIf { it.isNotBlank() }
    return when {
        firstName.isNullOrBlank() -> last
        last == null -> firstName
        else -> "$firstName ${last.first()}."
    }
}

@JvmName("firstNameAndInitialOf")
fun firstNameAndInitial(contact: ContactDTO) = contact.firstNameAndInitial()
