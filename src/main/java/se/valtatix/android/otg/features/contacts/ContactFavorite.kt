/*
 * Pairs a favorite with its optional contact so both appear as one list item. It never reports a
 * department. Its duplicate key joins the favorite key and the contact key. It can build a status
 * line from the linked extension's active profile.
 */
package se.valtatix.android.otg.features.contacts

import android.content.Context
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Combined contact/favorite item.
 */
class ContactFavorite(var favorite: FavoriteDTO, contactDTO: ContactDTO?) : ContactItem(contactDTO) {
    override val department: String? get() = null

    val type: FavoriteDTO.FavoriteDTOType get() = favorite.type

    override val noDuplicateKey: String
        get() {
            // With no contact the key ends in "-null", for example "f1-null". A missing favorite
            // key likewise becomes the text "null".
            val favKey = favorite.key?.key
            val contactKey = contact?.key?.key
            return "$favKey-$contactKey"
        }

    fun getStatusText(context: Context): String? {
        // Prefers the cached extension and falls back to the copy held in the favorite; with
        // neither, there is no status.
        val extension: ExtensionDTO = ValtatixApplication.apiClient.cache.getExtension(favorite.extension?.key) ?: favorite.extension ?: return null
        extension.activeProfile?.let { activeProfile ->
            val resultStatus = StringBuilder()
            resultStatus.append(activeProfile.description)
            // For example, a description of "Lunch" with an end time gives "Lunch until " followed
            // by the brief date.
            activeProfile.activeUntil?.let {
                resultStatus.append(" ")
                resultStatus.append(context.getText(R.string.until).toString() + " ")
                resultStatus.append(DateFormatHelper.formatBrief(context, it, false))
            }
            return resultStatus.toString()
        }
        // Reached only when the extension has no active profile.
        return null
    }
}
