package se.valtatix.android.otg.features.service

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ProfileDTO

/**
 * One row of the services list (queue, IVR, conference, favourite, shared voicemail, channel,
 * tickets). The first row of a group carries the group title in titleHolderValue.
 */
abstract class ServiceItem : PresentableItem {
    abstract val contact: ContactDTO?
    open val profileDTO: ProfileDTO? get() = null
    open var callableDTO: Any? = null
    open var titleHolderValue: String? = ""
    open var categoryName: String = ""
    open val sortValue: Int get() = 0

    open fun filter(searchText: String, format: NumberFormat): Boolean = false

    @Composable
    open fun getAvatarIconAndColor(): Pair<Int, Color> = Pair(0, Color.Transparent)
}
