/*
 * Checks two rules directly, without any screen. The first is QueueItem.filter matching a search
 * against a queue's description and its contact's fixed number. The second is ConferenceHelper
 * building a dial string from a room number and a PIN.
 */
package se.valtatix.android.otg.services

import java.text.NumberFormat
import se.valtatix.android.otg.contacts.ContactsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.valtatix.android.otg.features.conference.ConferenceHelper
import se.valtatix.android.otg.features.service.QueueItem
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.QueueDTO

/** The rules the services jobs rest on: finding a service by name or number, dialling into a room. */
@RunWith(RobolectricTestRunner::class)
class ServicesRulesTest : ContactsTab.Server() {
    @Test
    fun `a queue is found by a word of its title or by its number, nothing else`() {
        val queue = QueueItem(QueueDTO().apply {
            description = "Second line support"
            contact = ContactDTO().apply { fixed = NumberDTO().apply { number = "+4686000100" } }
        })
        // NumberFormat.getInstance() gives the default locale's format, and the same instance is
        // passed to each filter call.
        val format = NumberFormat.getInstance()
        // "supp" is the start of the word "support" in the description, so it matches on the
        // title.
        assertTrue(queue.filter("supp", format))
        // "6000100" is a run of digits inside "+4686000100", so the number alone matches.
        assertTrue(queue.filter("6000100", format))
        // "sales" appears in neither the description nor the number, so the filter must reject it.
        assertFalse(queue.filter("sales", format))
    }

    @Test
    fun `the dial-in number carries the PIN after two pauses`() {
        // Each comma in a dial string is a pause, so two commas sit between the number and the
        // PIN. The !! fails the test if the helper returns null.
        assertEquals("+4686000300,,1234", ConferenceHelper.getConferenceNumberWithPin("+4686000300", "1234")!!.number)
    }
}
