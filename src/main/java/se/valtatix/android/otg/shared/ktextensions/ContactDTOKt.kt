package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.api.internal.dto.ContactDTO

/**
 * The contact's first and last name joined by a space, either alone when the other is missing;
 * empty when it has neither.
 */
fun ContactDTO?.firstAndOrLastName(): String =
    listOfNotNull(this?.firstName, this?.lastName).filter { it.isNotBlank() }.joinToString(" ")
