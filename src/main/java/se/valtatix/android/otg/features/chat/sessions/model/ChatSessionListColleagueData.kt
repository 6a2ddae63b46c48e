/*
 * Builds the display data for a colleague row in the chat session lists from an extension and its
 * contact. The title comes from the contact and the subtitle from the extension's active profile.
 * Text search is passed to the ContactDTO.filter extension defined next to ChatSessionListData in
 * this package.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.compose.ProfileAvailability
import se.valtatix.android.otg.shared.compose.profileAvailability
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

data class ChatSessionListColleagueData(
    val key: ExtensionEntityKey,
    val title: String,
    val subtitle: String?,
    val profileAvailability: ProfileAvailability?,
    val contactDTO: ContactDTO,
    val extension: ExtensionDTO) {

    /**
     * Derives every field from the two DTOs, so callers pass only the extension and its contact.
     */
    constructor(extension: ExtensionDTO, contactDTO: ContactDTO) :
            this(
                extension.key as ExtensionEntityKey,
                ContactHelper.getContactTitleFromContact(contactDTO, false),
                getProfileString(extension.activeProfile),
                extension.profileAvailability(),
                contactDTO,
                extension
            )

    fun filter(query: String) : Boolean {
        return contactDTO.filter(query)
    }

    companion object {
        /**
         * Joins the profile description and, when activeUntil is set, the localized "until" word
         * followed by a brief date, with single spaces. Null parts are dropped, so description
         * "Lunch" with an end time gives "Lunch until <date>". Returns null only when there is no
         * profile; a profile with neither part gives an empty string.
         */
        fun getProfileString(profileDTO: ProfileDTO?): String? {
            if (profileDTO != null) {
                val strings = mutableListOf<String?>()
                strings.add(profileDTO.description)

                profileDTO.activeUntil?.let {
                    strings.add(
                        "${getLocalized(R.string.until)} ${
                            DateFormatHelper.formatBrief(ValtatixApplication.appContext!!, it, false)
                        }"
                    )
                }

                return strings.filterNotNull().joinToString(separator = " ")
            }
            return null
        }
    }
}
