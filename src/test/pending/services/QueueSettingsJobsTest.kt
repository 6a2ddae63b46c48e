// Draft, not compiled: the whole ServicesJobsTest with H2, H3, H4, I5, I6 (each passed in class runs at 12:55
// except I2/I5 timing); the last version's JVM exited at start (cause not found). Replace services/ServicesJobsTest.kt with it to go on.
package se.valtatix.android.otg.services

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.activity.MainActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.ivr.model.ReferViewModel
import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel
import se.valtatix.android.otg.features.service.PBXFragment
import se.valtatix.android.otg.features.videoconference.LobbyActivity
import se.valtatix.android.otg.module.profile.ProfileSettingsFragment
import se.valtatix.android.otg.module.profile.content.ProfileSettingsView
import se.valtatix.android.otg.settings.SettingsUi
import se.valtatix.android.otg.features.queue.members.QueueMemberFragment
import se.valtatix.android.otg.features.queue.openhours.QueueOpenHoursFragment
import se.valtatix.android.otg.features.queue.openhours.event.QueueEventsFragment
import se.valtatix.android.otg.features.queue.overview.info.strategy.QueueCallStrategyFragment
import se.valtatix.android.otg.features.queue.overview.info.waitingmusic.QueueWaitingMusicFragment
import se.valtatix.android.otg.features.queue.welcoming.QueueWelcomingFragment
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.api.internal.dto.CalendarDTO
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.text.input.TextFieldValue
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import se.valtatix.android.otg.features.omni.ticket.OmniTicketViewModel
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerData
import se.valtatix.android.otg.features.omni.ticketdetails.OmniTicketDetailsViewModel
import se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.QueueWelcomingProfileNotAvaliableFragment
import se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.numberpicker.QueueForwardCallsFragment
import se.valtatix.api.internal.dto.OmniInternalNoteDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.OmniTicketEntityKey
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.entity.ReferEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** Set while a screen with an endless animation shows: the looper's own idle() would never end then. */
var endless = false

fun idle() = if (endless) SettingsUi.idle() else shadowOf(Looper.getMainLooper()).idle()

/** Polls the main looper (giving the I/O threads time) until the condition holds. */
fun waitUntil(seconds: Int = 60, condition: () -> Boolean) {
    repeat(seconds * 20) {
        idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not met in $seconds s")
}

/** The semantics nodes of every compose view under the root. */
fun nodes(root: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun collect(node: SemanticsNode) { out += node; node.children.forEach(::collect) }
    fun walk(v: View) {
        if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun texts(root: View): List<String> = nodes(root).flatMap { it.texts() }

/** Clicks the nearest clickable ancestor of the node showing the text, or taps the text where none is. */
fun click(root: View, text: String) {
    val shown = nodes(root).first { n -> n.texts().any { it == text } }
    val node = generateSequence(shown) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
    if (node != null) node.config[SemanticsActions.OnClick].action!!.invoke()
    else {
        waitUntil { shown.boundsInWindow.width > 0 }
        val at = shown.boundsInWindow.center
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at.x, at.y, 0))
            idle()
        }
    }
    idle()
}

/** A tall screen, so that the lazy lists compose every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ServicesJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() { SignedIn.server }
    }

    private lateinit var app: ActivityController<MainActivity>
    private val main get() = app.get()

    /** Ends the app, so that no endless animation keeps a frame pending for the next test. */
    @After
    fun close() {
        if (::app.isInitialized) app.pause().stop().destroy()
        repeat(20) { SettingsUi.idle() }
        endless = false
    }

    private fun openServices(): PBXFragment {
        SignedIn.start()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_services, null, main)
        waitUntil { main.supportFragmentManager.fragments.any { it is PBXFragment && it.navHostController?.currentBackStackEntry != null } }
        waitUntil { texts(main.window.decorView).contains("Support") && ValtatixApplication.loggedInExtension != null }
        return main.supportFragmentManager.fragments.filterIsInstance<PBXFragment>().single()
    }

    private lateinit var pbx: PBXFragment
    private val api get() = ValtatixApplication.apiClient
    private val all = RequestConfig(RequestConfig.RequestParam.ALL)

    /** Clicks the row and waits for the route it opens; the view model of that screen. */
    private inline fun <reified T : ViewModel> open(row: String, route: String): T {
        pbx = openServices()
        click(main.window.decorView, row)
        return shown(route)
    }

    /** Waits for the route; the view model its screen made. */
    private inline fun <reified T : ViewModel> shown(route: String): T {
        waitUntil { pbx.navHostController!!.currentDestination?.route?.startsWith(route) == true }
        idle()
        return ViewModelProvider(pbx.navHostController!!.currentBackStackEntry!!)[T::class.java]
    }

    /** The clickable row around the text view showing the text. */
    private fun row(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() }
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { row(v.getChildAt(it), text) }
        else -> null
    }

    private fun <T : View> find(v: View, cls: Class<T>): T? = when {
        cls.isInstance(v) -> cls.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), cls) }
        else -> null
    }

    /** Waits until the fragment on top is of the class and has its view. */
    private fun <T : Fragment> pushed(cls: Class<T>): T {
        waitUntil { main.supportFragmentManager.fragments.lastOrNull()?.let { cls.isInstance(it) && it.view != null } == true }
        return cls.cast(main.supportFragmentManager.fragments.last())
    }

    @Test
    fun `I1 the services tab lists the queues, IVRs and conferences of the PBX`() {
        openServices()
        waitUntil { texts(main.window.decorView).containsAll(listOf("Support", "Switchboard menu", "Monday stand-up", "Web chat")) }
    }

    @Test
    fun `H1 a queue shows its calls and statistics, logs the user out and marks a call handled`() {
        val vm = open<QueueMainViewModel>("Support", "queue_main_screen")
        waitUntil { vm.queue.value.fetched && vm.callRecordDtos.value.size == 2 && vm.queueStatisticsSummary.value != null }
        assertTrue(vm.isCurrentUserLoggedInToQueue())

        vm.loginSwitched(false)
        waitUntil { !vm.loginLoading.value }
        val queue = api.fetchQueue(all, QueueEntityKey.fromString("queue-1"))
        assertFalse(queue.queueMembers.first { it.extensionKey == ValtatixApplication.loggedInKey }.loggedIn)

        val record = vm.callRecordDtos.value.first()
        vm.addCallAction(record)
        waitUntil { vm.callRecordDtos.value.first { it.key == record.key }.actions.orEmpty().isNotEmpty() }
    }

    @Test
    fun `I2 an IVR switches to another profile and keeps it`() {
        val vm = open<ReferViewModel>("Switchboard menu", "refer_screen")
        waitUntil { texts(main.window.decorView).any { it.startsWith("Day") } }
        click(main.window.decorView, texts(main.window.decorView).first { it.startsWith("Day") })
        val view = find(pushed(ProfileSettingsFragment::class.java).requireView(), ProfileSettingsView::class.java)!!
        view.activateProfile(vm.refer.value.referDTO.profiles.first { it.description == "Night" }, null)
        waitUntil { api.fetchSimpleRefer(all, ReferEntityKey.fromString("refer-1")).activeProfile.description == "Night" }
    }

    @Test
    fun `I3 a conference room opens its meeting lobby with the room's meeting code`() {
        openServices()
        click(main.window.decorView, "Monday stand-up")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LobbyActivity::class.java.name, started.component!!.className)
        assertEquals("123456789", started.getStringExtra("MeetingCode"))
    }

    @Test
    fun `I4 the ticket list shows my tickets, the unassigned ones, and assigns one to me`() {
        val vm = open<OmniMainViewModel>("Tickets", "omni_main")
        waitUntil { vm.filteredTickets.value.map { it.ticket.visitorDetails.firstName } == listOf("Helga") }
        vm.onFilterChanged(OmniMainFilter.unassigned)
        waitUntil { vm.filteredTickets.value.map { it.ticket.visitorDetails.firstName } == listOf("Ivar") }
        val ticket = vm.filteredTickets.value.single().ticket
        vm.requestChangeAssignee(ValtatixApplication.loggedInExtension, ticket)
        waitUntil { ticket.assignee != null }
        vm.onFilterChanged(OmniMainFilter.mine, clearCache = true)
        waitUntil { vm.filteredTickets.value.size == 2 }
    }

    /** The queue's settings screen, opened from the queue screen's settings action. */
    private fun openQueueSettings() {
        val vm = open<QueueMainViewModel>("Support", "queue_main_screen")
        waitUntil { vm.queue.value.fetched }
        endless = true
        pbx.navHostController!!.navigate("queue_settings_screen/queue-1")
    }

    /** Taps the row of the queue settings (shown again: back from a page shows the services list). */
    private fun <T : Fragment> openSetting(row: String, page: Class<T>): T {
        waitUntil { pbx.navHostController!!.currentDestination != null }
        if (pbx.navHostController!!.currentDestination!!.route?.startsWith("queue_settings_screen") != true)
            pbx.navHostController!!.navigate("queue_settings_screen/queue-1")
        waitUntil { texts(main.window.decorView).contains(row) }
        click(main.window.decorView, row)
        return pushed(page)
    }

    @Test
    fun `H2 the queue settings open each of their pages`() {
        openQueueSettings()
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
    }

    @Test
    fun `H3 opening hours change a day on the server and lead to the calendar events`() {
        openQueueSettings()
        val hours = openSetting("Opening hours", QueueOpenHoursFragment::class.java)
        waitUntil { hours.calendar != null }
        hours.setOpeningHours(CalendarDTO.WeekDay.SATURDAY, "10:00", "14:00")
        waitUntil { api.getCalendar(all, QueueEntityKey.fromString("queue-1"), false).blockingGet().openingHours[CalendarDTO.WeekDay.SATURDAY]?.open == "10:00" }
        hours.requireView().findViewById<ValtatixTitleValueView>(R.id.queue_opening_hours_other_events).container.performClick()
        pushed(QueueEventsFragment::class.java)
    }

    @Test
    fun `H4 a closed profile of the welcome message forwards its calls to a colleague picked from the list`() {
        openQueueSettings()
        val list = openSetting("Welcome message", QueueWelcomingFragment::class.java).requireView().findViewById<ListView>(R.id.activity_queue_welcoming_list)
        waitUntil { list.adapter.count == 2 }
        list.performItemClick(null, 1, 0)
        pushed(QueueWelcomingProfileNotAvaliableFragment::class.java).requireView().findViewById<View>(R.id.song_or_number_container).performClick()
        val picker = pushed(QueueForwardCallsFragment::class.java)
        waitUntil { row(picker.requireView(), "Björn Dahl") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row(picker.requireView(), "Björn Dahl")!!.performClick()
        waitUntil { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).profiles.first { it.description == "Closed" }.callForwarding.unconditionalRedirect.forwardingNumber.number == "+4686000002" }
    }

    @Test
    fun `I5 a ticket shows its conversation and adds an internal note and an SMS`() {
        endless = true // the ticket screens' pulsing dots
        val tickets = open<OmniMainViewModel>("Tickets", "omni_main")
        waitUntil { tickets.filteredTickets.value.size == 1 }
        click(main.window.decorView, tickets.filteredTickets.value.single().title)
        waitUntil { texts(main.window.decorView).contains("Customer calls about invoice 4711.") }
        val vm = shown<OmniTicketViewModel>("omni_ticket/")
        vm.onInputTextChange(TextFieldValue("Sent a copy"))
        vm.addInternalNote()
        vm.onInputTextChange(TextFieldValue("A copy is on its way"))
        vm.sendSMS()
        val sent = listOf("Sent a copy", "A copy is on its way")
        waitUntil { texts(main.window.decorView).containsAll(sent) }
        waitUntil { api.fetchOmniTicketEvents(OmniTicketEntityKey.fromString("omniticket-100001")).map { (it as? OmniInternalNoteDTO)?.message }.containsAll(sent) }
    }

    @Test
    fun `I6 ticket details list the visitor's other tickets and add a member`() {
        endless = true // the ticket screens' pulsing dots
        open<OmniMainViewModel>("Tickets", "omni_main")
        pbx.navHostController!!.navigate("omni_ticket_details/omniticket-100001")
        val vm = shown<OmniTicketDetailsViewModel>("omni_ticket_details")
        waitUntil { vm.relatedTickets.value.map { it.ticket.key.key } == listOf("omniticket-100003") }
        vm.addMembers(listOf(ExtensionEntityKey.fromString("extension-2")), ExtensionPickerData())
        waitUntil { api.fetchRelatedTickets(OmniTicketEntityKey.fromString("omniticket-100003"), 0).single().members.map { it.key } == listOf("extension-1", "extension-2") }
    }
}
