/*
 * Builds the text and numbers used for conferences: a member's display title, a link prefix that
 * depends on which app build is running, and a dial string carrying a PIN.
 */
package se.valtatix.android.otg.features.conference

import android.content.Context

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ConferenceMemberDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

object ConferenceHelper {

    /**
     * Falls through in order: the member's own non-empty display name, then the contact's title,
     * then the caller's E.164 number if caller ID is known, and otherwise the localized "unknown"
     * string. A member with an empty name, no contact and a hidden caller therefore shows
     * "unknown".
     */
    fun getTitle(context: Context, contact: ContactDTO?, conferenceMemberDTO: ConferenceMemberDTO): String {
        return if (conferenceMemberDTO.displayName.isNotNullOrEmpty()) {
            conferenceMemberDTO.displayName
        } else if (contact != null) {
            ContactHelper.getContactTitleFromContact(contact, false)
        } else if (conferenceMemberDTO.callerId?.unknown == false) {
            conferenceMemberDTO.callerId!!.e164
        } else {
            context.getString(R.string.unknown)
        }
    }

    /**
     * Picks one of two prefixes on each read; ValtatixApplication.appContext must already be set,
     * or the !! throws.
     */
    val COUNTRYCODES_URL: String
        get() {
            return if (Utils.appIsValtatix(ValtatixApplication.appContext!!))
                "https://vendor.example/conference-numbers/?code="
            else
                "https://partner.example/en/conference/?="
        }

    /**
     * Returns null when TvxNumber cannot produce a NumberDTO for the given number. Otherwise the
     * PIN is appended to the parsed number, so a parsed number N with PIN "1234" becomes
     * "N,,1234".
     */
    fun getConferenceNumberWithPin(conferenceTelephoneNumber: String?, pinCode: String): NumberDTO? {
        val numberDTO = TvxNumber(conferenceTelephoneNumber, null).numberDTO ?: return null
        // Commas insert dial pauses before the PIN is sent
        numberDTO.number = numberDTO.number + ",," + pinCode
        return numberDTO
    }
}
