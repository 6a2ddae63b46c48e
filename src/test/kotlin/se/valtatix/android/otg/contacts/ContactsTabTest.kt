/*
 * Drives the colleagues tab through three test classes that all extend the ContactsTab.Server
 * base. The first reads the view model's grouped data and its search results. The second types
 * phone numbers in several written forms under a Swedish locale and expects each to find one
 * contact. The third taps a row's end and checks the call intent the activity starts. The search
 * tests collect searchResults into a local variable from a coroutine in the view model's scope and
 * poll it with waitFor, so each expected result is awaited rather than read once.
 */
package se.valtatix.android.otg.contacts

import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.settings.SettingsUi
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.features.contacts.ColleagueData
import se.valtatix.android.otg.features.contacts.ColleagueGroup
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.ktextensions.comparableSafeKey
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/** The colleagues tab lists the server's colleagues, contacts and favourites, and searches them. */
@RunWith(RobolectricTestRunner::class)
class ContactsTabTest : ContactsTab.Server() {

    companion object {
        /**
         * Picks the group whose key equals the given key or its comparableSafeKey() form and
         * returns its items as "first last" names. A missing group yields an empty list, and an
         * item that is not a ColleagueItem fails the cast.
         */
        fun names(groups: Map<RecyclerViewGroup, List<PresentableItem>>, key: String) =
            groups.entries.firstOrNull { it.key.key == key || it.key.key == key.comparableSafeKey() }?.value.orEmpty().map { (it as ColleagueItem).let { c -> "${c.firstName} ${c.lastName}" } }
    }

    @Test
    fun tabListsColleaguesContactsAndFavouritesAndSearches() {
        val main = ContactsTab.open()
        val vm = ContactsTab.viewModel(main)
        // The block yields null, so the wait goes on, until favourites and shared contacts both
        // have names and the other group holds exactly four colleagues.
        val shown = waitFor("all groups") {
            vm.data.value.takeIf { names(it, ColleagueData.favorites_key).isNotEmpty() && names(it, ColleagueData.shared_contacts_key).isNotEmpty() && names(it, ColleagueData.others_key).size == 4 }
        }
        assertEquals(listOf("Björn Dahl"), names(shown, ColleagueData.favorites_key))
        assertEquals(listOf("Erik Gran"), names(shown, ColleagueData.personal_contacts_key))
        // Sorted because only the set of names is asserted, not their order within the group.
        assertEquals(listOf("Frida Holm", "Gustav Ivarsson"), names(shown, ColleagueData.shared_contacts_key).sorted())

        // Holds the latest pair emitted by searchResults: the grouped matches and a flag that the
        // final assertion expects to be true for the empty state.
        var last: Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean>? = null
        vm.viewModelScope.launch { vm.searchResults.collect { last = it } }
        vm.onSearchTextChange("frida")
        // Waits until the results hold exactly one item across all groups, so a pending or wider
        // result does not pass.
        val found = waitFor("the search result") { last?.takeIf { r -> r.first.values.flatten().size == 1 } }
        assertEquals(listOf("Frida Holm"), found.first.values.flatten().map { (it as ColleagueItem).let { c -> "${c.firstName} ${c.lastName}" } })

        vm.onSearchTextChange("nobody-like-this")
        // A search with no match must both empty the groups map and set the flag.
        assertTrue("no match shows the empty state", waitFor("the empty result") { last?.takeIf { it.first.isEmpty() } }.second)
    }

    @Test
    fun departmentGroupAddedWhileTheGroupsAreReadJoinsTheNextRead() {
        SignedIn.start()
        val data = ColleagueData()
        data.addToExtensionGroups(ColleagueGroup("Sales", "Sales", false))
        // Adds a second group while the group list is being iterated. The assertion expects the
        // loop to finish, the group to be added once, and the next read to list both groups in
        // insertion order.
        data.extensionGroups.forEach { data.addToExtensionGroups(ColleagueGroup("Support", "Support", false)) }
        assertEquals(listOf("Sales", "Support"), data.extensionGroups.map { it.key })
    }
}

/**
 * A number typed in the search as people type it (a phone in Sweden), in national or international form, in one
 * piece or in groups, finds just its contact's E.164 number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sv-rSE")
class NumberSearchTest : ContactsTab.Server() {

    @Test
    fun typedNumberFindsJustItsContact() {
        val main = ContactsTab.open()
        val vm = ContactsTab.viewModel(main)
        var last: Pair<Map<RecyclerViewGroup, List<PresentableItem>>, Boolean>? = null
        vm.viewModelScope.launch { vm.searchResults.collect { last = it } }
        ContactsTab.click(main.getString(R.string.search))
        // Each pair is a typed form and the single first name it must find. Hyphens, spaces and
        // the +46 prefix are written forms that the search must still match.
        for ((typed, name) in listOf("070-999 00 02" to "Frida", "0709990002" to "Frida", "070-999 00 01" to "Erik", "+46 70-100 00 04" to "David")) {
            // Cleared before typing so that a result left from the previous number cannot satisfy
            // this wait.
            last = null
            ContactsTab.type(typed)
            // Passes only when all groups together hold exactly one item with that first name.
            waitFor("\"$typed\" to find just $name") { last?.first?.values?.flatten()?.map { (it as ColleagueItem).firstName }?.takeIf { it == listOf(name) } }
        }
    }
}

/** A contact's row shows its call button, which calls the contact's number. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SettingsUi.SCREEN)
class ContactRowCallTest : ContactsTab.Server() {

    @Test
    fun rowsCallButtonCallsTheContact() {
        // Builds the screen with the user's call method set to DIRECT. Under that setting the
        // row's call button is expected to start ACTION_CALL.
        val ui = SettingsUi { ValtatixApplication.userSettings.setCallMethod(ValtatixApplication.loggedInKey, UserSettings.CallMethod.DIRECT) }
        ui.main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_colleagues, null, ui.main)
        ui.pause()
        ui.clickRowEnd("Erik Gran")
        // The intent the activity started. If none was started this is null, and the next line
        // fails.
        val call = shadowOf(ui.main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // Only the ending of the number is checked, so the call URI's scheme and prefix are not
        // asserted.
        assertTrue(call.data.toString(), call.data.toString().endsWith("31990001"))
    }
}
