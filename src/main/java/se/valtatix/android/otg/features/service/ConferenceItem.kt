/*
 * Wraps a possibly null conference as a services-list row in the my-services category, with a
 * video icon. The item is its own callable value. It matches a search when any word of its display
 * name contains the query.
 */
package se.valtatix.android.otg.features.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appPBXConference
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO

class ConferenceItem(val conference: ConferenceDTO?) : ServiceItem() {

    val number: NumberDTO? get() = conference?.number

    /**
     * Computed once at construction: the description if present, else the name, else null.
     */
    override var displayName: String? = conference?.description ?: conference?.name

    override val contact: ContactDTO?
        get() = conference?.contact

    override var callableDTO: Any?
        get() = this
        set(value) {}

    override val itemId: Long
        get() = conference?.key?.hashCode()?.toLong() ?: hashCode().toLong()

    override var categoryName: String = PBXViewModel.services_my_services_key

    override val sortValue: Int
        get() = PBXViewModel.Companion.SortValue.CONFERENCE.id

    override fun filter(query: String, numberFormat: NumberFormat): Boolean =
        displayName?.split(" ")?.filter { it.contains(query, true) }.isNotNullOrEmpty()

    @Composable
    override fun getAvatarIconAndColor(): Pair<Int, Color> =
        Pair(R.drawable.ic_baseline_videocam_24, MaterialTheme.colorScheme.appPBXConference)
}
