/*
 * Presents a nullable QueueDTO as a ServiceItem in the queues category. Profile, contact and
 * callable all come from the DTO. The display title is computed once at construction. filter
 * checks the query against the title words first, then the fixed number, then the mobile number.
 */
package se.valtatix.android.otg.features.service

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.model.PBXViewModel
import se.valtatix.android.otg.shared.ktextensions.normalizedNumbers
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appPBXQueue
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO

class QueueItem(val queueDTO: QueueDTO?) : ServiceItem() {

    /**
     * Read once at construction; later changes to the DTO's activeProfile are not seen.
     */
    override val profileDTO: ProfileDTO? = queueDTO?.activeProfile
    override val contact: ContactDTO?
        get() = queueDTO?.contact
    /**
     * Derived from the queue key's hash. With no DTO or no key, it falls back to this instance's
     * own hashCode, so such items get a different id on every construction.
     */
    override val itemId: Long
        get() = ((queueDTO?.key?.hashCode() ?: this.hashCode())).toLong()
    /**
     * Always returns the contact; assignments are discarded.
     */
    override var callableDTO: Any?
        get() = contact
        set(value) {}

    /**
     * Evaluated during initialization, after queueDTO is available.
     */
    private val queueTitle = setQueueTitle()

    override var displayName: String?
        get() = queueTitle
        set(value) {}

    override var titleHolderValue: String? = ""
    override var categoryName: String = PBXViewModel.services_queues_key
    override val sortValue: Int
        get() = PBXViewModel.Companion.SortValue.QUEUE.id

    override fun filter(query: String, numberFormat: NumberFormat): Boolean {
        // Splits the title on spaces; any word containing the query, ignoring case, counts as a
        // match. For example, "swe" matches the title "Support Sweden".
        var matches = queueTitle?.split(" ")
            ?.filter { it.startsWith(query, ignoreCase = true) or it.contains(query, ignoreCase = true) }
            .isNotNullOrEmpty()
        // Fall back to the fixed number, then the mobile number
        if (!matches) {
            // `or` does not short-circuit, so all three checks run. The number is tried against
            // the raw query and against its normalized form.
            matches = ContactHelper.numberDTOsNumberContainsText(contact?.fixed, query, numberFormat) or
                ValtatixListHelper.stringContainsFilter(contact?.fixed?.number, query) or
                ValtatixListHelper.stringContainsFilter(contact?.fixed?.number, query.normalizedNumbers(numberFormat))
        }
        if (!matches) {
            matches = ContactHelper.numberDTOsNumberContainsText(contact?.mobile, query, numberFormat) or
                ValtatixListHelper.stringContainsFilter(contact?.mobile?.number, query) or
                ValtatixListHelper.stringContainsFilter(contact?.mobile?.number, query.normalizedNumbers(numberFormat))
        }
        return matches
    }

    @Composable
    override fun getAvatarIconAndColor(): Pair<Int, Color> {
        return Pair(R.drawable.ic_people_black_24, MaterialTheme.colorScheme.appPBXQueue)
    }

    private fun setQueueTitle(): String? {
        return queueDTO?.let {
            // Prefers the DTO's description and falls back to a title built by ContactHelper. The
            // result is null only when there is no DTO.
            return it.description ?: ContactHelper.getQueueTitle(it)
        }
    }
}
