package se.valtatix.android.otg.features.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appPBXQueue
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.dto.ProfileDTO

class ServiceFavorite(val favoriteDTO: FavoriteDTO) : ServiceItem() {

    private val serviceFavoriteName = setFavoriteName()

    private fun setFavoriteName() : String? {
        // Only queue favorites get a name, otherwise it is null. The queue's description comes
        // first, then its display-formatted number, then ContactHelper's queue title.
        return favoriteDTO.queue?.let {
           val description =  if (favoriteDTO.queue.description != null) favoriteDTO.queue.description
           else if (favoriteDTO.queue.number != null) favoriteDTO.queue.number.displayNumber
           else ContactHelper.getQueueTitle(favoriteDTO.queue)
            description
        }
    }

    override var categoryName: String = PBXViewModel.services_favorites_key

    override var displayName: String?
        get() = serviceFavoriteName
        set(value){}

    override var titleHolderValue: String? = ""

    /**
     * The queue's contact takes priority over the contact on the favorite itself.
     */
    override val contact: ContactDTO?
        get() = favoriteDTO.queue?.contact ?: favoriteDTO.contact

    override val profileDTO: ProfileDTO?
        get() = null

    /**
     * Ids are truncated key hashes, so distinct keys may collide. A favorite without a key falls
     * back to this item's hashCode.
     */
    override val itemId: Long
        get() = favoriteDTO.key?.hashCode()?.toLong() ?: hashCode().toLong()

    /**
     * The callable is the resolved contact, not the FavoriteDTO itself.
     */
    override var callableDTO: Any?
        get() = contact
        set(value){}

    override val sortValue: Int
        get() = PBXViewModel.Companion.SortValue.FAVORITES.id

    override fun filter(query: String, numberFormat: NumberFormat): Boolean {
       // Only name words are matched, ignoring case. Phone numbers are never searched for
       // favorites.
       return serviceFavoriteName?.split(" ")?.filter {
            it.startsWith(query, true) || it.contains(query, true)
        }.isNotNullOrEmpty()
    }

    @Composable
    override fun getAvatarIconAndColor(): Pair<Int, Color> {
        return Pair(R.drawable.ic_people_black_24, MaterialTheme.colorScheme.appPBXQueue)
    }
}
