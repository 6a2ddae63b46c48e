/*
 * Opens a call's details in the history tab, then opens the contact card for that call's extension
 * and contact. It taps the card's back arrow and expects the history tab's navigation host to be
 * back on the details route. The history list, the card and its arrow are awaited with waitFor
 * polls rather than read once.
 */
package se.valtatix.android.otg.history

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.valtatix.android.otg.R
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.history.HistoryFragment
import se.valtatix.android.otg.features.history.HistoryViewModel
import se.valtatix.android.otg.features.history.historydetail.HistoryDetailsViewModel
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.touch

/** Back from the contact card opened on a call's details (its avatar) shows the call's details again. */
@RunWith(RobolectricTestRunner::class)
class ContactCardBackTest : ContactsTab.Server() {
    @Test
    fun `back from the contact card returns to the call details`() {
        val main = ContactsTab.open().also { it.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_history, null, it) }
        val list = ContactsTab.routeViewModel<HistoryFragment, HistoryViewModel>(main, "history_screen")
        ContactsTab.waitFor("the history list") { list.callRecords.value.takeIf { it.isNotEmpty() } }
        val tab = ContactsTab.find<HistoryFragment>(main.supportFragmentManager)!!
        // Navigates straight to the details route of one call record instead of tapping the list.
        tab.navHostController!!.navigate("history_details_screen/callrecord-3")
        val call = ContactsTab.routeViewModel<HistoryFragment, HistoryDetailsViewModel>(main, "history_details_screen").callRecordItem!!
        NavigationUtils.openContactCard(call.extensionDTO, call.contact, main, null, main.navigationController)
        // The card is the newest fragment that is not the history tab and has a view.
        val card = ContactsTab.waitFor("the contact card") { main.supportFragmentManager.fragments.last().takeIf { it !is HistoryFragment && it.view != null } }.requireView()
        // The user taps the toolbar's back arrow, which is drawn with a size.
        ContactsTab.waitFor("the back arrow") { card.findViewById<View>(R.id.toolbar_back_button).takeIf { it.isShown && it.width > 0 } }
        // The tap goes to the area around the arrow rather than to the arrow view itself.
        touch(card.findViewById(R.id.toolbar_back_button_area))
        ContactsTab.pause()
        // The current destination reports the route template, not the concrete entity key used to
        // navigate.
        assertEquals("history_details_screen/{entityKey}", tab.navHostController!!.currentDestination?.route)
    }
}
