package se.valtatix.android.otg.services

import org.junit.Assert.assertEquals
import org.junit.Test
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.DepartmentComparator
import se.valtatix.android.otg.touchText

/** "Choose assignee", opened the first time from a swiped ticket, lists the ticket's members; a tap on one assigns the ticket and closes the sheet. */
class OmniAssigneeTest : ServiceScreens() {
    @Test
    fun `the first Choose assignee lists the ticket's members and a tap on one assigns the ticket and closes the sheet`() {
        open<OmniMainViewModel>("Tickets", "omni_main")
        swipeAside("Helga Jonsson")
        touchText("Assign to someone else")
        touchText("Cecilia Ek")
        waitFor { api.fetchTickets(0, 10, OmniMainFilter.all).any { it.key.key == "omniticket-100001" && it.assignee?.key == "extension-3" } }
        waitFor(5) { ContactsTab.roots().none { "Choose assignee" in texts(it) } }
    }
}

/** The assignee picker groups colleagues by department: those without one first, then the user's own, then by name. */
class OmniAssigneeDepartmentsTest : ServiceScreens() {
    @Test
    fun `the picker's departments keep their groups, the one without a name first, then the user's own, then by name`() {
        openServices()
        val own = ValtatixApplication.loggedInExtension!!.contact.department
        val groups = mapOf("Support" to 1, "" to 2, own to 3, "Finance" to 4).toSortedMap(DepartmentComparator())
        assertEquals(listOf("", own, "Finance", "Support"), groups.keys.toList())
        assertEquals(3, groups[own])
    }
}
