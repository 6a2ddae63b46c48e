/*
 * Drives the chats tab through its view model. It waits for at least three sessions, checks two
 * titles, and then mutes, marks unread and archives three different sessions. A wait follows until
 * both the archived list and the server show each change. serverSession fetches a session fresh on
 * each call, so the combined wait keeps polling until all three changes are stored. A search for
 * "Dav" then fills filteredColleagues. The first colleague found is passed to extensionRowAction,
 * which must open a chat whose server session has that colleague as a member.
 */
package se.valtatix.android.otg.chat

import androidx.compose.runtime.mutableStateOf
import se.valtatix.android.otg.contacts.ContactsTab
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.chat.ChatApp.chatsTab
import se.valtatix.android.otg.chat.ChatApp.shown
import se.valtatix.android.otg.chat.ChatApp.waitFor
import se.valtatix.android.otg.chat.ChatApp.waitUntil
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ui.extensionRowAction
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/** The chats tab lists the sessions; mute, unread, archive and search reach the server; a colleague's chat opens. */
@RunWith(AndroidJUnit4::class)
class ChatSessionsTest : ContactsTab.Server() {
    private fun serverSession(key: String) = ValtatixApplication.apiClient
        .getChatSession(RequestConfig(RequestConfig.RequestParam.CONTACT), ChatSessionEntityKey.fromString(key)).blockingGet()

    @Test
    fun `chats tab lists, mutes, marks unread, archives, searches and starts a chat`() {
        val main = ChatApp.open()
        val vm = main.chatsTab()
        // Waiting for three rows matters because getValue below throws on any session id that is
        // missing.
        waitUntil("sessions") { vm.filteredChatSessions.value.size >= 3 }
        val rows = vm.filteredChatSessions.value.associateBy { it.id }
        assertEquals("Support team", rows.getValue("chatsession-2").title)
        assertTrue(rows.getValue("chatsession-1").title.contains("Dahl"))

        vm.mute(null, rows.getValue("chatsession-2"))
        vm.markChatAsUnread(rows.getValue("chatsession-1"))
        vm.archiveChatSession(rows.getValue("chatsession-4"))
        waitUntil("archived") { vm.archivedChatSessions.value.any { it.id == "chatsession-4" } }
        // One condition over all three sessions: it keeps waiting while any single change has not
        // reached the server.
        waitUntil("server state") {
            serverSession("chatsession-2").chatMuted != null && serverSession("chatsession-4").chatArchived != null &&
                serverSession("chatsession-1").numberOfUnreadMessages > 0
        }
        // An archived session must also drop out of the main list, not only appear in the archived
        // one.
        assertTrue(vm.filteredChatSessions.value.none { it.id == "chatsession-4" })

        vm.onSearchTextChange("Dav")
        val david = waitFor("colleague found") { vm.filteredColleagues.value.firstOrNull() }
        assertEquals("David", david.extension.contact.firstName)
        // The row action runs inside the view model's coroutine scope, with main as the host that
        // opens the chat.
        vm.viewModelScope.launch { extensionRowAction(vm, david, mutableStateOf(false), main) }
        val chat = main.shown<ChatMessagesFragment>()
        assertNotNull(chat)
        // The opened fragment must carry a session id, and that session on the server must include
        // the colleague.
        assertTrue(serverSession(chat.chatSessionId!!).members.any { it.extensionKey == david.extension.key })
    }
}
