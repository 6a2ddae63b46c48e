package se.valtatix.android.otg.shared.ktextensions

import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.NumberDTO

/** The number as it is shown to the user (ContactHelper.getDisplayNumberFromNumberDTO). */
val NumberDTO.displayNumber: String?
    get() = ContactHelper.getDisplayNumberFromNumberDTO(this)

/** A number that can't be called back: none, blank, or of a type the server doesn't know. */
fun NumberDTO?.isUnknownNumber(): Boolean =
    this == null || number.isNullOrBlank() || type == NumberDTO.NumberType.UNKNOWN

@JvmName("isUnknownNumberOf")
fun isUnknownNumber(numberDTO: NumberDTO?) = numberDTO.isUnknownNumber()

