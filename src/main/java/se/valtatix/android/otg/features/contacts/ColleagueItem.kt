/*
 * Abstract base for colleague-list entries; it exposes contact fields and sorts the concrete item
 * into a broad item type.
 */
package se.valtatix.android.otg.features.contacts

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.data.CommonEnums
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.dto.NumberDTO

abstract class ColleagueItem : PresentableItem {
    abstract val number: NumberDTO?
    abstract val firstName: String?
    abstract val lastName: String?
    abstract val department: String?
    abstract val contact: ContactDTO?

    override val noDuplicateKey: String? get() = super.noDuplicateKey

    /**
     * Classification follows the runtime class. Favorites are split by their own favorite type,
     * and any class not matched falls back to Unknown.
     */
    fun typeOfColleagueItem(): CommonEnums.ColleagueItemType =
        when (this) {
            is Extension -> CommonEnums.ColleagueItemType.Extension
            is SocialContact -> CommonEnums.ColleagueItemType.Contact
            is ContactFavorite -> when (this.type) {
                // An extension favorite counts as an Extension and a contact favorite as a
                // Contact. Any other favorite type gives Unknown.
                FavoriteDTO.FavoriteDTOType.extension -> CommonEnums.ColleagueItemType.Extension
                FavoriteDTO.FavoriteDTOType.contact -> CommonEnums.ColleagueItemType.Contact
                else -> CommonEnums.ColleagueItemType.Unknown
            }
            is Contact -> CommonEnums.ColleagueItemType.Contact
            else -> CommonEnums.ColleagueItemType.Unknown
        }
}
