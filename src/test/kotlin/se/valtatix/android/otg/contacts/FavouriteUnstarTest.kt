/*
 * Unstars a contact on its card and waits for the server's favourites list to empty. It then goes
 * back and waits for the tab to drop its Favourites section.
 */
package se.valtatix.android.otg.contacts

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.services.texts
import se.valtatix.android.otg.touch
import se.valtatix.api.internal.util.RequestConfig

/** The card's star takes back the last favourite, and the tab shows no Favourites after Back (a tall screen shows every group). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class FavouriteUnstarTest : ContactsTab.Server() {

    @Test
    fun unstarringTheLastFavouriteEmptiesTheFavourites() {
        val (main, card) = ContactCardTest.openCard("Björn Dahl")
        touch(ContactsTab.shown(card.requireView(), "Favourite"))
        // Polls the API directly with blocking calls, so the server change is confirmed before the
        // UI is checked.
        waitFor("no favourites on the server") { ValtatixApplication.apiClient.getFavorites(RequestConfig(RequestConfig.RequestParam.ALL)).blockingGet().isEmpty() }

        main.onBackPressedDispatcher.onBackPressed()
        // Waits for the tab's own heading first, so the next check cannot pass merely because
        // another screen is still shown.
        waitFor("the colleagues tab") { "Colleagues by department" in texts(main.window.decorView) }
        waitFor("the Favourites section gone") { "Favourites" !in texts(main.window.decorView) }
    }
}
