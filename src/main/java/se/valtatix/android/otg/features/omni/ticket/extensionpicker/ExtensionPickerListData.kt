/*
 * Builds one row model for an extension picker list from an ExtensionDTO, keeping subtitle,
 * availability and selection in Compose MutableState so observing UI recomposes when they change.
 * The secondary constructor fills the row from the DTO, update later pushes fresh profile text and
 * availability into the same state holders, and filter matches the title against a search query.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.compose.ProfileAvailability
import se.valtatix.android.otg.shared.compose.profileAvailability
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

data class ExtensionPickerListData(
    val key: ExtensionEntityKey,
    var title: String,
    var subtitle: MutableState<String?>,
    var profileAvailability: MutableState<ProfileAvailability>,
    var contact: ContactDTO?,
    var extension: ExtensionDTO,
    var selected: MutableState<Boolean>
) {
    companion object {
        fun getProfileString(profileDTO: ProfileDTO?): String? {
            if (profileDTO == null) return null
            val parts = mutableListOf<String?>()
            parts.add(profileDTO.description)
            // When activeUntil is set, appends the localized until-text and a brief date;
            // ValtatixApplication.appContext must be non-null here or the force-unwrap throws.
            profileDTO.activeUntil?.let {
                val until = R.string.until.getLocalized()
                parts.add("$until ${DateFormatHelper.formatBrief(ValtatixApplication.appContext!!, it, false)}")
            }
            // Null parts are dropped, so a profile with neither description nor activeUntil gives
            // an empty string, while a null profile gives null.
            return parts.filterNotNull().joinToString(" ")
        }
    }

    /**
     * Selection starts false, and the title falls back to an empty string when none can be
     * derived.
     */
    constructor(extension: ExtensionDTO) : this(
        extension.key as ExtensionEntityKey,
        ContactHelper.getExtensionTitle(extension) ?: "",
        mutableStateOf(getProfileString(extension.activeProfile)),
        mutableStateOf(se.valtatix.android.otg.shared.compose.profileAvailability(extension)),
        extension.contact,
        extension,
        mutableStateOf(false)
    )

    /**
     * Writes into the existing state holders rather than replacing them, so observers see the new
     * values; title, contact and extension keep their first values.
     */
    fun update(extension: ExtensionDTO) {
        this.subtitle.value = getProfileString(extension.activeProfile)
        this.profileAvailability.value = profileAvailability(extension)
    }

    // Matches when any space-separated word of the title starts with the query, ignoring case.
    fun filter(query: String): Boolean {
        // An empty query matches every row, since every string starts with the empty string and
        // split always yields at least one word.
        val matches = this.title.split(" ").filter { it.startsWith(query, ignoreCase = true) }
        return matches.isNotNullOrEmpty()
    }
}
