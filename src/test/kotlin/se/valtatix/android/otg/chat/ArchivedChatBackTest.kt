package se.valtatix.android.otg.chat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.valtatix.android.otg.chat.ChatApp.chatsTab
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.features.chat.sessions.ui.chatSessionClick

/** Back from a chat opened from the archived chats shows the archived chats again. */
@RunWith(RobolectricTestRunner::class)
class ArchivedChatBackTest : ContactsTab.Server() {
    @Test
    fun `back from a chat returns to the archived chats`() {
        val main = ChatApp.open()
        val vm = main.chatsTab()
        val nav = main.shown<ChatSessionsFragment>().navHostController!!
        nav.navigate("archived_chat_sessions_screen")
        chatSessionClick(ChatApp.waitFor("a session") { vm.filteredChatSessions.value.firstOrNull() }, main)()
        main.shown<ChatMessagesFragment>()
        main.supportFragmentManager.popBackStackImmediate()
        ChatApp.pause()
        assertEquals("archived_chat_sessions_screen", main.shown<ChatSessionsFragment>().navHostController!!.currentDestination?.route)
    }
}
