/*
 * Picks the text shown as title and subtitle for a logged call from an optional contact and
 * number. getTitleAndSubTitle calls getPrioritizedCallRecordValue twice: first with DEFAULT as the
 * cut-off, then with the level that first call returned. Each call tries candidates in a fixed
 * order (name, number, department, company, then country and an unknown text) and returns the
 * first non-empty one the cut-off allows.
 */
package se.valtatix.android.otg.features.history.historydetail

import android.util.Pair
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.ktextensions.getDisplayNumber
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * First holds the level the text came from and second holds the text; getTitleAndSubTitle feeds
 * first back in as the next cut-off.
 */
typealias HistoryDetailListItemValueEntry = Pair<HistoryDetailListitemValue, String>

fun getTitleAndSubTitle(contactInfo: ContactDTO?, numberDTO: NumberDTO?) : Pair<String, String> { //Compares the data for the call record and returns the best value for title and for subtitle
    val highestDataInfo = getPrioritizedCallRecordValue(
        contactInfo,
        numberDTO,
        HistoryDetailListitemValue.DEFAULT
    )
    val callRecordTitle = highestDataInfo.second
    // The title's level becomes the cut-off, so for name, number, department and company that
    // level and any with a lower or equal intVal are skipped, and a name title is not repeated as
    // the subtitle.
    val lowerPriorityDataInfo = getPrioritizedCallRecordValue(contactInfo, numberDTO, highestDataInfo.first)
    val subTitle = lowerPriorityDataInfo.second
    return  Pair(callRecordTitle, subTitle)
}
/**
 * A candidate level is tried only when its intVal is above nonAcceptedValue's; company, country
 * and the unknown texts use their own tests below. If nothing qualifies, UNKNOWN with an empty
 * string is returned.
 */
fun getPrioritizedCallRecordValue(contactInfo: ContactDTO?, numberDTO: NumberDTO?, nonAcceptedValue: HistoryDetailListitemValue): HistoryDetailListItemValueEntry {
    when {
        // Only one branch of this when runs: with a contact present the bare-number branch is
        // skipped even if the contact yields nothing, and control falls through to the country and
        // unknown fallbacks.
        contactInfo != null -> {
            when {
                nonAcceptedValue.intVal < HistoryDetailListitemValue.NAME.intVal -> {
                    val contactName: String = contactInfo.firstAndOrLastName()
                    when {
                        contactName.isNotEmpty() -> return HistoryDetailListItemValueEntry(
                            HistoryDetailListitemValue.NAME,
                            contactName
                        )
                    }
                }
            }
            when {
                nonAcceptedValue.intVal < HistoryDetailListitemValue.NUMBER.intVal ->  when {
                    // For a contact, the number level needs numberDTO to be non-null; the call's
                    // own display number is tried first, then the contact's fixed number, then the
                    // mobile number.
                    numberDTO != null -> {
                        val contactNumber: String? = numberDTO.displayNumber
                        when {
                            contactNumber != null && !contactNumber.isEmpty() -> return HistoryDetailListItemValueEntry(
                                HistoryDetailListitemValue.NUMBER,
                                contactNumber
                            )
                        }
                        when {
                            contactInfo.fixed != null && contactInfo.fixed.number != null && !contactInfo.fixed.number.isEmpty() -> {
                                val contactFixed: String? = contactInfo.fixed.displayNumber
                                when {
                                    contactFixed != null && !contactFixed.isEmpty() -> return HistoryDetailListItemValueEntry(
                                        HistoryDetailListitemValue.NUMBER,
                                        contactFixed
                                    )
                                }
                            }
                        }
                        when {
                            contactInfo.mobile != null && contactInfo.mobile.number != null && !contactInfo.mobile.number.isEmpty() -> {
                                val contactMobile: String? = contactInfo.mobile.displayNumber
                                when {
                                    contactMobile != null && !contactMobile.isEmpty() -> return HistoryDetailListItemValueEntry(
                                        HistoryDetailListitemValue.NUMBER,
                                        contactMobile
                                    )
                                }
                            }
                        }
                    }
                }
            }
            when {
                nonAcceptedValue.intVal < HistoryDetailListitemValue.DEPARTMENT.intVal -> {
                    when {
                        contactInfo.department != null && !contactInfo.department.isEmpty() -> return HistoryDetailListItemValueEntry(
                            HistoryDetailListitemValue.DEPARTMENT,
                            contactInfo.department
                        )
                    }
                }
            }
            when {
                nonAcceptedValue.intVal < HistoryDetailListitemValue.COMPANY.intVal -> {
                    when {
                        // Company is not offered when the cut-off is DEPARTMENT, so a department
                        // title is never followed by a company subtitle.
                        nonAcceptedValue.intVal != HistoryDetailListitemValue.DEPARTMENT.intVal -> {
                            when {
                                contactInfo.companyName != null && !contactInfo.companyName.isEmpty() -> return HistoryDetailListItemValueEntry(
                                    HistoryDetailListitemValue.COMPANY,
                                    contactInfo.companyName
                                )
                            }
                        }
                    }
                }
            }
        }
        // Without a contact, a number is used only if its raw number is present and its type is
        // not NOT_A_NUMBER.
        numberDTO != null && numberDTO.number != null && numberDTO.type != NumberDTO.NumberType.NOT_A_NUMBER -> {
            when {
                nonAcceptedValue.intVal < HistoryDetailListitemValue.NUMBER.intVal -> {
                    val contactNumber: String? = numberDTO.displayNumber
                    when {
                        contactNumber != null && !contactNumber.isEmpty() -> return HistoryDetailListItemValueEntry(
                            HistoryDetailListitemValue.NUMBER,
                            contactNumber
                        )
                    }
                }
            }
        }
    }
    when {
        // Any cut-off other than DEFAULT means this is the subtitle call. Example: there is no
        // contact and the number is E164, and the title came back as NUMBER. The second call
        // passes NUMBER and skips the number check, because NUMBER < NUMBER is false. It then
        // returns the country name here, which has no cut-off test.
        nonAcceptedValue.intVal != HistoryDetailListitemValue.DEFAULT.intVal -> {
            when {
                numberDTO != null && numberDTO.type === NumberDTO.NumberType.E164 -> {
                    val countryName: String = ContactHelper.getpresentableCountryStringByCountryCode(numberDTO)
                    when {
                        countryName.isNotEmpty() -> return HistoryDetailListItemValueEntry(
                            HistoryDetailListitemValue.COUNTRY,
                            countryName
                        )
                    }
                }
            }
            when {
                // Because the test is <=, a cut-off of UNKNOWN can still yield the unknown-contact
                // text when the E164 number gives no country name.
                nonAcceptedValue.intVal <= HistoryDetailListitemValue.UNKNOWN.intVal -> {
                    when {
                        numberDTO != null && numberDTO.type === NumberDTO.NumberType.E164 -> {
                            val unknown: String = ValtatixApplication.appContext!!.resources.getString(R.string.call_unknown_contact)
                            when {
                                unknown.isNotEmpty() -> return HistoryDetailListItemValueEntry(
                                    HistoryDetailListitemValue.UNKNOWN,
                                    unknown
                                )
                            }
                        }
                    }
                }
            }
        }
        else -> {
            // Only the title call with DEFAULT gets here, and it shows the unknown-number text
            // rather than the unknown-contact text.
            when {
                nonAcceptedValue.intVal < HistoryDetailListitemValue.UNKNOWN.intVal -> {
                    val unknown: String = ValtatixApplication.appContext!!.resources.getString(R.string.call_unknown_number)
                    when {
                        unknown.isNotEmpty() -> return HistoryDetailListItemValueEntry(
                            HistoryDetailListitemValue.UNKNOWN,
                            unknown
                        )
                    }
                }
            }
        }
    }
    // Reached for example by a subtitle call whose number is not E164 and whose contact has
    // nothing left to offer, which gives an empty subtitle.
    return  HistoryDetailListItemValueEntry(HistoryDetailListitemValue.UNKNOWN, "")
}
