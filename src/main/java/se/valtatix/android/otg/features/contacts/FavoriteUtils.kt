/*
 * Turns favorite DTOs into a sorted list of presentable items. It keeps only contact and extension
 * favorites and stamps each one's contact department with the localized favorites title.
 */
package se.valtatix.android.otg.features.contacts

import java.util.Collections
import java.util.LinkedList
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.api.internal.dto.FavoriteDTO

fun createPresentableFavorites(favoriteDTOS: List<FavoriteDTO>?): MutableList<PresentableItem> {
    val presentableItems = LinkedList<PresentableItem>()
    // Null or empty input yields an empty list.
    if (!favoriteDTOS.isNullOrEmpty()) {
        for (favoriteDTO in favoriteDTOS) {
            getContactFromFavorite(favoriteDTO)?.let {
                presentableItems.add(it)
            }
        }
    }
    // Sorting happens after unsupported favorites have been dropped.
    Collections.sort(presentableItems, Comparators.SortMode.FAVORITES.comparator)
    return presentableItems.toMutableList()
}

/**
 * Read when this file's class is first loaded, so appContext must already be set or the non-null
 * assertion throws.
 */
val favtitle: String = ValtatixApplication.appContext!!.getString(R.string.favorites_title)

fun getContactFromFavorite(favoriteDTO: FavoriteDTO): ContactFavorite? {
    val contactDTO = when (favoriteDTO.type) {
        FavoriteDTO.FavoriteDTOType.contact -> favoriteDTO.contact
        FavoriteDTO.FavoriteDTOType.extension -> favoriteDTO.extension?.contact
        else -> {
            return null
        }
    }
    // Writes into the contact DTO that the favorite holds, so the caller's DTO sees the new
    // department too. A null contact still yields a ContactFavorite.
    contactDTO?.department = favtitle;
    return ContactFavorite(favoriteDTO, contactDTO)
}
