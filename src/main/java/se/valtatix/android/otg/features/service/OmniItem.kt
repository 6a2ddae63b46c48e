/*
 * A fixed row that opens the tickets, with a localized title, its own category key and sort value,
 * and the queue colour with the tickets icon.
 */
package se.valtatix.android.otg.features.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.theme.appPBXQueue
import se.valtatix.api.internal.dto.ContactDTO

/** The tickets row; a click on it opens the ticket list. */
class OmniItem : ServiceItem() {
    override var displayName: String? = R.string.title_omni_tickets.getLocalized()
    override val contact: ContactDTO? = null
    /**
     * Derived from the category key string, so every instance has the same id.
     */
    override val itemId: Long get() = PBXViewModel.services_omni_key.hashCode().toLong()
    override var categoryName: String = PBXViewModel.services_omni_key
    override val sortValue: Int get() = PBXViewModel.Companion.SortValue.OMNI.id

    override fun filter(query: String, numberFormat: NumberFormat): Boolean =
        displayName?.contains(query, true) == true

    @Composable
    override fun getAvatarIconAndColor(): Pair<Int, Color> =
        Pair(R.drawable.ic_omni_queue, MaterialTheme.colorScheme.appPBXQueue)
}
