/*
 * Checks the sort orders in Comparators.SortMode on plain DTOs. Contacts sort by first or by last
 * name, ignoring case, with null names last. Chat messages sort by their sent time, oldest first.
 */
package se.valtatix.android.otg.shared.data

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ContactDTO

class ComparatorsTest {

    /**
     * Builds a contact with only its two name fields set, and either may be null.
     */
    private fun contact(first: String?, last: String?) = ContactDTO().apply { firstName = first; lastName = last }

    @Test
    fun sortsContactsByNameIgnoringCaseWithMissingNamesLast() {
        val contacts = listOf(contact("bo", "Zeta"), contact(null, null), contact("Anna", "berg"), contact("Bo", "Alm"))
        // By first name, "Anna" comes first. The "bo"/"Bo" tie still puts Alm before Zeta, which
        // input order alone would not give, since sortedWith is stable.
        assertEquals(listOf("Anna berg", "Bo Alm", "bo Zeta", "null null"),
            contacts.sortedWith(Comparators.SortMode.CONTACT_FIRSTNAME.comparator).map { "${it.firstName} ${it.lastName}" })
        assertEquals(listOf("Bo Alm", "Anna berg", "bo Zeta", "null null"),
            contacts.sortedWith(Comparators.SortMode.CONTACT_LASTNAME.comparator).map { "${it.firstName} ${it.lastName}" })
    }

    @Test
    fun sortsChatMessagesOldestFirst() {
        val messages = listOf(2000L, 1000L, 3000L).map { t -> ChatMessageDTO().apply { sent = Date(t) } }
        assertEquals(listOf(1000L, 2000L, 3000L), messages.sortedWith(Comparators.SortMode.CHAT_MESSAGES.comparator).map { it.sent.time })
    }
}
