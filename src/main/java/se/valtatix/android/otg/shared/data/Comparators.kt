/*
 * Builds every sort order from a few private helpers that pull a name, contact or number out of
 * any item and compare the results. SortMode pairs each order with its comparator.
 */
package se.valtatix.android.otg.shared.data

import java.util.Date
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.basecontracts.ServiceInfoContract
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ChannelMemberDTO
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ConferenceMemberDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.QueueDTO

/**
 * The app's list orders. Names compare case-insensitively with missing names last; chat messages
 * run oldest first, chat sessions newest first, conference members in the order they joined.
 */
object Comparators {

    private val names: Comparator<String?> = nullsLast(String.CASE_INSENSITIVE_ORDER)

    private fun contactOf(item: Any?): ContactDTO? = when (item) {
        is ContactDTO -> item
        is ExtensionDTO -> item.contact
        else -> null
    }

    /**
     * Checked in this order, so a PresentableItem always uses displayName. A contact with neither
     * a first nor a last name yields null and sorts last.
     */
    private fun nameOf(item: Any?): String? = when (item) {
        is PresentableItem -> item.displayName
        is ChannelDTO -> item.channelName
        is ChannelMemberDTO -> item.contactDTO?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ").ifEmpty { null } }
        else -> contactOf(item)?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ").ifEmpty { null } }
    }

    /**
     * Prefers the mobile number over the fixed one; numbers compare as case-insensitive text, not
     * as values.
     */
    private fun numberOf(item: Any?): String? = contactOf(item)?.let { (it.mobile ?: it.fixed)?.number }

    /**
     * A contact without a first name, and any item that is no contact, falls back to nameOf. For
     * example, "anna Berg" sorts before "Anna Lind" because equal first names settle by last name.
     */
    private fun byFirstName(): Comparator<Any> = compareBy<Any, String?>(names) { contactOf(it)?.firstName ?: nameOf(it) }
        .thenBy(names) { contactOf(it)?.lastName }

    private fun byLastName(): Comparator<Any> = compareBy<Any, String?>(names) { contactOf(it)?.lastName ?: nameOf(it) }
        .thenBy(names) { contactOf(it)?.firstName }

    private fun byNumber(): Comparator<Any> = compareBy<Any, String?>(names) { numberOf(it) }.thenBy(names) { nameOf(it) }

    private fun byName(): Comparator<Any> = compareBy(names) { nameOf(it) }

    private fun byDate(date: (Any) -> Date?): Comparator<Any> = compareBy(nullsLast<Date>()) { date(it) }

    /**
     * Modes cast items to the type they expect, so sorting other types with PBXSORT_NAME or the
     * date modes throws ClassCastException. A service item that holds no queue has a null
     * description and sorts last.
     */
    enum class SortMode(val comparator: Comparator<Any>) {
        CONTACT_FIRSTNAME(byFirstName()),
        CONTACT_LASTNAME(byLastName()),
        CONTACT_NUMBER(byNumber()),
        EXTENSION_FIRSTNAME(byFirstName()),
        EXTENSION_LASTNAME(byLastName()),
        EXTENSION_NUMBER(byNumber()),
        FAVORITES(byName()),
        CHANNEL_MEMBERS(byName()),
        CUSTOMER_WIDGET_CHANNELS(byName()),
        PBXSORT_NAME(compareBy(names) { ((it as ServiceInfoContract).item as? QueueDTO)?.description }),
        CHAT_MESSAGES(byDate { (it as ChatMessageDTO).sent }),
        /**
         * Reverse date order puts the newest first, while nullsLast still keeps sessions without
         * messages at the end.
         */
        CHAT_SESSIONS(compareBy(nullsLast(reverseOrder<Date>())) { (it as ChatSessionDTO).latestMessage?.sent }),
        CONFERENCE_CONNECTION_TIME(byDate { (it as ConferenceMemberDTO).joinTime }),
    }
}
