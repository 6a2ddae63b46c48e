/*
 * Chooses the texts shown for a history entry from a contact and a number.
 * getPrioritizedLoggedCallValue walks a fixed order of candidates: name, department, company,
 * number, then a country or an unknown label. It returns the first non-empty candidate that the
 * rejected level lets through. getTitleAndSubTitle calls it twice, first with DEFAULT for the
 * title and then with the title's level. As a result, the subtitle never repeats a name,
 * department, company or number kind already used as the title.
 */
package se.valtatix.android.otg.features.history

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.history.historydetail.HistoryDetailListitemValue as HistoryListitemValue
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * Example: for a contact with only a name and a company, the title is the name. The second pass
 * skips NAME because NAME.intVal is not below itself, and can return the company if COMPANY.intVal
 * is above NAME.intVal.
 */
fun getTitleAndSubTitle(contact: ContactDTO?, number: NumberDTO?): Pair<String, String> {
    val titlePriorityAndString =
        getPrioritizedLoggedCallValue(contact, number, HistoryListitemValue.DEFAULT)
    val title = titlePriorityAndString.second
    val subTitlePriorityAndString =
        getPrioritizedLoggedCallValue(contact, number, titlePriorityAndString.first)
    val subTitle = subTitlePriorityAndString.second

    return Pair(title, subTitle)
}

/** The same for a contact as receiver. */
@JvmName("getTitleAndSubTitleOfContact")
fun ContactDTO?.getTitleAndSubTitle(number: NumberDTO?): Pair<String, String> = getTitleAndSubTitle(this, number)

/**
 * nonAcceptedValue is a floor: name, department, company and number are returned only when their
 * intVal is greater than the floor's. Country is not checked against the floor, and a pair of
 * UNKNOWN and an empty string is returned when nothing qualifies.
 */
fun getPrioritizedLoggedCallValue(
    contact: ContactDTO?,
    number: NumberDTO?,
    nonAcceptedValue: HistoryListitemValue
): Pair<HistoryListitemValue, String> {
    var formattedNumber: String?
    if (contact != null) {
        if (nonAcceptedValue.intVal < HistoryListitemValue.NAME.intVal) {
            var name = contact.firstAndOrLastName()
            if (name.isNotEmpty()) {
                return Pair(HistoryListitemValue.NAME, name)
            }
        }
        if (nonAcceptedValue.intVal < HistoryListitemValue.DEPARTMENT.intVal) {
            val department = contact.department
            if (!department.isNullOrEmpty()) {
                return Pair(HistoryListitemValue.DEPARTMENT, department)
            }
        }
        // Company is skipped when the floor is DEPARTMENT, so a department title is never followed
        // by a company subtitle.
        if (nonAcceptedValue.intVal < HistoryListitemValue.COMPANY.intVal
            && nonAcceptedValue.intVal != HistoryListitemValue.DEPARTMENT.intVal
        ) {
            val companyName = contact.companyName
            if (!companyName.isNullOrEmpty()) {
                return Pair(HistoryListitemValue.COMPANY, companyName)
            }
        }

        // Numbers are tried only when a number was passed. The contact's fixed and then mobile
        // numbers serve as fallbacks only when that number formats to an empty string.
        if (nonAcceptedValue.intVal < HistoryListitemValue.NUMBER.intVal && number != null) {
            formattedNumber = ContactHelper.getDisplayNumberFromNumberDTO(number)
            if (!formattedNumber.isNullOrEmpty()) {
                return Pair(HistoryListitemValue.NUMBER, formattedNumber)
            }
            if (contact.fixed != null) {
                val fNumber = contact.fixed
                if (!fNumber!!.number.isNullOrEmpty()) {
                    formattedNumber = ContactHelper.getDisplayNumberFromNumberDTO(fNumber)
                    if (!formattedNumber.isNullOrEmpty()) {
                        return Pair(HistoryListitemValue.NUMBER, formattedNumber)
                    }
                }
            }
            if (contact.mobile != null) {
                val mNumber = contact.mobile
                if (!mNumber!!.number.isNullOrEmpty()) {
                    formattedNumber = ContactHelper.getDisplayNumberFromNumberDTO(mNumber)
                    if (!formattedNumber.isNullOrEmpty()) {
                        return Pair(HistoryListitemValue.NUMBER, formattedNumber)
                    }
                }
            }
        }

    } else if (number != null && number.number != null && number.type != NumberDTO.NumberType.NOT_A_NUMBER) {
        // Without a contact, the number is used only if its number string is non-null and its type
        // is not NOT_A_NUMBER.
        if (nonAcceptedValue.intVal < HistoryListitemValue.NUMBER.intVal) {
            formattedNumber = ContactHelper.getDisplayNumberFromNumberDTO(number)
            if (!formattedNumber.isNullOrEmpty()) {
                return Pair(HistoryListitemValue.NUMBER, formattedNumber)
            }
        }
    }

    // Every pass except the DEFAULT title pass can fall back to the country of an E164 number,
    // with no level check, and then to the unknown-contact label.
    if (nonAcceptedValue.intVal != HistoryListitemValue.DEFAULT.intVal) {
        if (number != null && number.type == NumberDTO.NumberType.E164) {
            var countryName = ContactHelper.getpresentableCountryStringByCountryCode(number)

            if (!countryName.isNullOrEmpty()) {
                return Pair(HistoryListitemValue.COUNTRY, countryName)
            }
        }
        // The unknown-contact label needs an E164 number and a floor no higher than UNKNOWN, so it
        // can follow an UNKNOWN title.
        if (nonAcceptedValue.intVal <= HistoryListitemValue.UNKNOWN.intVal) {

            if (number != null && number.type == NumberDTO.NumberType.E164) {
                var unknownString =
                    ValtatixApplication.appContext!!.resources.getString(R.string.call_unknown_contact)

                if (unknownString?.isNotEmpty() == true) {
                    return Pair(HistoryListitemValue.UNKNOWN, unknownString)
                }
            }
        }
    } else {
        // When the title pass finds nothing, it uses the unknown-number label, provided DEFAULT
        // ranks below UNKNOWN.
        if (nonAcceptedValue.intVal < HistoryListitemValue.UNKNOWN.intVal) {

            var unknownString =
                ValtatixApplication.appContext!!.resources.getString(R.string.call_unknown_number)

            if (unknownString?.isNotEmpty() == true) {
                return Pair(
                    HistoryListitemValue.UNKNOWN,
                    unknownString
                )
            }
        }
    }
    // Reached when every candidate is missing or rejected. Example: a non-E164 number with no
    // contact gets the number as title, and its subtitle pass then rejects NUMBER and has no
    // country, giving an empty subtitle.
    return Pair(HistoryListitemValue.UNKNOWN, "")
}
