package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.api.internal.dto.NumberDTO

/**
 * The number as it is shown to the user: the server's pretty national form, else its national
 * form, else the number as stored.
 */
val NumberDTO.displayNumber: String?
    get() = prettyNationalNumber ?: nationalFormat ?: number

@JvmName("displayNumberOf")
fun NumberDTO.getDisplayNumber(): String? = displayNumber

/** A number that can't be called back: none at all, or one without digits (a hidden caller). */
fun NumberDTO?.isUnknownNumber(): Boolean = this?.number?.any { it.isDigit() } != true

@JvmName("isUnknownNumberOf")
fun isUnknownNumber(number: NumberDTO?): Boolean = number.isUnknownNumber()

