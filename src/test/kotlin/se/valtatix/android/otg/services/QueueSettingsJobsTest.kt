/*
 * Robolectric tests that drive the signed-in app's services tab into queue settings, ticket
 * screens and their pages, then check the result on the server through the app's API client as
 * well as on screen. ServiceScreens holds the shared steps. openServices builds the activity and
 * switches to the services tab. open and shown wait for a route on the PBXFragment's nav
 * controller and take the screen's view model from the current back stack entry. pushed waits for
 * a fragment put on top of the activity's fragment manager. Each test first calls openServices,
 * directly or through open, openQueueSettings or openClosedProfile, because that sets app and pbx,
 * which the other helpers read. Every wait goes through waitFor, which fails with an
 * AssertionError once its time runs out.
 */
package se.valtatix.android.otg.services

import se.valtatix.android.otg.chat.ChatApp
import android.view.View
import android.view.ViewGroup
import android.graphics.Rect
import android.widget.CheckBox
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.features.omni.ticket.OmniTicketViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.features.omni.ticketdetails.OmniTicketDetailsViewModel
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel
import se.valtatix.android.otg.features.queue.members.QueueMemberFragment
import se.valtatix.android.otg.features.queue.openhours.QueueOpenHoursFragment
import se.valtatix.android.otg.features.queue.openhours.event.QueueEventEditFragment
import se.valtatix.android.otg.features.queue.openhours.event.QueueEventsFragment
import se.valtatix.android.otg.features.queue.overview.info.QueueSettingsViewModel
import se.valtatix.android.otg.features.queue.overview.info.strategy.QueueCallStrategyFragment
import se.valtatix.android.otg.features.queue.overview.info.waitingmusic.QueueWaitingMusicFragment
import se.valtatix.android.otg.features.queue.welcoming.QueueWelcomingFragment
import se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.QueueWelcomingProfileNotAvaliableFragment
import se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.numberpicker.QueueForwardCallsFragment
import se.valtatix.android.otg.features.service.PBXFragment
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.android.otg.settings.SettingsUi
import se.valtatix.android.otg.shared.fragments.SelectUserFragment
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView
import se.valtatix.android.otg.shared.view.btn.ValtatixBtn
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchNode
import se.valtatix.android.otg.touchText
import se.valtatix.android.otg.touchWord
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.dto.CalendarDTO
import se.valtatix.api.internal.dto.OmniInternalNoteDTO
import se.valtatix.api.internal.dto.OmniTicketDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.OmniTicketEntityKey
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** As waitUntil, with bounded looper steps: these screens keep an endless animation running. */
fun waitFor(seconds: Int = 60, condition: () -> Boolean) {
    // Twenty rounds of 50 ms make up about one second of sleep, so the default gives 1200 rounds.
    // The condition is checked right after each idle, so a condition that already holds returns
    // after one idle and no sleep.
    repeat(seconds * 20) {
        SettingsUi.idle()
        if (condition()) return
        Thread.sleep(50)
    }
    // Reached only when no round saw the condition hold; for example, waitFor(5) fails with
    // "condition not met in 5 s".
    throw AssertionError("condition not met in $seconds s")
}

/** The services tab of the signed-in app on a tall screen, each test in its own class (and JVM: the app keeps statics). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
abstract class ServiceScreens : ContactsTab.Server() {
    /**
     * Set only by openServices. close checks isInitialized, so a test that fails before opening
     * the tab gets no second error from teardown.
     */
    private lateinit var app: ActivityController<MainActivity>
    val main get() = app.get()
    /**
     * Set at the end of openServices; shown, open and openQueueSettings read its navHostController
     * with !!, so they need openServices to have run.
     */
    lateinit var pbx: PBXFragment
    val api get() = ValtatixApplication.apiClient
    /**
     * Passed to each server fetch the tests use to check what a screen changed.
     */
    val all = RequestConfig(RequestConfig.RequestParam.ALL)

    /** Ends the app, so that no endless animation keeps a frame pending. */
    @After
    fun close() {
        // The activity is taken through pause, stop and destroy in lifecycle order, then the UI
        // gets 20 idle rounds before the next test class starts.
        if (::app.isInitialized) app.pause().stop().destroy()
        repeat(20) { SettingsUi.idle() }
    }

    /** Clicks the row of the services list and waits for the route it opens; the view model of that screen. */
    inline fun <reified T : ViewModel> open(row: String, route: String): T {
        // Every call builds a fresh activity, so open is the first step of a test, never a later
        // one.
        openServices()
        touchText(row)
        // The route is matched as a prefix, so "omni_ticket/" also matches a route that carries a
        // ticket key after the slash.
        return shown(route)
    }

    fun openServices() {
        SignedIn.start()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_services, null, main)
        // shown and open later read navHostController!! and currentBackStackEntry!!, so this waits
        // until both exist.
        waitFor { main.supportFragmentManager.fragments.any { it is PBXFragment && it.navHostController?.currentBackStackEntry != null } }
        // texts reads compose semantics, so this waits for the list row to be composed and for the
        // logged-in extension to be known.
        waitFor { texts(main.window.decorView).contains("Support") && ValtatixApplication.loggedInExtension != null }
        // single() fails if no PBXFragment, or more than one, is attached.
        pbx = main.supportFragmentManager.fragments.filterIsInstance<PBXFragment>().single()
    }

    /** Waits for the route; the view model its screen made. */
    inline fun <reified T : ViewModel> shown(route: String): T {
        // A null destination or route makes the comparison false, so the poll keeps going instead
        // of throwing.
        waitFor { pbx.navHostController!!.currentDestination?.route?.startsWith(route) == true }
        SettingsUi.idle()
        // With the back stack entry as owner, the provider returns the view model stored for that
        // entry, or creates one if none exists yet.
        return ViewModelProvider(pbx.navHostController!!.currentBackStackEntry!!)[T::class.java]
    }

    /** Waits until the fragment on top is of the class and has its view. */
    fun <T : Fragment> pushed(cls: Class<T>): T {
        // An empty fragment list gives null from lastOrNull, and null == true is false, so waiting
        // goes on.
        waitFor { main.supportFragmentManager.fragments.lastOrNull()?.let { cls.isInstance(it) && it.view != null } == true }
        // cast throws if another fragment replaced the top one between the wait and this read.
        return cls.cast(main.supportFragmentManager.fragments.last())
    }

    /** A finger drawn from the right edge of the row showing [text] most of the way to its left. */
    fun swipeAside(text: String) {
        waitFor { texts(main.window.decorView).contains(text) }
        // The y is the centre of the first semantics node listing the text, in window pixels.
        val y = nodes(main.window.decorView).first { it.texts().contains(text) }.boundsInWindow.center.y
        // Every call here passes x as a fraction of the window's width and y in pixels, so this
        // moves the finger leftward over 80% of the width at the row's height.
        drag(0.9f to y, 0.1f to y)
    }

    /** A finger drawn over the window, as [se.valtatix.android.otg.drag]. */
    fun drag(from: Pair<Float, Float>, to: Pair<Float, Float>, hold: Int = 0) = se.valtatix.android.otg.drag(main.window.decorView, from, to, hold)

    /** The views under [root] that show [word] as their text (or, by [flag], their content description). */
    fun showing(root: View, word: String, flag: Int = View.FIND_VIEWS_WITH_TEXT): List<View> = ArrayList<View>().also { root.findViewsWithText(it, word, flag) }

    /** The clickable row around the text view showing the text. */
    fun row(v: View, text: String): View? = when {
        // The text must match exactly. The walk starts at the text view itself and goes up to the
        // first view with a click listener. first throws if no view up to the root has one, since
        // the sequence stops where the parent is not a View.
        v is TextView && v.text.toString() == text -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }
        // Depth-first in child order: the first matching row found wins.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { row(v.getChildAt(it), text) }
        else -> null
    }

    /** The queue's settings screen, opened from the queue screen's settings action. */
    fun openQueueSettings() {
        val vm = open<QueueMainViewModel>("Support", "queue_main_screen")
        // The navigation below only happens after the queue has been fetched.
        waitFor { vm.queue.value.fetched }
        // Navigates the nav controller straight to the settings route for "queue-1"; no button is
        // tapped.
        pbx.navHostController!!.navigate("queue_settings_screen/queue-1")
    }

    /** The page of the welcome message's closed profile, opened from the queue settings. */
    fun openClosedProfile(): View {
        openQueueSettings()
        val list = openSetting("Welcome message", QueueWelcomingFragment::class.java).requireView().findViewById<ListView>(R.id.activity_queue_welcoming_list)
        // Waits for the list to show both rows; the second row, index 1, is the one tapped.
        waitFor { list.childCount == 2 }
        touch(list.getChildAt(1))
        return pushed(QueueWelcomingProfileNotAvaliableFragment::class.java).requireView()
    }

    /** Taps the row of the queue settings, shown again after Back from a page. */
    fun <T : Fragment> openSetting(row: String, page: Class<T>): T {
        waitFor { texts(main.window.decorView).contains(row) }
        // The statistics row does nothing until the queue's statistics have come.
        waitFor { shown<QueueSettingsViewModel>("queue_settings_screen").statisticsSummary.value != null }
        touchText(row)
        // Returns the page fragment once it is on top and has its view, so callers can call
        // requireView at once.
        return pushed(page)
    }
}

class QueueOpenHoursJobsTest : ServiceScreens() {
    @Test
    fun `opening hours change a day on the server and lead to the calendar events, where one added is deleted`() {
        openQueueSettings()
        val hours = openSetting("Opening hours", QueueOpenHoursFragment::class.java)
        // setOpeningHours is called only after the fragment holds the calendar.
        waitFor { hours.calendar != null }
        // The day's hours are set through the fragment's own method, not by tapping time pickers.
        hours.setOpeningHours(CalendarDTO.WeekDay.SATURDAY, "10:00", "14:00")
        // Polls the server's calendar, not the screen, until Saturday opens at 10:00.
        waitFor { calendar().openingHours[CalendarDTO.WeekDay.SATURDAY]?.open == "10:00" }
        touch(hours.requireView().findViewById<ValtatixTitleValueView>(R.id.queue_opening_hours_other_events).container)
        // single() fails if any other view under the page also contains "Add".
        touch(showing(pushed(QueueEventsFragment::class.java).requireView(), "Add").single()) // by the word on the button
        touchWord(pushed(QueueEventEditFragment::class.java).requireView(), "Save")
        // After Save the events list is on top again; its recycler view is looked up once and
        // checked below.
        val list = pushed(QueueEventsFragment::class.java).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The server must hold exactly one event and the list must be visible with exactly one row
        // before that row is tapped.
        waitFor { calendar().events.size == 1 && list.isShown && list.childCount == 1 }
        touch(list.getChildAt(0))
        touchWord(pushed(QueueEventEditFragment::class.java).requireView(), "Delete")
        // The page is looked up again on each round, and the empty list counts as done only when
        // its recycler view is no longer shown.
        waitFor { calendar().events.isEmpty() && !pushed(QueueEventsFragment::class.java).requireView().findViewById<View>(R.id.recycler_view).isShown }
    }

    /**
     * Reads the calendar of "queue-1" from the server and blocks until the single result arrives.
     */
    private fun calendar() = api.getCalendar(all, QueueEntityKey.fromString("queue-1"), false).blockingGet()
}

class OmniTicketJobsTest : ServiceScreens() {
    @Test
    fun `a ticket shows its conversation, adds an internal note and an SMS, and is closed from the top bar and, opened again, reopened`() {
        val tickets = open<OmniMainViewModel>("Tickets", "omni_main")
        // Exactly one ticket must pass the screen's filter before its title is tapped.
        waitFor { tickets.filteredTickets.value.size == 1 }
        touchText(tickets.filteredTickets.value.single().title)
        waitFor { texts(main.window.decorView).contains("Customer calls about invoice 4711.") }
        val vm = shown<OmniTicketViewModel>("omni_ticket/")
        // The internal note is written through the view model: the input text is set, then
        // addInternalNote is called.
        vm.onInputTextChange(TextFieldValue("Sent a copy"))
        vm.addInternalNote()
        // The second text goes out by tapping Send on screen, with the input set the same way.
        vm.onInputTextChange(TextFieldValue("A copy is on its way"))
        touchText("Send")
        val sent = listOf("Sent a copy", "A copy is on its way")
        waitFor { texts(main.window.decorView).containsAll(sent) }
        // Both texts must come back among the messages of the ticket's internal-note events on the
        // server; other event types map to null and are ignored.
        waitFor { api.fetchOmniTicketEvents(OmniTicketEntityKey.fromString("omniticket-100001")).map { (it as? OmniInternalNoteDTO)?.message }.containsAll(sent) }

        // The ticket is mine and its conversation is going on: the top bar's icon offers to close it.
        // The top bar's icon, by its word (the bar comes after the page, whose own button also says "Settings").
        val ticketMenu = { touchNode { w -> nodes(w).lastOrNull { "Settings" in it.texts() } } }
        // single() fails if the ticket is missing from the first ten, or listed twice.
        val state = { api.fetchTickets(0, 10, OmniMainFilter.all).single { it.key.key == "omniticket-100001" }.state }
        ticketMenu()
        touchText("Close ticket")
        waitFor { state() == OmniTicketDTO.TicketState.CLOSED }

        // Opened again from All, its icon still offers to reopen it.
        touchText("Back")
        // The All filter lists the closed ticket again, and it is reopened by tapping its
        // visitor's name.
        touchText("All")
        touchText("Helga Jonsson")
        ticketMenu()
        touchText("Reopen ticket")
        waitFor { state() == OmniTicketDTO.TicketState.OPEN }
    }
}

class OmniTicketDetailsJobsTest : ServiceScreens() {
    @Test
    fun `ticket details list the visitor's other tickets and add a member`() {
        open<OmniMainViewModel>("Tickets", "omni_main")
        // The details screen is reached by its route with the ticket key, not by a tap.
        pbx.navHostController!!.navigate("omni_ticket_details/omniticket-100001")
        val vm = shown<OmniTicketDetailsViewModel>("omni_ticket_details")
        // The related list must be exactly one ticket, "omniticket-100003".
        waitFor { vm.relatedTickets.value.map { it.ticket.key.key } == listOf("omniticket-100003") }
        vm.addMembers(listOf(ExtensionEntityKey.fromString("extension-2")), ExtensionPickerData())
        // The ticket is read back as the single related ticket of "omniticket-100003". The added
        // extension is expected last, after the two members it already had.
        waitFor { api.fetchRelatedTickets(OmniTicketEntityKey.fromString("omniticket-100003"), 0).single().members.map { it.key } == listOf("extension-1", "extension-3", "extension-2") }
    }
}

class QueueSettingsJobsTest : ServiceScreens() {
    @Test
    fun `the queue settings open each of their pages`() {
        openQueueSettings()
        // Each row's page is opened and then popped at once, so the next openSetting starts from
        // the settings screen again.
        for ((row, page) in listOf(
            "Welcome message" to QueueWelcomingFragment::class.java,
            "Waiting sound" to QueueWaitingMusicFragment::class.java,
            "Members" to QueueMemberFragment::class.java,
            "Opening hours" to QueueOpenHoursFragment::class.java,
            "Call strategy" to QueueCallStrategyFragment::class.java,
            "Statistics" to StatisticsFragment::class.java,
        )) {
            openSetting(row, page)
            main.supportFragmentManager.popBackStackImmediate()
        }
        // After the last pop, the settings screen must be showing again.
        waitFor { "Call strategy" in texts(main.window.decorView) }
    }
}

class QueueForwardingJobsTest : ServiceScreens() {
    @Test
    fun `a closed profile of the welcome message forwards its calls to a colleague picked from the list`() {
        touch(openClosedProfile().findViewById(R.id.song_or_number_container))
        val picker = pushed(QueueForwardCallsFragment::class.java)
        // The row is first found, then found again for the tap after the clock moves, since row
        // searches the view tree anew on each call.
        waitFor { row(picker.requireView(), "Björn Dahl") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        touch(row(picker.requireView(), "Björn Dahl")!!)
        // Passes once the server's "Closed" profile forwards calls unconditionally to the picked
        // colleague's number.
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).profiles.first { it.description == "Closed" }.callForwarding.unconditionalRedirect.forwardingNumber.number == "+4686000002" }
    }
}

class OmniAssignJobsTest : ServiceScreens() {
    @Test
    fun `an unassigned ticket swiped aside is assigned to me`() {
        open<OmniMainViewModel>("Tickets", "omni_main")
        // Switches the list to unassigned tickets, where the swiped row is.
        touchText("Unassigned")
        swipeAside("Ivar Karlsson")
        touchText("Assign to me")
        // The ticket must now be among the first ten that the server returns for the mine filter.
        waitFor { api.fetchTickets(0, 10, OmniMainFilter.mine).any { it.key.key == "omniticket-100002" } }
    }
}

/** The page of the closed profile, made again by the system (as on rotation), shows the same profile. */
class QueueClosedProfileRecreatedJobsTest : ServiceScreens() {
    @Test
    fun `a closed profile of the welcome message shows its profile again when the activity is recreated`() {
        openClosedProfile()
        // The activity is made again, as on rotation; the wait below needs the profile page back
        // on top and resumed.
        main.recreate()
        waitFor { main.supportFragmentManager.fragments.lastOrNull()?.let { it is QueueWelcomingProfileNotAvaliableFragment && it.isResumed } == true }
        // The page rebuilt by the system must still show the profile's "Closed" text.
        assertTrue(showing(main.supportFragmentManager.fragments.last().requireView(), "Closed").isNotEmpty())
    }
}

class QueueClosedSoundJobsTest : ServiceScreens() {
    @Test
    fun `a closed profile of the welcome message plays a sound picked from the list and hangs up`() {
        touch(openClosedProfile().findViewById(R.id.play_container))
        val sounds = pushed(QueueWaitingMusicFragment::class.java).requireView().findViewById<ListView>(R.id.listView)
        // The adapter is searched rather than the list's children, since the list may not have
        // made a view for every row yet.
        waitFor { (0 until sounds.adapter.count).any { (sounds.adapter.getItem(it) as SoundDTO).description == "We are closed" } }
        // getChildAt counts only rows on screen, so the adapter position is made relative to the
        // first visible row. For example, item 5 with first visible position 3 is child 2.
        touch(sounds.getChildAt((0 until sounds.adapter.count).first { (sounds.adapter.getItem(it) as SoundDTO).description == "We are closed" } - sounds.firstVisiblePosition))
        // The safe calls let a profile with no sound yet read as null, so the poll keeps going.
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).profiles.first { it.description == "Closed" }.preReferSound?.key?.key == "usersound-2" }
    }
}

/** A phone's screen, on which the call strategy page scrolls. */
@Config(qualifiers = "w411dp-h891dp")
class QueueCallStrategyJobsTest : ServiceScreens() {
    @Test
    fun `the call strategy picked on its page is what the queue settings show, the page scrolled to its end closed by Back`() {
        openQueueSettings()
        val page = openSetting("Call strategy", QueueCallStrategyFragment::class.java).requireView()
        val options = page.findViewById<ViewGroup>(R.id.dotsContainer)
        waitFor { options.childCount > 0 }
        // A finger scrolls the page to its end, where Fewest calls shows; its top bar's Back stays on screen.
        val height = main.window.decorView.height
        // Drags from 70% to 20% of the window's height, pressing for 10 steps, to scroll the page
        // to its end.
        drag(0.5f to height * 0.7f, 0.5f to height * 0.2f, hold = 10)
        // The option is found by its title text, and its Activate button's inner button is tapped.
        touch((0 until options.childCount).map { options.getChildAt(it) }.first { it.findViewById<TextView>(R.id.call_strategy_title).text.toString() == "Fewest calls" }
            .findViewById<ValtatixBtn>(R.id.btn_activate).btn)
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).queueCallStrategy == QueueDTO.QueueCallStrategy.FEWEST_CALLS }
        touchWord(page, "Back")
        // Back has closed the page once its view is no longer attached to the window.
        waitFor { !page.isAttachedToWindow }
        waitFor { "Fewest calls" in texts(main.window.decorView) }
    }
}

/** A phone's screen: a press on a call strategy's Activate, slid off the button before the finger lifts, picks nothing. */
@Config(qualifiers = "w411dp-h891dp")
class QueueCallStrategySlideOffJobsTest : ServiceScreens() {
    @Test
    fun `a press on Activate slid off the button picks no call strategy, a tap then picks it`() {
        openQueueSettings()
        val page = openSetting("Call strategy", QueueCallStrategyFragment::class.java).requireView()
        val options = page.findViewById<ViewGroup>(R.id.dotsContainer)
        waitFor { options.childCount > 0 }
        // The server's strategy before any press, compared after the slide-off and after the real
        // tap.
        val before = api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).queueCallStrategy
        // The first option whose Activate button is on screen.
        val btn = (0 until options.childCount).map { options.getChildAt(it).findViewById<ValtatixBtn>(R.id.btn_activate).btn }.first { it.isShown }
        // windowPosition returns the button's window x at index 0 and y at index 1.
        val at = windowPosition(btn)
        val y = at[1] + btn.height / 2f
        // The finger goes down on the button's middle, slides sideways past its end and lifts there.
        drag((at[0] + btn.width / 2f) / main.window.decorView.width to y, 0.99f to y)
        // A fixed wait of about 2 s: the check is that nothing changes, which a poll for a
        // condition cannot prove.
        repeat(40) { SettingsUi.idle(); Thread.sleep(50) }
        assertEquals(before, api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).queueCallStrategy)
        touch(btn)
        // The earlier tap lands on the same button, now lifted on it, and must change the
        // strategy.
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).queueCallStrategy != before }
    }
}

class QueueRenameJobsTest : ServiceScreens() {
    @Test
    fun `a queue renamed on its settings page shows its new name on the Name card`() {
        openQueueSettings()
        waitFor { "Support" in texts(main.window.decorView) }
        touchText("Name")
        var field: SemanticsNode? = null
        // Takes the first semantics node offering SetText across every root that ContactsTab.roots
        // returns, and keeps it in field for the next line.
        waitFor { ContactsTab.roots().firstNotNullOfOrNull { w -> nodes(w).firstOrNull { SemanticsActions.SetText in it.config } }.also { field = it } != null }
        // The new name is set by invoking the node's SetText action directly, not by typing.
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Helpdesk"))
        touchText("Save")
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).description == "Helpdesk" }
        // The new name must show on screen within 5 s of reaching the server.
        waitFor(5) { "Helpdesk" in texts(main.window.decorView) }
    }
}

class QueueMembersJobsTest : ServiceScreens() {
    @Test
    fun `a member is removed from the queue by the delete icon of the member's row, and so is one added in the app`() {
        openQueueSettings()
        val page = openSetting("Members", QueueMemberFragment::class.java).requireView()
        // The member screen gets a new view when the picker closes, so its list is looked up on each check.
        val member = { name: String -> pushed(QueueMemberFragment::class.java).requireView().findViewById<RecyclerView>(R.id.activity_queue_members_list).children.firstOrNull { showing(it, name).isNotEmpty() } }
        waitFor { member("Cecilia Ek") != null }
        // single() needs exactly one view in that row containing "Remove".
        touch(showing(member("Cecilia Ek")!!, "Remove").single())
        // Removal counts only once the server's member list no longer has extension-3.
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).queueMembers.none { it.extensionKey.key == "extension-3" } }
        waitFor { member("Cecilia Ek") == null }

        ChatApp.colleaguesFetched() // the picker returns only colleagues the app holds
        // The Add control is found by content description, not by its text.
        touch(showing(page, "Add", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).single())
        val pick = pushed(SelectUserFragment::class.java).requireView()
        waitFor { row(pick, "David Falk") != null }
        touch(row(pick, "David Falk")!!)
        // The clock moves a second forward between picking and waiting for Save.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // Save turns active once someone is picked.
        waitFor { pick.findViewById<View>(R.id.toolbar_right_text).isEnabled }
        touch(pick.findViewById(R.id.toolbar_right_text))
        waitFor { member("David Falk") != null }
        touch(showing(member("David Falk")!!, "Remove").single())
        // The member added in the app is then removed the same way, here checked as extension-4.
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).queueMembers.none { it.extensionKey.key == "extension-4" } }
        waitFor { member("David Falk") == null }
    }
}

/** A phone's screen, on which the statistics cards scroll. */
@Config(qualifiers = "w411dp-h891dp")
class QueueStatisticsJobsTest : ServiceScreens() {
    @Test
    fun `the second service level, scrolled to, is starred for the queue's widget`() {
        openQueueSettings()
        val page = openSetting("Statistics", StatisticsFragment::class.java).requireView()
        // Its card reads "Service level" with the two minutes it counts.
        val card = showing(page, "Service level").map { it.parent as View }.single { showing(it, "2m").isNotEmpty() }
        // The star is the only view in the card with the "Add a widget" content description, cast
        // to a CheckBox so isChecked can be read.
        val star = showing(card, "Add a widget", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).single() as CheckBox
        val shown = Rect()
        val height = main.window.decorView.height
        // At most five scrolls, each only while the star is either not visible at all or cut off,
        // that is, its visible height is less than its full height.
        repeat(5) { if (!star.getGlobalVisibleRect(shown) || shown.height() < star.height) drag(0.5f to height * 0.7f, 0.5f to height * 0.3f, hold = 10) }
        touch(star)
        // Checked right after the tap, with no wait.
        assertTrue(star.isChecked)
    }
}
