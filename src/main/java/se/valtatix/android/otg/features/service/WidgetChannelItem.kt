/*
 * Presents a chat channel as a services-list entry that carries the channel's active profile but
 * no contact and no callable object. Its name is read from the channel on every access, and search
 * checks only that name's words.
 */
package se.valtatix.android.otg.features.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import kotlin.Pair
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appPBXChannel
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ProfileDTO

class WidgetChannelItem(val channelDTO: ChannelDTO) : ServiceItem() {

    override var callableDTO: Any?
        get() = null
        set(value) {
            // NO-OP
        }
    override val profileDTO: ProfileDTO? = channelDTO.activeProfile
    override val contact: ContactDTO? = null
    override var titleHolderValue: String? = ""
    override var categoryName: String = PBXViewModel.services_channels_key

    /**
     * The initializer and backing field are never read: the getter always returns the channel's
     * current name, so assigning a value has no visible effect.
     */
    override var displayName: String? = null
        get() = channelDTO.channelName

    @Composable
    override fun getAvatarIconAndColor(): Pair<Int, Color> = Pair(R.drawable.ic_forum_24, MaterialTheme.colorScheme.appPBXChannel)

    override val itemId: Long get() = channelDTO.key?.hashCode()?.toLong() ?: this.hashCode().toLong()
    override val sortValue: Int get() = PBXViewModel.Companion.SortValue.LIVECHAT.id

    /**
     * Matches when any space-separated word of the name contains the query, ignoring case.
     */
    override fun filter(query: String, numberFormat: NumberFormat): Boolean = displayName?.split(" ")?.filter {
        it.startsWith(query, true) or (it.contains(query, true))
    }.isNotNullOrEmpty()

}
