/*
 * Holds the helpers that read compose screens, used by both test files, and one Robolectric test
 * class for the services tab. nodes walks a view tree and collects every semantics node of each
 * compose root it meets. texts turns their Text properties into plain strings, so tests can wait
 * on what a compose screen shows. waitUntil polls the main looper and a condition in 50 ms steps
 * up to its limit. ServicesJobsTest builds a signed-in activity in every test, drives queue, IVR,
 * conference and ticket screens by taps or through their view models, and checks the outcome with
 * the app's API client. close reads app without an initialization check, so it relies on each test
 * opening the services tab.
 */
package se.valtatix.android.otg.services

import android.Manifest
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import se.valtatix.android.otg.contacts.ContactsTab
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import se.valtatix.android.otg.settings.SettingsUi
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchText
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
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.entity.ReferEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** Polls the main looper (giving the I/O threads time) until the condition holds. */
fun waitUntil(seconds: Int = 60, condition: () -> Boolean) {
    // Twenty rounds a second. Each round runs the main looper's queued work, checks the condition,
    // then sleeps so work on other threads can post its results.
    repeat(seconds * 20) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("condition not met in $seconds s")
}

/** The semantics nodes of every compose view under the root. */
fun nodes(root: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    // Depth-first: each node is added before its children.
    fun collect(node: SemanticsNode) { out += node; node.children.forEach(::collect) }
    fun walk(v: View) {
        // Unmerged nodes keep each text on its own node. The walk still goes into the children of
        // a compose view, so any views nested inside it are searched too.
        if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/**
 * A node without a Text property gives an empty list. A node with several text parts gives one
 * string for each part.
 */
fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/**
 * The texts of all nodes in walk order, so tests can check contains or take the first match.
 */
fun texts(root: View): List<String> = nodes(root).flatMap { it.texts() }

/** A tall screen, so that the lazy lists compose every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ServicesJobsTest : ContactsTab.Server() {
    private lateinit var app: ActivityController<MainActivity>
    private val main get() = app.get()

    /** Ends each test's app, so that its screens stop polling the server before the next test. */
    @After
    fun close() = app.pause().stop().destroy().let { repeat(20) { SettingsUi.idle() } }

    private fun openServices(): PBXFragment {
        SignedIn.start()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_services, null, main)
        // open reads navHostController!! and currentBackStackEntry!!, so this waits until both
        // exist.
        waitUntil { main.supportFragmentManager.fragments.any { it is PBXFragment && it.navHostController?.currentBackStackEntry != null } }
        waitUntil { texts(main.window.decorView).contains("Support") }
        // single() fails if no PBXFragment, or more than one, is attached.
        return main.supportFragmentManager.fragments.filterIsInstance<PBXFragment>().single()
    }

    private lateinit var pbx: PBXFragment
    private val api get() = ValtatixApplication.apiClient
    private val all = RequestConfig(RequestConfig.RequestParam.ALL)

    /** Clicks the row and waits for the route it opens; the view model of that screen. */
    private inline fun <reified T : ViewModel> open(row: String, route: String): T {
        pbx = openServices()
        touchText(row)
        waitUntil { pbx.navHostController!!.currentDestination?.route?.startsWith(route) == true }
        // Unlike ServiceScreens.shown, no extra idle runs between matching the route and reading
        // the view model.
        return ViewModelProvider(pbx.navHostController!!.currentBackStackEntry!!)[T::class.java]
    }

    /** Waits until the fragment on top is of the class and has its view. */
    private fun <T : Fragment> pushed(cls: Class<T>): T {
        waitUntil { main.supportFragmentManager.fragments.lastOrNull()?.let { cls.isInstance(it) && it.view != null } == true }
        return cls.cast(main.supportFragmentManager.fragments.last())
    }

    @Test
    fun `the services tab lists the queues, IVRs and conferences of the PBX`() {
        openServices()
        waitUntil { texts(main.window.decorView).containsAll(listOf("Support", "Switchboard menu", "Monday stand-up", "Web chat")) }
    }

    @Test
    fun `a queue shows its calls and statistics, logs the user out and marks a call handled`() {
        val vm = open<QueueMainViewModel>("Support", "queue_main_screen")
        // All three must hold: the queue fetched, exactly two call records, and a statistics
        // summary.
        waitUntil { vm.queue.value.fetched && vm.callRecordDtos.value.size == 2 && vm.queueStatisticsSummary.value != null }
        assertTrue(vm.isCurrentUserLoggedInToQueue())

        vm.loginSwitched(false)
        waitUntil { !vm.loginLoading.value }
        val queue = api.fetchQueue(all, QueueEntityKey.fromString("queue-1"))
        // Looks up the signed-in user's own membership on the server; first throws if the user is
        // not a member.
        assertFalse(queue.queueMembers.first { it.extensionKey == ValtatixApplication.loggedInKey }.loggedIn)
        // The screen shows the user logged out too (its pick-up action is offered only to a logged-in user).
        assertFalse(vm.isCurrentUserLoggedInToQueue())

        val record = vm.callRecordDtos.value.first()
        vm.addCallAction(record)
        // The record is matched by key, since the list can be replaced while the action is added.
        waitUntil { vm.callRecordDtos.value.first { it.key == record.key }.actions.orEmpty().isNotEmpty() }
    }

    @Test
    fun `an IVR switches to its Night status, tapped in the status list, until the status's default end`() {
        open<ReferViewModel>("Switchboard menu", "refer_screen")
        waitUntil { texts(main.window.decorView).any { it.startsWith("Day") } }
        // The status row is found by prefix, then tapped by its full text.
        touchText(texts(main.window.decorView).first { it.startsWith("Day") })
        val list = pushed(ProfileSettingsFragment::class.java).requireView()
        // Returns the list item container whose text reads exactly "Night", searching children
        // depth-first when the view itself is not that container.
        fun night(v: View): View? = if (v.id == R.id.profileselection_listitem_container && v.findViewById<TextView>(R.id.dialog_list_item_text).text.toString() == "Night") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { night(g.getChildAt(it)) } }
        waitUntil { night(list) != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        touch(night(list)!!.findViewById(R.id.dialog_list_item_text))
        // The IVR's active profile must be Night with an end time set.
        waitUntil { api.fetchSimpleRefer(all, ReferEntityKey.fromString("refer-1")).activeProfile.let { it.description == "Night" && it.activeUntil != null } }
    }

    @Test
    fun `a conference room's lobby shows the room's number and its call button dials it with the pin`() {
        openServices()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        touchText("Monday stand-up")
        // Robolectric only records the intent main started, so the lobby activity is built from
        // that intent here.
        val lobby = Robolectric.buildActivity(LobbyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ContactsTab.shown(lobby.window.decorView, "+4686000300")
        val call = ContactsTab.shown(lobby.window.decorView, "Call")
        assertEquals("+4686000300", lobby.findViewById<TextView>(R.id.phone_number).text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        touch(call)
        // The dial URI is the room's number, two commas, then the pin.
        assertEquals("tel:+4686000300,,1234", shadowOf(lobby).nextStartedActivity.data.toString())
    }

    @Test
    fun `a conference room opens its meeting lobby with the room's meeting code`() {
        openServices()
        touchText("Monday stand-up")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LobbyActivity::class.java.name, started.component!!.className)
        // The lobby is given the meeting code as the "MeetingCode" extra of its intent.
        assertEquals("123456789", started.getStringExtra("MeetingCode"))
    }

    @Test
    fun `the ticket list shows my tickets, the unassigned ones, and assigns one to me`() {
        val vm = open<OmniMainViewModel>("Tickets", "omni_main")
        // With the default filter, only Helga's ticket shows.
        waitUntil { vm.filteredTickets.value.map { it.ticket.visitorDetails.firstName } == listOf("Helga") }
        vm.onFilterChanged(OmniMainFilter.unassigned)
        waitUntil { vm.filteredTickets.value.map { it.ticket.visitorDetails.firstName } == listOf("Ivar") }
        val ticket = vm.filteredTickets.value.single().ticket
        vm.requestChangeAssignee(ValtatixApplication.loggedInExtension, ticket)
        // Waits until the ticket object held here has an assignee.
        waitUntil { ticket.assignee != null }
        vm.onFilterChanged(OmniMainFilter.mine, clearCache = true)
        // The mine filter, with its cache cleared, now lists two tickets: the one shown at first
        // and the one just assigned.
        waitUntil { vm.filteredTickets.value.size == 2 }
    }
}
