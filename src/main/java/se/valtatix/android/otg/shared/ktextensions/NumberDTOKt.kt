package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.api.internal.dto.NumberDTO

/**
 * The number as it is shown to the user: the server's pretty national form, else its national
 * form, else the number as stored.
 */
val NumberDTO.displayNumber: String?
    get() = prettyNationalNumber ?: nationalFormat ?: number

/** A missing number, one the server marks unknown, or one without digits. */
fun NumberDTO?.isUnknownNumber(): Boolean = this == null || unknown == true || number.isNullOrBlank()

@JvmName("isUnknownNumberOf")
fun isUnknownNumber(numberDTO: NumberDTO?) = numberDTO.isUnknownNumber()
