package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.api.internal.dto.ContactDTO

/**
 * The contact's first and last name joined by a space, either alone when the other is missing;
 * empty when it has neither.
 */
fun ContactDTO?.firstAndOrLastName(): String =
    listOfNotNull(this?.firstName, this?.lastName).filter { it.isNotBlank() }.joinToString(" ")

/**
 * The contact's first name followed by the first letter of the last name and a dot ("Anna B."),
 * either part alone when the other is missing.
 */
fun ContactDTO.firstNameAndInitial(): String =
    listOfNotNull(firstName?.takeIf { it.isNotBlank() }, lastName?.firstOrNull()?.let { "$it." }).joinToString(" ")

/** A contact the server found by looking the number up (a global contact); false for none. */
fun ContactDTO?.isLookup(): Boolean = this?.type == ContactDTO.ContactDTOType.global
