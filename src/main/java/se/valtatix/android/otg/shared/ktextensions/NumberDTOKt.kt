package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.api.internal.dto.NumberDTO

/**
 * The number as it is shown to the user: the server's pretty national form, else its national
 * form, else the number as stored.
 */
val NumberDTO.displayNumber: String?
    get() = prettyNationalNumber ?: nationalFormat ?: number

/** A number that can't be called back: none, blank, or of a type the server doesn't know. */
fun NumberDTO?.isUnknownNumber(): Boolean =
    this == null || number.isNullOrBlank() || type == NumberDTO.NumberType.UNKNOWN

@JvmName("isUnknownNumberOf")
fun isUnknownNumber(numberDTO: NumberDTO?) = numberDTO.isUnknownNumber()

@JvmName("displayNumberOf")
fun NumberDTO.getDisplayNumber(): String? = displayNumber

