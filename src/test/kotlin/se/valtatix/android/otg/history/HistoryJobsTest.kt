package se.valtatix.android.otg.history

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.content.Intent
import android.media.AudioManager
import se.valtatix.android.otg.module.mediaplayer.MediaPlayerSettings
import java.time.Duration
import android.app.NotificationManager
import android.content.ComponentName
import android.os.Binder
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.gcm.GcmService
import se.valtatix.android.otg.module.voicemessageservice.VoiceMessageService
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.tpn.MWINotice
import se.valtatix.android.otg.features.service.PBXFragment
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel
import se.valtatix.android.otg.chat.ChatApp
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.entity.VoicemailEntityKey
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.module.audioplayer.ValtatixAudioPlayer
import se.valtatix.android.otg.module.mediaplayer.MediaClipPlayState
import se.valtatix.android.otg.shared.audio.MediaPlayerService
import se.valtatix.android.otg.R
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.contacts.ContactsTab.routeViewModel
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.HistoryFragment
import se.valtatix.android.otg.features.history.HistoryViewModel
import se.valtatix.android.otg.features.history.historydetail.HistoryDetailsViewModel
import se.valtatix.api.internal.util.RequestConfig
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsNode
import android.Manifest
import android.app.KeyguardManager
import org.pjsip.pjsua2.SipServerStandIn
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.softphone.ValtatixDialer
import se.valtatix.android.otg.softphone.VoipService
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchNode
import se.valtatix.android.otg.touchText
import se.valtatix.android.otg.drag
import se.valtatix.android.otg.services.nodes
import se.valtatix.android.otg.services.texts
import se.valtatix.android.otg.chat.ChatApp.overflow
import se.valtatix.android.otg.features.history.HistoryTabSections
import se.valtatix.android.otg.touchWord
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.PhoneNumberDTO
import androidx.navigation.NavHostController
import androidx.lifecycle.Lifecycle

// One class a job: surefire gives each class its own JVM, and a job run after another in one JVM meets the
// app's statics as the first left them (one server, the caches, Compose's global state).

private fun openTab(tab: Int) = ContactsTab.open().also { it.mainFragmentHandler.changeToFragmentAndSetTab(tab, null, it) }

private fun voiceMessagesOnServer(): List<VoiceMessageDTO> =
    ValtatixApplication.apiClient.fetchExtension(RequestConfig(RequestConfig.RequestParam.VOICEMESSAGES), ValtatixApplication.loggedInKey).voiceMessages.orEmpty()

/** Taps a view of the activity where it shows, past the views' one-second double-click guard. */
private fun press(main: MainActivity, id: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    touch(main.findViewById<View>(id))
}

/** The player showing in the activity. */
private fun player(main: MainActivity) =
    generateSequence(main.findViewById<View>(R.id.audio_player_control_button).parent) { it.parent }.filterIsInstance<ValtatixAudioPlayer>().first()

@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest : ContactsTab.Server() {
    /** The history tab lists the server's calls and voice messages, pages in the older calls and deletes a voice message, then all. */
    @Test
    fun `the history tab lists calls and voice messages, pages and deletes`() {
        val main = openTab(R.id.bottom_menu_item_history)
        val vm = routeViewModel<HistoryFragment, HistoryViewModel>(main, "history_screen")
        fun numbers() = vm.callRecords.value.map { it.number?.number }
        waitFor("the first page") { "+46709990001" in numbers() && vm.listState != HistoryViewModel.ListState.LOADING }
        // The list asks for the next page at its end (at once when a tab is short), as here, until the last one; a call
        // while the list's own request runs does nothing.
        waitFor("the last page") { vm.getMoreCallRecords(); "+46705552025" in numbers() && vm.listState == HistoryViewModel.ListState.PAGINATION_EXHAUST }
        assertEquals(31, vm.callRecords.value.filterIsInstance<CallRecord>().size)
        assertTrue(vm.missedCallRecords.value.all { (it as CallRecord).callRecordType == CallRecord.CallRecordType.Missed })
        assertTrue("vm-1002" in vm.voiceMails.value.map { it.uniqueId })
        // At the list's end, with the last page in, no loading footer stays (nor under the voice messages below).
        fun endShowsNoLoading() {
            val screen = main.window.decorView
            repeat(10) { drag(screen, 0.5f to screen.height * 0.8f, 0.5f to screen.height * 0.2f) }
            assertFalse(main.getString(R.string.loading) in texts(screen))
        }
        endShowsNoLoading()

        vm.removeVoiceMessage("vm-1002")
        waitFor("the deleted voice message gone") { "vm-1002" !in vm.voiceMails.value.map { it.uniqueId } }
        assertFalse("vm-1002" in voiceMessagesOnServer().map { it.uniqueId })

        // The voicemail tab's more menu deletes all of them.
        touchText(HistoryTabSections.Voicemail.title())
        ContactsTab.pause()
        endShowsNoLoading()
        touchNode(main.overflow())
        ContactsTab.click("Delete all voice messages")
        ContactsTab.click("Yes")
        waitFor("no voice messages") { vm.voiceMails.value.isEmpty() }
        assertEquals(0, voiceMessagesOnServer().size)
    }
}

@RunWith(RobolectricTestRunner::class)
class CallDetailTest : ContactsTab.Server() {
    /** A missed call's detail marks the call handled on the server, and unmarks it; a recorded call's detail plays it. */
    @Test
    fun `a missed call is marked handled from its detail`() {
        val main = openTab(R.id.bottom_menu_item_history)
        // As a row of the list opens it (the Missed tab's list keeps its footer in view while the pages load).
        val list = routeViewModel<HistoryFragment, HistoryViewModel>(main, "history_screen")
        waitFor("the history list") { list.callRecords.value.isNotEmpty() }
        val nav = ContactsTab.find<HistoryFragment>(main.supportFragmentManager)!!.navHostController!!
        nav.navigate("history_details_screen/callrecord-3")
        val vm = routeViewModel<HistoryFragment, HistoryDetailsViewModel>(main, "history_details_screen")
        assertEquals("callrecord-3", vm.callRecord?.key?.key)
        ContactsTab.click("Mark as handled")
        touch(waitFor("the confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the mark saved") { vm.repository.callRecordHandledLoading.value == null }
        val page = ValtatixApplication.apiClient.getExtensionCallRecords(ValtatixApplication.loggedInKey, null, null, "+46709990002", RequestConfig()).blockingGet()
        assertEquals(listOf("extension-1"), page.second.single().actions.map { it.agent.key.key })

        // Unmarked again, as the handled mark's dialog does.
        val record = vm.callRecords.value.filterIsInstance<CallRecord>().single { it.callRecordDTO.key.key == "callrecord-3" }.callRecordDTO
        vm.removeCallAction(record, record.actions.first())
        waitFor("the mark removed") { vm.repository.callRecordHandledLoading.value == null && record.actions.isEmpty() }
        assertEquals(0, ValtatixApplication.apiClient.getExtensionCallRecords(ValtatixApplication.loggedInKey, null, null, "+46709990002", RequestConfig()).blockingGet().second.single().actions.size)

        // A recorded call's detail plays the recording (fetched from the server) in the player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(240000, 0) }
        nav.navigate("history_details_screen/callrecord-2")
        ContactsTab.click(CallRecordsUtils.getDurationString(main, 240))
        Robolectric.buildService(MediaPlayerService::class.java, shadowOf(main).nextStartedService).create()
        ContactsTab.pause()
        touchWord(main.window.decorView, "Play")
        waitFor("the recording playing") { player(main).mediaPlayerSettings.mediaClipPlayState == MediaClipPlayState.Playing }
    }
}

@RunWith(RobolectricTestRunner::class)
class VoiceMessagePlayerTest : ContactsTab.Server() {
    /** A voice message plays in the player (downloaded, marked read on the server), at another speed, and is deleted from it. */
    @Test
    fun `a voice message plays and is deleted from the player`() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12000, 0) }
        val main = openTab(R.id.bottom_menu_item_history)
        val list = routeViewModel<HistoryFragment, HistoryViewModel>(main, "history_screen")
        ContactsTab.click("Voicemail")
        ContactsTab.click("12 seconds")
        val player = waitFor("the player") { main.findViewById<View>(R.id.audio_player_control_button)?.let { player(main) } }
        Robolectric.buildService(MediaPlayerService::class.java, shadowOf(main).nextStartedService).create()
        ContactsTab.pause()
        touchWord(main.window.decorView, "Play")
        waitFor("playing") { player.mediaPlayerSettings.mediaClipPlayState == MediaClipPlayState.Playing }
        // While it plays, its word says that a tap pauses.
        ContactsTab.shown(main.window.decorView, "Pause")
        assertEquals(VoiceMessageDTO.VoiceMessageState.read, voiceMessagesOnServer().single { it.uniqueId == "vm-1001" }.voiceMessageState)

        // The speed menu, and a headset plugged in while the player service runs.
        press(main, R.id.audio_player_playback_speed)
        ContactsTab.clickListItem("1.5x")
        assertEquals("1.5x", main.findViewById<TextView>(R.id.audio_player_playback_speed).text)
        main.sendBroadcast(Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1))
        waitFor("the headset") { MediaPlayerSettings.headSetAvailable }

        ContactsTab.pause()
        touchWord(main.window.decorView, "Delete")
        touch(waitFor("the confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the player closed") { player.parent == null }
        waitFor("the list without it") { "vm-1001" !in list.voiceMails.value.map { it.uniqueId } }
        assertFalse("vm-1001" in voiceMessagesOnServer().map { it.uniqueId })
    }
}

/** The word "More options" in [w] on the shared box's top bar ([topBar]) or on its message's row: the bar's stands above the heading "Voice messages". */
private fun boxMoreOptions(w: View, topBar: Boolean): SemanticsNode? {
    val heading = nodes(w).firstOrNull { "Voice messages" in it.texts() } ?: return null
    return nodes(w).firstOrNull { "More options" in it.texts() && (it.boundsInWindow.top < heading.boundsInWindow.top) == topBar }
}

@RunWith(RobolectricTestRunner::class)
class SharedVoicemailTest : ContactsTab.Server() {
    /** The services tab (tall, to show the box's row) opens the shared voicemail box, which plays a message, marks it handled and unmarks it (its row's More options), and deletes all (the top bar's More options, there as the box opens). */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun `the shared voicemail box plays, marks handled and deletes all`() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20000, 0) }
        val main = openTab(R.id.bottom_menu_item_services)
        ContactsTab.click("Shared support box")
        val vm = routeViewModel<PBXFragment, SharedVMModel>(main, "shared_voicemail_screen")
        // Its message shown, then its slide over (its page resumed) and a second on, the box still offers the top bar's More options.
        ContactsTab.node("20 seconds")
        val services = ContactsTab.find<PBXFragment>(main.supportFragmentManager)!!
        waitFor("the box's page resumed") { services.navHostController?.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED }
        ContactsTab.pause()
        assertTrue("the top bar's More options as the box opens", boxMoreOptions(main.window.decorView, topBar = true) != null)
        ContactsTab.click("20 seconds")
        Robolectric.buildService(MediaPlayerService::class.java, shadowOf(main).nextStartedService).create()
        ContactsTab.pause()
        touchWord(main.window.decorView, "Play")
        waitFor("playing") { player(main).mediaPlayerSettings.mediaClipPlayState == MediaClipPlayState.Playing }
        val box = VoicemailEntityKey.fromString("voicemail-1")

        touchNode { w -> boxMoreOptions(w, topBar = false) }
        ContactsTab.click("Mark as handled")
        ContactsTab.click("Yes")
        waitFor("the mark") { vm.isMarked("svm-2001") }
        assertEquals(1, ValtatixApplication.apiClient.fetchVoiceMessageActions(RequestConfig(), box, "svm-2001").size)
        // The row's More options again once the sheet has slid away, as a user would.
        waitFor("the sheet gone") { ContactsTab.roots().none { w -> nodes(w).any { "Mark as handled" in it.texts() } } }
        touchNode { w -> boxMoreOptions(w, topBar = false) }
        ContactsTab.click("Mark as not handled")
        ContactsTab.click("Yes")
        waitFor("the mark gone") { !vm.isMarked("svm-2001") }
        assertEquals(0, ValtatixApplication.apiClient.fetchVoiceMessageActions(RequestConfig(), box, "svm-2001").size)

        touchNode { w -> boxMoreOptions(w, topBar = true) }
        ContactsTab.node("Voicemail settings")
        ContactsTab.click("Delete all voice messages")
        ContactsTab.click("Yes")
        waitFor("the empty box") { vm.voiceMails.value.isEmpty() }
        assertEquals(emptyList<Any>(), ValtatixApplication.apiClient.fetchVoiceMail(RequestConfig(), box).voiceMessages.orEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class VoicemailPushTest : ContactsTab.Server() {
    /** A voicemail push's notification plays the newest voice message through the player service. */
    @Test
    fun `a voicemail push plays from its notification`() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12000, 0) }
        SignedIn.start()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        val notice = MWINotice("+46709990001", System.currentTimeMillis())
        val push = RemoteMessage.Builder("app@fcm").addData(GcmService.GCM_MESSAGE_PARAM_DATA, notice.serialize(ClientDTO.ClientType.ANDROID)).build()
        Robolectric.buildService(GcmService::class.java).create().get().onMessageReceived(push)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun action(title: String) = notifications.allNotifications.firstNotNullOfOrNull { n -> n.actions?.firstOrNull { it.title == title } }
        // Robolectric connects a bound service only to a binder named here.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VoiceMessageService::class.java), Binder())
        waitFor("the notification") { action("Play") }.actionIntent.send()
        val started = waitFor("the player service started") { shadowOf(app).nextStartedService }
        Robolectric.buildService(VoiceMessageService::class.java, started).create().startCommand(0, 1)
        // The player's own notification (id 2) offers to stop it (Robolectric's peekService finds no bound service, so Stop is left out).
        waitFor("playing") { notifications.getNotification(2)?.actions?.any { it.title == "Stop" } }
    }
}

@RunWith(RobolectricTestRunner::class)
class StatisticsWidgetTest : ContactsTab.Server() {
    /** A queue's statistics widget (tall screen, to show it) opens the statistics of the queue's day, week and month, whose stars pick two figures. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun `the queue statistics widget opens the statistics`() {
        val main = openTab(R.id.bottom_menu_item_services)
        ContactsTab.click("Support")
        val queue = routeViewModel<PBXFragment, QueueMainViewModel>(main, "queue_main_screen")
        waitFor("the queue's statistics") { queue.queueStatisticsSummary.value }
        ContactsTab.click("Today")
        val stats = waitFor("the statistics") { ContactsTab.find<StatisticsFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }
        // The seed's Support queue: answered of received calls, and 95.5 s of talk today, counted up on screen.
        assertTrue(ChatApp.texts(stats.requireView()).containsAll(listOf("6 / 8", "34 / 40", "141 / 160")))
        waitFor("the talk time") { ValtatixTimeCounter.format(96) in ChatApp.texts(stats.requireView()) }

        // The stars choose the widget's two figures (the answer rate at first): a third is refused.
        val stars = listOf(R.id.answer_ratio, R.id.avg_talk_time, R.id.avg_waiting_time).map { stats.requireView().findViewById<View>(it).findViewById<CheckBox>(R.id.checkBox) }
        stars.drop(1).forEach { touch(it) }
        assertEquals(listOf(true, true, false), stars.map { it.isChecked })
    }
}

/** The history tab, where the user taps the call button of [record]'s detail, titled [title]: the dialer and its call service start. */
private fun callFromDetail(record: String, title: String): Triple<MainActivity, NavHostController, ValtatixDialer> {
    val main = openTab(R.id.bottom_menu_item_history)
    val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
    SipServerStandIn.reset()
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    ValtatixApplication.userSettings.setCallMethod(ValtatixApplication.loggedInKey, UserSettings.CallMethod.SOFTPHONE)
    val list = routeViewModel<HistoryFragment, HistoryViewModel>(main, "history_screen")
    waitFor("the history list") { list.callRecords.value.isNotEmpty() }
    val nav = ContactsTab.find<HistoryFragment>(main.supportFragmentManager)!!.navHostController!!
    // The clickables after the caller's name on the detail's title row: the call button.
    fun titleRow(): List<SemanticsNode> {
        val (root, name) = ContactsTab.node(title)
        return root.semanticsOwner.getAllSemanticsNodes(false).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.left >= name.boundsInRoot.right }
            .sortedBy { it.boundsInRoot.left }
    }
    nav.navigate("history_details_screen/$record")
    touchNode { w -> if (w == main.window.decorView) titleRow().singleOrNull() else null }
    val dialer = Robolectric.buildActivity(ValtatixDialer::class.java, shadowOf(main).nextStartedActivity).setup().get()
    Robolectric.buildService(VoipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    waitFor("the call widgets cached") { ValtatixApplication.apiClient.cache.callWidgets.isNotEmpty() }
    return Triple(main, nav, dialer)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CallWidgetTest : ContactsTab.Server() {
    /** A call placed from a call's detail caches the call widgets (the dialer fetches them); the detail then shows the widgets icon, whose sheet opens the widget's page for the caller. */
    @Test
    fun `after a call, a call's detail opens its call widget's page`() {
        val (main, nav) = callFromDetail("callrecord-1", "Erik Gran")

        nav.popBackStack()
        nav.navigate("history_details_screen/callrecord-1")
        // The widgets button, by its word (the dialer's window says it too).
        touchNode { w -> if (w != main.window.decorView) null else nodes(w).firstOrNull { "Call widgets" in it.texts() } }
        val sheet = waitFor("the widgets sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        ContactsTab.pause()
        touch(sheet.findViewById(R.id.option_header))
        assertEquals("https://widgets.example/customer?number=+46709990001", shadowOf(main).nextStartedActivity.data.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CallWidgetNoCustomerTest : ContactsTab.Server() {
    /** On a call to a number no contact holds, the dialer's widgets sheet shows no customer, and "Find customer" searches for the number. */
    @Test
    fun `on a call without a customer, Find customer searches for the called number`() {
        val (_, _, dialer) = callFromDetail("callrecord-5", "+46705550123")
        // The exchange holds the call as the extension's active call (the SIP stand-in does not tell the stub server).
        ValtatixApplication.apiClient.doMakeActiveCall(ValtatixApplication.loggedInKey, ActiveCallDTO().apply { setNumber(PhoneNumberDTO("+46705550123")) }).blockingGet()
        waitFor("the call on the exchange") { ValtatixApplication.loggedInExtension?.activeCalls?.isNotEmpty() }
        // The widgets button turns on once the dialer has the call's widgets.
        touch(waitFor("the widgets button on") { ContactsTab.shown(dialer.window.decorView, "Call widgets").takeIf { it.isEnabled } })
        val sheet = waitFor("the widgets sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        ContactsTab.shown(sheet.window!!.decorView, "No customer")
        touchWord(sheet.window!!.decorView, "Find customer")
        assertEquals("https://widgets.example/search?number=+46705550123", shadowOf(dialer).nextStartedActivity.data.toString())
    }
}
