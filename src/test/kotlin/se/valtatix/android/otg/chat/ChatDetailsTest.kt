/*
 * Each test drives the chat details screens through the app and checks the result on the server or
 * on screen. ChatDetailsTest creates a public room through the API client, then works as its owner
 * through the member sheet, the room's form and the Archive row. After each step it polls the room
 * from the server with a local function that reads it anew on every call. Its second test ends the
 * activity after saving its state, then rebuilds it from that state to check that the form comes
 * back. ChatDetailsContentTest checks that chatsession-2's details count its one post, list it and
 * open it.
 */
package se.valtatix.android.otg.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import se.valtatix.android.otg.contacts.ContactsTab
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.chat.ChatApp.clickRow
import se.valtatix.android.otg.chat.ChatApp.find
import se.valtatix.android.otg.chat.ChatApp.openChat
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.texts
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.features.chat.details.ChatDetailView
import se.valtatix.android.otg.features.chat.details.ChatDetailsFragment
import se.valtatix.android.otg.features.chat.details.content.ChatDetailsContentFragment
import se.valtatix.android.otg.features.chat.details.members.AddMembersFragment
import se.valtatix.android.otg.features.chat.details.members.ChatDetailsMembersFragment
import se.valtatix.android.otg.features.chat.messages.postdetail.PostDetailFragment
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.rooms.create.RoomCreateAndEditFragment
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView
import se.valtatix.android.otg.drag
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.RoomType
import se.valtatix.api.internal.entity.ChatUserEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** A public room's details list its members, and its owner makes one admin, removes another, leaves its form by Back (still public) and archives the room; the form stays the room's when the app comes back from the background. */
@RunWith(AndroidJUnit4::class)
class ChatDetailsTest : ContactsTab.Server() {
    @Test
    fun `a room's owner makes a member admin, removes another and archives the room`() {
        val main = ChatApp.open()
        // The room is created before the chat list loads it; blockingFirst returns the created
        // session, whose key is used for every later server read.
        val room = ValtatixApplication.apiClient.newChatSession(ChatSessionDTO().apply {
            name = "Project Y"
            roomType = RoomType.PUBLIC
            isChatRoom = true
            members = listOf("chatuser-2", "chatuser-4").map { k -> ChatUserDTO().also { it.key = ChatUserEntityKey.fromString(k) } }
        }).blockingFirst().key
        // The session is read from the server on each call, so every waitUntil below sees the
        // latest state and not a cached copy.
        fun server() = ValtatixApplication.apiClient.getChatSession(RequestConfig(RequestConfig.RequestParam.CONTACT), room).blockingGet()
        // openChat waits until a session titled Project Y appears in the chats tab's list, then
        // taps that title.
        main.openChat { it.title == "Project Y" }
        ChatApp.pause()
        ChatApp.tap(main.shown<ChatMessagesFragment>().requireView(), R.id.toolbar_right_icon)
        /** The details' row that shows [title]. */
        fun row(title: String) = find(main.shown<ChatDetailsFragment>().requireView(), ChatDetailView::class.java).single { title in texts(it) }
        touch(row("Members"))
        val list = main.shown<ChatDetailsMembersFragment>().requireView().findViewById<RecyclerView>(R.id.members_recycler_view)
        /** Taps the member's row, then the member sheet's row labelled [option]. */
        fun option(member: String, option: String) {
            clickRow(list, member)
            // The member sheet is found by its fragment tag; waitFor retries until that fragment
            // has a view.
            val sheet = waitFor("member sheet") { main.supportFragmentManager.findFragmentByTag("chatmemberdialogue")?.view }
            // A second on the looper's clock lets the sheet's slide-in animation end before its
            // row is tapped.
            ChatApp.pause()
            // single fails if no row, or more than one row, in the sheet shows the option's text.
            touch(find(sheet, ValtatixTitleValueView::class.java).single { option in texts(it) })
        }
        option("Björn Dahl", "Make admin")
        // The admin list is polled until it includes chatuser-2.
        waitUntil("admin on the server") { server().admins.any { it.key == "chatuser-2" } }
        option("David Falk", "Remove")
        // A member counts as removed once it is gone or its removed flag is true; a null flag
        // counts as still a member.
        waitUntil("removed on the server") { server().members.none { it.key.key == "chatuser-4" && it.removed != true } }

        // Back leaves the member list for the details page, whose header is tapped next.
        main.onBackPressedDispatcher.onBackPressed()
        ChatApp.pause()
        /** The user scrolls [page] to its bottom. */
        fun scrollDown(page: View) = drag(page, 0.5f to page.height - 1f, 0.5f to 1f, hold = 5).also { ChatApp.pause() }
        touchWord(main.shown<ChatDetailsFragment>().requireView(), "Project Y") // the owner's header opens the room's form
        val form = main.shown<RoomCreateAndEditFragment>().requireView()
        // The drag runs from the form's bottom edge to its top, so the form is scrolled before
        // Back is looked for.
        scrollDown(form)
        touchWord(form, "Back") // the bar stays above the scrolled form
        val details = main.shown<ChatDetailsFragment>().requireView()
        scrollDown(details)
        // The Archive row is tapped only after the details page is scrolled down.
        touch(row("Archive"))
        waitUntil("archived on the server") { server().chatArchived != null }
        assertEquals(RoomType.PUBLIC, server().roomType) // the form → Back left the room public
        touchWord(details, "Back") // and above the scrolled details
        // Back from the details must land on the chat's messages screen again.
        main.shown<ChatMessagesFragment>()
    }

    @Test
    fun `a room's form stays the room's edit form when the app comes back from the background`() {
        // launch keeps the activity's controller, which the test uses to pause, stop, save and
        // destroy the activity.
        val app = ChatApp.launch()
        ValtatixApplication.apiClient.newChatSession(ChatSessionDTO().apply {
            name = "Project Z"
            roomType = RoomType.PUBLIC
            isChatRoom = true
        }).blockingFirst()
        // The room is created after launch, so openChat waits until the list holds it.
        app.get().openChat { it.title == "Project Z" }
        ChatApp.pause()
        ChatApp.tap(app.get().shown<ChatMessagesFragment>().requireView(), R.id.toolbar_right_icon)
        touchWord(app.get().shown<ChatDetailsFragment>().requireView(), "Project Z")
        // The form must be resumed before the state is saved, so that the saved state includes it.
        app.get().shown<RoomCreateAndEditFragment>()
        // The system ends the app in the background and brings the screen back from its saved state.
        val saved = Bundle()
        // This sequence follows how the system ends an app in the background: pause, stop, save
        // the state into the bundle, destroy.
        app.pause().stop().saveInstanceState(saved).destroy()
        // A new activity is built from the saved bundle; shown waits until the restored form is
        // resumed again.
        val form = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get().shown<RoomCreateAndEditFragment>().requireView()
        // The restored form must still show the edit title, not start again as a new form.
        ContactsTab.shown(form.findViewById(R.id.valtatix_toolbar_view), "Edit chat")
        // The room's name must be restored into the name field.
        assertEquals("Project Z", form.findViewById<TextView>(R.id.room_name).text.toString())
    }
}

/** A chat's details count its posts on the server, list them, and a post opens. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen: the details show every row
class ChatDetailsContentTest : ContactsTab.Server() {
    @Test
    fun `a chat's posts are counted, listed and open`() {
        val main = ChatApp.open()
        main.openChat { it.id == "chatsession-2" }
        ChatApp.pause()
        ChatApp.tap(main.shown<ChatMessagesFragment>().requireView(), R.id.toolbar_right_icon)
        val posts = main.shown<ChatDetailsFragment>().requireView().findViewById<View>(R.id.posts_view)
        // The posts row's value is polled until the server's count of one post for chatsession-2
        // arrives.
        waitUntil("posts counted") { posts.findViewById<TextView>(R.id.chat_detail_value).text.toString() == "1" }
        touch(posts)
        val list = main.shown<ChatDetailsContentFragment>().requireView().findViewById<RecyclerView>(R.id.images_recyclerview)
        // The post's title and body must both be listed before its row is tapped.
        waitUntil("post listed") { texts(list).containsAll(listOf("New routine", "From Monday we answer the queue in pairs.")) }
        clickRow(list, "New routine")
        // Tapping the row must open the post's detail screen; shown fails if that screen does not
        // resume within the wait.
        main.shown<PostDetailFragment>()
    }
}
