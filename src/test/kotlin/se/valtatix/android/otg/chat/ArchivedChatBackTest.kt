package se.valtatix.android.otg.chat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.valtatix.android.otg.chat.ChatApp.chatsTab
import se.valtatix.android.otg.chat.ChatApp.overflow
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.features.chat.sessions.ui.chatSessionClick
import se.valtatix.android.otg.services.texts
import se.valtatix.android.otg.touchNode
import se.valtatix.android.otg.touchText

/** Back from a chat opened from the archived chats shows the archived chats again; back from those, the chat list keeps its overflow menu. */
@RunWith(RobolectricTestRunner::class)
class ArchivedChatBackTest : ContactsTab.Server() {
    @Test
    fun `back from a chat returns to the archived chats`() {
        val main = ChatApp.open()
        val vm = main.chatsTab()
        val nav = main.shown<ChatSessionsFragment>().navHostController!!
        nav.navigate("archived_chat_sessions_screen")
        // Not a tap: the stub seed archives no session, so the archived chats show no row to tap.
        chatSessionClick(ChatApp.waitFor("a session") { vm.filteredChatSessions.value.firstOrNull() }, main)()
        main.shown<ChatMessagesFragment>()
        main.supportFragmentManager.popBackStackImmediate()
        ChatApp.pause()
        assertEquals("archived_chat_sessions_screen", main.shown<ChatSessionsFragment>().navHostController!!.currentDestination?.route)
    }

    @Test
    fun `back from the archived chats leaves the chat list its overflow menu`() {
        val main = ChatApp.open()
        main.chatsTab()
        val overflow = main.overflow()
        touchNode(overflow)
        touchText("Archived chats")
        touchText("Back")
        touchNode(overflow)
        ChatApp.waitUntil("the overflow menu") { ContactsTab.roots().any { it != main.window.decorView && "Archived chats" in texts(it) } }
    }
}
