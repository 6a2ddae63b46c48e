/*
 * Drives the video meeting screens under Robolectric against the server that ContactsTab.Server
 * provides. The main path opens LobbyActivity from a meeting link, taps Join, then starts
 * VideoConferenceActivity and VCService by hand, because Robolectric only records starts and binds
 * and does not run them. The other tests check that the lobby keeps its meeting across a new
 * intent and across lifecycle restarts, how VCService handles its start intents and media
 * factories, how list rows bind, and how VideoSession.ActivityComparator orders users.
 * VideoSession and VideoConferenceUtils hold static state that these tests read and set.
 */
package se.valtatix.android.otg.videoconference

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.neovisionaries.ws.client.WebSocketFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.conference.ConferenceAdapter
import se.valtatix.android.otg.features.conference.models.ConferenceMemberItem
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.features.videoconference.LobbyActivity
import se.valtatix.android.otg.features.videoconference.ParticipantsAdapter
import se.valtatix.android.otg.features.videoconference.VCService
import se.valtatix.android.otg.features.videoconference.VideoConferenceActivity
import se.valtatix.android.otg.features.videoconference.VideoConferenceUtils
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceUser
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.ConferenceMemberDTO
import se.valtatix.api.internal.dto.PhoneNumberDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** The meeting link opens the lobby, joining starts the meeting, a second participant is listed by name, and Mute shows its state. */
@RunWith(RobolectricTestRunner::class)
class MeetingTest : ContactsTab.Server() {

    @Test
    fun lobbyJoinsAndListsASecondParticipant() {
        SignedIn.start()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // a second participant is already in the meeting's room (the room is the SHA-256 of the code)
        val room = String.format("%064x", java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-256").digest("123456789".toByteArray())))
        // The second participant talks to the group call server directly over a WebSocket, at the
        // address in the valtatix.groupcall.location system property, without going through the
        // app.
        val other = WebSocketFactory().createSocket(System.getProperty("valtatix.groupcall.location")).connect()
        other.sendText("""{"id":"enterLobby","room":"$room"}""")
        // The name is a UUID, a hyphen and the display name, the same shape the service tests
        // below pass as PARAM_UUID_DISPLAY_NAME.
        other.sendText("""{"id":"joinRoom","room":"$room","name":"00000000-0000-0000-0000-000000000002-Björn"}""")

        val lobby = Robolectric.buildActivity(LobbyActivity::class.java,
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://meet-one.example/video?room=123456789"))).setup().get()
        // Join is enabled once the meeting (its pin, open) has loaded; taps in the first second are dropped.
        val join = waitFor("Join enabled") { ContactsTab.shown(lobby.window.decorView, "Join").takeIf { it.isEnabled } }
        // Advancing the main looper's clock by one second gets past the dropped-tap window without
        // a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        touch(join)
        // the meeting starts and binds VCService, as the platform would run it
        val service = Robolectric.buildService(VCService::class.java).create()
        // Registers the created service's binder, so the activity's bindService call connects to
        // this very instance instead of finding no service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VCService::class.java), service.get().onBind(null))
        // Builds the meeting from the intent the lobby recorded as started. Only create() runs
        // here, so the service start it requests can be checked before the rest of the lifecycle.
        val meeting = Robolectric.buildActivity(VideoConferenceActivity::class.java, shadowOf(lobby).nextStartedActivity).create()
        // Drains the recorded service starts until VCService's. The sequence ends when
        // nextStartedService returns null, and first() then throws NoSuchElementException.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == VCService::class.java.name }
        // The meeting is told the camera and microphone the user allowed.
        assertTrue(started.getBooleanExtra(VCService.PARAM_VIDEO_PERMITTED, false) && started.getBooleanExtra(VCService.PARAM_AUDIO_PERMITTED, false))
        // Delivers the recorded start to the service with flags 0 and start id 1, since
        // Robolectric did not run it.
        service.withIntent(started).startCommand(0, 1)
        meeting.start().postCreate(null).resume().visible()

        // The other one is listed once the meeting's members (polled every 5 s) and the room agree.
        val list = meeting.get().findViewById<RecyclerView>(R.id.participants_recyclerview)
        // The expected count is 1 for two people in the room, so the list holds only the other
        // participant.
        waitFor("the second participant listed") { list.adapter?.itemCount == 1 }
        // Their name shows on the list, not in the list's own colour.
        assertNotEquals(app.getColor(R.color.app_background), (ContactsTab.shown(list, "Björn") as TextView).currentTextColor)
        // Mute turns the microphone off and shows it is on, Leave ends the meeting.
        touchWord(meeting.get().window.decorView, "Mute")
        assertTrue(VideoConferenceUtils.localAudioIsMute.value)
        val mute = ContactsTab.shown(meeting.get().window.decorView, "Mute")
        // Reads the tint for the button's current drawable state. A missing state yields 0, and a
        // missing tint list yields null, so either one fails the comparison.
        assertEquals(app.getColor(R.color.app_flavour_1), mute.backgroundTintList?.getColorForState(mute.drawableState, 0))
        touch(ContactsTab.shown(meeting.get().window.decorView, "Leave"))
        assertTrue(meeting.get().isFinishing)
        other.disconnect()
    }

    /** Runs the main looper for about [seconds] of real time, so that answers in flight arrive. */
    private fun settle(seconds: Int) = repeat(seconds * 25) {
        // Each round moves the looper 20 ms and then sleeps 20 ms, so that work on other threads
        // can post its answers. For example, settle(3) runs 75 rounds, which is 1.5 s on each
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(20)
    }

    @Test
    fun aMeetingLinkOpenedOverTheLobbyStaysOnItsMeetingWhenTheLobbyReturns() {
        SignedIn.start()
        grantCameraAndMicrophone()
        // The second meeting's code is the one the server holds for chat conference 1, so it
        // differs from the first only as the server has it.
        val second = ValtatixApplication.apiClient.getChatConference(RequestConfig(RequestConfig.RequestParam.ALL), ChatSessionEntityKey(1)).blockingGet().meetingCode
        val lobby = Robolectric.buildActivity(LobbyActivity::class.java, link("123456789")).setup()
        // Reads the room from the URL text in the lobby's current fragment. It yields null while
        // that fragment, its view or the text is missing.
        fun shownRoom() = lobby.get().supportFragmentManager.findFragmentById(R.id.lobby_container)?.view
            ?.findViewById<TextView>(R.id.video_url)?.text?.toString()?.substringAfter("room=")
        waitFor("the first meeting") { shownRoom() == "123456789" }
        // Delivers the second link to the lobby that is already running, and the pause and resume
        // that follow must not bring back the first meeting.
        lobby.newIntent(link(second))
        settle(3)
        lobby.pause().resume()
        settle(3)
        assertEquals(second, shownRoom())
    }

    @Test
    fun aLobbyOpenedWithItsMeetingCodeKeepsItsLobbyWhenItReturnsFromTheBackground() {
        SignedIn.start()
        grantCameraAndMicrophone()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        // Opens the lobby with a MeetingCode extra in place of a link.
        val lobby = Robolectric.buildActivity(LobbyActivity::class.java, Intent(app, LobbyActivity::class.java).putExtra("MeetingCode", "123456789")).setup()
        val shown = waitFor("the lobby") { lobby.get().supportFragmentManager.findFragmentById(R.id.lobby_container) }
        // Back from the background, the lobby shown is kept, not built again from a second request.
        lobby.pause().stop().restart().start().resume()
        settle(3)
        // Uses identity and not equality, so a newly built fragment fails even if it shows the
        // same meeting.
        assertTrue(shown === lobby.get().supportFragmentManager.findFragmentById(R.id.lobby_container))
    }

    @Test
    fun aStartWithTheMeetingsChatButNoCodeKeepsTheServiceRunning() {
        SignedIn.start()
        // The start carries a chat session key but no PARAM_MEETING_CODE. The check is that the
        // service does not call stopSelf on such a start.
        val service = Robolectric.buildService(VCService::class.java, Intent()
            .putExtra(VCService.PARAM_CHAT_SESSION_KEY, ChatSessionEntityKey(1))
            .putExtra(VCService.PARAM_PHONE_NUMBER, VideoConferenceUtils.defaultPhoneNumber)
            .putExtra(VCService.PARAM_UUID_DISPLAY_NAME, "${VideoConferenceUtils.uuid}-Anna")).create().startCommand(0, 1)
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
    }

    @Test
    fun aMeetingsMediaFactoryIsDisposedWhenTheNextMeetingStartsAndWhenTheServiceEnds() {
        SignedIn.start()
        // Builds a start intent for one meeting code, with the same phone number and name every
        // time.
        fun meeting(code: String) = Intent().putExtra(VCService.PARAM_MEETING_CODE, code)
            .putExtra(VCService.PARAM_PHONE_NUMBER, VideoConferenceUtils.defaultPhoneNumber)
            .putExtra(VCService.PARAM_UUID_DISPLAY_NAME, "${VideoConferenceUtils.uuid}-Anna")
        val service = Robolectric.buildService(VCService::class.java, meeting("123456789")).create().startCommand(0, 1)
        // VideoSession.factory is static; the !! throws if the start did not set up a factory.
        val first = VideoSession.factory!!
        // Start id 2 on the same service stands for a second meeting starting while the first is
        // still held.
        service.withIntent(meeting("987654321")).startCommand(0, 2)
        val second = VideoSession.factory!!
        assertTrue(first.isDisposed && !second.isDisposed)
        service.destroy()
        assertTrue(second.isDisposed)
    }

    @Test
    fun listRowsShowTheirOwnMember() {
        SignedIn.start()
        // The activity is only created, which is enough for its participants list and its adapter
        // to exist.
        val meeting = Robolectric.buildActivity(VideoConferenceActivity::class.java).create().get()
        // A plain conference member row shows its member.
        val member = ConferenceMemberDTO().apply { displayName = "Cecilia" }
        val members = ConferenceAdapter(object : GlideInterface { override val requestManager = null }, meeting, listOf(ConferenceMemberItem(null, 1L, member)))
        val list = meeting.findViewById<RecyclerView>(R.id.participants_recyclerview)
        val row = members.onCreateViewHolder(list, members.getItemViewType(0))
        members.onBindViewHolder(row, 0)
        assertEquals("Cecilia", row.itemView.findViewById<TextView>(R.id.conference_member_title).text.toString())
        // A participant's cell rebound to another participant holds that participant's video alone.
        val participants = list.adapter as ParticipantsAdapter
        fun user(name: String) = VideoConferenceUser(null, null, name, name, audioEnabled = true, videoEnabled = false)
        val cell = participants.onCreateViewHolder(list, 0)
        participants.swapItems(listOf(user("cell-first")))
        participants.onBindViewHolder(cell, 0)
        participants.swapItems(listOf(user("cell-second")))
        participants.onBindViewHolder(cell, 0)
        val frame = cell.itemView as FrameLayout
        // Collects every child's tag, so a video view left over from the first binding makes the
        // list longer than one.
        assertEquals(listOf("cell-second"), (0 until frame.childCount).map { frame.getChildAt(it).tag })
    }

    /** Nothing in the app sorts with ActivityComparator yet, so this sorts with it as a list would. */
    @Test
    fun usersInTheActivityListSortBeforeUnlistedOnesEitherWayRound() {
        fun user(name: String) = VideoConferenceUser(null, null, name, name, audioEnabled = true, videoEnabled = false)
        // The active list is static, so the finally block below clears it for the other tests even
        // when an assertion fails.
        VideoSession.activeParticipants = listOf("z", "x")
        try {
            // The three inputs are rotations of one another. All of them must sort to the same x,
            // z, u, so the result does not depend on input order, and the unlisted u always goes
            // last.
            for (names in listOf(listOf("u", "z", "x"), listOf("x", "u", "z"), listOf("z", "x", "u"))) {
                assertEquals(listOf("x", "z", "u"), names.map(::user).sortedWith(VideoSession.ActivityComparator).map { it.name })
            }
        } finally {
            VideoSession.activeParticipants = null
        }
    }
}

private fun link(room: String) = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://meet-one.example/video?room=$room"))

private fun grantCameraAndMicrophone() = shadowOf(ApplicationProvider.getApplicationContext<ValtatixApplication>())
    .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

/** The lobby of a user on a call: its call bar offers the call's widgets (the call stays on the exchange, so this class runs apart). */
@RunWith(RobolectricTestRunner::class)
class LobbyCallBarTest : ContactsTab.Server() {

    @Test
    fun theLobbysCallBarOffersTheCallWidgetsDuringACall() {
        SignedIn.start()
        grantCameraAndMicrophone()
        // Places an active call through the API and blocks until the server answers, so the call
        // exists before the lobby is built.
        ValtatixApplication.apiClient.doMakeActiveCall(ValtatixApplication.loggedInKey, ActiveCallDTO().apply { setNumber(PhoneNumberDTO("+46705550123")) }).blockingGet()
        val lobby = Robolectric.buildActivity(LobbyActivity::class.java, link("123456789")).setup().get()
        // isShown is true only when the button and all of its ancestors are visible and attached.
        waitFor("the call widgets button") { lobby.findViewById<View>(R.id.active_call_action_btn_callwidgets).takeIf { it.isShown } }
    }
}
